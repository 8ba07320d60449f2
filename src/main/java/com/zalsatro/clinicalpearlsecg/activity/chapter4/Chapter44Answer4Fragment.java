/*
 * Shows the verdict on one answer choice for question 4, where C is the right one, and links back
 * to question 4 and on to question 5. onCreateView copies the arguments into fields before
 * setupViews reads them to pick the right or wrong panel and its text. showQuestionFragment gives
 * HomeActivity a question-4 screen, and the back-key listener opens that same screen itself. The
 * "next" view opens question 5 in R.id.container_body and passes the answer and its verdict
 * forward in "answers" and "true".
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
 * Serves as its own click listener, so the single "next" view, view_qus5, is routed to onClick.
 */
public class Chapter44Answer4Fragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * Set VISIBLE only by the matching branch in setupViews; when nothing matches, both keep the
     * visibility from the layout.
     */
    private LinearLayout rightLayout, wrongLayout;
    private String answers;
    private String chapters;
    private String chaptId;
    /**
     * The verdict arrives as the text "true" or "false" and is compared as a string.
     */
    private String isTrue;
    private View rootView;
    private TextView textTwo;
    private TextView textThree;
    private TextView textFour;
    private TextView textFive;
    private TextView textSix;
    private TextView rightAnswerText;
    private TextView wrongAnswerText;

    /**
     * Reads answers, isTrue and chaptId, so it has to run after onCreateView has copied them from
     * the arguments.
     */
    private void setupViews() {

        rootView.findViewById(R.id.view_qus5).setOnClickListener(this);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);

        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        textTwo = (TextView) rootView.findViewById(R.id.txt2);
        textThree = (TextView) rootView.findViewById(R.id.txt3);
        textFour = (TextView) rootView.findViewById(R.id.txt4);
        textFive = (TextView) rootView.findViewById(R.id.txt5);
        textSix = (TextView) rootView.findViewById(R.id.txt6);

        // Only txt5 follows the font setting here; an unknown fontSize leaves it at the layout
        // size.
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

        // A wrong choice needs the chaptId paired with it. For example, answers "Q1_A", isTrue
        // "false" and chaptId "getcall" show "Q4.A is the wrong answer".
        if (answers.equals("Q1_A") && isTrue.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.A is the wrong answer");

        } else if (answers.equals("Q1_B") && isTrue.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.B is the wrong answer");

        } else if (answers.equals("Q1_C") && isTrue.equals("true")) {
            // The right answer C is matched on answers and isTrue alone. "Q1_C" with "true" shows
            // this panel whatever chaptId holds.
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q4.C is the right answer");

        } else if (answers.equals("Q1_D") && isTrue.equals("false") && chaptId.equals("getcall2")) {
            // D counts as wrong only with chaptId "getcall2".
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.D is the wrong answer");
        }
    }

    /**
     * Back reopens question 4 as a fresh fragment rather than popping the back stack.
     */
    private void setupBackKeyListener() {

        // Key events reach setOnKeyListener only on the focused view, so rootView takes focus
        // here.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // ACTION_UP filters out the press, so one back press navigates once. Returning
                // true consumes the event so the activity does not act on it as well.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

                    Chapter44SubFragment frag = new Chapter44SubFragment();
                    ((HomeActivity) getActivity()).hideBackButton();

                    Bundle bundle = new Bundle();
                    bundle.putString("ans", "chapt44_q4");
                    bundle.putString("chapters", "chapter44");
                    frag.setArguments(bundle);

                    // Right-side animations mark a move backwards; onClick uses the left-side pair
                    // for moving on.
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    fragmentTransaction.replace(R.id.container_body, frag).addToBackStack(null).commit();

                    return true;
                }
                return false;
            }
        });
    }

    // Hands the question this answer belongs to over to the activity
    private void showQuestionFragment() {
        // Uses the same "ans" and "chapters" values as the back-key listener.
        Chapter44SubFragment frag = new Chapter44SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt44_q4");
        bundle.putString("chapters", "chapter44");
        frag.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(frag);
    }

    /**
     * Every HomeActivity call casts the host activity, which must therefore be a HomeActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt44answer4_view, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // When there are no arguments, answers, isTrue, chapters and chaptId remain null.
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
     * Changes the size only for a textsize of exactly 16, as every caller passes. getDimension
     * returns pixels, so the unit is COMPLEX_UNIT_PX to avoid scaling twice.
     */
    public void setSmallTextSize(TextView textView, Float textsize) {
        if (textsize.floatValue() == 16.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * "medium" uses txt_16.
     */
    public void setMediumTextSize(TextView textView, Float textsize) {
        if (textsize.floatValue() == 16.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    /**
     * "large" uses txt_19.
     */
    public void setLargeTextSize(TextView textView, Float textsize) {
        if (textsize.floatValue() == 16.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
    }

    @Override
    public void onClick(View view) {

        // Begun before the id is checked; the early return below leaves it uncommitted.
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.view_qus5:
                Chapter44SubFragment frag = new Chapter44SubFragment();
                bundle.putString("ans", "chapt44_q5");
                // Moving on sends "chapter4" as chapters, while the back paths send "chapter44".
                bundle.putString("chapters", "chapter4");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // The wrong choices A, B and D are passed on unchanged; chaptId is not forwarded.
                if (answers.equals("Q1_A") && isTrue.equals("false") && chaptId.equals("getcall")) {
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "false");

                } else if (answers.equals("Q1_B") && isTrue.equals("false") && chaptId.equals("getcall1")) {
                    bundle.putString("answers", "Q1_B");
                    bundle.putString("true", "false");

                } else if (answers.equals("Q1_D") && isTrue.equals("false") && chaptId.equals("getcall2")) {
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "false");

                } else if (getArguments() != null) {
                    // Any other combination, provided arguments exist, is forwarded as C with
                    // "true". For example, answers "Q1_D" with chaptId "getcall" lands here.
                    bundle.putString("answers", "Q1_C");
                    bundle.putString("true", "true");

                } else {
                    // With no arguments nothing is committed and the screen stays as it is.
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
