/*
 * Shows the feedback screen for question 4 of a chapter quiz inside HomeActivity's container_body,
 * with a zoomable answer image. onCreateView first reads the "answers", "true" and "chaptId"
 * arguments. initViews then uses them to show either the wrong-answer or right-answer layout, and
 * rescales text by HomeActivity.fontSize. The image drawable loads 100 ms later. A
 * ChapterQuestionFragment for "chapt13_q4" is bound to HomeActivity's back button, and the
 * hardware back key opens it. A tap on the image shows it in the activity's photo view, and a tap
 * on view_qus5 opens question "chapt13_q5" and passes the same answer state on.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter.answer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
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
 * <h1>Chapter13Answer4Fragment</h1>
 * Displaying Chapter 13 Answer 4.
 */
public class Chapter13Answer4Fragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    /**
     * wrongAnswerText (txt1) and rightAnswerText (txt1a) receive the feedback message; textView5
     * to textView16 are the views rescaled by fontSize in initViews.
     */
    private TextView wrongAnswerText, rightAnswerText, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16;
    /**
     * Assigned in initImageView; its drawable is filled only by the delayed runnable in
     * onCreateView, so it starts with whatever the layout gives it.
     */
    private ImageView answerImage;
    private View rootView;
    private LinearLayout wrongLayout, rightLayout;
    /**
     * Copied from the arguments keys "answers", "true" and "chaptId" in onCreateView; initViews
     * and onClick call equals on them, so they must be non-null by then.
     */
    private String answers ,trueFlag, chaptId;

    // Initialize answer view components.
    private void initViews() {
        // After the feedback branch below, at most one of these two layouts is made visible; with
        // no matching combination both keep their inflated visibility.
        wrongLayout = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);

        // view_qus5 is the control that moves forward to question "chapt13_q5" through onClick.
        View answerView = rootView.findViewById(R.id.view_qus5);
        answerView.setOnClickListener(this);
        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        textView2 = (TextView) rootView.findViewById(R.id.txt2);
        textView3 = (TextView) rootView.findViewById(R.id.txt3);
        textView4 = (TextView) rootView.findViewById(R.id.txt4);
        textView5 = (TextView) rootView.findViewById(R.id.txt5);
        textView6 = (TextView) rootView.findViewById(R.id.txt6);
        textView7 = (TextView) rootView.findViewById(R.id.txt7);
        textView8 = (TextView) rootView.findViewById(R.id.txt8);
        textView9 = (TextView) rootView.findViewById(R.id.txt9);
        textView10 = (TextView) rootView.findViewById(R.id.txt10);
        textView11 = (TextView) rootView.findViewById(R.id.txt11);
        textView12 = (TextView) rootView.findViewById(R.id.txt12);
        textView13 = (TextView) rootView.findViewById(R.id.txt13);
        textView14 = (TextView) rootView.findViewById(R.id.txt14);
        textView15 = (TextView) rootView.findViewById(R.id.txt15);
        textView16 = (TextView) rootView.findViewById(R.id.txt16);

        // A String switch on a null fontSize throws NullPointerException; any value other than the
        // three cases leaves the layout's sizes. Each call passes a selector, 16, 14 or 13, which
        // the helper maps to a dimen resource.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(textView5, 16.0f);
                setSmallTextSize(textView6, 16.0f);
                setSmallTextSize(textView7, 16.0f);
                setSmallTextSize(textView8, 16.0f);
                setSmallTextSize(textView9, 16.0f);
                setSmallTextSize(textView10, 16.0f);
                setSmallTextSize(textView11, 16.0f);
                setSmallTextSize(textView12, 16.0f);
                setSmallTextSize(textView13, 16.0f);
                setSmallTextSize(textView14, 16.0f);
                // textView15 and textView16 get the smaller selectors, so under "small" they map
                // to txt_11 and txt_10 instead of txt_13.
                setSmallTextSize(textView15, 14.0f);
                setSmallTextSize(textView16, 13.0f);
                break;
            case "medium":
                setMediumTextSize(textView5, 16.0f);
                setMediumTextSize(textView6, 16.0f);
                setMediumTextSize(textView7, 16.0f);
                setMediumTextSize(textView8, 16.0f);
                setMediumTextSize(textView9, 16.0f);
                setMediumTextSize(textView10, 16.0f);
                setMediumTextSize(textView11, 16.0f);
                setMediumTextSize(textView12, 16.0f);
                setMediumTextSize(textView13, 16.0f);
                setMediumTextSize(textView14, 16.0f);
                setMediumTextSize(textView15, 14.0f);
                setMediumTextSize(textView16, 13.0f);
                break;
            case "large":
                setLargeTextSize(textView5, 16.0f);
                setLargeTextSize(textView6, 16.0f);
                setLargeTextSize(textView7, 16.0f);
                setLargeTextSize(textView8, 16.0f);
                setLargeTextSize(textView9, 16.0f);
                setLargeTextSize(textView10, 16.0f);
                setLargeTextSize(textView11, 16.0f);
                setLargeTextSize(textView12, 16.0f);
                setLargeTextSize(textView13, 16.0f);
                setLargeTextSize(textView14, 16.0f);
                setLargeTextSize(textView15, 14.0f);
                setLargeTextSize(textView16, 13.0f);
                break;

        }

        // Only four combinations give feedback. Wrong options A, B and D each also need their own
        // chaptId (getcall, getcall1, getcall2), while right option C needs only trueFlag "true".
        // The incoming keys use the Q1_ prefix while the shown text says Q4.
        if (answers.equals("Q1_A") && trueFlag.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.A is the wrong answer");
        }else if (answers.equals("Q1_B") && trueFlag.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.B is the wrong answer");
        }else if (answers.equals("Q1_C") && trueFlag.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q4.C is the right answer");
        }else if (answers.equals("Q1_D") && trueFlag.equals("false")&& chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.D is the wrong answer");
        }

        // answerImage is assigned here, so the delayed drawable load in onCreateView can use it.
        initImageView();
    }

    // Initialize image view components.
    private void initImageView() {
        // Registering this fragment as the listener routes taps on img_13_ans4a to the first case
        // of onClick.
        answerImage = (ImageView) rootView.findViewById(R.id.img_13_ans4a);
        answerImage.setOnClickListener(this);
    }

    // Perform corresponding functions for the return key.
    private void setupBackKey() {
        // The root must be focusable in touch mode and hold focus, or its OnKeyListener would not
        // receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press navigates once rather than on both down
                // and up. Returning true consumes the key, and other keys return false so normal
                // handling continues.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    // Uses the same arguments as showQuestionFragment ("chapt13_q4", "chapter11")
                    // and slides in from the right; addToBackStack(null) keeps this answer screen
                    // on the back stack.
                    ChapterQuestionFragment qusChaptFragment = new ChapterQuestionFragment();
                    Bundle args = new Bundle();
                    args.putString("ans", "chapt13_q4");
                    args.putString("chapters", "chapter11");

                    qusChaptFragment.setArguments(args);
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    transaction.replace(R.id.container_body, qusChaptFragment).addToBackStack(null).commit();

                    return true;
                }
                return false;
            }
        });
    }

    // Showing the associated chapter question.
    private void showQuestionFragment() {
        // The question fragment is not committed here; it is handed to
        // HomeActivity.bindBackButton, with the same arguments the back key uses in setupBackKey.
        ChapterQuestionFragment chaptQuesFragment = new ChapterQuestionFragment();
        Bundle args = new Bundle();
        args.putString("ans", "chapt13_q4");
        args.putString("chapters", "chapter11");

        chaptQuesFragment.setArguments(args);
        ((HomeActivity) getActivity()).bindBackButton(chaptQuesFragment);
    }

    /**
     * Order matters: rootView must be inflated before initViews and setupBackKey use it, and the
     * arguments must be read before initViews compares them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt13answer4_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chaptId = getArguments().getString("chaptId");
        }
        initViews();
        // A Handler made on the main thread posts back to the main looper. After 100 ms the
        // runnable sets img1314, and the isAdded check skips it if the fragment has been detached,
        // because getResources needs an attached host.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                answerImage.setImageDrawable(getResources().getDrawable(R.drawable.img1314));
            }
        }, 100);
        // Runs after initViews so that rootView and the argument fields are already set.
        showQuestionFragment();
        setupBackKey();
        return rootView;
    }

    // Small Screen, the question text size.
    public void setSmallTextSize(TextView question, Float textSize) {
        // The boxed Float is unboxed for the comparison, so 16.0f == 16 is true, and a null
        // textSize throws on unboxing. Example: selector 16 reads txt_13 through getDimension,
        // which already returns pixels, so COMPLEX_UNIT_PX applies it unscaled. Selectors other
        // than 16, 14 or 13 change nothing.
        if (textSize == 16) {
            float q1 = getResources().getDimension(R.dimen.txt_13);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q1);

        } else if (textSize == 14) {
            float q2 = getResources().getDimension(R.dimen.txt_11);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q2);

        } else if (textSize == 13) {
            float q3 = getResources().getDimension(R.dimen.txt_10);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q3);

        }
    }

    // Medium Screen, the question text size.
    public void setMediumTextSize(TextView question, Float textSize) {
        // Medium mapping: 16 to txt_16, 14 to txt_14, 13 to txt_13, each applied in pixels.
        if (textSize == 16) {
            float q1 = getResources().getDimension(R.dimen.txt_16);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q1);

        } else if (textSize == 14) {
            float q2 = getResources().getDimension(R.dimen.txt_14);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q2);

        } else if (textSize == 13) {
            float q3 = getResources().getDimension(R.dimen.txt_13);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q3);

        }
    }

    // Large Screen, the question text size.
    public void setLargeTextSize(TextView question, Float textSize) {
        // Large mapping: 16 to txt_19, 14 to txt_17, 13 to txt_16, each applied in pixels.
        if (textSize == 16) {
            float q1 = getResources().getDimension(R.dimen.txt_19);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q1);

        } else if (textSize == 14) {
            float q2 = getResources().getDimension(R.dimen.txt_17);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q2);

        } else if (textSize == 13) {
            float q3 = getResources().getDimension(R.dimen.txt_16);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q3);

        }
    }

    // Set click events of view components.
    @Override
    public void onClick(final View v) {
        // A transaction is begun on every click but is committed only in the view_qus5 case.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        final Bundle args = new Bundle();
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        PhotoView image = (PhotoView) dialogView.findViewById(R.id.img_preview);
        builder.setView(dialogView);

        final android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final View btnclose = dialogView.findViewById(R.id.rl_close);

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

            // Only img_13_ans4a and view_qus5 are handled; clicks from any other view do nothing
            // here.
            switch (v.getId()) {
                // Sets the same img1314 resource directly on HomeActivity's previewImage after
                // showing the photo view.
                case R.id.img_13_ans4a:
                    ((HomeActivity) getActivity()).showPhotoView();
                    ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1314);
                    break;
                // Opens question "chapt13_q5" with left-sliding animations and forwards the answer
                // state through "answers" and "true".
                case R.id.view_qus5:
                    ChapterQuestionFragment questionFragment = new ChapterQuestionFragment();
                    args.putString("ans", "chapt13_q5");
                    args.putString("chapters", "chapter1");
                    transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                    //if the user answer the question wrongly.
                    if (answers.equals("Q1_A") && trueFlag.equals("false") && chaptId.equals("getcall")) {
                        // These wrong branches use the same conditions as initViews, so a wrong
                        // answer shown here is forwarded unchanged. For example, Q1_B with "false"
                        // and getcall1 sends Q1_B and "false".
                        args.putString("answers", "Q1_A");
                        args.putString("true", "false");
                    } else if (answers.equals("Q1_B") && trueFlag.equals("false") && chaptId.equals("getcall1")) {
                        args.putString("answers", "Q1_B");
                        args.putString("true", "false");
                    }else if (answers.equals("Q1_D") && trueFlag.equals("false")&& chaptId.equals("getcall2")) {
                        args.putString("answers", "Q1_D");
                        args.putString("true", "false");
                    } else {
                        // Any other combination reaches this branch, including a wrong option
                        // whose chaptId does not match, and is forwarded as Q1_C with "true". If
                        // arguments are missing it returns before commit, so no navigation happens.
                        if (getArguments() == null)
                            return;
                        args.putString("answers", "Q1_C");
                        args.putString("true", "true");
                    }
                    // Committed with addToBackStack(null), so back from the next question returns
                    // to this screen.
                    questionFragment.setArguments(args);
                    transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
                    break;
            }

    }
}
