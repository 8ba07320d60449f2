/*
 * Shows the result of one quiz answer. onCreateView inflates the layout, reads the chosen option
 * and a correctness flag from the arguments, then calls initViews, which looks up the views,
 * resizes text to HomeActivity.fontSize and shows the right or wrong panel. It also hands
 * HomeActivity a new ChapterQuestionFragment through bindBackButton. It then sets a key listener
 * so the hardware back key replaces this screen with the same question. initViews reads rootView
 * and the argument fields, so it must run after inflation and argument parsing.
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

public class Chapter13Answer6Fragment extends Fragment {

    // Instance Variable
    private View rootView;
    /**
     * Panels for a right or wrong answer; initViews makes at most one of them visible.
     */
    private LinearLayout rightView;
    private LinearLayout wrongView;
    private TextView wrongAnswerText;
    private TextView rightAnswerText;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private TextView textView6;
    private TextView textView7;
    private TextView textView8;
    private TextView textView9;
    private TextView textView10;
    private TextView textView11;
    /**
     * Option key such as "Q1_A"; the branches at the end of initViews compare it to fixed strings.
     */
    private String answers;
    /**
     * Correctness flag kept as the string "true" or "false", not a boolean.
     */
    private String trueAnswer;
    private String chaptId;

    public Chapter13Answer6Fragment() {
    }

    private void initViews () {
        rightView = (LinearLayout) rootView.findViewById(R.id.ll_Right_view);
        wrongView = (LinearLayout) rootView.findViewById(R.id.ll_wrong_view);
        wrongAnswerText = (TextView) rootView.findViewById(R.id.txt1);
        rightAnswerText = (TextView) rootView.findViewById(R.id.txt1a);
        textView2 = (TextView) rootView.findViewById(R.id.txt2);
        textView3 = (TextView) rootView.findViewById(R.id.txt3);
        textView4 = (TextView) rootView.findViewById(R.id.txt4);
        textView5 = (TextView) rootView.findViewById(R.id.txt5);
        textView6 = (TextView) rootView.findViewById(R.id.txt6);
        textView7 = (TextView) rootView.findViewById(R.id.txt7);
        textView8 = (TextView) rootView.findViewById(R.id.txt8);
        textView9 = (TextView) rootView.findViewById(R.id.txt9);
        textView10 = (TextView) rootView.findViewById(R.id.txt10);
        textView11 = (TextView) rootView.findViewById(R.id.txt11);

        // Only textView5 to textView11 are resized. Any fontSize value other than the three cases
        // leaves every view at its layout size.
        switch (HomeActivity.fontSize) {

            case "small" :
                setTextSizeSmall(textView5,16f);
                setTextSizeSmall(textView6,16f);
                setTextSizeSmall(textView7,16f);
                setTextSizeSmall(textView8,16f);
                setTextSizeSmall(textView9,16f);
                setTextSizeSmall(textView10,16f);
                setTextSizeSmall(textView11,16f);

                break;

            case "medium" :
                setTextSizeMedium(textView5,16f);
                setTextSizeMedium(textView6,16f);
                setTextSizeMedium(textView7,16f);
                setTextSizeMedium(textView8,16f);
                setTextSizeMedium(textView9,16f);
                setTextSizeMedium(textView10,16f);
                setTextSizeMedium(textView11,16f);

                break;

            case "large":
                setTextSizeLarge(textView5,16f);
                setTextSizeLarge(textView6,16f);
                setTextSizeLarge(textView7,16f);
                setTextSizeLarge(textView8,16f);
                setTextSizeLarge(textView9,16f);
                setTextSizeLarge(textView10,16f);
                setTextSizeLarge(textView11,16f);

                break;
        }

        // Only "Q1_D" paired with "true" shows the right panel, and "Q1_A" to "Q1_C" paired with
        // "false" show the wrong panel. Any other pair, for example "Q1_B" with "true", reveals
        // neither panel.
        if (answers.equals("Q1_A") && trueAnswer.equals("false")) {
            wrongView.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q6.A is the wrong answer");
        } else if (answers.equals("Q1_B") && trueAnswer.equals("false")) {
            wrongView.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q6.B is the wrong answer");
        } else if (answers.equals("Q1_C") && trueAnswer.equals("false")) {
            wrongView.setVisibility(View.VISIBLE);
            wrongAnswerText.setText("Q6.C is the wrong answer");
        } else if (answers.equals("Q1_D") && trueAnswer.equals("true")) {
            rightView.setVisibility(View.VISIBLE);
            rightAnswerText.setText("Q6.D is the right answer");
        }
    }

    // Back key listener to the navigation bar back button
    private void setupBackKey() {

        // The root view must be focusable and hold focus to receive key events; without this the
        // OnKeyListener below never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles one back press once instead of on both the down
                // and up events. Returning false otherwise leaves the event to the activity's
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    // Without arguments the listener returns false, so the default back behaviour
                    // runs. The transaction begun above is then never committed.
                    if (getArguments() != null) {
                        Fragment frag = new ChapterQuestionFragment();

                        Bundle bundle = new Bundle();
                        // These keys and values match those in openChapterQuiz; both screens must
                        // be changed together to reach the same question.
                        bundle.putString("ans","chapt13_q6");
                        bundle.putString("chapters","chapter11");
                        frag.setArguments(bundle);

                        ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        // addToBackStack lets the back key on the question screen return to this
                        // fragment.
                        ft.replace(R.id.container_body,frag).addToBackStack(null).commit();
                        return true;
                    }

                }
                return false;
            }
        });
    }

    /**
     * Builds a question fragment with the same bundle as setupBackKey and passes it to
     * HomeActivity.bindBackButton.
     */
    private void openChapterQuiz() {
        Fragment fragment = new ChapterQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ans","chapt13_q6");
        bundle.putString("chapters","chapter11");
        fragment.setArguments(bundle);

        ((HomeActivity) getActivity()).bindBackButton(fragment);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_chapt13answer6_view,container,false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();

        // With no arguments the three fields stay null when initViews runs.
        if (getArguments() != null) {
            answers = getArguments().getString("answers");
            trueAnswer = getArguments().getString("true");
            chaptId = getArguments().getString("chaptId");
        }

        initViews();

        openChapterQuiz();

        setupBackKey();
        return rootView;
    }

    // Set Text Size
    public void setTextSizeSmall(TextView textView , Float s) {
        // Float s is unboxed for the comparison, and every call here passes 16f, so the branch
        // always runs. getDimension already returns pixels scaled for screen density, so
        // COMPLEX_UNIT_PX stops them from being scaled a second time.
        if (s==16) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.txt_13));
        }
    }
    public void setTextSizeMedium(TextView textView, Float s) {
        // Same test as setTextSizeSmall, but applies the txt_16 dimension.
        if (s==16) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.txt_16));
        }
    }
    public void setTextSizeLarge(TextView textView, Float s) {
        // Same test again, applying the txt_19 dimension.
        if (s==16) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.txt_19));
        }
    }
}
