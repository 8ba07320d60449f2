/*
 * Shows the verdict on one answer choice for question 3 and lets the reader go back to that
 * question or on to question 4. onCreateView copies the arguments into fields first. setupViews
 * then uses them to pick a panel, showQuestionFragment hands HomeActivity a question-3 screen, and
 * setupBackKeyListener makes the hardware back key open that screen too. Moving in either
 * direction replaces whatever sits in R.id.container_body with a new Chapter44SubFragment, whose
 * "ans" argument names the question to show. The forward path carries the chosen answer and its
 * verdict on in the "answers" and "true" arguments.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter4;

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
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

/**
 * Answer screen for question 3 of this set, where D is shown as the right answer. It decides what
 * to show from "answers", "true" and "chaptId", read in onCreateView. It leads back to question 3
 * and forward to question 4.
 */
public class Chapter44Answer3Fragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * These are only ever made VISIBLE here; the branch in setupViews picks one, and if no branch
     * matches neither is touched.
     */
    private LinearLayout rightLayout, wrongLayout;
    private String chapters;
    private String answers;
    /**
     * Holds the text "true" or "false" from the arguments and is compared as a string, not parsed
     * to a boolean.
     */
    private String isTrue;
    /**
     * Together with answers it tells the three wrong-answer branches apart; the right-answer
     * branch ignores it.
     */
    private String chaptId;
    private View rootView;
    private TextView textTwo;
    private TextView textThree;
    private TextView textFour;
    private TextView textFive;
    private TextView textSix;
    private TextView rightAnswerText;
    private TextView wrongAnswerText;

    /**
     * Must run after the argument fields are set, because the branches at the end compare answers,
     * isTrue and chaptId.
     */
    private void setupViews() {

        rootView.findViewById(R.id.view_qus4).setOnClickListener(this);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);

        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        textTwo = (TextView) rootView.findViewById(R.id.txt2);
        textThree = (TextView) rootView.findViewById(R.id.txt3);
        textFour = (TextView) rootView.findViewById(R.id.txt4);
        textFive = (TextView) rootView.findViewById(R.id.txt5);
        textSix = (TextView) rootView.findViewById(R.id.txt6);

        // Only txt5 is resized, and any fontSize other than the three names leaves the size set in
        // the layout.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(textFive, 16f);
                break;
            case "medium":
                setMediumTextSize(textFive, 16f);
                break;
            case "large":
                setLargeTextSize(textFive, 16f);
                break;
        }

        // Each wrong choice needs its own chaptId. For example, answers "Q1_B", isTrue "false" and
        // chaptId "getcall1" show the wrong panel with "Q3.B is the wrong answer", while "Q1_B"
        // with "getcall" matches no branch.
        if (answers.equals("Q1_A") && isTrue.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.A is the wrong answer");
        } else if (answers.equals("Q1_B") && isTrue.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.B is the wrong answer");
        } else if (answers.equals("Q1_C") && isTrue.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.C is the wrong answer");
        } else if (answers.equals("Q1_D") && isTrue.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q3.D is the right answer");
        }
    }

    /**
     * Backing out opens question 3 afresh instead of popping the back stack.
     */
    private void setupBackKeyListener(){

        // A view's key listener only fires while that view holds focus, so rootView is made
        // focusable and focused first.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the press and the release reach the listener, so acting on ACTION_UP alone
                // navigates once per press. Returning true stops the activity from also handling
                // that back press.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    Chapter44SubFragment frag = new Chapter44SubFragment();
                    ((HomeActivity) getActivity()).hideBackButton();

                    Bundle bundle = new Bundle();
                    bundle.putString("ans", "chapt44_q3");
                    bundle.putString("chapters", "chapter44");
                    frag.setArguments(bundle);

                    // Right-side animations make this move read as going back, the mirror of the
                    // left-side ones in onClick.
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    transaction.replace(R.id.container_body, frag).addToBackStack(null).commit();

                    return true;
                }
                return false;
            }
        });
    }

    // Hands the question this answer belongs to over to the activity
    private void showQuestionFragment(){
        // Built with the same "ans" and "chapters" values that the back-key listener uses.
        Chapter44SubFragment frag = new Chapter44SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt44_q3");
        bundle.putString("chapters", "chapter44");
        frag.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(frag);
    }

    /**
     * The casts to HomeActivity require the host activity to be one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_chapt44answer3_view, container, false);

            ((HomeActivity) getActivity()).showBackButton();
            ((HomeActivity) getActivity()).hideBookmarkIcons();
            ((HomeActivity) getActivity()).hideHeaderLogo();
            ((HomeActivity) getActivity()).hidePhotoView();

            // Without arguments all four fields stay null.
            if (getArguments() != null) {
                answers = getArguments().getString("answers");
                isTrue = getArguments().getString("true");
                chapters = getArguments().getString("chapters");
                chaptId = getArguments().getString("chaptId");
            }

            setupViews();
            showQuestionFragment();
            setupBackKeyListener();

        return rootView;
    }

    /**
     * Acts only when textsize is exactly 16, which every caller passes. getDimension already
     * returns pixels, so COMPLEX_UNIT_PX keeps the value from being scaled a second time.
     */
    public void setSmallTextSize(TextView textView, Float textsize) {
        if (textsize.floatValue() == 16.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * "medium" maps to txt_16, applied the same way as the small size.
     */
    public void setMediumTextSize(TextView textView, Float textsize) {
        if (textsize.floatValue() == 16.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    /**
     * "large" maps to txt_19.
     */
    public void setLargeTextSize(TextView textView, Float textsize) {
        if (textsize.floatValue() == 16.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
    }

    @Override
    public void onClick(View view) {

        // The transaction is begun before the clicked id is checked.
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.view_qus4:
                Chapter44SubFragment frag = new Chapter44SubFragment();
                bundle.putString("ans", "chapt44_q4");
                // The forward path sends "chapter4" here, while both back paths send "chapter44".
                bundle.putString("chapters", "chapter4");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // The three wrong choices are forwarded as they came in, and no chaptId is passed
                // on.
                if (answers.equals("Q1_A") && isTrue.equals("false") && chaptId.equals("getcall")) {
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_B") && isTrue.equals("false") && chaptId.equals("getcall1")) {
                    bundle.putString("answers", "Q1_B");
                    bundle.putString("true", "false");
                } else if (answers.equals("Q1_C") && isTrue.equals("false") && chaptId.equals("getcall2")) {
                    bundle.putString("answers", "Q1_C");
                    bundle.putString("true", "false");
                } else if (getArguments() != null) {
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "true");
                } else {
                    // Without arguments the begun transaction is left uncommitted and the screen
                    // stays as it is.
                    return;
                }

                frag.setArguments(bundle);
                transaction.replace(R.id.container_body, frag).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }
}
