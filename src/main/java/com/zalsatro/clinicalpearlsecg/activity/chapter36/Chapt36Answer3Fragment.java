/*
 * Shows the result of one answer to the third question: the option, the "true"/"false" flag and
 * the call id from the arguments pick either the right-answer panel (option Q1_B) or the
 * wrong-answer panel with a message naming the option. The activity's font setting resizes one
 * text view. onCreateView reads the arguments first, then initViews, openQuestion and
 * setupKeyListener run in that order on the inflated view. The host must be a HomeActivity. The
 * next-question tap forwards the answer to a QuizFragment for question four; the back key returns
 * to question three.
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

public class Chapt36Answer3Fragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Set from the argument bundle in onCreateView and null when there is none; the verdict and
     * the forwarded answer are both derived from them.
     */
    private String answers, chapters, trueFlag, chaptId;
    private LinearLayout rightLayout, wrongLayout;
    /**
     * textSizeView (txt5) is the view the font setting resizes; the two answer views carry the
     * verdict text.
     */
    private TextView wrongAnswerText, rightAnswerText, textView2, textView3, textView4, textSizeView, textView6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt36answer3_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // A missing key leaves its field null; the keys must match the sender's bundle.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }
        // initViews reads the argument fields set just above, and the key listener needs rootView
        // to exist, so this order must be kept.
        initViews();
        openQuestion();
        setupKeyListener();
        return rootView;
    }

    /**
     * Binds the views, sizes txt5, then chooses the verdict. The right answer is Q1_B with "true",
     * and chaptId is not checked for it. Each wrong option pairs with one call id: A with
     * "getcall", C with "getcall1", D with "getcall2". So Q1_C with "false" and "getcall" matches
     * nothing, and neither panel is changed from its layout state.
     */
    private void initViews() {
        rootView.findViewById(R.id.view_qus4).setOnClickListener(this);
        rightLayout = rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = rootView.findViewById(R.id.txt1);
        rightAnswerText = rootView.findViewById(R.id.txt1a);
        textView2 = rootView.findViewById(R.id.txt2);
        textView3 = rootView.findViewById(R.id.txt3);
        textView4 = rootView.findViewById(R.id.txt4);
        textSizeView = rootView.findViewById(R.id.txt5);
        textView6 = rootView.findViewById(R.id.txt6);

        // Any fontSize value outside the three cases leaves txt5 at the size given by its layout.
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
            wrongAnswerText.setText("Q3.A is the wrong answer");
        } else if ((answers.equals("Q1_B")) && trueFlag.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q3.B is the right answer");
        } else if ((answers.equals("Q1_C")) && trueFlag.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.C is the wrong answer");
        } else if ((answers.equals("Q1_D")) && trueFlag.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q3.D is the wrong answer");
        }
    }

    /**
     * Registers a QuizFragment for question three (ans "chapt36_q3", chapters "chapter33") as the
     * activity's back-button target, matching the back-key handler's arguments.
     */
    private void openQuestion() {
        QuizFragment qs = new QuizFragment();
        Bundle bundleStart = new Bundle();
        bundleStart.putString("ans", "chapt36_q3");
        bundleStart.putString("chapters", "chapter33");
        qs.setArguments(bundleStart);
        ((HomeActivity) getActivity()).bindBackButton(qs);
    }

    private void setupKeyListener() {
        // Without touch-mode focus on the root view, its OnKeyListener would never be called.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Back key goes back to the question screen
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on key-up gives one transition per press; other keys and actions
                // fall through to return false and are not consumed.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                            ((HomeActivity) getActivity()).hideBackButton();
                            QuizFragment qs2 = new QuizFragment();
                            Bundle bundleStart = new Bundle();
                            bundleStart.putString("ans", "chapt36_q3");
                            bundleStart.putString("chapters", "chapter33");
                            qs2.setArguments(bundleStart);
                            t.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                            // Replaces this screen with a fresh question fragment and records the
                            // step on the back stack; returning true stops further handling of the
                            // key.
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
     * The setters apply only when fValue equals 16f, the value all callers pass. getDimension
     * already yields screen pixels, so the size is set in pixels to avoid scaling twice: txt_13
     * for small, txt_16 for medium, txt_19 for large.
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
        // Started before the id switch; the early return below abandons it without a commit.
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.view_qus4:
                QuizFragment qs = new QuizFragment();
                // The next screen is question four ("chapt36_q4", chapters "chapter3"), sliding
                // with the left animations.
                b.putString("ans", "chapt36_q4");
                b.putString("chapters", "chapter3");
                t.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // The chosen option and flag travel on under the keys that onCreateView reads.
                if ((answers.equals("Q1_A")) && trueFlag.equals("false") && chaptId.equals("getcall")) {
                    b.putString("answers", "Q1_A");
                    b.putString("true", "false");
                } else if ((answers.equals("Q1_C")) && trueFlag.equals("false") && chaptId.equals("getcall1")) {
                    b.putString("answers", "Q1_C");
                    b.putString("true", "false");
                } else if ((answers.equals("Q1_D")) && trueFlag.equals("false") && chaptId.equals("getcall2")) {
                    b.putString("answers", "Q1_D");
                    b.putString("true", "false");
                } else if (getArguments() == null) {
                    return;
                } else {
                    b.putString("answers", "Q1_B");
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
