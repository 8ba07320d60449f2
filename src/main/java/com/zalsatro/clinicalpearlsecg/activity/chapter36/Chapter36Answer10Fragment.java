/*
 * Shows the feedback page for question 10 of the chapter 36 quiz. onCreateView reads the chosen
 * answer key, a "true"/"false" flag, a chapter and an id from the arguments. showAnswerFeedback
 * then scales option5Text to the user's font setting and reveals either the wrong-answer or the
 * right-answer panel with a message. showQuestionFragment and setupBackKey both route back to a
 * QuizFragment opened with "ans" set to "chapt36_q10", so the toolbar button and the hardware back
 * key lead to the same question.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class Chapter36Answer10Fragment extends android.support.v4.app.Fragment {

    private android.view.View rootView;
    private String answers,trueFlag,chapters,chaptId;
    private LinearLayout rightView, wrongView;
    private TextView wrongAnswerText, rightAnswerText,option2Text,option3Text,option4Text,option5Text,option6Text;


    private void showAnswerFeedback() {
        rightView = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongView = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        option2Text = (TextView) rootView.findViewById(R.id.txt2);
        option3Text = (TextView) rootView.findViewById(R.id.txt3);
        option4Text = (TextView) rootView.findViewById(R.id.txt4);
        option5Text = (TextView) rootView.findViewById(R.id.txt5);
        option6Text = (TextView) rootView.findViewById(R.id.txt6);

        // change text size
        switch( HomeActivity.fontSize) {
            case "small" :
                setSmallText(option5Text,16F);
                break;
            case "medium" :
                setMediumText(option5Text,16F);
                break;
            case "large" :
                setLargeText(option5Text,16F);
                break;
        }

        // Keys are matched with the "Q1_" prefix as passed in. For example, answers "Q1_D" with
        // true "true" reveals rightView with "Q10.D is the right answer", and answers "Q1_B" with
        // "false" reveals wrongView. A key paired with the other flag, such as "Q1_D" with
        // "false", matches no branch, and neither panel's visibility is changed.
        if(answers.equals("Q1_A") && trueFlag.equals("false")) {
            //show wrong layout
            wrongView.setVisibility(android.view.View.VISIBLE);
            wrongAnswerText.setText("Q10.A is the wrong answer");
        }else if(answers.equals("Q1_B") && trueFlag.equals("false")) {
            //show wrong layout
            wrongView.setVisibility(android.view.View.VISIBLE);
            wrongAnswerText.setText("Q10.B is the wrong answer");
        }
        else if(answers.equals("Q1_C") && trueFlag.equals("false")) {
            //show wrong layout
            wrongView.setVisibility(android.view.View.VISIBLE);
            wrongAnswerText.setText("Q10.C is the wrong answer");
        }else if(answers.equals("Q1_D") && trueFlag.equals("true")) {
            //show right layout
            rightView.setVisibility(android.view.View.VISIBLE);
            rightAnswerText.setText("Q10.D is the right answer");
        }



    }
    private void setupBackKey(){
        // Focus in touch mode is needed for the root view's key listener to receive the back key.
        rootView.setFocusableInTouchMode(true); // <-- this is important
        rootView.requestFocus();

        rootView.setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                // Only the release of BACK is consumed; every other event returns false and keeps
                // its default handling.
                if (event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();

                    // Create new fragment and transaction
                    Fragment newFragment = new QuizFragment();

                    Bundle args = new Bundle();
                    // These arguments match showQuestionFragment, so both back paths reopen the
                    // same question.
                    args.putString("ans", "chapt36_q10");
                    args.putString("chapters", "chapter33");
                    newFragment.setArguments(args);
                    //save the fragment
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    fragmentTransaction.replace(R.id.container_body, newFragment).addToBackStack(null).commit();

                    return true;

                }
                return false;
            }
        });
    }
    private void showQuestionFragment() {
        Fragment fragment = new QuizFragment();

        Bundle args = new Bundle();
        // Built once at creation and handed to HomeActivity for its toolbar back button.
        args.putString("ans", "chapt36_q10");
        args.putString("chapters", "chapter33");
        fragment.setArguments(args);
        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt36answer10_view, container, false);
        ((HomeActivity)getActivity()).showBackButton();
        ((HomeActivity)getActivity()).hideBookmarkIcons();
        ((HomeActivity)getActivity()).hideHeaderLogo();
        ((HomeActivity)getActivity()).hidePhotoView();
        // showAnswerFeedback calls equals on answers and trueFlag, so the caller must supply the
        // "answers" and "true" arguments.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }


        // Feedback runs after the arguments are read because its branches depend on answers and
        // trueFlag.
        showAnswerFeedback();
        showQuestionFragment();
        setupBackKey();
        return rootView;
    }
    /**
     * The Float argument is unboxed and compared with 16F; every caller passes 16F, so the branch
     * always runs. Small, medium and large map to dimensions txt_13, txt_16 and txt_19, applied in
     * pixels because getDimension already converts to pixels.
     */
    public void setSmallText(TextView tvView, Float fontSize) {
        if(fontSize == 16F) {
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }
    public void setMediumText(TextView tvView,Float fontSize){
        if(fontSize == 16F) {
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_16));
        }
    }
    public void setLargeText(TextView tvView,Float fontSize){
        if(fontSize == 16F) {
            tvView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_19));
        }
    }

}
