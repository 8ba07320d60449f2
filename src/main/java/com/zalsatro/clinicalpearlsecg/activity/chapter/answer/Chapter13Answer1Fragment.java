/*
 * Shows the answer screen for chapter 13, question 1. onCreateView reads the "answers", "true" and
 * "chaptId" arguments before bindViews, because bindViews compares them to pick the right-or-wrong
 * banner, renders the HTML explanation and scales three text views to HomeActivity.fontSize. The
 * ECG image is filled in 100 ms later by a posted Runnable, so loadAnswerImage must have found the
 * view first. Tapping the image opens it in the activity's photo preview, and tapping the
 * next-question view opens question 2 with the same answer choice. Both the hardware back key and
 * the activity's back button lead to the question 1 screen.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter.answer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Html;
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

public class Chapter13Answer1Fragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * answers, trueAnswer and chapterId hold the "answers", "true" and "chaptId" arguments.
     * bindViews and onClick both compare them against the same three wrong-answer combinations.
     */
    private String explanationText, answers, trueAnswer, chapterId;
    private ImageView answerImage;
    private LinearLayout rightView;
    public LinearLayout wrongView;

    public TextView
            text1,
            text1a,
            text2,
            text3,
            text4,
            text5,
            text6,
            text7,
            text8;

    public Chapter13Answer1Fragment() {
    }

    /**
     * Finds the views, fills in the explanation and the verdict line, and applies the text size.
     * It reads answers, trueAnswer and chapterId, so it must run after onCreateView has copied the
     * arguments into them.
     */
    private void bindViews() {
        rootView.findViewById(R.id.view_qus2).setOnClickListener(this);

        rightView = rootView.findViewById(R.id.ll_Right_view);
        wrongView = rootView.findViewById(R.id.ll_wrong_view);

        text1 = rootView.findViewById(R.id.txt1);
        text1a = rootView.findViewById(R.id.txt1a);
        text2 = rootView.findViewById(R.id.txt2);
        text3 = rootView.findViewById(R.id.txt3);
        text4 = rootView.findViewById(R.id.txt4);
        text5 = rootView.findViewById(R.id.txt5);
        text6 = rootView.findViewById(R.id.txt6);
        text7 = rootView.findViewById(R.id.txt7);
        text8 = rootView.findViewById(R.id.txt8);

        text5 = rootView.findViewById(R.id.txt5);

        // Rendered as HTML: "&lt;" shows as "<", the "\n" collapses to a space, and the <br><br>
        // makes the paragraph break.
        explanationText = "This ECG shows a regular slightly broad complex tachycardia (approximately 120+ms). However, what is striking is the presence of AV dissociation and possible fusion or capture beats on Lead II. Using the Brugada algorithm, although there is no concordance in the precordial leads and the RS interval is &lt; 100ms, the presence of AV dissociation as well as the atypical RBBB morphology (qR complex in V1 and R/S ratio in V6 less than 1) fulfils the criteria for ventricular tachycardia. The diagnosis for this patient is hence VT- likely idiopathic left ventricular tachycardia (ILVT) or fascicular VT (explaining the short RS interval and narrower QRS complex). The right axis deviation suggests that the anterior fascicle is involved in the tachycardia circuit. \n<br><br>The patient reverted back to sinus rhythm after IV verapamil (treatment for ILVT) was given. ECG 1.3.2.";
        text5.setText(Html.fromHtml(explanationText));
        // Maps each text view's nominal size (16, 14 or 13) to a dimension resource for the chosen
        // scale. For example, text6 under "large" gets txt_17. A fontSize other than the three
        // cases leaves the sizes from the layout.
        switch (HomeActivity.fontSize) {
            case "small":
                applySmallText(text5, 16f);
                applySmallText(text6, 14f);
                applySmallText(text7, 13f);
                break;
            case "medium":
                applyMediumText(text5, 16f);
                applyMediumText(text6, 14f);
                applyMediumText(text7, 13f);
                break;
            case "large":
                applyLargeText(text5, 16f);
                applyLargeText(text6, 14f);
                applyLargeText(text7, 13f);
                break;
        }
        // A wrong choice counts only together with its own call id: Q1_A with "getcall", Q1_B with
        // "getcall1", Q1_C with "getcall2". Q1_D needs only "true". If no combination matches,
        // neither banner is made visible here.
        if (answers.equals("Q1_A") && trueAnswer.equals("false") && chapterId.equals("getcall")) {
            wrongView.setVisibility(View.VISIBLE);
            text1.setText("Q1.A is the wrong answer");
        } else if (answers.equals("Q1_B") && trueAnswer.equals("false") && chapterId.equals("getcall1")) {
            wrongView.setVisibility(View.VISIBLE);
            text1.setText("Q1.B is the wrong answer");
        } else if (answers.equals("Q1_C") && trueAnswer.equals("false") && chapterId.equals("getcall2")) {
            wrongView.setVisibility(View.VISIBLE);
            text1.setText("Q1.C is the wrong answer");
        } else if (answers.equals("Q1_D") && trueAnswer.equals("true")) {
            rightView.setVisibility(View.VISIBLE);
            text1a.setText("Q1.D is the right answer");
        }
        loadAnswerImage();
    }

    /**
     * Only looks up the image and registers the click. The drawable is set later by the delayed
     * Runnable in onCreateView, which relies on answerImage being assigned by this point.
     */
    private void loadAnswerImage() {
        answerImage = rootView.findViewById(R.id.img_13_ans1a);
        answerImage.setOnClickListener(this);
    }


    /**
     * The root view has to be focusable in touch mode and hold focus, or its key listener receives
     * no key events. Acting only on ACTION_UP runs the navigation once per press. Returning true
     * consumes the key, so the activity's default back handling does not also run.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    ChapterQuestionFragment chapterQuestionFragment = new ChapterQuestionFragment();
                    Bundle bundle = new Bundle();
                    // The back key rebuilds question 1 with chapters "chapter11", the value
                    // Chapter1Fragment passes; so does the back target in showChapterOne.
                    bundle.putString("ans", "chapt13_q1");
                    bundle.putString("chapters", "chapter11");
                    chapterQuestionFragment.setArguments(bundle);
                    // The right-side animations mark this as a backward move, the mirror of the
                    // left-side ones used when going on to question 2.
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    transaction.replace(R.id.container_body, chapterQuestionFragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        }));
    }

    /**
     * Builds the same question 1 target as the back key and passes it to the activity's
     * back-button binding. The on-screen back button and the hardware key therefore end on the
     * same screen.
     */
    private void showChapterOne() {
        ChapterQuestionFragment chapterQuestionFragment = new ChapterQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt13_q1");
        bundle.putString("chapters", "chapter11");
        chapterQuestionFragment.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(chapterQuestionFragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt13answer1_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueAnswer = getArguments().getString("true");
            chapterId = getArguments().getString("chaptId");
        }
        this.bindViews();
        // The Handler posts to the looper of the thread creating the view. The isAdded check stops
        // getResources from being called if the fragment was detached during the 100 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                answerImage.setImageDrawable(getResources().getDrawable(R.drawable.img138));
            }
        }, 100);
        // Runs after bindViews, so rootView is already inflated and wired when the back targets
        // are set up.
        showChapterOne();
        setupBackKey();
        return rootView;
    }

    /**
     * size is a boxed Float, but comparing it with a float literal unboxes it, so 16f, 14f and 13f
     * match exactly. Any other size leaves the text view unchanged. getDimension returns pixels,
     * hence COMPLEX_UNIT_PX.
     */
    public void applySmallText(TextView textView, Float size) {
        if (size == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (size == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (size == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Same mapping as applySmallText, one step larger: 16, 14 and 13 map to txt_16, txt_14 and
     * txt_13.
     */
    public void applyMediumText(TextView textView, Float size) {
        if (size == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (size == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (size == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Largest scale: 16, 14 and 13 map to txt_19, txt_17 and txt_16.
     */
    public void applyLargeText(TextView textView, Float size) {
        if (size == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (size == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (size == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }


    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment;
        Bundle bundle = new Bundle();

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        View mView = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        final PhotoView zoomView = mView.findViewById(R.id.img_preview);
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        mView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                dialog.dismiss();
            }
        });

        switch (v.getId()) {
            // Shows the same img138 drawable in the activity's full-screen preview instead of
            // navigating.
            case R.id.img_13_ans1a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img138);
                break;
            // Opens question 2 with chapters "chapter1" and passes on the answer given to question
            // 1. The three matched wrong answers are forwarded as they are.
            case R.id.view_qus2:
                fragment = new ChapterQuestionFragment();
                bundle.putString("ans", "chapt13_q2");
                bundle.putString("chapters", "chapter1");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                if (answers.equals("Q1_A") && trueAnswer.equals("false") && chapterId.equals("getcall")) {
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_B") && trueAnswer.equals("false") && chapterId.equals("getcall1")) {
                    bundle.putString("answers", "Q1_B");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_C") && trueAnswer.equals("false") && chapterId.equals("getcall2")) {
                    bundle.putString("answers", "Q1_C");
                    bundle.putString("true", "false");
                } else {
                    // Without arguments the click returns before anything is committed, so no
                    // navigation happens.
                    if (getArguments() == null) {
                        return;
                    }
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "true");
                }
                fragment.setArguments(bundle);
                transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;
        }
    }
}
