/*
 * Shows the contributors screen. It inflates fragment_contributors, looks up twenty-five text
 * views and resizes them to match the global HomeActivity.fontSize setting. It then wires the
 * hosting HomeActivity's back button and the hardware back key to the chapter list. onCreateView
 * drives the whole sequence and must inflate rootView first, because bindViews and
 * setupKeyListener both dereference it. Each view has one of three nominal sizes (18, 16 or 15),
 * and the apply method for the chosen tier turns that size into a dimension resource. The fragment
 * casts its activity to HomeActivity without checking the type.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

public class ContributorsFragment extends android.support.v4.app.Fragment {

    /**
     * Inflated layout root. It is null until onCreateView runs, and it is the source for every
     * findViewById call and for the key listener.
     */
    private View rootView;
    /**
     * bindViews groups these views by nominal size: 1, 3, 8, 13, 18 and 23 at 18; 4, 6, 9, 11, 14,
     * 16, 19 and 21 at 16; and the remaining eleven at 15.
     */
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13,
    text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, text25;

    /**
     * Looks up every view by id first and only then sizes it. If an id were absent from the
     * layout, findViewById would return null and the matching apply call would throw when it calls
     * setTextSize.
     */
    private void bindViews() {
        text1 =(TextView) rootView.findViewById(R.id.txt_1);
        text2 =(TextView) rootView.findViewById(R.id.txt_2);
        text3 =(TextView) rootView.findViewById(R.id.txt_3);
        text4 =(TextView) rootView.findViewById(R.id.txt_4);
        text5 =(TextView) rootView.findViewById(R.id.txt_5);
        text6 =(TextView) rootView.findViewById(R.id.txt_6);
        text7 =(TextView) rootView.findViewById(R.id.txt_7);
        text8 =(TextView) rootView.findViewById(R.id.txt_8);
        text9 =(TextView) rootView.findViewById(R.id.txt_9);
        text10 =(TextView) rootView.findViewById(R.id.txt_10);
        text11 =(TextView) rootView.findViewById(R.id.txt_11);
        text12 =(TextView) rootView.findViewById(R.id.txt_12);
        text13 =(TextView) rootView.findViewById(R.id.txt_13);
        text14 =(TextView) rootView.findViewById(R.id.txt_14);
        text15 =(TextView) rootView.findViewById(R.id.txt_15);
        text16 =(TextView) rootView.findViewById(R.id.txt_16);
        text17 =(TextView) rootView.findViewById(R.id.txt_17);
        text18 =(TextView) rootView.findViewById(R.id.txt_18);
        text19 =(TextView) rootView.findViewById(R.id.txt_19);
        text20 =(TextView) rootView.findViewById(R.id.txt_20);
        text21 =(TextView) rootView.findViewById(R.id.txt_21);
        text22 =(TextView) rootView.findViewById(R.id.txt_22);
        text23 =(TextView) rootView.findViewById(R.id.txt_23);
        text24 =(TextView) rootView.findViewById(R.id.txt_24);
        text25 =(TextView) rootView.findViewById(R.id.txt_25);

        // text size
        switch (HomeActivity.fontSize){
            // Switching on a String calls hashCode, so a null fontSize throws NullPointerException
            // here. A value other than small, medium or large matches no case and leaves every
            // view at its layout size. All three cases pass the same nominal sizes and differ only
            // in which apply method maps them.
            case "small":
                applySmallSize(text1, 18.00f);
                applySmallSize(text3, 18.00f);
                applySmallSize(text8, 18.00f);
                applySmallSize(text13, 18.00f);
                applySmallSize(text18, 18.00f);
                applySmallSize(text23, 18.00f);

                applySmallSize(text4, 16.00f);
                applySmallSize(text6, 16.00f);
                applySmallSize(text9, 16.00f);
                applySmallSize(text11, 16.00f);
                applySmallSize(text14, 16.00f);
                applySmallSize(text16, 16.00f);
                applySmallSize(text19, 16.00f);
                applySmallSize(text21, 16.00f);

                applySmallSize(text2, 15.00f);
                applySmallSize(text5, 15.00f);
                applySmallSize(text7, 15.00f);
                applySmallSize(text10, 15.00f);
                applySmallSize(text12, 15.00f);
                applySmallSize(text15, 15.00f);
                applySmallSize(text17, 15.00f);
                applySmallSize(text20, 15.00f);
                applySmallSize(text22, 15.00f);
                applySmallSize(text24, 15.00f);
                applySmallSize(text25, 15.00f);

                break;
            case "medium":
                applyMediumSize(text1, 18.00f);
                applyMediumSize(text3, 18.00f);
                applyMediumSize(text8, 18.00f);
                applyMediumSize(text13, 18.00f);
                applyMediumSize(text18, 18.00f);
                applyMediumSize(text23, 18.00f);

                applyMediumSize(text4, 16.00f);
                applyMediumSize(text6, 16.00f);
                applyMediumSize(text9, 16.00f);
                applyMediumSize(text11, 16.00f);
                applyMediumSize(text14, 16.00f);
                applyMediumSize(text16, 16.00f);
                applyMediumSize(text19, 16.00f);
                applyMediumSize(text21, 16.00f);

                applyMediumSize(text2, 15.00f);
                applyMediumSize(text5, 15.00f);
                applyMediumSize(text7, 15.00f);
                applyMediumSize(text10, 15.00f);
                applyMediumSize(text12, 15.00f);
                applyMediumSize(text15, 15.00f);
                applyMediumSize(text17, 15.00f);
                applyMediumSize(text20, 15.00f);
                applyMediumSize(text22, 15.00f);
                applyMediumSize(text24, 15.00f);
                applyMediumSize(text25, 15.00f);
                break;
            case "large":
                applyLargeSize(text1, 18.00f);
                applyLargeSize(text3, 18.00f);
                applyLargeSize(text8, 18.00f);
                applyLargeSize(text13, 18.00f);
                applyLargeSize(text18, 18.00f);
                applyLargeSize(text23, 18.00f);

                applyLargeSize(text4, 16.00f);
                applyLargeSize(text6, 16.00f);
                applyLargeSize(text9, 16.00f);
                applyLargeSize(text11, 16.00f);
                applyLargeSize(text14, 16.00f);
                applyLargeSize(text16, 16.00f);
                applyLargeSize(text19, 16.00f);
                applyLargeSize(text21, 16.00f);

                applyLargeSize(text2, 15.00f);
                applyLargeSize(text5, 15.00f);
                applyLargeSize(text7, 15.00f);
                applyLargeSize(text10, 15.00f);
                applyLargeSize(text12, 15.00f);
                applyLargeSize(text15, 15.00f);
                applyLargeSize(text17, 15.00f);
                applyLargeSize(text20, 15.00f);
                applyLargeSize(text22, 15.00f);
                applyLargeSize(text24, 15.00f);
                applyLargeSize(text25, 15.00f);
                break;
        }
    }

    /**
     * In a touch-driven UI the root view must be focusable in touch mode and actually hold focus,
     * otherwise its OnKeyListener never receives the back key.
     */
    private void setupKeyListener(){
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled here. The press, and every other
                // key, returns false so the event continues to default handling.
                if(event.getAction()==KeyEvent.ACTION_UP)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ((HomeActivity)getActivity()).hideBackButton();
                        // This does not pop the back stack. It pushes a new ChapterListFragment2
                        // into container_body with right-slide animations and adds the transaction
                        // to the back stack, so the stack grows by one entry.
                        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        ft.replace(R.id.container_body, new ChapterListFragment2()).addToBackStack(null).commit();
                        // Returning true consumes the release, so the activity does not also
                        // process this back event.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Creates a chapter list fragment without adding it to any transaction here. The instance's
     * only use is being passed to HomeActivity.bindBackButton.
     */
    private void showChapters(){
        ChapterListFragment2 fragment = new ChapterListFragment2();
        ((HomeActivity)getActivity()).bindBackButton(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView =  inflater.inflate(R.layout.fragment_contributors, container, false);

        ((HomeActivity)getActivity()).showBackButton();
        ((HomeActivity)getActivity()).hideBookmarkIcons();
        ((HomeActivity)getActivity()).hideHeaderLogo();

        //bind views
        bindViews();

        //load chapter list
        showChapters();

        //for back button
        setupKeyListener();

        return rootView;
    }

    /**
     * Maps a nominal size to the small tier by subtracting 3: 18 to txt_15, 16 to txt_13 and 15 to
     * txt_12. The boxed Float is unboxed for each comparison, so a null argument throws. The float
     * literals passed in compare exactly with the int constants, and any other value leaves the
     * view untouched. getDimension already returns device pixels, so COMPLEX_UNIT_PX applies the
     * value without scaling it a second time.
     */
    public void applySmallSize(TextView txt, Float initialSize){
        if(initialSize==18){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        }else if(initialSize==16){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }else if(initialSize==15){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        }
    }

    /**
     * The medium tier keeps the nominal size by picking the dimension with the same number, for
     * example 16 to txt_16. Values outside 18, 16 and 15 change nothing.
     */
    public void applyMediumSize(TextView txt, Float initialSize){
        if(initialSize==18){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        }else if(initialSize==16){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }else if(initialSize==15){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        }
    }

    /**
     * The large tier adds 3 to the nominal size: 18 becomes txt_21, 16 becomes txt_19 and 15
     * becomes txt_18. txt_18 is the same resource the medium tier uses for 18.
     */
    public void applyLargeSize(TextView txt, Float initialSize){
        if(initialSize==18){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        }else if(initialSize==16){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }else if(initialSize==15){
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        }

    }
}
