/*
 * Shows the result of question 5 in chapter 36 and moves on to question 6 or back to question 5.
 * onCreateView copies the chosen option code, a "true"/"false" flag and a chapter id from the
 * arguments into fields. It then calls showResult, which reveals either the right-answer or the
 * wrong-answer panel, and openChapterFragment, which hands the host activity a question 5 screen
 * for its back button. setBackKeyListener then catches the hardware back key. A tap on the
 * next-question view reaches onClick, which forwards the option code and flag to a new
 * QuizFragment, and every screen change replaces container_body and is added to the back stack.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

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

/**
 * Serves as the click listener that showResult attaches to the next-question view.
 */
public class Chapter36Answer5Fragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * All are looked up in showResult, but only textFive has its size changed there.
     */
    private TextView textTwo, textThree,textFour, textFive, textSix;
    private TextView rightAnswerText, wrongAnswerText;
    private LinearLayout rightAnswerLayout, wrongAnswerLayout;
    /**
     * Filled from the fragment arguments in onCreateView; they stay null when the fragment was
     * given no arguments.
     */
    private String answers, trueAnswer, chapters, chaptId;
    public Chapter36Answer5Fragment() {
        // Required empty public constructor
    }
    /**
     * Needs rootView already inflated and the answer fields already read, and onCreateView does
     * both before calling it.
     */
    private void showResult() {
        rootView.findViewById(R.id.view_qus6).setOnClickListener(this);
        rightAnswerLayout = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongAnswerLayout = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        textTwo = (TextView) rootView.findViewById(R.id.txt2);
        textThree = (TextView) rootView.findViewById(R.id.txt3);
        textFour = (TextView) rootView.findViewById(R.id.txt4);
        textFive = (TextView) rootView.findViewById(R.id.txt5);
        textSix = (TextView) rootView.findViewById(R.id.txt6);
        // Chooses a dimension resource from the app-wide font setting; any value other than small,
        // medium or large leaves textFive at its layout size.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(textFive, 16.0f);
                break;
            case "medium":
                setMediumTextSize(textFive, 16.0f);
                break;
            case "large":
                setLargeTextSize(textFive, 16.0f);
                break;

        }
        // A wrong-answer case needs the option code, a "false" flag and its own chapter id
        // together; for example answers "Q1_B", true "false" and chaptId "getcall1" shows "Q5.B is
        // the wrong answer".
        if (answers.equals("Q1_A") && trueAnswer.equals("false")  && chaptId.equals("getcall")) {
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.A is the wrong answer");
        }

        else if(answers.equals("Q1_B") && trueAnswer.equals("false") && chaptId.equals("getcall1")) {
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.B is the wrong answer");


        }
        else if(answers.equals("Q1_C") && trueAnswer.equals("true")) {
            // The right-answer case checks only the option code and a "true" flag, not chaptId.
            rightAnswerLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q5.C is the right answer");


        }
        else if(answers.equals("Q1_D") && trueAnswer.equals("false") && chaptId.equals("getcall2")) {
            // This is the last case; when nothing matches, neither panel is made visible and both
            // keep the visibility set in the layout.
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.D is the  wrong answer");
        }
        else
            return;

    }

    private void setBackKeyListener() {
        // rootView needs focus to receive key events, so without these two calls the listener
        // below would never see the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key release means the press itself returns false, and the screen
                // changes once per back press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Goes back to question 5 with the same arguments that openChapterFragment
                        // builds, sliding in from the right.
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        ((HomeActivity)getActivity()).hideBackButton();
                        QuizFragment quizFragment = new QuizFragment();
                        Bundle args = new Bundle();
                        args.putString("ans", "chapt36_q5");
                        args.putString("chapters", "chapter33");
                        quizFragment.setArguments(args);
                        transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        // Returning true consumes the release so the activity does not handle it
                        // as well.
                        transaction.replace(R.id.container_body, quizFragment).addToBackStack(null).commit();
                        return true;
                    }

                }
                return false;
            }
        });
    }


    /**
     * Builds the quiz screen for question 5 and hands it to bindBackButton. It is not shown from
     * here.
     */
    private void openChapterFragment() {
        QuizFragment quizFragment = new QuizFragment();
        Bundle args = new Bundle();
        args.putString("ans", "chapt36_q5");
        args.putString("chapters", "chapter33");
        quizFragment.setArguments(args);

        ((HomeActivity)getActivity()).bindBackButton(quizFragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chapt36answer5_view, container, false);
        ((HomeActivity)getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity)getActivity()).hidePhotoView();
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueAnswer = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");

        }
        // showResult must run after the arguments are read because it compares the fields they
        // fill.
        showResult();
        openChapterFragment();
        setBackKeyListener();
        return  rootView;


    }

    /**
     * getDimension already returns pixels scaled for the screen, hence COMPLEX_UNIT_PX; the size
     * changes only when unitText equals 16.0f, which every call in showResult passes.
     */
    public void setSmallTextSize(TextView textView, Float unitText) {
        if(unitText==16.0f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_13));
        }
    }    public void setMediumTextSize(TextView textView, Float unitText) {
        // Medium uses txt_16 and large uses txt_19, against txt_13 for small.
        if(unitText==16.0f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_16));}
    }    public void setLargeTextSize(TextView textView, Float unitText) {
        if(unitText==16.0f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_19));
        }
    }



    @Override
    public void onClick(View v) {
        // The transaction is begun on every click but committed only for the next-question view,
        // and only when the branch below does not return early.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        if(v.getId() == R.id.view_qus6){
            QuizFragment quizFragment = new QuizFragment();
            // The next screen is question 6, with chapters "chapter3" rather than the "chapter33"
            // used for back navigation.
            args.putString("ans", "chapt36_q6");
            args.putString("chapters", "chapter3");
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
            String resultl="";
            String result2="";
            // The wrong-answer cases pass their option code on with "false"; chaptId is not
            // forwarded. For example answers "Q1_D", true "false", chaptId "getcall2" sends
            // answers "Q1_D" and true "false".
            if (answers.equals("Q1_A") && trueAnswer.equals("false") && chaptId.equals("getcall")) {

                resultl = "Q1_A";
                result2="false";
                args.putString("answers", resultl);
                args.putString("true", result2);
            }
            else if(answers.equals("Q1_B") && trueAnswer.equals("false") && chaptId.equals("getcall1")) {
                resultl = "Q1_B";
                result2="false";
                args.putString("answers", resultl);
                args.putString("true", result2);
            }
            else  if(answers.equals("Q1_D") && trueAnswer.equals("false") && chaptId.equals("getcall2")) {
                resultl = "Q1_D";
                result2="false";
                args.putString("answers", resultl);
                args.putString("true", result2);
            }
            else{
                // Every other combination, including a wrong code whose chaptId does not match,
                // goes on as "Q1_C" with "true"; when getArguments() is null the method returns
                // without changing screens.
                if (getArguments() == null) {
                    return;
                }
                result2="true";
                resultl="Q1_C";
                args.putString("answers", resultl);
                args.putString("true", result2);
            }


            //add the NEXT button values
            quizFragment.setArguments(args);
            // The arguments are attached before the commit so the new QuizFragment can read them
            // when it is created.
            transaction.replace(R.id.container_body, quizFragment).addToBackStack(null).commit();
        }
    }
}
