/*
 * Shows a verdict for a chosen option of quiz item 8 and moves between QuizFragment screens.
 * onCreateView stores the chosen option ("answers"), a flag read from the key "true" and "chaptId"
 * from the arguments. initViews then resizes textView5 to the global HomeActivity.fontSize and
 * reveals either the right or the wrong panel with a Q8 message. Tapping view_qus9 opens a
 * QuizFragment keyed "chapt36_q9" and forwards the option state to it. The back key returns to a
 * QuizFragment keyed "chapt36_q8", and openChapter hands an identical one to
 * HomeActivity.bindBackButton.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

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

public class Chapter36Answer8Fragment extends Fragment implements View.OnClickListener {
    private TextView textView2, textView3, textView4, textView5, textView6,wrongText,rightText;
    private LinearLayout rightLayout,wrongLayout;
    /**
     * Set in onCreateView from the argument keys "answers", "true", "chapters" and "chaptId"; they
     * stay null when the fragment has no arguments.
     */
    private String answers,correct,chapters,chapterId;
    private View rootView;

    public Chapter36Answer8Fragment() {
        // Required empty public constructor
    }

    /**
     * Finds the views, applies the font setting and picks the verdict panel; it compares answers,
     * correct and chapterId, so onCreateView must fill them first.
     */
    private void initViews() {
        rootView.findViewById(R.id.view_qus9).setOnClickListener(this);
        rightLayout = (LinearLayout)rootView.findViewById(R.id.ll_Right_view);
        wrongLayout =(LinearLayout)rootView.findViewById(R.id.ll_wrong_view);
        wrongText = (TextView)rootView.findViewById(R.id.txt1);
        rightText = (TextView)rootView.findViewById(R.id.txt1a);
        textView2 = (TextView)rootView.findViewById(R.id.txt2);
        textView3 = (TextView)rootView.findViewById(R.id.txt3);
        textView4 = (TextView)rootView.findViewById(R.id.txt4);
        textView5 = (TextView)rootView.findViewById(R.id.txt5);
        textView6 = (TextView)rootView.findViewById(R.id.txt6);
        // Only "small", "medium" and "large" change the size; any other value leaves textView5 at
        // its layout size.
        switch (HomeActivity.fontSize) {
            case "small":
                applySmallTextSize(textView5, Float.valueOf(16f));
                break;
            case "medium":
                applyMediumTextSize(textView5, Float.valueOf(16f));
                break;
            case "large":
                applyLargeTextSize(textView5, Float.valueOf(16f));
                break;
        }
    // The three wrong cases each need a matching chapterId (A with getcall, B with getcall1, D
    // with getcall2), while the C case checks only that correct is "true"; if nothing matches,
    // neither panel is made visible here.
    if(answers.equals("Q1_A") && correct.equals("false") && chapterId.equals("getcall")){
        wrongLayout.setVisibility(View.VISIBLE);
        wrongText.setText("Q8.A is the wrong answer");

    }else  if(answers.equals("Q1_B") && correct.equals("false") && chapterId.equals("getcall1")){
        wrongLayout.setVisibility(View.VISIBLE);
        wrongText.setText("Q8.B is the wrong answer");

    }else  if(answers.equals("Q1_C") && correct.equals("true")){
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setText("Q8.C is the right answer");

    }else  if(answers.equals("Q1_D") && correct.equals("false") && chapterId.equals("getcall2")){
        wrongLayout.setVisibility(View.VISIBLE);
        wrongText.setText("Q8.D is the  wrong answer");
    }
}
    /**
     * Lets the back key return to the QuizFragment for "chapt36_q8", sliding in from the right.
     */
    private void setupBackKey() {
        // Focus and Capture key events
        rootView.setFocusableInTouchMode(true);
        // The root view must hold focus for its OnKeyListener to receive the back key.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means the matching ACTION_DOWN returns false, so one
                // press opens one fragment.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((HomeActivity) getActivity()).hideBackButton();
                    final QuizFragment fragment = new QuizFragment();

                    final String mName = "chapt36_q8";
                    final String cName = "chapter33";


                    //pass value through bundle
                    final Bundle bundle = new Bundle();
                    bundle.putString("ans", mName);
                    bundle.putString("chapters", cName);
                    fragment.setArguments(bundle);
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    // The transaction is recorded on the back stack, so popping it restores the
                    // screen being replaced.
                    transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Builds the same QuizFragment target as the back key, with the same "ans" and "chapters"
     * values, and passes it to bindBackButton.
     */
    private void openChapter() {
        final QuizFragment fragment = new QuizFragment();

        final String mName = "chapt36_q8";
        final String cName = "chapter33";


        //pass value through bundle
        final Bundle bundle = new Bundle();
        bundle.putString("ans", mName);
        bundle.putString("chapters", cName);
        fragment.setArguments(bundle);
        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_chapt36answer8_view, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();
        if(getArguments()!=null){
           answers = getArguments().getString("answers");
            // The flag is stored under the key "true", the same key onClick writes when forwarding
            // it.
            correct = getArguments().getString("true");
            chapters = getArguments().getString("chapters");
            chapterId = getArguments().getString("chaptId");
        }
        // Order matters: the fields are set above, initViews reads them, then openChapter and
        // setupBackKey wire the two back paths.
        initViews();
        openChapter();
        setupBackKey();
        return rootView;

    }
    /**
     * Every call here passes 16f; the Float unboxes to 16.0f and equals the int 16, so txt_13 is
     * applied in pixels, the unit getDimension returns.
     */
    public void applySmallTextSize(TextView view, Float size) {
        if (size == 16) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }
    /**
     * Same test as applySmallTextSize, applying txt_16 instead.
     */
    public void applyMediumTextSize(TextView view, Float size) {
        if (size == 16) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }
    public void applyLargeTextSize(TextView view, Float size) {
        if (size == 16) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
    }
    @Override
    public void onClick(View v) {
        // The transaction is begun before the switch but committed only in the view_qus9 case.
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        final Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.view_qus9:
                final QuizFragment fragment = new QuizFragment();
                final String mName = "chapt36_q9";
                final String cName = "chapter3";
                //pass value through bundle
                bundle.putString("ans", mName);
                bundle.putString("chapters", cName);

                // Slides in from the left, opposite to the back-key animation.
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // A, B and D pass through only with their matching chapterId, and every other case
                // with arguments becomes "Q1_C" with "true"; for example, answers "Q1_B" with
                // chapterId "getcall" fails all three tests and is forwarded as "Q1_C".
                if(answers.equals("Q1_A") && correct.equals("false") && chapterId.equals("getcall")){
                    bundle.putString("answers", "Q1_A");
                    bundle.putString("true", "false");
                }else{
                    if(answers.equals("Q1_B") && correct.equals("false") && chapterId.equals("getcall1")){
                        bundle.putString("answers", "Q1_B");
                        bundle.putString("true", "false");

                    }else{
                        if(answers.equals("Q1_D") && correct.equals("false") && chapterId.equals("getcall2")){
                            bundle.putString("answers", "Q1_D");
                            bundle.putString("true", "false");
                        }else {
                            // Without arguments, the click ends here without committing the
                            // transaction.
                            if(getArguments() == null){
                                return;
                            }
                                bundle.putString("answers", "Q1_C");
                                bundle.putString("true", "true");
                        }
                    }
                }
                // The forwarded "answers" and "true" keys match those read in onCreateView.
                fragment.setArguments(bundle);
                transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;
            default:
                break;
        }

    }
}
