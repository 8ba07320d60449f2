/*
 * Shows the app's terms of use as HTML-formatted text under a title and subtitle, sized by
 * HomeActivity.fontSize. onCreateView sets the header for a sub-screen, reads the "chapters"
 * argument into chapter, then loadTermsText fills and sizes the views, openChapters binds the
 * header back button and setupBackKey handles the hardware back key. The chapter field links those
 * last two: only when it equals "chapters" do they lead to a new ChapterListFragment2.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class TermsOfUseFragment extends Fragment {

    private View rootView;

    private TextView titleText;
    private TextView subtitleText;
    private TextView bodyText;

    /**
     * Holds the string argument stored under key "chapters"; it stays null when no arguments were
     * given or the key is absent, and then neither back path opens the chapter list.
     */
    private String chapter;
    private String termsContent;

    /**
     * Displays terms text
     */
    private void loadTermsText() {
        //Initialize layout views
        titleText = (TextView) rootView.findViewById(R.id.txt_1);
        subtitleText = (TextView) rootView.findViewById(R.id.txt_2);
        bodyText = (TextView) rootView.findViewById(R.id.txt_3);

        termsContent = "This App serves to help in learning how to read the electrocardiogram (ECG). The intended users of this learning tool principally aimed at are medical students, doctors, nurses and allied health professionals. <br><br>Meridian Care (We) allow you to use this App on these Terms of Use:<br><br>This App should not replace standard medical teaching or learning on the reading or any use of the ECG. Any information sourced from the ECG should be interpreted in the context of a comprehensive professional clinical assessment. Any medical decision made and/or treatment to be provided to a patient should be based on a complete clinical assessment of the patient and not solely on information yielded from use of this App (“App sourced information”). Your use of App sourced information is entirely at your own risk and responsibility.<br><br>You acknowledge and agree as a condition of using this App, that App sourced information is intended as a supplement to, and not a substitute for, the application and exercise of your knowledge, expertise, skill and professional judgment.<br><br>App sourced information should not be construed to indicate that any particular treatment or treatment combination is safe, appropriate or effective in any given patient or that it will generate any particular outcome. This App is not intended to provide medical advice or guidance as to appropriate treatment strategies for individual patients.<br><br>We own the intellectual property in this App. Except for use of this App in accordance with the instructions provided by this App and subject to these Terms of Use, nothing herein shall be construed as granting you any right, title or interest in this App. No use of any name, trade name, trademark, logo or other designation of Meridian Care shall be made without Meridian Care’s express written permission.<br><br>We reserve the right to change the App or any of the Terms of Use at any time without notice. You agree that if you provide feedback to us, We are free to use, without condition, any information provided by you in making changes to the App.<br><br>WE DO NOT MAKE ANY REPRESENTATION AND EXPRESSLY DISCLAIM ANY AND ALL WARRANTIES REGARDING THIS APP, WHETHER EXPRESS OR IMPLIED, INCLUDING BUT NOT LIMITED TO REPRESENTATIONS OR WARRANTIES PERTAINING TO MERCHANTABILITY OR FITNESS FOR A PARTICULAR PURPOSE, OR ACCURACY, VALIDITY, COMPLETENESS OF APP SOURCED INFORMATION OR THAT USE OF THE APP WILL BE UNINTERRUPTED OR ERROR-FREE. IN CONNECTION WITH YOUR USE OF THIS APP WE WILL NOT BE LIABLE DIRECTLY OR INDIRECTLY FOR PERSONAL INJURY INCLUDING DEATH, PROPERTY DAMAGE, LOSS OF USE, BUSINESS INTERRUPTION, LOSS OF PROFITS, OR ANY DIRECT, INDIRECT, SPECIAL, INCIDENTAL OR CONSEQUENTIAL DAMAGES, HOWEVER CAUSED AND UNDER ANY BASIS OF LIABILITY, WHETHER FOR BREACH OF WARRANTY, CONTRACT, TORT (INCLUDING NEGLIGENCE), STRICT LIABILITY OR OTHERWISE.<br><br><br>If the Terms of Use set forth above are not acceptable to you, do not use this App.";

        // Html.fromHtml turns each <br> into a line break, so a <br><br> pair separates
        // paragraphs.
        bodyText.setText(Html.fromHtml(termsContent));

        //Determine selected text size
        switch (HomeActivity.fontSize) {
            // Titles pass 30f and the body 16f; these act as keys, not sizes. With "medium", 30f
            // maps to R.dimen.txt_30 and 16f to txt_16, so title and subtitle always share one
            // size. A fontSize matching no case leaves the XML sizes.
            case "small":
                applySmallTextSize(titleText, 30f);
                applySmallTextSize(subtitleText, 30f);
                applySmallTextSize(bodyText, 16f);
                break;

            case "medium":
                applyMediumTextSize(titleText, 30f);
                applyMediumTextSize(subtitleText, 30f);
                applyMediumTextSize(bodyText, 16f);
                break;

            case "large":
                applyLargeTextSize(titleText, 30f);
                applyLargeTextSize(subtitleText, 30f);
                applyLargeTextSize(bodyText, 16f);
                break;
        }
    }  // END of loadTermsText()

    /**
     * Focus is taken so the root's key listener receives the back key.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press triggers one navigation.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity)getActivity()).hideBackButton();

                    // When chapter is not "chapters", back is not consumed and the activity returns
                    // to the previous screen.
                    if ("chapters".equals(chapter)) {
                        // The chapter list replaces the content of container_body and the step is
                        // put on the back stack, so a later back press returns to these terms.
                        transaction.replace(R.id.container_body, new ChapterListFragment2()).addToBackStack(null).commit();
                    }
                    // Otherwise the transaction is not committed, so setting its animations has no
                    // visible effect.
                    return "chapters".equals(chapter);
                }
                return false;
            }
        });
    }

    /**
     * This runs during onCreateView, so with "chapters" set the header back control leads to the
     * chapter list as soon as the terms are loaded.
     */
    private void openChapters() {
        if ("chapters".equals(chapter)) {
            // A fresh ChapterListFragment2 is bound here, separate from the one setupBackKey
            // creates on a back press; the constant is the receiver of equals, so a null chapter
            // is simply skipped.
            ChapterListFragment2 fragment = new ChapterListFragment2();
            HomeActivity ac = (HomeActivity) getActivity();
            ac.bindBackButton(fragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_terms_of_use, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        // Without arguments chapter stays null and both "chapters" checks fail.
        if (getArguments() != null) {
            chapter = getArguments().getString("chapters");
        }

        // loadTermsText needs rootView inflated to find its views, and openChapters needs chapter
        // already read from the arguments.
        loadTermsText();
        openChapters();
        setupBackKey();

        return rootView;
    }  // END of onCreateView()

    public void applySmallTextSize(TextView view, Float txt) {
        // The Float is unboxed for the == comparison, so values other than 16 and 30 leave the
        // view unchanged and null throws NullPointerException. Each size step adds three: small
        // uses 13/27, medium 16/30, large 19/33.
        if (txt == 16) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (txt == 30) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        }
    }

    public void applyMediumTextSize(TextView view, Float txt) {
        if (txt == 16) {
            // Medium keeps the key values as dimensions: 16f gives R.dimen.txt_16 and 30f gives
            // txt_30.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (txt == 30) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        }
    }

    public void applyLargeTextSize(TextView view, Float txt) {
        if (txt == 16) {
            // Large adds three to the medium sizes: 16f gives R.dimen.txt_19 and 30f gives txt_33.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (txt == 30) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        }
    }
}
