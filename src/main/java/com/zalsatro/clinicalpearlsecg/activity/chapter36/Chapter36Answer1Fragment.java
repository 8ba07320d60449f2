/*
 * Shows the feedback page for question 1 of the chapter 36 quiz and links onward to question 2.
 * onCreateView reads answers, a "true"/"false" flag, chapters and chaptId from the arguments.
 * bindViews scales two option texts and reveals the wrong or right panel. A wrong choice must also
 * carry the matching chaptId: "getcall" for A, "getcall1" for C, "getcall2" for D. Back navigation
 * returns to QuizFragment with "chapt36_q1". Tapping view_qus2 opens QuizFragment for "chapt36_q2"
 * and forwards the question 1 result, re-deriving it with the same conditions that chose the
 * panel.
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

/**
 * Implements OnClickListener for the single view_qus2 link.
 */
public class Chapter36Answer1Fragment extends Fragment implements android.view.View.OnClickListener {

    private android.view.View rootView;
    private String answers,trueFlag,chapters,chaptId;

    private LinearLayout rightView, wrongView;
    private TextView wrongAnswerText, rightAnswerText,option2Text,option3Text,option4Text,option5Text,option6Text,option7Text;

    private void bindViews() {

        // bindViews also does the font scaling and answer feedback, so it must run after the
        // arguments are read.
        rootView.findViewById(R.id.view_qus2).setOnClickListener(this);
        rightView = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongView = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        option2Text = (TextView) rootView.findViewById(R.id.txt2);
        option3Text = (TextView) rootView.findViewById(R.id.txt3);
        option4Text = (TextView) rootView.findViewById(R.id.txt4);
        option5Text = (TextView) rootView.findViewById(R.id.txt5);
        option6Text = (TextView) rootView.findViewById(R.id.txt6);
        option7Text = (TextView) rootView.findViewById(R.id.txt7);

        // change text size
        switch( HomeActivity.fontSize) {
            case "small" :
                setSmallText(option5Text,16F);
                setSmallText(option6Text,16F);
                break;
            case "medium" :
                setMediumText(option5Text,16F);
                setMediumText(option6Text,16F);
                break;
            case "large" :
                setLargeText(option5Text,16F);
                setLargeText(option6Text,16F);
                break;
        }

        // Answer B needs only the true flag; the wrong answers also need their chaptId. For
        // example, "Q1_C" with "false" and "getcall1" reveals wrongView with "Q1. C is the wrong
        // answer", while "Q1_C" with "false" and "getcall" matches nothing and leaves both panels
        // unchanged.
        if(answers.equals("Q1_A") && trueFlag.equals("false") && chaptId.equals("getcall") ) {
            //show wrong layout
            wrongView.setVisibility(android.view.View.VISIBLE);
            wrongAnswerText.setText("Q1. A is the wrong answer");
        } else if(answers.equals("Q1_B") && trueFlag.equals("true")) {
            //show right layout,
            rightView.setVisibility(android.view.View.VISIBLE);
            rightAnswerText.setText("Q1. B is the right answer");
        }else if(answers.equals("Q1_C") && trueFlag.equals("false") && chaptId.equals("getcall1")){
            //show wrong layout
            wrongView.setVisibility(android.view.View.VISIBLE);
            wrongAnswerText.setText("Q1. C is the wrong answer");
        }else if(answers.equals("Q1_D") && trueFlag.equals("false") && chaptId.equals("getcall2")){
            //show wrong layout
            wrongView.setVisibility(android.view.View.VISIBLE);
            wrongAnswerText.setText("Q1. D is the wrong answer");
        }

    }
    private void setupBackKey(){
        // The root needs focus in touch mode so its key listener receives the back key.
        rootView.setFocusableInTouchMode(true); // <-- this is important
        rootView.requestFocus();

        rootView.setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                // Only the release of BACK is consumed; other events return false for default
                // handling.
                if (event.getAction() == android.view.KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction fragmentTransaction =
                            getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();

                    // Create new fragment and transaction
                    Fragment newFragment = new QuizFragment();

                    Bundle args = new Bundle();
                    // These values mirror showQuestionFragment, so both back paths land on the
                    // same question.
                    args.putString("ans", "chapt36_q1");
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
        // Handed to HomeActivity as the target for its toolbar back button.
        args.putString("ans", "chapt36_q1");
        args.putString("chapters", "chapter33");
        fragment.setArguments(args);

        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt36answer1_view, container, false);
        ((HomeActivity)getActivity()).showBackButton();
        ((HomeActivity)getActivity()).hideBookmarkIcons();
        ((HomeActivity)getActivity()).hideHeaderLogo();
        ((HomeActivity)getActivity()).hidePhotoView();
        // bindViews and onClick call equals on answers, trueFlag and chaptId, so all three
        // arguments are expected.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }


        bindViews();
        showQuestionFragment();
        setupBackKey();
        return rootView;
    }

    @Override
    public void onClick(android.view.View v) {

        FragmentTransaction fragmentTransaction;

        fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment questionFragment = null;
        //make parameter fragment
        Bundle args1 = new Bundle();

        // Only view_qus2 is registered with this listener, so any other id does nothing.
        if(v.getId() == R.id.view_qus2) {
            questionFragment = new QuizFragment();

            String answ ="";
            //make parameter fragment

            args1.putString("ans", "chapt36_q2");
            // The next question is tagged with the chapter key "chapter3".
            args1.putString("chapters", "chapter3");

            //add transaction animation
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
            // These conditions match the wrong-answer branches in bindViews, so each wrong result
            // is passed on with its key and "false".
            if(answers.equals("Q1_A") && trueFlag.equals("false") && chaptId.equals("getcall") ) {
                answ ="Q1_A";
                args1.putString("answers", answ);
                args1.putString("true", "false");
            }else if(answers.equals("Q1_C") && trueFlag.equals("false") && chaptId.equals("getcall1")){
                answ = "Q1_C";
                args1.putString("answers", answ);
                args1.putString("true", "false");
            }else if(answers.equals("Q1_D") && trueFlag.equals("false") && chaptId.equals("getcall2")){
                answ = "Q1_D";
                args1.putString("answers", answ);
                args1.putString("true", "false");
            } else {
                // Every other combination is forwarded as "Q1_B" with "true" when arguments exist;
                // for example "Q1_A" with "false" and "getcall1" goes on as Q1_B/true. Without
                // arguments, no navigation happens.
                if (getArguments() != null) {
                    answ = "Q1_B";
                    args1.putString("answers", answ);
                    args1.putString("true", "true");
                }else
                    return;
            }
            //set the param and save the fragment
            questionFragment.setArguments(args1);
            fragmentTransaction.replace(R.id.container_body, questionFragment).addToBackStack(null).commit();
        }

    }

    /**
     * The Float is unboxed and compared with 16F, which every caller passes, so the text is always
     * set to txt_13, txt_16 or txt_19 in pixels as returned by getDimension.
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
