/*
 * Shows the answer screen for one quiz question, which is a fragment hosted by HomeActivity.
 * onCreateView reads three string arguments into fields before anything else. initViews uses them
 * to show either a wrong-answer banner or a right-answer banner, and it scales the detail texts
 * from the static HomeActivity.fontSize. The answer image is loaded 100 ms after the view is
 * created. A tap on the image opens the activity's shared photo preview. A tap on the
 * next-question view replaces this fragment with the next question and forwards the same answer
 * pair. The back key and the activity's back button both lead to the question that this answer
 * belongs to.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter.answer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterQuestionFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

/**
 * Handles taps for two views, the answer image and the next-question view, through a single
 * onClick that switches on the view id.
 */
public class Chapter13Answer3Fragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ImageView answerImage;
    /**
     * These three fields come from the "true", "answers" and "chaptId" arguments. initViews and
     * onClick compare them with equals on the instance, so answerKey must be non-null, and so must
     * trueFlag whenever answerKey matches one of the four keys.
     */
    private String trueFlag;
    private String answerKey;
    private String chapterId;
    private LinearLayout rightAnswerLayout,wrongAnswerLayout;
    private TextView rightAnswerText,wrongAnswerText,
            detailText2,detailText3,detailText4,detailText5,detailText6,detailText7,detailText8,detailText9,detailText10,
            detailText11,detailText12,detailText13,detailText14,detailText15,detailText16;
    private TextView detailText17,detailText18,detailText19;

    /**
     * Called once from onCreateView, after the argument fields are set and before the delayed
     * image load, which relies on answerImage being bound here.
     */
    private void initViews() {

        // A tap on this view reaches the view_qus4 branch of onClick, which navigates to the next
        // question.
        rootView.findViewById(R.id.view_qus4).setOnClickListener(this);
        rightAnswerLayout = rootView.findViewById(R.id.ll_Right_view);
        wrongAnswerLayout = rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = rootView.findViewById(R.id.txt1);
        rightAnswerText = rootView.findViewById(R.id.txt1a);
        detailText2 = rootView.findViewById(R.id.txt2);
        detailText3 = rootView.findViewById(R.id.txt3);
        detailText4 = rootView.findViewById(R.id.txt4);
        detailText5 = rootView.findViewById(R.id.txt5);
        detailText6 = rootView.findViewById(R.id.txt6);
        detailText7 = rootView.findViewById(R.id.txt7);
        detailText8 = rootView.findViewById(R.id.txt8);
        detailText9 = rootView.findViewById(R.id.txt9);
        detailText10 = rootView.findViewById(R.id.txt10);
        detailText11 = rootView.findViewById(R.id.txt11);
        detailText12 = rootView.findViewById(R.id.txt12);
        detailText13 = rootView.findViewById(R.id.txt13);
        detailText14 = rootView.findViewById(R.id.txt14);
        detailText15 = rootView.findViewById(R.id.txt15);
        detailText16 = rootView.findViewById(R.id.txt16);
        detailText17 = rootView.findViewById(R.id.txt17);
        detailText18 = rootView.findViewById(R.id.txt18);
        detailText19 = rootView.findViewById(R.id.txt19);

        // Switching on a String throws NullPointerException if fontSize is null. Any value
        // other than the three cases keeps the layout's own sizes. detailText2 to detailText4 and
        // the banner texts are never resized.
        switch (HomeActivity.fontSize) {
            case "small":
                applySmallTextSize(detailText5,18f);
                applySmallTextSize(detailText6,18f);
                applySmallTextSize(detailText7,16f);
                applySmallTextSize(detailText8,16f);
                applySmallTextSize(detailText9,16f);
                applySmallTextSize(detailText10,16f);
                applySmallTextSize(detailText11,16f);
                applySmallTextSize(detailText12,16f);
                applySmallTextSize(detailText13,16f);
                applySmallTextSize(detailText14,16f);
                applySmallTextSize(detailText15,16f);
                applySmallTextSize(detailText16,16f);
                applySmallTextSize(detailText17,16f);
                applySmallTextSize(detailText18,14f);
                applySmallTextSize(detailText19,13f);
                break;
            case "medium":
                applyMediumTextSize(detailText5,18f);
                applyMediumTextSize(detailText6,18f);
                applyMediumTextSize(detailText7,16f);
                applyMediumTextSize(detailText8,16f);
                applyMediumTextSize(detailText9,16f);
                applyMediumTextSize(detailText10,16f);
                applyMediumTextSize(detailText11,16f);
                applyMediumTextSize(detailText12,16f);
                applyMediumTextSize(detailText13,16f);
                applyMediumTextSize(detailText14,16f);
                applyMediumTextSize(detailText15,16f);
                applyMediumTextSize(detailText16,16f);
                applyMediumTextSize(detailText17,16f);
                applyMediumTextSize(detailText18,14f);
                applyMediumTextSize(detailText19,13f);
                break;
            case "large":
                applyLargeTextSize(detailText5,18f);
                applyLargeTextSize(detailText6,18f);
                applyLargeTextSize(detailText7,16f);
                applyLargeTextSize(detailText8,16f);
                applyLargeTextSize(detailText9,16f);
                applyLargeTextSize(detailText10,16f);
                applyLargeTextSize(detailText11,16f);
                applyLargeTextSize(detailText12,16f);
                applyLargeTextSize(detailText13,16f);
                applyLargeTextSize(detailText14,16f);
                applyLargeTextSize(detailText15,16f);
                applyLargeTextSize(detailText16,16f);
                applyLargeTextSize(detailText17,16f);
                applyLargeTextSize(detailText18,14f);
                applyLargeTextSize(detailText19,13f);
                break;
        }

        // A wrong banner needs all three values to agree. For example, "Q1_B", "false" and
        // "getcall1" show "Q3.B is the wrong answer", while "Q1_B", "false" and "getcall" match no
        // branch and show neither banner. The Q1_D branch checks only the flag and ignores
        // chapterId.
        if (answerKey.equals("Q1_A") && trueFlag.equals("false") && chapterId.equals("getcall")) {
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.A is the wrong answer");
        } else if (answerKey.equals("Q1_B") && trueFlag.equals("false") && chapterId.equals("getcall1")) {
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.B is the wrong answer");
        } else if (answerKey.equals("Q1_C") && trueFlag.equals("false") && chapterId.equals("getcall2")) {
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.C is the wrong answer");
        } else if (answerKey.equals("Q1_D") && trueFlag.equals("true")) {
            rightAnswerLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q3.D is the right answer");
        }
        // This must run before onCreateView posts the delayed runnable, because that runnable
        // dereferences answerImage.
        initAnswerImage();
    }

    /**
     * Binds the answer image and routes its taps to onClick, which tells it apart by the id
     * img_13_ans3a.
     */
    private void initAnswerImage() {
        answerImage = rootView.findViewById(R.id.img_13_ans3a);
        answerImage.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The casts that follow assume the host is a HomeActivity and throw ClassCastException for
        // any other host.
        rootView = inflater.inflate(R.layout.fragment_chapt13answer3_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Without arguments the fields stay null, and initViews then throws on the first
        // answerKey.equals.
        if (getArguments() != null) {
            answerKey = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chapterId = getArguments().getString("chaptId");
        }

        initViews();

        // The Handler is created on the main thread, so the runnable runs on that thread about 100
        // ms after this method has returned the view. The isAdded check skips the load if the
        // fragment has been detached in the meantime, since getResources on a detached fragment
        // throws IllegalStateException.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                answerImage.setImageDrawable(getResources().getDrawable(R.drawable.img1313));
            }
        }, 100);

        // Both steps lead to the same target, question "chapt13_q3" under "chapter11". One hands
        // it to the activity's back button and the other wires the hardware back key.
        showChapterFragment();
        setupBackKey();

        return rootView;
    }

    /** Returns to the chapter question when the back key is released. */
    private void setupBackKey() {
        // The key listener only receives events while the root view holds focus, so it is made
        // focusable in touch mode and asked for focus. If a child view takes focus later, the back
        // key no longer reaches this listener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP navigates once per press instead of on both down and
                // up. Returning true consumes the event, and returning false for every other key
                // leaves it to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // These arguments must stay identical to those in showChapterFragment, so that
                    // the back key and the back button reach the same question.
                    ChapterQuestionFragment questionFragment = new ChapterQuestionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ans", "chapt13_q3");
                    bundle.putString("chapters", "chapter11");
                    questionFragment.setArguments(bundle);
                    // The custom animations are set before replace so that they apply to it. The
                    // right-side animations mirror the left-side ones used when moving forward in
                    // onClick.
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    // addToBackStack lets a later pop return to this answer screen.
                    transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Builds the question fragment without committing it. The fragment is only handed to
     * HomeActivity.bindBackButton.
     */
    private void showChapterFragment() {
        ChapterQuestionFragment chapterQuestionFragment = new ChapterQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt13_q3");
        bundle.putString("chapters", "chapter11");
        chapterQuestionFragment.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(chapterQuestionFragment);
    }

    /**
     * Maps a nominal size to a dimension resource for the small setting: 18 to txt_15, 16 to
     * txt_13, 14 to txt_11 and 13 to txt_10. The Float is unboxed for each == comparison, so a
     * null size throws NullPointerException, and any other value leaves the view unchanged.
     * getDimension already returns pixels, so COMPLEX_UNIT_PX sets that value without scaling it
     * again.
     */
    public void applySmallTextSize(final TextView textView, Float textSize) {
        if (textSize == 18f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (textSize == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (textSize == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (textSize == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Same lookup for the medium setting: 18 to txt_18, 16 to txt_16, 14 to txt_14 and 13 to
     * txt_13.
     */
    public void applyMediumTextSize(final TextView textView, Float textSize) {
        if (textSize == 18f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (textSize == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (textSize == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (textSize == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Same lookup for the large setting: 18 to txt_21, 16 to txt_19, 14 to txt_17 and 13 to
     * txt_16.
     */
    public void applyLargeTextSize(final TextView textView, Float textSize) {
        if (textSize == 18f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (textSize == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (textSize == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (textSize == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but it is only committed in the view_qus4 branch.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        final Bundle bundle = new Bundle();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_image_zooming, null);
        PhotoView headerImage = dialogView.findViewById(R.id.img_preview);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        switch (v.getId()) {
            // Shows the activity's shared preview with the same drawable that the delayed runnable
            // loads into answerImage.
            case R.id.img_13_ans3a: {
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img1313);
                break;
            }
            // Targets question "chapt13_q4" under "chapter1". The left-side animations must be set
            // before the replace below for them to take effect.
            case R.id.view_qus4: {
                ChapterQuestionFragment questionFragment = new ChapterQuestionFragment();
                bundle.putString("ans", "chapt13_q4");
                bundle.putString("chapters", "chapter1");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Forwards the same key and flag that selected the wrong banner. For example,
                // "Q1_C", "false" and "getcall2" pass answers "Q1_C" and true "false" to the next
                // question.
                if (answerKey.equals("Q1_A") && trueFlag.equals("false") && chapterId.equals("getcall")) {
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "false");
                    questionFragment.setArguments(bundle);
                    transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
                } else if (answerKey.equals("Q1_B") && trueFlag.equals("false") && chapterId.equals("getcall1")) {
                    bundle.putString("answers", "Q1_B");
                    bundle.putString("true", "false");
                    questionFragment.setArguments(bundle);
                    transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
                } else if (answerKey.equals("Q1_C") && trueFlag.equals("false") && chapterId.equals("getcall2")) {
                    bundle.putString("answers", "Q1_C");
                    bundle.putString("true", "false");
                    questionFragment.setArguments(bundle);
                    transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
                } else if (getArguments() != null) {
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "true");
                    questionFragment.setArguments(bundle);
                    transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
                }
                break;
            }
        }
    }
}
