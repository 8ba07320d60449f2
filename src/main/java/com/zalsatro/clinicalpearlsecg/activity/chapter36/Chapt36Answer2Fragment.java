/*
 * Shows the result of one answer to the second question: it reads the chosen option, a
 * "true"/"false" flag and a call id from its arguments, shows the right-answer or wrong-answer
 * panel with a matching message, and resizes one text view to the activity's font setting.
 * onCreateView must read the arguments before initViews runs, because initViews tests those
 * strings. The host must be a HomeActivity, since every screen change and toolbar change goes
 * through a cast of getActivity(). Tapping the next-question view opens a QuizFragment for
 * question three and passes the answer on; the back key rebuilds the question-two QuizFragment
 * instead.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class Chapt36Answer2Fragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Filled from the argument bundle in onCreateView; with no bundle they stay null. initViews
     * and onClick compare them against fixed codes.
     */
    private String answers, chapters, trueFlag, chaptId;
    private LinearLayout rightLayout, wrongLayout;
    /**
     * Only textSizeView, bound to txt5, is resized for the font setting; wrongAnswerText and
     * rightAnswerText receive the verdict message.
     */
    private TextView wrongAnswerText, rightAnswerText, textView2, textView3, textView4, textSizeView, textView6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt36answer2_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // The keys must match what the sender put in the bundle; a missing key leaves that field
        // null.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }
        // Order matters: initViews needs the argument fields, and setupKeyListener attaches to
        // rootView, which must already be inflated.
        initViews();
        openQuestion();
        setupKeyListener();
        return rootView;
    }

    /**
     * Binds the views, applies the font size, then picks the verdict. Each branch tests the option
     * first, so for the right answer Q1_C with "true" chaptId is never read. A wrong option also
     * needs its own call id: Q1_B with "false" shows the wrong panel only when chaptId is
     * "getcall1". A combination that matches no branch leaves both panels as the layout defines
     * them.
     */
    private void initViews() {
        rootView.findViewById(R.id.view_qus3).setOnClickListener(this);
        rightLayout = rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = rootView.findViewById(R.id.txt1);
        rightAnswerText = rootView.findViewById(R.id.txt1a);
        textView2 = rootView.findViewById(R.id.txt2);
        textView3 = rootView.findViewById(R.id.txt3);
        textView4 = rootView.findViewById(R.id.txt4);
        textSizeView = rootView.findViewById(R.id.txt5);
        textView6 = rootView.findViewById(R.id.txt6);

        // A fontSize other than "large", "medium" or "small" matches no case and leaves txt5 at
        // its layout size.
        switch (HomeActivity.fontSize) {
            case "large":
                setTextSizeLarge(textSizeView, 16f);
                break;
            case "medium":
                setTextSizeMedium(textSizeView, 16f);
                break;
            case "small":
                setTextSizeSmall(textSizeView, 16f);
                break;
        }

        if ((answers.equals("Q1_A")) && trueFlag.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.A is the wrong answer");
        } else if ((answers.equals("Q1_B")) && trueFlag.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.B is the wrong answer");
        } else if ((answers.equals("Q1_C")) && trueFlag.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q2.C is the right answer");
        } else if ((answers.equals("Q1_D")) && trueFlag.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q2.D is the wrong answer");
        }
    }

    /**
     * Gives the activity a QuizFragment for this question (ans "chapt36_q2", chapters "chapter33")
     * as its back-button target; the back-key handler builds the same arguments.
     */
    private void openQuestion() {
        QuizFragment qs = new QuizFragment();
        Bundle bundleStart = new Bundle();
        bundleStart.putString("ans", "chapt36_q2");
        bundleStart.putString("chapters", "chapter33");
        qs.setArguments(bundleStart);
        ((HomeActivity) getActivity()).bindBackButton(qs);
    }

    private void setupKeyListener() {
        // The root view must be focusable and hold focus, or its OnKeyListener receives no key
        // events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Back key goes back to the question screen
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up is acted on, so one press causes one screen change; returning false
                // for every other event leaves it to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                            ((HomeActivity) getActivity()).hideBackButton();
                            QuizFragment qs2 = new QuizFragment();
                            Bundle bundleStart = new Bundle();
                            bundleStart.putString("ans", "chapt36_q2");
                            bundleStart.putString("chapters", "chapter33");
                            qs2.setArguments(bundleStart);
                            t.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                            // The new QuizFragment replaces this screen and the step goes on the
                            // back stack; returning true consumes the key.
                            t.replace(R.id.container_body, qs2).addToBackStack(null).commit();
                            return true;

                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Each size setter acts only when fValue is exactly 16f, which every call here passes.
     * getDimension returns pixels already scaled for the screen, so COMPLEX_UNIT_PX keeps them
     * from being scaled again. Small uses txt_13, medium txt_16 and large txt_19.
     */
    public void setTextSizeSmall(TextView tv, Float fValue) {
        if (fValue == 16f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    public void setTextSizeMedium(TextView tv, Float fValue) {
        if (fValue == 16f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    public void setTextSizeLarge(TextView tv, Float fValue) {
        if (fValue == 16f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
    }

    @Override
    public void onClick(View v) {
        // The transaction begins before the id is checked, and it is never committed on the early
        // return below.
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.view_qus3:
                QuizFragment qs = new QuizFragment();
                // The next screen is question three ("chapt36_q3", chapters "chapter3"). It uses
                // the left animations; the back key uses the right ones.
                b.putString("ans", "chapt36_q3");
                b.putString("chapters", "chapter3");
                t.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // The picked option and flag go on under the same keys that onCreateView reads.
                if ((answers.equals("Q1_A")) && trueFlag.equals("false") && chaptId.equals("getcall")) {
                    b.putString("answers", "Q1_A");
                    b.putString("true", "false");
                } else if ((answers.equals("Q1_B")) && trueFlag.equals("false") && chaptId.equals("getcall1")) {
                    b.putString("answers", "Q1_B");
                    b.putString("true", "false");
                } else if ((answers.equals("Q1_D")) && trueFlag.equals("false") && chaptId.equals("getcall2")) {
                    b.putString("answers", "Q1_D");
                    b.putString("true", "false");
                } else if (getArguments() == null) {
                    return;
                } else {
                    b.putString("answers", "Q1_C");
                    b.putString("true", "true");
                }

                qs.setArguments(b);
                t.replace(R.id.container_body, qs).addToBackStack(null).commit();
                break;
            default:
                break;
        }
    }
}
