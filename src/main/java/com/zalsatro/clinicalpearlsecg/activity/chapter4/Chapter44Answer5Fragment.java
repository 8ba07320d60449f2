/*
 * Shows the verdict on one answer choice for question 5, where D is the right one, and links back
 * to question 5 and on to question 6. onCreateView copies the arguments into fields before
 * setupViews uses them to choose the right or wrong panel and its text. showQuestionFragment
 * registers a question-5 screen with HomeActivity, and the back-key listener opens that screen
 * directly. The "next" view replaces R.id.container_body with question 6 and forwards the answer
 * and verdict in "answers" and "true".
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
 * Acts as the click listener for its own "next" view, view_qus6.
 */
public class Chapter44Answer5Fragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * Only the matching branch in setupViews makes one of these VISIBLE; otherwise both keep their
     * layout visibility.
     */
    private LinearLayout rightLayout, wrongLayout;
    private String chapters;
    private String answers;
    /**
     * Holds "true" or "false" as text from the arguments.
     */
    private String isTrue;
    /**
     * Tells the wrong-answer branches apart together with answers; the right-answer branch does
     * not read it.
     */
    private String chaptId;
    private View rootView;
    private TextView textTwo;
    private TextView textThree;
    private TextView textFour;
    private TextView textFive;
    private TextView textSix;
    private TextView textSeven;
    private TextView textEight;
    private TextView rightAnswerText;
    private TextView wrongAnswerText;

    /**
     * Has to follow the argument reads in onCreateView, since its branches compare the argument
     * fields.
     */
    private void setupViews() {

        rootView.findViewById(R.id.view_qus6).setOnClickListener(this);
        rightLayout = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);

        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        textTwo = (TextView) rootView.findViewById(R.id.txt2);
        textThree = (TextView) rootView.findViewById(R.id.txt3);
        textFour = (TextView) rootView.findViewById(R.id.txt4);
        textFive = (TextView) rootView.findViewById(R.id.txt5);
        textSix = (TextView) rootView.findViewById(R.id.txt6);
        textSeven = (TextView) rootView.findViewById(R.id.txt7);
        textEight = (TextView) rootView.findViewById(R.id.txt8);

        // Three text views, txt5 to txt7, follow the font setting here. Any value other than the
        // three names keeps the layout sizes.
        switch (HomeActivity.fontSize) {
            case "small":
                setSmallTextSize(textFive, 16f);
                setSmallTextSize(textSix, 16f);
                setSmallTextSize(textSeven, 16f);
                break;
            case "medium":
                setMediumTextSize(textFive, 16f);
                setMediumTextSize(textSix, 16f);
                setMediumTextSize(textSeven, 16f);
                break;
            case "large":
                setLargeTextSize(textFive, 16f);
                setLargeTextSize(textSix, 16f);
                setLargeTextSize(textSeven, 16f);
                break;
        }

        // Each wrong choice pairs with one chaptId. For example, answers "Q1_C", isTrue "false"
        // and chaptId "getcall2" show "Q5.C is the wrong answer", while the same answer with
        // "getcall" matches nothing.
        if (answers.equals("Q1_A") && isTrue.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.A is the wrong answer");
        } else if (answers.equals("Q1_B") && isTrue.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.B is the wrong answer");
        } else if (answers.equals("Q1_C") && isTrue.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q5.C is the wrong answer");
        } else if ((answers.equals("Q1_D") && isTrue.equals("true"))) {
            // D is judged right from answers and isTrue alone, whatever chaptId is.
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q5.D is the right answer");
        }
    }

    /**
     * Back reopens question 5 as a new fragment instead of popping the back stack.
     */
    private void setupBackKeyListener() {
        // The key listener only receives events while rootView is focused, hence the focus calls
        // first.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP gives one navigation per press. Returning true keeps
                // the activity from handling the same back press.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                    Chapter44SubFragment frag = new Chapter44SubFragment();
                    ((HomeActivity) getActivity()).hideBackButton();

                    Bundle bundle = new Bundle();
                    bundle.putString("ans", "chapt44_q5");
                    bundle.putString("chapters", "chapter44");
                    frag.setArguments(bundle);

                    // The right-side animations show a move back, opposite to the left-side pair
                    // used in onClick.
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
        // Carries the same "ans" and "chapters" values as the back-key listener.
        Chapter44SubFragment frag = new Chapter44SubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans", "chapt44_q5");
        bundle.putString("chapters", "chapter44");
        frag.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(frag);
    }

    /**
     * The HomeActivity casts require the host activity to be a HomeActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chapt44answer5_view, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Without arguments the four fields stay null.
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
     * Resizes only when textsize is exactly 16, which all callers pass. getDimension returns
     * pixels, so COMPLEX_UNIT_PX prevents a second scaling.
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

        // Begun before the clicked id is checked; the early return below never commits it.
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.view_qus6:
                Chapter44SubFragment frag = new Chapter44SubFragment();
                bundle.putString("ans", "chapt44_q6");
                // Moving on sends "chapter4", while both back paths send "chapter44".
                bundle.putString("chapters", "chapter4");
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Wrong choices are forwarded as received, without chaptId.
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
                    // Every other combination, provided arguments exist, is sent on as D with
                    // "true". For example, answers "Q1_A" with chaptId "getcall1" ends up here.
                    bundle.putString("answers", "Q1_D");
                    bundle.putString("true", "true");
                } else {
                    // Without arguments nothing is committed and the current screen stays.
                    return;
                }

                // The arguments are attached before the replace is committed.
                frag.setArguments(bundle);
                transaction.replace(R.id.container_body, frag).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }
}
