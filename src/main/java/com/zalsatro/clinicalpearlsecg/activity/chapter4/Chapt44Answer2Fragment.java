/*
 * Shows the feedback screen for answer 2 of the chapter 4.4 quiz and leads on to question 3.
 * Answer state arrives as arguments, and bindViews scales text5 to the app-wide font setting and
 * reveals the right or wrong panel. Option codes keep the Q1_ prefix while the messages read Q2,
 * so "Q1_A" paired with "true" shows "Q2.A is the right answer". The hardware back key and the
 * fragment given to bindBackButton both return to question 2 of Chapter44SubFragment. A tap on
 * view_qus3 opens question 3 with the answer pair forwarded.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class Chapt44Answer2Fragment extends Fragment implements
        View.OnClickListener {
    private View rootView;
    /**
     * isCorrect comes from the argument keyed "true". For a wrong option, chaptId must match it:
     * getcall for B, getcall1 for C, getcall2 for D.
     */
    private String answers, isCorrect, chapters, chaptId;
    private TextView wrongAnswerText, rightAnswerText, text2, text3, text4, text5, text6;
    private LinearLayout rightLayout, wrongLayout;

    private void bindViews() {
        rootView.findViewById(R.id.view_qus3).setOnClickListener(this);
        rightLayout = rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = rootView.findViewById(R.id.txt1);
        rightAnswerText = rootView.findViewById(R.id.txt1a);
        text2 = rootView.findViewById(R.id.txt2);
        text3 = rootView.findViewById(R.id.txt3);
        text4 = rootView.findViewById(R.id.txt4);
        text5 = rootView.findViewById(R.id.txt5);
        text6 = rootView.findViewById(R.id.txt6);
        // Only text5 is rescaled here: "small" uses txt_13, "medium" txt_16 and "large" txt_19
        // pixels. Other values leave the layout size.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(text5, 16.0F);
                break;

            case "medium":
                setMediumTextSize(text5, 16.0F);
                break;
            case "large":
                setLargeTextSize(text5, 16.0F);
        }
        // Here A is the right option, and it needs no chaptId since the test stops at isCorrect.
        // B, C and D need both "false" and their own chaptId. answers and isCorrect must be
        // present, and any unmatched combination changes neither panel.
        if (answers.equals("Q1_A") && isCorrect.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q2.A is the right answer");

        } else if (answers.equals("Q1_B") && isCorrect.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.B is the wrong answer");
        } else if (answers.equals("Q1_C") && isCorrect.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.C is the wrong answer");
        } else if (answers.equals("Q1_D") && isCorrect.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.D is the  wrong answer");
        }
    }

    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back-key release returns to question 2 with right-slide animations; other keys
                // return false so default handling still runs.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();
                    Fragment fragment = new Chapter44SubFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ans", "chapt44_q2");
                    bundle.putString("chapters", "chapter44");

                    fragment.setArguments(bundle);
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the same question-2 target and hands it to the host's back button rather than
     * committing it.
     */
    private void showQuestionFragment() {
        Fragment quesFragment = new Chapter44SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt44_q2");
        bundle.putString("chapters", "chapter44");
        quesFragment.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(quesFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt44answer2_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();
        // Read before bindViews, which tests these values.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            isCorrect = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }

        bindViews();
        showQuestionFragment();
        setupBackKey();
        return rootView;
    }

    // set small text size
    public void setSmallTextSize(TextView textview, Float size) {
        // The comparison unboxes the Float, so only exactly 16 applies, which every call here
        // passes. The dimension is already in pixels.
        if (size == 16F) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    // set medium text size
    public void setMediumTextSize(TextView textview, Float size) {
        if (size == 16F) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    // set large text size
    public void setLargeTextSize(TextView textview, Float size) {
        if (size == 16F) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
    }

    @Override
    public void onClick(View view) {
        // Only view_qus3 is handled; the next screen gets "ans" = "chapt44_q3" and "chapters" =
        // "chapter4".
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.view_qus3:
                Chapter44SubFragment chapt44SubFragment = new Chapter44SubFragment();
                bundle.putString("ans", "chapt44_q3");
                bundle.putString("chapters", "chapter4");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Wrong answers B, C and D with their matching chaptId pass through as "false";
                // chaptId itself is not forwarded.
                if (answers.equals("Q1_B") && isCorrect.equals("false") && chaptId.equals("getcall")) {
                    bundle.putString("answers", "Q1_B");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_C") && isCorrect.equals("false") && chaptId.equals("getcall1")) {
                    bundle.putString("answers", "Q1_C");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_D") && isCorrect.equals("false") && chaptId.equals("getcall2")) {
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "false");
                } else {
                    // Any other combination, for example Q1_B / false / getcall2, is forwarded as
                    // the correct Q1_A / true. With no arguments it returns before committing.
                    if (getArguments() == null) return;
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "true");
                }
                chapt44SubFragment.setArguments(bundle);
                transaction.replace(R.id.container_body, chapt44SubFragment).addToBackStack(null).commit();
                break;
        }
    }
}
