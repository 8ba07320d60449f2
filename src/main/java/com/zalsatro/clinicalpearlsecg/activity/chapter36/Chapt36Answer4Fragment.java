/*
 * Shows the result of one answer to the fourth question: the option, the "true"/"false" flag and
 * the call id from the arguments choose the right-answer panel (option Q1_A) or the wrong-answer
 * panel with a message naming the option. One text view is resized to the activity's font setting.
 * onCreateView reads the arguments before initViews uses them, and it requires a HomeActivity host
 * for its toolbar and back-button calls. Tapping the next-question view sends the answer to a
 * QuizFragment for question five, while the back key rebuilds question four.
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

public class Chapt36Answer4Fragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Taken from the argument bundle in onCreateView and left null without one; both the verdict
     * and the forwarded answer depend on them.
     */
    private String answers, chapters, trueFlag, chaptId;
    private LinearLayout rightLayout, wrongLayout;
    /**
     * Only textSizeView (txt5) follows the font setting; the two answer views show the verdict.
     */
    private TextView wrongAnswerText, rightAnswerText, textView2, textView3, textView4, textSizeView, textView6;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt36answer4_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Each key must match the sender's bundle; an absent key leaves its field null.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chaptId = getArguments().getString("chaptId");
        }
        // initViews depends on the argument fields set above, and setupKeyListener on the inflated
        // rootView, so this order is required.
        initViews();
        openQuestion();
        setupKeyListener();
        return rootView;
    }

    /**
     * Binds the views, sizes txt5, then decides the verdict. The right answer is Q1_A with "true",
     * with no check on chaptId. A wrong option shows only with its own call id: B with "getcall",
     * C with "getcall1", D with "getcall2". For example, Q1_D with "false" and "getcall" matches
     * no branch, and both panels keep their layout visibility.
     */
    private void initViews() {
        rootView.findViewById(R.id.view_qus5).setOnClickListener(this);
        rightLayout = rootView.findViewById(R.id.ll_Right_view);
        wrongLayout = rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = rootView.findViewById(R.id.txt1);
        rightAnswerText = rootView.findViewById(R.id.txt1a);
        textView2 = rootView.findViewById(R.id.txt2);
        textView3 = rootView.findViewById(R.id.txt3);
        textView4 = rootView.findViewById(R.id.txt4);
        textSizeView = rootView.findViewById(R.id.txt5);
        textView6 = rootView.findViewById(R.id.txt6);

        // A fontSize that is not "large", "medium" or "small" leaves txt5 unchanged.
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

        if ((answers.equals("Q1_A")) && trueFlag.equals("true")) {
            rightLayout.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q4.A is the right answer");
        } else if ((answers.equals("Q1_B")) && trueFlag.equals("false") && chaptId.equals("getcall")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.B is the wrong answer");
        } else if ((answers.equals("Q1_C")) && trueFlag.equals("false") && chaptId.equals("getcall1")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.C is the wrong answer");
        } else if ((answers.equals("Q1_D")) && trueFlag.equals("false") && chaptId.equals("getcall2")) {
            wrongLayout.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q4.D is the wrong answer");
        }
    }

    /**
     * Sets the activity's back-button target to question four (ans "chapt36_q4", chapters
     * "chapter33"), the same arguments the back key uses.
     */
    private void openQuestion() {
        QuizFragment qs = new QuizFragment();
        Bundle bundleStart = new Bundle();
        bundleStart.putString("ans", "chapt36_q4");
        bundleStart.putString("chapters", "chapter33");
        qs.setArguments(bundleStart);
        ((HomeActivity) getActivity()).bindBackButton(qs);
    }

    private void setupKeyListener() {
        // The root view needs focus in touch mode so its OnKeyListener receives key events.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Back key goes back to the question screen
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up triggers the transition, so one press gives one change; everything
                // else returns false and is not consumed.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                            ((HomeActivity) getActivity()).hideBackButton();
                            QuizFragment qs2 = new QuizFragment();
                            Bundle bundleStart = new Bundle();
                            bundleStart.putString("ans", "chapt36_q4");
                            bundleStart.putString("chapters", "chapter33");
                            qs2.setArguments(bundleStart);
                            t.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                            // A fresh question fragment replaces this screen with the step kept on
                            // the back stack; returning true consumes the back key.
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
     * Each setter acts only for fValue 16f, which all calls pass. getDimension returns screen
     * pixels, so COMPLEX_UNIT_PX avoids a second scaling: txt_13 for small, txt_16 for medium,
     * txt_19 for large.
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
        // Begun before the id is checked, this transaction is dropped uncommitted on the early
        // return below.
        android.support.v4.app.FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        switch (v.getId()) {
            case R.id.view_qus5:
                QuizFragment qs = new QuizFragment();
                // The next screen is question five ("chapt36_q5", chapters "chapter3") with the
                // left animations.
                b.putString("ans", "chapt36_q5");
                b.putString("chapters", "chapter3");
                t.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                if ((answers.equals("Q1_B")) && trueFlag.equals("false") && chaptId.equals("getcall")) {
                    b.putString("answers", "Q1_B");
                    b.putString("true", "false");
                    // Only this branch also forwards chaptId ("getcall"); the C and D branches
                    // send just the option and flag.
                    b.putString("chaptId", "getcall");
                } else if ((answers.equals("Q1_C")) && trueFlag.equals("false") && chaptId.equals("getcall1")) {
                    b.putString("answers", "Q1_C");
                    b.putString("true", "false");
                } else if ((answers.equals("Q1_D")) && trueFlag.equals("false") && chaptId.equals("getcall2")) {
                    b.putString("answers", "Q1_D");
                    b.putString("true", "false");
                } else if (getArguments() == null) {
                    return;
                } else {
                    b.putString("answers", "Q1_A");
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
