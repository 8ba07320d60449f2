/*
 * Shows the book's foreword. It inflates fragment_foreword, fills the title and description views
 * from HTML strings, and resizes five text views for HomeActivity.fontSize. Tapping the chapters
 * row opens the chapter list through HomeActivity.showChapters. onCreateView first sets the header
 * state (back button hidden, bookmark icons hidden, logo shown), then calls bindViews and
 * setupKeyListener, both of which need rootView already inflated. On this screen the back key
 * closes the hosting activity instead of switching fragments, and, as in ContributorsFragment, a
 * nominal size (16, 19 or 40) selects a dimension resource for the chosen tier.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class ForewordFragment extends android.support.v4.app.Fragment implements View.OnClickListener {

    /**
     * Inflated layout root. onCreateView sets it before any other method reads it.
     */
    private View rootView;
    private TextView titleView, descView, chapterView, labelOne, labelTwo;
    /**
     * These fields hold the raw HTML source. Only the Spanned results of Html.fromHtml reach the
     * views.
     */
    private String titleText, descriptionText;

    private void bindViews() {
        labelOne = (TextView) rootView.findViewById(R.id.txt_t1);
        labelTwo = (TextView) rootView.findViewById(R.id.txt_t2);
        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        // Html.fromHtml treats a newline as ordinary whitespace, so the \n here does not break the
        // title. Only <br> tags produce line breaks in the rendered text.
        titleText = "Clinical Pearls of ECG reading: For\nresidents, by residents";
        titleView.setText(Html.fromHtml(titleText));

        descView = (TextView) rootView.findViewById(R.id.txt_desc);
        // Paragraphs are separated by <br><br>. The \n fragments inside the concatenated pieces
        // collapse to single spaces once parsed as HTML, so line wrapping on screen comes from the
        // view width, not from these breaks.
        descriptionText = "The concept of this learning aid was first conceived out of necessity. When we set out on this project, our aim was to come up with a learning tool that nurses, medical students and residents of all specialities could use in their daily clinical practice. It is not meant to be an all encompassing EP textbook, but rather, an approach to day to day clinical cases that are commonly encountered in our line of work.<br><br>The patient load at our institution is both our greatest strength as well as a source of pride and satisfaction to us – personally and professionally. The vignettes that you will encounter in the pages to come are all patients who we have seen, deliberated over, and debated in the corridors, in our short time as trainees.<br><br>The human brain is a finite entity, and many concepts that are conceived as complex are really differentiated and sorted out by a small number of pointed questions. Investigations available to the clinical cardiologists are limited and usually are performed to answer one specific query. It is our hope that this learning aid will be help to frame the approach and understand the thought process behind what we do.<br><br>Our mentors encompass the attributes of healers,\n" +
                "teachers, administrators and researchers, all in\n" + "one – and they represent a great source of\n" +
                "inspiration for us.<br><br>We would like to especially thank A/Prof Alan\n" +
                "Marsh, Dr Peter Vance, A/Prof Robert\n" + "Hale and Dr Simon Crane for\n" +
                "sacrificing many late evenings to provide us with\n" +
                "invaluable and insightful advice.<br><br>Above all, we hope that this learning tool can do\n" +
                "justice to the many hours of teaching and\n" +
                "knowledge that was imparted to us, and from\n" +
                "which we have all richly benefitted. We sincerely\n" +
                "wish that the clinical pearls that we have gleaned\n" +
                "will also be passed to future generations.<br><br>" +
                "Mark Ellis\n<br>" + "Henry Shaw\n<br>" + "Oliver Grant\n<br>" +
                "Thomas Reed\n<br>" + "Paul Wright<br><br>" +
                "<br>“On behalf of all the Senior\n" +
                "Residents, Cardiology, Example Health”";
        descView.setText(Html.fromHtml(descriptionText));

        // chapterView is looked up only so it can be resized. No text is set on it here.
        chapterView = (TextView) rootView.findViewById(R.id.txt_vchapt);

        // text size
        switch (HomeActivity.fontSize){
            // A null fontSize throws from the String switch, and an unknown value skips resizing.
            // The large case has no break, but it is the last case, so nothing falls through.
            case "small":
                applySmallSize(titleView, 16f);
                applySmallSize(descView, 16f);
                applySmallSize(chapterView, 19f);

                // Both labels share the nominal size 40, so in every tier they end up at the same
                // dimension.
                applySmallSize(labelOne, 40f);
                applySmallSize(labelTwo, 40f);
                break;
            case "medium":
                applyMediumSize(titleView, 16f);
                applyMediumSize(descView, 16f);
                applyMediumSize(chapterView, 19f);

                applyMediumSize(labelOne, 40f);
                applyMediumSize(labelTwo, 40f);
                break;
            case"large":
                applyLargeSize(titleView, 16f);
                applyLargeSize(descView, 16f);
                applyLargeSize(chapterView, 19f);

                applyLargeSize(labelOne, 40f);
                applyLargeSize(labelTwo, 40f);
        }

        // The fragment itself is the click listener, so taps on rl_chapters reach onClick below.
        // No other view registers this listener.
        rootView.findViewById(R.id.rl_chapters).setOnClickListener(this);
    }

    /**
     * Focus in touch mode is requested first so the root view can receive the hardware back key.
     */
    private void setupKeyListener() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // This transaction carries only the slide-down animations and no add,
                        // remove or replace. The activity is finished right after the commit, so
                        // back on this screen leaves the activity instead of returning to an
                        // earlier fragment.
                        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down);
                        ft.commit();
                        getActivity().finish();
                        // Consuming the release keeps the activity from handling the same back
                        // event again.
                        return true;
                    }
                }
                // Key presses and all other keys are not consumed.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_foreword, container, false);

        ((HomeActivity) getActivity()).hideBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).showHeaderLogo();

        //bind views
        bindViews();

        //for back button
        setupKeyListener();

        return rootView;
    }

    /**
     * The small tier subtracts 3 from the nominal size: 16 to txt_13, 19 to txt_16 and 40 to
     * txt_37. Other values leave the view as laid out, and a null Float throws when unboxed for
     * the comparison.
     */
    public void applySmallSize(TextView txt, Float initialSize) {

        if (initialSize == 16) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
        else if(initialSize == 19){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
        else if(initialSize == 40){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_37));
        }
    }

    /**
     * The medium tier uses the dimension named after the nominal size, for example 19 to txt_19.
     */
    public void applyMediumSize(TextView txt, Float initialSize) {
        if (initialSize == 16) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
        else if(initialSize == 19){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
        else if(initialSize == 40){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_40));
        }
    }

    /**
     * The large tier adds 3 to the nominal size: 16 to txt_19, 19 to txt_22 and 40 to txt_43.
     */
    public void applyLargeSize(TextView txt, Float initialSize) {
        if (initialSize == 16) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }
        else if(initialSize == 19){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_22));
        }
        else if(initialSize == 40){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_43));
        }
    }

    @Override
    public void onClick(View v) {
        // Only rl_chapters registers this fragment as its listener, so any other id falls out of
        // the switch with no effect.
        switch (v.getId()) {
            case R.id.rl_chapters:
                // A detached fragment has no activity, so this check guards the call below.
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).showChapters();
                }
                break;
        }
    }
}
