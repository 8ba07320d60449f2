/*
 * Lets the user pick one of three font sizes, small, medium or large, and previews the choice on a
 * sample message. Each size has a clickable row, offered while that size is not chosen, and a
 * marker row, shown while it is. onCreateView inflates the layout, sets the host's header, opens
 * the database helper, then initViews reads HomeActivity.fontSize to show the matching rows and
 * scale the message. onClick repeats that visibility pattern for the tapped size, stores the
 * choice through saveFontSize and resizes the message. The helper is closed again in
 * onDestroyView, and the back key finishes the hosting activity.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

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
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    /**
     * Each size has two rows: the plain one (e.g. smallLayout) is the clickable option and is GONE
     * while that size is selected, and the ...Visible one marks the current choice. After any
     * branch in initViews or onClick, one marker row and the two other plain rows are VISIBLE.
     */
    public LinearLayout smallLayout;
    public LinearLayout smallVisibleLayout;
    public LinearLayout mediumLayout;
    public LinearLayout mediumVisibleLayout;
    public LinearLayout largeLayout;
    public LinearLayout largeVisibleLayout;

    /**
     * Sample text resized to the chosen dimension so the user sees the effect of the setting.
     */
    private TextView messageText;

    /**
     * Opened in onCreateView and closed in onDestroyView, so it is open only while this fragment
     * has a view.
     */
    BookmarkDatabase helper;
    /**
     * Initializes all the views in this fragment
     */
    private void initViews() {

        // Only the three option rows get this fragment as click listener; the marker rows take no
        // clicks.
        smallLayout = (LinearLayout) rootView.findViewById(R.id.ll_small);
        smallLayout.setOnClickListener(this);
        smallVisibleLayout = (LinearLayout) rootView.findViewById(R.id.ll_small_visible);

        mediumLayout = (LinearLayout) rootView.findViewById(R.id.ll_medium);
        mediumLayout.setOnClickListener(this);
        mediumVisibleLayout = (LinearLayout) rootView.findViewById(R.id.ll_medium_visible);

        largeLayout = (LinearLayout) rootView.findViewById(R.id.ll_large);
        largeLayout.setOnClickListener(this);
        largeVisibleLayout = (LinearLayout) rootView.findViewById(R.id.ll_large_visible);

        messageText = (TextView) rootView.findViewById(R.id.txt_msg);

        // The case labels must match the strings passed to saveFontSize in onClick. Any other
        // value matches no case, so the XML visibilities and the message size stay as inflated. A
        // null fontSize throws NullPointerException, as with any string switch.
        switch (HomeActivity.fontSize) {

            case "small":
                smallVisibleLayout.setVisibility(View.VISIBLE);
                mediumVisibleLayout.setVisibility(View.GONE);
                largeVisibleLayout.setVisibility(View.GONE);

                smallLayout.setVisibility(View.GONE);
                mediumLayout.setVisibility(View.VISIBLE);
                largeLayout.setVisibility(View.VISIBLE);
                // 17f is the only value the apply methods act on; it maps small to R.dimen.txt_14,
                // medium to txt_17 and large to txt_20.
                applySmallTextSize(messageText, 17f);
                break;
            case "medium":
                smallVisibleLayout.setVisibility(View.GONE);
                mediumVisibleLayout.setVisibility(View.VISIBLE);
                largeVisibleLayout.setVisibility(View.GONE);

                smallLayout.setVisibility(View.VISIBLE);
                mediumLayout.setVisibility(View.GONE);
                largeLayout.setVisibility(View.VISIBLE);
                applyMediumTextSize(messageText, 17f);
                break;

            case "large":
                smallVisibleLayout.setVisibility(View.GONE);
                mediumVisibleLayout.setVisibility(View.GONE);
                largeVisibleLayout.setVisibility(View.VISIBLE);

                smallLayout.setVisibility(View.VISIBLE);
                mediumLayout.setVisibility(View.VISIBLE);
                largeLayout.setVisibility(View.GONE);
                applyLargeTextSize(messageText, 17f);
                break;
        }
    }  // END of initViews()

    /**
     * The root must be focusable in touch mode and hold focus, or its key listener would not
     * receive the back key.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press acts once rather than on both down
                // and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The slide-down animations are set and committed, then the hosting activity
                    // is finished, so back leaves the settings screen rather than popping to an
                    // earlier fragment.
                    transaction.setCustomAnimations(R.anim.slide_in_down, R.anim.slide_out_down);
                    transaction.commit();
                    getActivity().finish();

                    // Returning true consumes the event, so no other back handling runs for this
                    // press.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Inflation must come first because initViews and setupBackKey both look up or configure
     * rootView. The header is set for a top-level screen: no back button, no bookmark icons, logo
     * shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ((HomeActivity) getActivity()).hideBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).showHeaderLogo();
        helper = new BookmarkDatabase(getActivity());
        helper.open();
        // initialize all view widget in this application
        initViews();
        setupBackKey();
        return rootView;
    }  // END of onCreateView()

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with helper.open() in onCreateView; a recreated view opens a new helper.
        helper.close();
    }

    // Remember when apply new text size then need to work here as well
    public void applySmallTextSize(TextView view, Float txt) {
        // The Float is unboxed and compared numerically, so 17f passes and any other value leaves
        // the text untouched; a null argument would throw NullPointerException. getDimension
        // returns pixels, hence COMPLEX_UNIT_PX.
        if(txt == 17) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        }
    }

    public void applyMediumTextSize(TextView view, Float txt) {
        // Same 17 gate as applySmallTextSize, scaling to R.dimen.txt_17.
        if(txt == 17) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        }
    }

    public void applyLargeTextSize(TextView view, Float txt) {
        // Same 17 gate, scaling to R.dimen.txt_20.
        if(txt == 17) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch acts only while the tapped row is VISIBLE; the selected size's row is GONE,
        // so reselecting the current size does nothing and saveFontSize is not called again.
        switch (v.getId()) {
            case R.id.ll_small:
                if(smallLayout.getVisibility() == View.VISIBLE) {
                    //Mark the chosen size
                    smallVisibleLayout.setVisibility(View.VISIBLE);
                    mediumVisibleLayout.setVisibility(View.GONE);
                    largeVisibleLayout.setVisibility(View.GONE);

                    //Offer the other sizes
                    smallLayout.setVisibility(View.GONE);
                    mediumLayout.setVisibility(View.VISIBLE);
                    largeLayout.setVisibility(View.VISIBLE);
                    ((HomeActivity) getActivity()).saveFontSize("small");
                    // The stored string matches a case label in initViews, so the same rows are
                    // shown when this fragment is next created; the message is resized to
                    // R.dimen.txt_14 at once.
                    applySmallTextSize(messageText, 17f);
                }
                break;

            case R.id.ll_medium:
                if(mediumLayout.getVisibility() == View.VISIBLE) {
                    //Mark the chosen size
                    smallVisibleLayout.setVisibility(View.GONE);
                    mediumVisibleLayout.setVisibility(View.VISIBLE);
                    largeVisibleLayout.setVisibility(View.GONE);

                    //Offer the other sizes
                    smallLayout.setVisibility(View.VISIBLE);
                    mediumLayout.setVisibility(View.GONE);
                    largeLayout.setVisibility(View.VISIBLE);
                    ((HomeActivity) getActivity()).saveFontSize("medium");
                    // Stores "medium", matching its initViews case, and resizes the message to
                    // R.dimen.txt_17.
                    applyMediumTextSize(messageText, 17f);
                }
                break;

            case R.id.ll_large:
                if(largeLayout.getVisibility() == View.VISIBLE) {
                    //Mark the chosen size
                    smallVisibleLayout.setVisibility(View.GONE);
                    mediumVisibleLayout.setVisibility(View.GONE);
                    largeVisibleLayout.setVisibility(View.VISIBLE);

                    //Offer the other sizes
                    smallLayout.setVisibility(View.VISIBLE);
                    mediumLayout.setVisibility(View.VISIBLE);
                    largeLayout.setVisibility(View.GONE);
                    ((HomeActivity) getActivity()).saveFontSize("large");
                    // Stores "large", matching its initViews case, and resizes the message to
                    // R.dimen.txt_20.
                    applyLargeTextSize(messageText, 17f);
                }
                break;

        }
    }
}
