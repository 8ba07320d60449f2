/*
 * Shows the feedback screen for answer 1 of the chapter 4.4 quiz and leads on to question 2.
 * onCreateView reads the answer state from the arguments. bindViews then scales four text views to
 * the app-wide font setting and reveals either the right or the wrong panel with a matching
 * message. The hardware back key and the fragment given to the host's bindBackButton both point to
 * Chapter44SubFragment on question 1. A tap on view_qus2 opens question 2 and carries the answer
 * pair forward.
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

public class Chapt44Answer1Fragment extends Fragment implements
        View.OnClickListener {
    private View rootView;
    /**
     * answers holds an option code such as "Q1_C", and isCorrect holds "true" or "false" from the
     * argument whose key is literally "true". For a wrong answer, chaptId must match its option:
     * getcall for A, getcall1 for B, getcall2 for D.
     */
    private String answers, isCorrect, chapters, chaptId;
    private TextView wrongAnswerText, rightAnswerText, text2, text3, text4, text5, text6, text7, text8, text9;
    private LinearLayout rightLayout, wrongLayout;

    private void bindViews() {
        rootView.findViewById(R.id.view_qus2).setOnClickListener(this);
        rightLayout = rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = rootView.findViewById(R.id.txt1);
        rightAnswerText = rootView.findViewById(R.id.txt1a);
        text2 = rootView.findViewById(R.id.txt2);
        text3 = rootView.findViewById(R.id.txt3);
        text4 = rootView.findViewById(R.id.txt4);
        text5 = rootView.findViewById(R.id.txt5);
        text6 = rootView.findViewById(R.id.txt6);
        text7 = rootView.findViewById(R.id.txt7);
        text8 = rootView.findViewById(R.id.txt8);
        text9 = rootView.findViewById(R.id.txt9);
        // HomeActivity.fontSize picks a pixel dimension for text5 to text8: "small" uses txt_13,
        // "medium" txt_16 and "large" txt_19. Any other value keeps the sizes from the layout.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(text5, 16.0F);
                setSmallTextSize(text6, 16.0F);
                setSmallTextSize(text7, 16.0F);
                setSmallTextSize(text8, 16.0F);
                break;

            case "medium":
                setMediumTextSize(text5, 16.0F);
                setMediumTextSize(text6, 16.0F);
                setMediumTextSize(text7, 16.0F);
                setMediumTextSize(text8, 16.0F);
                break;

            case "large":

                setLargeTextSize(text5, 16.0F);

                setLargeTextSize(text6, 16.0F);
                setLargeTextSize(text7, 16.0F);
                setLargeTextSize(text8, 16.0F);
        }

        // answers and isCorrect are dereferenced here, so the arguments must supply both. chaptId
        // is read only after the first two tests pass, so a correct Q1_C needs no chaptId. A
        // combination that matches no branch changes neither panel.
        if (answers.equals("Q1_A") && isCorrect.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q1.A is the wrong answer");

        } else if (answers.equals("Q1_B") && isCorrect.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q1.B is the wrong answer");
        } else if (answers.equals("Q1_C") && isCorrect.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q1.C is the right answer");
        } else if (answers.equals("Q1_D") && isCorrect.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q1.D is the wrong answer");
        }
    }

    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // A back-key release leads to question 1, the same target given to
                    // bindBackButton, sliding in from the right and adding a back-stack entry.
                    // Other keys return false and pass on.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();
                    Fragment fragment = new Chapter44SubFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ans", "chapt44_q1");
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
     * Builds a question-1 screen only for the host's back button; it is not committed here.
     */
    private void showQuestionFragment() {
        Fragment quesFragment = new Chapter44SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt44_q1");
        bundle.putString("chapters", "chapter44");
        quesFragment.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(quesFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt44answer1_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Keys must match what the sender used: the correctness flag travels under the key "true".
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            isCorrect = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }

        // Arguments are read first because bindViews tests them; the helpers then need rootView
        // from the inflate above.
        bindViews();
        showQuestionFragment();
        setupBackKey();
        return rootView;
    }

    // set small text size
    public void setSmallTextSize(TextView textview, Float size) {
        // The Float argument is unboxed for the comparison, so only exactly 16 applies, and every
        // caller here passes 16.0F. getDimension returns pixels, hence COMPLEX_UNIT_PX.
        if (size == 16F) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    // set medium text size
    public void setMediumTextSize(TextView textview, Float size) {
        if (size == 16F) {
            // Medium maps to txt_16 and large to txt_19 below, giving three steps around the small
            // txt_13.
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
        // Only view_qus2 is handled; the next question gets "ans" = "chapt44_q2" and "chapters" =
        // "chapter4".
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.view_qus2:
                Chapter44SubFragment chapt44SubFragment = new Chapter44SubFragment();
                bundle.putString("ans", "chapt44_q2");
                bundle.putString("chapters", "chapter4");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // The answer pair is forwarded so the next screen keeps the result, but chaptId is
                // not forwarded. The three wrong combinations tested in bindViews pass through as
                // "false".
                if (answers.equals("Q1_A") && isCorrect.equals("false") && chaptId.equals("getcall")) {
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_B") && isCorrect.equals("false") && chaptId.equals("getcall1")) {
                    bundle.putString("answers", "Q1_B");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_D") && isCorrect.equals("false") && chaptId.equals("getcall2")) {
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "false");
                } else {
                    // Any other combination, including one matching no branch such as Q1_A / false
                    // / getcall1, is forwarded as the correct Q1_C / true. With no arguments it
                    // returns before committing.
                    if (getArguments() == null) return;
                    bundle.putString("answers", "Q1_C");
                    bundle.putString("true", "true");
                }
                chapt44SubFragment.setArguments(bundle);
                transaction.replace(R.id.container_body, chapt44SubFragment).addToBackStack(null).commit();
                break;
        }

    }
}
