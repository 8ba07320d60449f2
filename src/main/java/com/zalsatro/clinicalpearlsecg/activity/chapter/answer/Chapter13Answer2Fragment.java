/*
 * Shows the result of an answered quiz question and moves on to the next one. onCreateView
 * inflates the layout and reads the "answers", "true" and "chaptId" arguments into fields. It then
 * calls bindViews, which resizes the explanation text and reveals either the right-answer or the
 * wrong-answer layout from those fields. Clicking view_qus3 swaps in a ChapterQuestionFragment for
 * "chapt13_q3" and carries the answer forward. A released back key swaps in one for "chapt13_q2".
 * The arguments must be read before bindViews runs, because its comparisons use them.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter.answer;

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
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterQuestionFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class Chapter13Answer2Fragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once in onCreateView; every view lookup and the key listener hang off it.
     */
    private View rootView;
    private LinearLayout rightAnswerLayout,wrongAnswerLayout;
    private TextView wrongAnswerText, rightAnswerText,detailText2,detailText3,detailText4,detailText5,detailText6,detailText7,detailText8,detailText9,detailText10;
    private TextView detailText11,detailText12,detailText13,detailText14,detailText15,detailText16;
    /**
     * Read from the fragment arguments; all three stay null when the fragment has no arguments.
     */
    private String selectedAnswer,isCorrect,chapterId;

    /**
     * Attached to rootView in setupBackKeyListener, so it only sees keys while rootView holds
     * focus.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // You can have two different events
            // Just ignore the key event if its not a key Up event since you're only concerned if the
            // key has been pressed and released
            if (event.getAction() != KeyEvent.ACTION_UP)
                return false;
            // Returning true below consumes the back press, so the activity does not also handle
            // it after this transaction is committed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                    FragmentTransaction fragmentTransaction = getActivity()
                            .getSupportFragmentManager().beginTransaction();
                ((HomeActivity) getActivity()).hideBackButton();
                ((HomeActivity) getActivity()).hidePhotoView();
                ChapterQuestionFragment chapterQuestionFragment = new ChapterQuestionFragment();
                Bundle args = new Bundle();
                args.putString("ans","chapt13_q2");
                args.putString("chapters", "chapter11");
                chapterQuestionFragment.setArguments(args);

                // Called before replace so that the animations apply to this replacement.
                fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                fragmentTransaction
                        .replace(R.id.container_body,
                                chapterQuestionFragment)
                        .addToBackStack(null).commit();

                return true;
            }

            // Any other released key is left for other handlers.
            return false;
        }
    };

    /**
     * Finds the views, wires the one click target, applies the font-size setting and then picks
     * which answer layout to show.
     */
    private void bindViews() {

        // This is the only view given this listener, so onClick only has to test this id.
        rootView.findViewById(R.id.view_qus3).setOnClickListener(this);

        rightAnswerLayout = (LinearLayout)rootView.findViewById(R.id.ll_Right_view);
        wrongAnswerLayout = (LinearLayout)rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = (TextView)rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView)rootView.findViewById(R.id.txt1a);
        detailText2 = (TextView)rootView.findViewById(R.id.txt2);
        detailText3 = (TextView)rootView.findViewById(R.id.txt3);
        detailText4 = (TextView)rootView.findViewById(R.id.txt4);
        detailText5 = (TextView)rootView.findViewById(R.id.txt5);
        detailText6 = (TextView)rootView.findViewById(R.id.txt6);
        detailText7 = (TextView)rootView.findViewById(R.id.txt7);
        detailText8 = (TextView)rootView.findViewById(R.id.txt8);
        detailText9 = (TextView)rootView.findViewById(R.id.txt9);
        detailText10 = (TextView)rootView.findViewById(R.id.txt10);
        detailText11 = (TextView)rootView.findViewById(R.id.txt11);
        detailText12 = (TextView)rootView.findViewById(R.id.txt12);
        detailText13 = (TextView)rootView.findViewById(R.id.txt13);
        detailText14 = (TextView)rootView.findViewById(R.id.txt14);
        detailText15 = (TextView)rootView.findViewById(R.id.txt15);
        detailText16 = (TextView)rootView.findViewById(R.id.txt16);
        // Scale the explanation text to the font size chosen in the app
        switch (HomeActivity.fontSize) {
            case "small":
                // detailText5 and detailText6 use the 18f tier and the rest use the 16f tier. With
                // "small", 18f maps to txt_15 and 16f maps to txt_13.
                applySmallText(detailText5,18f);
                applySmallText(detailText6,18f);
                applySmallText(detailText7,16f);
                applySmallText(detailText8,16f);
                applySmallText(detailText9,16f);
                applySmallText(detailText10,16f);
                applySmallText(detailText11,16f);
                applySmallText(detailText12,16f);
                applySmallText(detailText13,16f);
                applySmallText(detailText14,16f);
                applySmallText(detailText15,16f);
                break;

            case "medium":
                applyMediumText(detailText5,18f);
                applyMediumText(detailText6,18f);
                applyMediumText(detailText7,16f);
                applyMediumText(detailText8,16f);
                applyMediumText(detailText9,16f);
                applyMediumText(detailText10,16f);
                applyMediumText(detailText11,16f);
                applyMediumText(detailText12,16f);
                applyMediumText(detailText13,16f);
                applyMediumText(detailText14,16f);
                applyMediumText(detailText15,16f);
                break;

            case "large":
                applyLargeText(detailText5,18f);
                applyLargeText(detailText6,18f);
                applyLargeText(detailText7,16f);
                applyLargeText(detailText8,16f);
                applyLargeText(detailText9,16f);
                applyLargeText(detailText10,16f);
                applyLargeText(detailText11,16f);
                applyLargeText(detailText12,16f);
                applyLargeText(detailText13,16f);
                applyLargeText(detailText14,16f);
                applyLargeText(detailText15,16f);
                break;
        }

        // Each wrong-answer branch needs the answer key, the "false" flag and its own chapterId
        // together, so a key paired with another chapterId shows neither layout. The keys keep the
        // Q1_ prefix while the shown text says Q2. selectedAnswer, isCorrect and chapterId are set
        // only when getArguments() is not null, and a null one throws here.
        if(selectedAnswer.equals("Q1_A") && isCorrect.equals("false")&& chapterId.equals("getcall")){
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.A is the wrong answer");
        }else if(selectedAnswer.equals("Q1_B") && isCorrect.equals("false") && chapterId.equals("getcall1")){
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.B is the wrong answer");
        }else if(selectedAnswer.equals("Q1_C") && isCorrect.equals("false")&& chapterId.equals("getcall2")){
            wrongAnswerLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.C is the wrong answer");
        }else if(selectedAnswer.equals("Q1_D") && isCorrect.equals("true")){
            rightAnswerLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q2.D is the right answer");
        }


    }

    /**
     * Touch-mode focusability is needed, or requestFocus fails on a touch device and the key
     * listener never receives the back key.
     */
    private void setupBackKeyListener() {

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(onKeyListener);

    }

    /**
     * Builds the same "chapt13_q2" fragment that the back key shows, but does not commit it here.
     * It only hands it to HomeActivity.bindBackButton.
     */
    private void showNextQuestion() {


        ChapterQuestionFragment chapterQuestionFragment = new ChapterQuestionFragment();
        Bundle args = new Bundle();
        args.putString("ans","chapt13_q2");
        args.putString("chapters", "chapter11");
        chapterQuestionFragment.setArguments(args);
        ((HomeActivity) getActivity()).bindBackButton(chapterQuestionFragment);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the fragment manager
        // adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_chapt13answer2_view, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // The flag is stored under the key "true", and the chapter id under "chaptId".
        if (getArguments() != null) {
            selectedAnswer = getArguments().getString("answers");
            isCorrect = getArguments().getString("true");
            chapterId = getArguments().getString("chaptId");
        }

        // Must run after the fields above are set, since its answer checks dereference them.
        bindViews();

        // Runs after bindViews, so the back-button target is set up once the views are in place.
        showNextQuestion();
        setupBackKeyListener();

        return rootView;
    }

    /**
     * Maps the requested size to a dimension for the small setting. getDimension returns pixels,
     * hence COMPLEX_UNIT_PX. The Float is unboxed for ==, so the comparison is by value. Any size
     * other than 18f or 16f leaves the view unchanged.
     */
    public void applySmallText(TextView view, Float textSize) {

        if(textSize == 18f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.txt_15));
        }
        else if (textSize == 16f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.txt_13));
        }
    }

    /**
     * Medium setting: 18f becomes txt_18 and 16f becomes txt_16. Other sizes do nothing.
     */
    public void applyMediumText(TextView view, Float textSize) {

        if(textSize == 18f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.txt_18));
        }
        else if (textSize ==  16f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.txt_16));
        }
    }

    /**
     * Large setting: 18f becomes txt_21 and 16f becomes txt_19. Other sizes do nothing.
     */
    public void applyLargeText(TextView view, Float textSize) {

        if(textSize == 18f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.txt_21));
        }
        else if( textSize == 16f) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.txt_19));
        }
    }

    /**
     * Opens the next question and passes the current answer on, so the next screen can show the
     * same outcome.
     */
    @Override
    public void onClick(View view) {
        ChapterQuestionFragment chapterQuestionFragment;
        Bundle args;
        // The transaction is begun before the id check. If the id does not match, or the method
        // returns early, it is simply never committed.
        FragmentTransaction fragmentTransaction = getActivity()
                .getSupportFragmentManager().beginTransaction();
        args = new Bundle();
        String ans;
        String true1;


        if (view.getId() == R.id.view_qus3) {


            chapterQuestionFragment = new ChapterQuestionFragment();
            // The question key moves from chapt13_q2 to chapt13_q3, and the left-hand animations
            // mark forward movement.
            args.putString("ans","chapt13_q3");
            args.putString("chapters","chapter1");
            fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);

            // These three branches repeat the wrong-answer tests from bindViews and forward the
            // same answer key with "false".
            if (selectedAnswer.equals("Q1_A") && isCorrect.equals("false")&& chapterId.equals("getcall")) {
                ans = "Q1_A";

                args.putString("answers", ans);
                true1 = "false";
                args.putString("true", true1);
            }
            else if(selectedAnswer.equals("Q1_B") && isCorrect.equals("false")&& chapterId.equals("getcall1")){
                ans = "Q1_B";

                args.putString("answers", ans);
                true1 = "false";
                args.putString("true", true1);
            }
            else if(selectedAnswer.equals("Q1_C") && isCorrect.equals("false")&& chapterId.equals("getcall2")){
                ans = "Q1_C";

                args.putString("answers", ans);
                true1 = "false";
                args.putString("true", true1);
            }else if (getArguments() != null) {

                ans = "Q1_D";

                args.putString("answers", ans);
                true1 = "true";
                args.putString("true", true1);

            } else {
                // The transaction is left uncommitted, so the screen stays as it is.
                return;
            }

            // Only "ans", "chapters", "answers" and "true" are passed on. No "chaptId" reaches the
            // next fragment.
            chapterQuestionFragment.setArguments(args);
            fragmentTransaction
                    .replace(R.id.container_body,
                            chapterQuestionFragment).addToBackStack(null)
                    .commit();


        }
    }

}
