/*
 * Shows the feedback screen for question 5 of a chapter quiz inside HomeActivity's container_body,
 * with no image. onCreateView reads the "answers", "true" and "chaptId" arguments, and initViews
 * uses them to choose the wrong or right layout and rescale text by HomeActivity.fontSize. A
 * ChapterQuestionFragment for "chapt13_q5" is bound to HomeActivity's back button and opened by
 * the hardware back key. A tap on view_qus6 opens question "chapt13_q6" and carries the answer
 * state forward.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter.answer;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterQuestionFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

/**
 * <h1>Chapter13Answer5Fragment</h1>
 * Displaying Chapter 13 Answer 5.
 */
public class Chapter13Answer5Fragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    /**
     * wrongAnswerText (txt1) and rightAnswerText (txt1a) receive the feedback text; only textView5
     * to textView11 are rescaled.
     */
    private TextView wrongAnswerText, rightAnswerText, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12;
    private View rootView;
    private LinearLayout rightLayout, wrongLayout;
    /**
     * Filled from the arguments in onCreateView; initViews and onClick call equals on them, so
     * they must be non-null by then.
     */
    private String answers, trueFlag, chaptId;

    // Initialize answer view components.
    private void initViews() {
        // view_qus6 is the control that moves forward to question "chapt13_q6" through onClick.
        View answerView = rootView.findViewById(R.id.view_qus6);
        answerView.setOnClickListener(this);
        // After the feedback branch, at most one of these two layouts is made visible.
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);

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

        // Only textView5 to textView11 are resized, all with selector 16. Any other fontSize
        // value keeps the layout sizes.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(textView5, 16.0f);
                setSmallTextSize(textView6, 16.0f);
                setSmallTextSize(textView7, 16.0f);
                setSmallTextSize(textView8, 16.0f);
                setSmallTextSize(textView9, 16.0f);
                setSmallTextSize(textView10, 16.0f);
                setSmallTextSize(textView11, 16.0f);
                break;
            case "medium":
                setMediumTextSize(textView5, 16.0f);
                setMediumTextSize(textView6, 16.0f);
                setMediumTextSize(textView7, 16.0f);
                setMediumTextSize(textView8, 16.0f);
                setMediumTextSize(textView9, 16.0f);
                setMediumTextSize(textView10, 16.0f);
                setMediumTextSize(textView11, 16.0f);
                break;
            case "large":
                setLargeTextSize(textView5, 16.0f);
                setLargeTextSize(textView6, 16.0f);
                setLargeTextSize(textView7, 16.0f);
                setLargeTextSize(textView8, 16.0f);
                setLargeTextSize(textView9, 16.0f);
                setLargeTextSize(textView10, 16.0f);
                setLargeTextSize(textView11, 16.0f);
                break;

        }
        // Here option D is the right one and needs only trueFlag "true". Wrong options A, B and C
        // also need getcall, getcall1 and getcall2 respectively, and any other combination leaves
        // both layouts as inflated.
        if (answers.equals("Q1_A") && trueFlag.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.A is the wrong answer");
        } else if (answers.equals("Q1_B") && trueFlag.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.B is the wrong answer");
        } else if (answers.equals("Q1_C") && trueFlag.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.C is the wrong answer");
        } else if (answers.equals("Q1_D") && trueFlag.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q5.D is the right answer");
        }
    }

    // Perform corresponding functions for the return key.
    private void setupBackKey() {
        // Focus is required, or the root's OnKeyListener would not receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handling only ACTION_UP navigates once per press; true consumes the key, and
                // other keys return false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity)getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    ChapterQuestionFragment qusChaptFragment = new ChapterQuestionFragment();
                    Bundle args = new Bundle();
                    // Back leads to chapt13_q5 in chapter11, the same question showQuestionFragment
                    // registers as the back fragment.
                    args.putString("ans", "chapt13_q5");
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
        // Not committed here; handed to HomeActivity.bindBackButton with the same arguments the
        // back key uses.
        ChapterQuestionFragment chaptQuesFragment = new ChapterQuestionFragment();
        Bundle args = new Bundle();
        args.putString("ans", "chapt13_q5");
        args.putString("chapters", "chapter11");

        chaptQuesFragment.setArguments(args);
        ((HomeActivity) getActivity()).bindBackButton(chaptQuesFragment);
    }

    /**
     * rootView is inflated before initViews and setupBackKey use it, and the arguments are read
     * before initViews compares them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt13answer5_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Without arguments the three fields stay null.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chaptId  = getArguments().getString("chaptId");
        }
        initViews();
        showQuestionFragment();
        setupBackKey();
        return rootView;
    }

    // Small Screen, the question text size.
    public void setSmallTextSize(TextView question, Float textSize) {
        // Only selector 16 is handled, which is the only value initViews passes. It reads txt_13
        // as pixels and applies it with COMPLEX_UNIT_PX; a null textSize throws on unboxing.
        if (textSize == 16) {
            float q1 = getResources().getDimension(R.dimen.txt_13);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q1);

        }
    }

    // Medium Screen, the question text size.
    public void setMediumTextSize(TextView question, Float textSize) {
        // Selector 16 maps to txt_16 in pixels; other values change nothing.
        if (textSize == 16) {
            float q1 = getResources().getDimension(R.dimen.txt_16);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q1);

        }
    }

    // Large Screen, the question text size.
    public void setLargeTextSize(TextView question, Float textSize) {
        // Selector 16 maps to txt_19 in pixels; other values change nothing.
        if (textSize == 16) {
            float q1 = getResources().getDimension(R.dimen.txt_19);
            question.setTextSize(TypedValue.COMPLEX_UNIT_PX, q1);

        }
    }

    // Set click events of view components.
    @Override
    public void onClick(final View v) {
        // A transaction is begun on every click but committed only for view_qus6.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        // Only view_qus6 is handled; other views do nothing.
        switch (v.getId()) {
            case R.id.view_qus6:
                ChapterQuestionFragment questionFragment = new ChapterQuestionFragment();
                // Opens question "chapt13_q6" with left-sliding animations, carrying the answer
                // state forward.
                args.putString("ans", "chapt13_q6");
                args.putString("chapters", "chapter1");

                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // These branches use the same conditions as initViews, so a wrong answer is
                // forwarded unchanged. For example, Q1_C with "false" and getcall2 sends Q1_C and
                // "false".
                if (answers.equals("Q1_A") && trueFlag.equals("false") && chaptId.equals("getcall")) {
                    args.putString("answers", "Q1_A");
                    args.putString("true", "false");
                } else if (answers.equals("Q1_B") && trueFlag.equals("false") && chaptId.equals("getcall1")) {
                    args.putString("answers", "Q1_B");
                    args.putString("true", "false");
                } else if (answers.equals("Q1_C") && trueFlag.equals("false") && chaptId.equals("getcall2")) {
                    args.putString("answers", "Q1_C");
                    args.putString("true", "false");
                } else {
                    // Any unmatched combination is forwarded as the right answer Q1_D with "true".
                    // Without arguments it returns before commit, and nothing changes.
                    if (getArguments() == null)
                        return;
                    args.putString("answers", "Q1_D");
                    args.putString("true", "true");
                }
                // Committed with addToBackStack(null), so back from the next question returns
                // here.
                questionFragment.setArguments(args);
                transaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();

                break;
        }
    }
}
