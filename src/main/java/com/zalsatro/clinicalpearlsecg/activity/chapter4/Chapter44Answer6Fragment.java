/*
 * Shows the result screen for question six of chapter 4.4. It reads the chosen answer code and a
 * correctness flag from its arguments, reveals either the right or the wrong panel with a message,
 * and resizes one text view to match the app-wide font setting. On creation it also adjusts the
 * HomeActivity header and registers a fresh question fragment as the target of the back button. It
 * also hooks the hardware back key so that it replaces this screen with that question fragment.
 * onCreateView must read the arguments before bindViews runs, because bindViews compares them.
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

public class Chapter44Answer6Fragment extends Fragment {

    /**
     * explanationWrongText and explanationRightText receive the result message; answerText2 to
     * answerText6 are looked up, but only answerText5 is changed here.
     */
    private TextView explanationWrongText ,answerText2 ,answerText3 ,answerText4 ,answerText5 ,answerText6 ,explanationRightText;

    private View rootView;
    /**
     * Filled from the fragment arguments in onCreateView and left null when no arguments are
     * supplied.
     */
    private String chapterName ,chapterId ,isCorrect ,answerChoice;
    /**
     * bindViews only ever makes one of these visible and never hides either, so each keeps the
     * visibility set in the layout until then.
     */
    private LinearLayout  rightView, wrongView;

    /**
     * Needs rootView inflated and answerChoice and isCorrect set first. Both must be
     * non-null, or the equals calls below throw.
     */
    private void bindViews(){

        rightView =(LinearLayout)rootView.findViewById(R.id.ll_Right_view);
        wrongView =(LinearLayout)rootView.findViewById(R.id.ll_wrong_view);
        explanationWrongText =(TextView)rootView.findViewById(R.id.txt1);
        explanationRightText=(TextView)rootView.findViewById(R.id.txt1a);
        answerText2 =(TextView)rootView.findViewById(R.id.txt2);
        answerText3 =(TextView)rootView.findViewById(R.id.txt3);
        answerText4 =(TextView)rootView.findViewById(R.id.txt4);
        answerText5 =(TextView)rootView.findViewById(R.id.txt5);
        answerText6 =(TextView)rootView.findViewById(R.id.txt6);

        // Scale the text according to the text size chosen in the app
        // A null fontSize throws here. Any unmatched value leaves answerText5 at its layout size.
        switch (HomeActivity.fontSize){
            case "small":
                // The 16f passed here is the only value the applyTextSize methods act on; any
                // other size would leave the view unchanged.
                applyTextSizeSmall(answerText5,16f);
                break;
            case "medium":
                applyTextSizeMedium(answerText5,16f);
                break;
            case "large":
                applyTextSizeLarge(answerText5,16f);
                break;
        }

        // Only four pairings change the screen: A, C or D with "false" show the wrong panel, and B
        // with "true" shows the right one. Any other pairing, such as "Q1_B" with "false", sets no
        // text and leaves both panels as laid out.
        if (answerChoice.equals("Q1_A") && isCorrect.equals("false")){
            wrongView.setVisibility(View.VISIBLE);
            explanationWrongText.setText("Q6.A is the wrong answer");
        }else if(answerChoice.equals("Q1_B") && isCorrect.equals("true")){
            rightView.setVisibility(View.VISIBLE);
            explanationRightText.setText("Q6.B is the Right answer");
        }else if(answerChoice.equals("Q1_C") && isCorrect.equals("false")){
            wrongView.setVisibility(View.VISIBLE);
            explanationWrongText.setText("Q6.C is the wrong answer");
        }else if(answerChoice.equals("Q1_D") && isCorrect.equals("false")){
            wrongView.setVisibility(View.VISIBLE);
            explanationWrongText.setText("Q6.D is the  wrong answer");
        }


    }
    // The hardware back key returns to the question of chapter 4.4
    private void setupBackKey() {
        // The view must be focusable and focused to receive key events; otherwise the back key
        // would go straight to the activity's default handling.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one press do one replacement instead of one for
                // the down event and one for the up event. Returning true consumes the event, so
                // the default back handling does not also pop the back stack.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity)getActivity()).hideBackButton();


                    Chapter44SubFragment myFragment = new Chapter44SubFragment();
                    Bundle b  = new Bundle();

                    // These are the same arguments that showQuestion builds, so the back key and
                    // the header back button lead to the same question.
                    b.putString("ans", "chapt44_q6");
                    b.putString("chapters", "chapter44");
                    myFragment.setArguments(b);

                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);

                    // The result screen stays on the back stack beneath the question.
                    fragmentTransaction.replace(R.id.container_body, myFragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    // Hands the question fragment to the activity as the target of its back action
    private void showQuestion(){

        // This is a separate instance from the one the back key creates; HomeActivity's back
        // button shows this one.
        Chapter44SubFragment myFragment = new Chapter44SubFragment();
        Bundle b  = new Bundle();
        b.putString("ans", "chapt44_q6");
        b.putString("chapters", "chapter44");
        myFragment.setArguments(b);
        ((HomeActivity)getActivity()).bindBackButton(myFragment);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chapt44answer6_view, container, false);
        ((HomeActivity)getActivity()).showBackButton();
        ((HomeActivity)getActivity()).hideBookmarkIcons();
        ((HomeActivity)getActivity()).hideHeaderLogo();
        ((HomeActivity)getActivity()).hidePhotoView();
        if (getArguments() != null) {
            // The correctness flag is read under the key "true", not under a key of its own.
            answerChoice = getArguments().getString("answers");
            isCorrect = getArguments().getString("true");
            chapterName = getArguments().getString("chapters");
            chapterId = getArguments().getString("chaptId");
        }
        // Must follow the argument read above; with no arguments, answerChoice is null when
        // bindViews compares it.
        bindViews();
        showQuestion();
        setupBackKey();


        return rootView;
    }
    /**
     * The Float size is unboxed to compare it with 16f. getDimension already returns pixels scaled
     * for screen density, so setting the size in COMPLEX_UNIT_PX avoids scaling twice. For
     * example, "small" applies the txt_13 dimension as-is.
     */
    public  void applyTextSizeSmall(TextView textView , Float size){

        if(size==16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }
    public  void applyTextSizeMedium(TextView textView , Float size){

        if(size==16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    public  void applyTextSizeLarge(TextView textView , Float size){

        if(size==16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
    }
}
