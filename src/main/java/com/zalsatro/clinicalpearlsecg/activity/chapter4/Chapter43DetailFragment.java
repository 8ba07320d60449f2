/*
 * Shows section 4.3 of the ECG chapter as a fragment inside HomeActivity. onCreateView opens the
 * bookmark database and reads the launch arguments and preferences. initViews then fills and
 * styles the text views, sets up scroll restore and tracking, and binds the diagrams. The launch
 * source string decides three things: whether search hits are highlighted, whether a saved scroll
 * position is restored, and which parent screen both the back key and HomeActivity's back button
 * return to. While the user scrolls, each offset is pushed to HomeActivity as bookmark data, and
 * taps on the diagrams, the views toggle and the next-section row all arrive in onClick.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter4;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener: initViews and initDiagrams register this instance on the toggle
 * row, the next-section row and the nine diagram views, and onClick tells them apart by view id.
 */
public class Chapter43DetailFragment extends Fragment implements View.OnClickListener{
    /**
     * Inflated layout that every findViewById in this class searches, so onCreateView must set it
     * before initViews, setupBackKey or any click runs.
     */
    private View rootView;

    //Textview
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10,
            text11, text12, text13, text14, text15, text16, text17, text18, text19, text20,
            text21, text22, text23, text24, text25, text26, text27, text28, text29, text30,
            text31, text32, text33, text34, text35, text36, text37, text38, text39, text40,
            text41, text42, text43, text44, text45, text46 ;

    //ImageView
    private ImageView diagram1, diagram2, diagram3, diagram4, diagram5, diagram6, diagram7, diagram8
            , diagram9;
    /**
     * Collapsible container that taps on the views row show or hide in onClick.
     */
    private LinearLayout viewsContainer;
    /**
     * Scroll container whose offsets are restored from a bookmark and also reported back to
     * HomeActivity on every scroll.
     */
    private NestedScrollView detailsScrollView;

    //String
    private String chapterSource, keyword;

    /**
     * Scroll offsets as decimal strings. The first pair holds the latest position seen by the
     * scroll listener. The second pair holds the mGetX and mGetY arguments, which are parsed only
     * when the source is bookmark.
     */
    private String scrollXText, scrollYText, savedScrollXArg, savedScrollYArg;

    //Get bookmark state
    private BookmarkDatabase bookmarkDb;
    /**
     * Private preferences file bookmark_pref; its is_bm43 entry says whether this section is
     * already bookmarked.
     */
    private SharedPreferences bookmarkPrefs;
    /**
     * Assigned only in onCreateView, so the scroll listener keeps the value read when the view was
     * created.
     */
    private boolean bookmarked;
    /**
     * Replaced with a fresh load from the database at creation, after the bookmark calls in
     * initViews, and again on every scroll event.
     */
    private List<ChapterInfo> bookmarkList = new ArrayList<>();

    //Section texts
    private String introText, failureToPaceText, crosstalkText, ventricularSafetyText;

    /**
     * Reads chapterSource, keyword, bookmarked and bookmarkDb, so all four must be set first.
     * chapterSource must also be non-null, because it is compared with equals unconditionally.
     */
    private void initViews(){

        // Both rows route to onClick: rl_views toggles the collapsible container and rl_next_chapt
        // opens the next section.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);
        viewsContainer = (LinearLayout) rootView.findViewById(R.id.ll_views);

        text1 = (TextView)rootView.findViewById(R.id.txt_1);
        text2 = (TextView)rootView.findViewById(R.id.txt_2);
        text3 = (TextView)rootView.findViewById(R.id.txt_3);
        text4 = (TextView)rootView.findViewById(R.id.txt_4);

        // HTML markup: Html.fromHtml treats the plain newlines as spaces, so only the br tags
        // produce line breaks in the displayed text.
        introText = "We will discuss the differential diagnosis, evaluation, and management of common malfunctions " +
                "encountered in single-chamber, dual-chamber and biventricular pacing systems." +
                " These malfunctions can be secondary to circuitry failure or lead dysfunction." +
                " \n<br><br>Various tools are available to help evaluation of the pacing system malfunction including" +
                " physical exam, 12-lead ECG, ambulatory ECG, stored telemetry data and chest x-ray. \n" +
                "<br><br>Potential problems identifiable on ECG are 1) failure to pace (failure to capture vs oversensing)" +
                " 2) undersensing.";

        // Set before the highlighting pass below, which reads the displayed text; setting it
        // afterwards would replace the highlighted spans.
        text4.setText(Html.fromHtml(introText));

        text5 = (TextView)rootView.findViewById(R.id.txt_5);
        text6 = (TextView)rootView.findViewById(R.id.txt_6);

        failureToPaceText = "Failure to pace can be as a result of a) loss of capture (pacing spike but no QRS complex) or" +
                " b) oversensing (no pacing spike).  \n<br>Onset of malfunction in relation to implantation can provide valuable" +
                " data to identification of the cause. If failure to capture occurred shortly after implant, most likely diagnosis" +
                " is lead dislodgment or perforation. Loss of capture weeks to months after implantation is likely due to lead " +
                "maturation process. If loss of capture occurs several months to years after implantation, structural injury in " +
                "lead insulation or conductor should be suspected. ECG 4.3.1 shows both oversensing and thus failure to pace " +
                "(long pause after first 3 beats) and failure to capture (pacing spikes with no QRS- last few beats).";

        // Like the intro, assigned before highlighting, so matches are searched in the rendered
        // text rather than the markup.
        text6.setText(Html.fromHtml(failureToPaceText));


        // text7 to text17 get no text in this method; they keep whatever the layout gives them,
        // and the highlight and size passes below still process most of them.
        text7 = (TextView)rootView.findViewById(R.id.txt_7);
        text8 = (TextView)rootView.findViewById(R.id.txt_8);
        text9 = (TextView)rootView.findViewById(R.id.txt_9);
        text10 = (TextView)rootView.findViewById(R.id.txt_10);
        text11 = (TextView)rootView.findViewById(R.id.txt_11);
        text12 = (TextView)rootView.findViewById(R.id.txt_12);
        text13 = (TextView)rootView.findViewById(R.id.txt_13);
        text14 = (TextView)rootView.findViewById(R.id.txt_14);
        text15 = (TextView)rootView.findViewById(R.id.txt_15);
        text16 = (TextView)rootView.findViewById(R.id.txt_16);
        text17 = (TextView)rootView.findViewById(R.id.txt_17);
        text18 = (TextView)rootView.findViewById(R.id.txt_18);

        // The 40ms and 0.4ms figures are only part of the displayed text; no timing in this class
        // depends on them.
        crosstalkText = "Crosstalk is a potentially lethal condition in patients with complete heart block. It results from sensing of the pacing spike in one chamber by a lead implanted in another chamber and thus inhibition of pacing in that chamber.\n " +
                "\n<br><br>Crosstalk is caused by high pacing amplitude/duration, high sensitivity settings, and short blanking periods. It is, however, seldom observed in modern devices, due to protection of the phenomenon by blanking periods (PVAB and PAVB), as well as porous leads which reduce polarization and generators which discharge polarization currents. \n" +
                "\n" +
                "<br><br>Blanking periods are significantly longer in duration (e.g. 40ms) than the pacing spike duration (e.g. 0.4ms). This is to avoid oversensing of the after-potential (resulting from polarization at the electrode–tissue interface after delivery of the pacing spike).\n" +
                "During threshold tests, blanking and refractory periods may be temporarily modified in some devices, exceptionally resulting in crosstalk. \n\n" +
                "<br><br>ECG 4.3.3 shows AV crosstalk causing inhibition of ventricular pacing after 3rd atrial paced rhythm (arrows). The cross talk was then interrupted and reset by a PVC.";

        text18.setText(Html.fromHtml(crosstalkText));

        text19 = (TextView)rootView.findViewById(R.id.txt_19);
        text20 = (TextView)rootView.findViewById(R.id.txt_20);
        text21 = (TextView)rootView.findViewById(R.id.txt_21);
        text22 = (TextView)rootView.findViewById(R.id.txt_22);

        ventricularSafetyText = "Ventricular safety pacing is a feature designed to avoid the ill effects of AV crosstalk, which is a potentially lethal condition in pacemaker-dependent patients with complete heart block. " +
                "After a paced atrial event (and not an atrial sensed event), if ventricular sensing occurs (after the PAVB) within a window of 90–120ms (depending on the manufacturer), " +
                "the device delivers ventricular pacing at the end of the window. This will ensure the absence of asystole, if crosstalk had indeed occurred. \n" +
                "<br><br>In the event of the ventricular sensing being due to intrinsic AV conduction (which will not occur usually at such short intervals, unless there is another problem such as atrial undersensing, as in this example) or due to a VPB, the ventricular spike will fall during the myocardial refractory period, resulting in pseudofusion or functional noncapture. " +
                "In ECG 4.3.4, there is atrial undersensing resulting in atrial pacing after the intrinsic p wave (4th beat). As the subsequent intrinisc QRS depolarisation occurs during the PAVB, " +
                "the device still delivers the ventricular pacing which does not capture (functional non capture).";

        // Same rule as the other sections: this text must be set before the highlight pass runs
        // over text22.
        text22.setText(Html.fromHtml(ventricularSafetyText));

        text23 = (TextView)rootView.findViewById(R.id.txt_23);
        text24 = (TextView)rootView.findViewById(R.id.txt_24);
        text25 = (TextView)rootView.findViewById(R.id.txt_25);
        text26 = (TextView)rootView.findViewById(R.id.txt_26);
        text27 = (TextView)rootView.findViewById(R.id.txt_27);
        text28 = (TextView)rootView.findViewById(R.id.txt_28);
        text29 = (TextView)rootView.findViewById(R.id.txt_29);
        text30 = (TextView)rootView.findViewById(R.id.txt_30);
        text31 = (TextView)rootView.findViewById(R.id.txt_31);
        text32 = (TextView)rootView.findViewById(R.id.txt_32);
        text33 = (TextView)rootView.findViewById(R.id.txt_33);
        text34 = (TextView)rootView.findViewById(R.id.txt_34);
        text35 = (TextView)rootView.findViewById(R.id.txt_35);
        text36 = (TextView)rootView.findViewById(R.id.txt_36);
        text37 = (TextView)rootView.findViewById(R.id.txt_37);
        text38 = (TextView)rootView.findViewById(R.id.txt_38);
        text39 = (TextView)rootView.findViewById(R.id.txt_39);
        text40 = (TextView)rootView.findViewById(R.id.txt_40);
        text41 = (TextView)rootView.findViewById(R.id.txt_41);
        text42 = (TextView)rootView.findViewById(R.id.txt_42);
        text43 = (TextView)rootView.findViewById(R.id.txt_43);
        text44 = (TextView)rootView.findViewById(R.id.txt_44);
        text45 = (TextView)rootView.findViewById(R.id.txt_45);
        text46 = (TextView)rootView.findViewById(R.id.txt_46);
        // Highlighting runs only when the fragment is opened from search, and keyword must then be
        // non-null because highlightKeyword compiles a pattern from it. Views missing from this
        // list keep plain, unhighlighted text.
        if(chapterSource.equals("search")){
        highlightKeyword(text3);
        highlightKeyword(text4);
        highlightKeyword(text6);
        highlightKeyword(text7);
        highlightKeyword(text8);
        highlightKeyword(text9);
        highlightKeyword(text10);
        highlightKeyword(text12);
        highlightKeyword(text13);
        highlightKeyword(text14);
        highlightKeyword(text15);
        highlightKeyword(text16);
        highlightKeyword(text18);
        highlightKeyword(text19);
        highlightKeyword(text20);
        highlightKeyword(text22);
        highlightKeyword(text23);
        highlightKeyword(text24);
        highlightKeyword(text26);
        highlightKeyword(text27);
        highlightKeyword(text28);
        highlightKeyword(text30);
        highlightKeyword(text31);
        highlightKeyword(text32);
        highlightKeyword(text33);
        highlightKeyword(text34);
        highlightKeyword(text35);
        highlightKeyword(text36);
        highlightKeyword(text37);
        highlightKeyword(text38);
        highlightKeyword(text39);
        highlightKeyword(text40);
        highlightKeyword(text41);
        highlightKeyword(text42);
        highlightKeyword(text43);
        highlightKeyword(text44);
        highlightKeyword(text45);
        highlightKeyword(text46);
        }

        // HomeActivity.fontSize picks one of three dimension tables, and the float passed is a
        // size class rather than a size. For example, 20F becomes txt_17 when small, txt_20 when
        // medium and txt_23 when large. A fontSize other than these three values matches no case,
        // and every view keeps its layout size.
        switch (HomeActivity.fontSize) {
            case "small":
                // Four classes are used: 30F for text2 alone, 20F and 16F for two groups, and 14F
                // for the rest. Views not listed, such as text1, keep their layout size.
                setSmallTextSize(text2, 30F);
                setSmallTextSize(text3, 20F);
                setSmallTextSize(text5, 20F);
                setSmallTextSize(text11, 20F);
                setSmallTextSize(text17, 20F);
                setSmallTextSize(text21, 20F);
                setSmallTextSize(text25, 20F);
                setSmallTextSize(text29, 20F);

                setSmallTextSize(text4, 16F);
                setSmallTextSize(text6, 16F);
                setSmallTextSize(text12, 16F);
                setSmallTextSize(text18, 16F);
                setSmallTextSize(text22, 16F);
                setSmallTextSize(text26, 16F);
                setSmallTextSize(text30, 16F);
                setSmallTextSize(text31, 16F);
                setSmallTextSize(text32, 16F);
                setSmallTextSize(text33, 16F);
                setSmallTextSize(text34, 16F);
                setSmallTextSize(text35, 16F);
                setSmallTextSize(text36, 16F);
                setSmallTextSize(text41, 16F);
                setSmallTextSize(text42, 16F);
                setSmallTextSize(text43, 16F);
                setSmallTextSize(text44, 16F);
                setSmallTextSize(text45, 16F);
                setSmallTextSize(text46, 16F);

                setSmallTextSize(text7, 14F);
                setSmallTextSize(text9, 14F);
                setSmallTextSize(text13, 14F);
                setSmallTextSize(text15, 14F);
                setSmallTextSize(text19, 14F);
                setSmallTextSize(text23, 14F);
                setSmallTextSize(text27, 14F);
                setSmallTextSize(text37, 14F);
                setSmallTextSize(text39, 14F);
                setSmallTextSize(text8, 14F);
                setSmallTextSize(text10, 14F);
                setSmallTextSize(text14, 14F);
                setSmallTextSize(text16, 14F);
                setSmallTextSize(text20, 14F);
                setSmallTextSize(text24, 14F);
                setSmallTextSize(text28, 14F);
                setSmallTextSize(text38, 14F);
                setSmallTextSize(text40, 14F);
                break;
            case "medium":
                // Same view groups and classes as the small case; only the dimension table
                // differs.
                setMediumTextSize(text2, 30F);
                setMediumTextSize(text3, 20F);
                setMediumTextSize(text5, 20F);
                setMediumTextSize(text11, 20F);
                setMediumTextSize(text17, 20F);
                setMediumTextSize(text21, 20F);
                setMediumTextSize(text25, 20F);
                setMediumTextSize(text29, 20F);

                setMediumTextSize(text4, 16F);
                setMediumTextSize(text6, 16F);
                setMediumTextSize(text12, 16F);
                setMediumTextSize(text18, 16F);
                setMediumTextSize(text22, 16F);
                setMediumTextSize(text26, 16F);
                setMediumTextSize(text30, 16F);
                setMediumTextSize(text31, 16F);
                setMediumTextSize(text32, 16F);
                setMediumTextSize(text33, 16F);
                setMediumTextSize(text34, 16F);
                setMediumTextSize(text35, 16F);
                setMediumTextSize(text36, 16F);
                setMediumTextSize(text41, 16F);
                setMediumTextSize(text42, 16F);
                setMediumTextSize(text43, 16F);
                setMediumTextSize(text44, 16F);
                setMediumTextSize(text45, 16F);
                setMediumTextSize(text46, 16F);

                setMediumTextSize(text7, 14F);
                setMediumTextSize(text9, 14F);
                setMediumTextSize(text13, 14F);
                setMediumTextSize(text15, 14F);
                setMediumTextSize(text19, 14F);
                setMediumTextSize(text23, 14F);
                setMediumTextSize(text27, 14F);
                setMediumTextSize(text37, 14F);
                setMediumTextSize(text39, 14F);
                setMediumTextSize(text8, 14F);
                setMediumTextSize(text10, 14F);
                setMediumTextSize(text14, 14F);
                setMediumTextSize(text16, 14F);
                setMediumTextSize(text20, 14F);
                setMediumTextSize(text24, 14F);
                setMediumTextSize(text28, 14F);
                setMediumTextSize(text38, 14F);
                setMediumTextSize(text40, 14F);
                break;
            case "large":
                // Same view groups again, mapped through the large table.
                setLargeTextSize(text2, 30F);
                setLargeTextSize(text3, 20F);
                setLargeTextSize(text5, 20F);
                setLargeTextSize(text11, 20F);
                setLargeTextSize(text17, 20F);
                setLargeTextSize(text21, 20F);
                setLargeTextSize(text25, 20F);
                setLargeTextSize(text29, 20F);

                setLargeTextSize(text4, 16F);
                setLargeTextSize(text6, 16F);
                setLargeTextSize(text12, 16F);
                setLargeTextSize(text18, 16F);
                setLargeTextSize(text22, 16F);
                setLargeTextSize(text26, 16F);
                setLargeTextSize(text30, 16F);
                setLargeTextSize(text31, 16F);
                setLargeTextSize(text32, 16F);
                setLargeTextSize(text33, 16F);
                setLargeTextSize(text34, 16F);
                setLargeTextSize(text35, 16F);
                setLargeTextSize(text36, 16F);
                setLargeTextSize(text41, 16F);
                setLargeTextSize(text42, 16F);
                setLargeTextSize(text43, 16F);
                setLargeTextSize(text44, 16F);
                setLargeTextSize(text45, 16F);
                setLargeTextSize(text46, 16F);

                setLargeTextSize(text7, 14F);
                setLargeTextSize(text9, 14F);
                setLargeTextSize(text13, 14F);
                setLargeTextSize(text15, 14F);
                setLargeTextSize(text19, 14F);
                setLargeTextSize(text23, 14F);
                setLargeTextSize(text27, 14F);
                setLargeTextSize(text37, 14F);
                setLargeTextSize(text39, 14F);
                setLargeTextSize(text8, 14F);
                setLargeTextSize(text10, 14F);
                setLargeTextSize(text14, 14F);
                setLargeTextSize(text16, 14F);
                setLargeTextSize(text20, 14F);
                setLargeTextSize(text24, 14F);
                setLargeTextSize(text28, 14F);
                setLargeTextSize(text38, 14F);
                setLargeTextSize(text40, 14F);
                break;
        }
        // Looked up after the text is styled and before the restore and the listener below, which
        // both use it.
        detailsScrollView = (NestedScrollView)rootView.findViewById(R.id.view_details);

        // Restore the saved scroll position when opened from a bookmark
        if(chapterSource.equals("bookmark")){
            // The 800 ms delay lets layout measure the content first, since the scroll view cannot
            // move past content it has not measured yet. Both saved arguments must hold integer
            // strings here, or parseInt throws.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The target is the position passed in the arguments, in the same pixel units
                    // the scroll listener reports.
                    detailsScrollView.smoothScrollTo(Integer.parseInt(savedScrollXArg), Integer.parseInt(savedScrollYArg));
                }
            }, 800);
        }

        // Registers bookmark data with HomeActivity before any scroll happens. An unbookmarked
        // section passes its preference key is_bm43, offsets 0 and 1, the section number, its
        // title and the add action strings. A bookmarked one passes only the section number and
        // offsets to bindBookmarkSave.
        if(!bookmarked) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm43", "0", "1", "add", "4.3", "Recognising and Troubleshooting of Common Problems", "add");

        }
        else{
            ((HomeActivity) getActivity()).bindBookmarkSave("4.3", "0", "1");
        }

        bookmarkList = bookmarkDb.loadBookmarks();
        // Keep the bookmark's scroll position in sync while scrolling
        detailsScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scroll offsets are stored as strings because bindBookmarkFlags and bindBookmarkSave
            // take string arguments.
            scrollXText =  String.valueOf(scrollX);
            scrollYText = String.valueOf(scrollY);

            // Runs for every scroll step, so each small movement calls HomeActivity and reloads
            // the bookmark list from the database; keep this body light.
            if(!bookmarked) {
                ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm43", scrollXText, scrollYText, "add", "4.3", "Recognising and Troubleshooting of Common Problems", "add");

            }
            else{
                ((HomeActivity) getActivity()).bindBookmarkSave("4.3", scrollXText, scrollYText);
            }
            bookmarkList = bookmarkDb.loadBookmarks();

        });


        // Binds the diagrams synchronously, so the fields exist before the 200 ms image loader in
        // onCreateView runs.
        initDiagrams();
    }

    /**
     * Only binds the nine diagram views and routes their taps to onClick. Their images are
     * assigned later by the delayed runnable in onCreateView.
     */
    private void initDiagrams() {

        diagram1 = (ImageView)rootView.findViewById(R.id.img_43a);
        diagram1.setOnClickListener(this);

        diagram2 = (ImageView)rootView.findViewById(R.id.img_43b);
        diagram2.setOnClickListener(this);

        diagram3 = (ImageView)rootView.findViewById(R.id.img_43c);
        diagram3.setOnClickListener(this);

        diagram4 = (ImageView)rootView.findViewById(R.id.img_43d);
        diagram4.setOnClickListener(this);

        diagram5 = (ImageView)rootView.findViewById(R.id.img_43e);
        diagram5.setOnClickListener(this);

        diagram6 = (ImageView)rootView.findViewById(R.id.img_43f);
        diagram6.setOnClickListener(this);

        diagram7 = (ImageView)rootView.findViewById(R.id.img_43g);
        diagram7.setOnClickListener(this);

        diagram8 = (ImageView)rootView.findViewById(R.id.img_43h);
        diagram8.setOnClickListener(this);

        diagram9 = (ImageView)rootView.findViewById(R.id.img_43i);
        diagram9.setOnClickListener(this);

    }

    /**
     * Key events reach the root view's listener only while it holds focus, hence focusable in
     * touch mode and requestFocus; if a child takes focus, keys go to it instead.
     */
    private void setupBackKey(){
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of Back is handled and consumed; every other key, and the Back
                // press itself, return false and take the default path.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // The transaction is begun before the stack is popped and committed after. A
                    // null name with POP_BACK_STACK_INCLUSIVE clears every entry, so the commit
                    // adds the parent as the only back-stack entry.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);

                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The parent follows the launch source: chapter4 returns to Chapter4Fragment,
                    // search to SearchFragment, and any other value, bookmark included, to
                    // ChapterListFragment.
                    Fragment fragment;
                    if(chapterSource.equals("chapter4"))
                        fragment = new Chapter4Fragment();
                    else if(chapterSource.equals("search"))
                        fragment = new SearchFragment();
                    else
                        fragment = new ChapterListFragment();

                    ft.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Picks the parent by the same rule as the back key and hands it to
     * HomeActivity.bindBackButton, so both routes get the same target. Keep the two choices in
     * step when adding a source.
     */
    private void openParentFragment(){

        Fragment fragment;
        if(chapterSource.equals("chapter4"))
            fragment = new Chapter4Fragment();
        else if(chapterSource.equals("search"))
            fragment = new SearchFragment();
        else
            fragment = new ChapterListFragment();

        ((HomeActivity) getActivity()).bindBackButton(fragment);

    }

    /**
     * Order matters here: the opened database, the arguments and the bookmark flag must all be
     * ready before initViews, which reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_chapt_sub43, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Opened here and closed only in onDestroy; loadBookmarks is called at once and again from
        // the scroll listener.
        bookmarkDb = new BookmarkDatabase(getActivity());
        bookmarkDb.open();

        // Callers must pass arguments with a chapters entry, since initViews calls
        // chapterSource.equals unconditionally; keyword is needed for search and mGetX and mGetY
        // for bookmark.
        if(getArguments() != null) {
            chapterSource = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");

            savedScrollXArg = getArguments().getString("mGetX");
            savedScrollYArg = getArguments().getString("mGetY");
        }

        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);

        // Defaults to false, so a section never bookmarked takes the add path in initViews.
        bookmarked = bookmarkPrefs.getBoolean("is_bm43", false);

        bookmarkList = bookmarkDb.loadBookmarks();


        initViews();

        // The nine drawables are set 200 ms later, after the view is returned, so loading them
        // does not hold up onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment can be detached during the delay, and getResources would then
                // throw, so the runnable stops early.
                if (!isAdded()) {
                    return;
                }

                diagram1.setImageDrawable(getResources().getDrawable(R.drawable.img431));
                diagram2.setImageDrawable(getResources().getDrawable(R.drawable.img432));
                diagram3.setImageDrawable(getResources().getDrawable(R.drawable.img433));
                diagram4.setImageDrawable(getResources().getDrawable(R.drawable.img434));
                diagram5.setImageDrawable(getResources().getDrawable(R.drawable.img435));
                diagram6.setImageDrawable(getResources().getDrawable(R.drawable.img436));
                diagram7.setImageDrawable(getResources().getDrawable(R.drawable.img437));
                diagram8.setImageDrawable(getResources().getDrawable(R.drawable.img438));
                diagram9.setImageDrawable(getResources().getDrawable(R.drawable.img439));

            }
        }, 200);

        // Runs on every view creation, so coming back to this fragment rebinds HomeActivity's back
        // button to this section's parent.
        openParentFragment();

        setupBackKey();

        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookmarkDb != null) {
            bookmarkDb.close();
        }
    }


    /**
     * Finds every case-insensitive occurrence of keyword in the view's current text and gives it a
     * yellow background. Pattern.quote makes regex characters literal, so a keyword like 4.3
     * matches only the text 4.3 and not 403. Matching runs on getText while spans go on a copy of
     * the same characters, so offsets line up, and the copy keeps existing spans such as bold from
     * HTML.
     */
    public void highlightKeyword(TextView targetTextView) {
        SpannableStringBuilder sbrText = new SpannableStringBuilder(targetTextView.getText());

        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(targetTextView.getText());
        while (matcher.find())
        {
            // Example: keyword ecg in ECG 4.3.1 shows gives one match with start 0 and end 3, so
            // the first three characters are highlighted.
            sbrText.setSpan(new BackgroundColorSpan(Color.rgb(255,255,0)), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        targetTextView.setText(sbrText);
    }

    /**
     * Small table, where each dimension name is three below the medium one: 30F to txt_27, 24F to
     * txt_21, 20F to txt_17, 16F to txt_13, 15F to txt_12, 14F to txt_11, 13F to txt_10. Any other
     * value leaves the view unchanged. getDimension already returns device pixels, hence the PX
     * unit.
     */
    public void setSmallTextSize(TextView textView, Float textSize){

        // The boxed Float is compared with a float literal, so it is unboxed and compared by
        // value; a null argument would throw here.
        if(textSize == 30F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        else if(textSize == 24F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        else if(textSize == 15F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        else if(textSize == 20F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        else if(textSize == 16F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        else if(textSize == 14F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        else if(textSize == 13F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
    }

    /**
     * Medium table: each class maps to the dimension with the same number, e.g. 16F to txt_16, and
     * the other two tables sit three steps below or above it.
     */
    public void setMediumTextSize(TextView textView, Float textSize){

        if(textSize == 30F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        else if(textSize == 24F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        else if(textSize == 15F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        else if(textSize == 20F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        else if(textSize == 16F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        else if(textSize == 14F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        else if(textSize == 13F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
    }

    /**
     * Large table, where each dimension name is three above the medium one: 30F to txt_33, 24F to
     * txt_27, 20F to txt_23, 16F to txt_19, 15F to txt_18, 14F to txt_17, 13F to txt_16.
     */
    public void setLargeTextSize(TextView textView, Float textSize){

        if(textSize == 30F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        else if(textSize == 24F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        else if(textSize == 15F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        else if(textSize == 20F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        else if(textSize == 16F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        else if(textSize == 14F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        else if(textSize == 13F)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
    }

    /**
     * One handler for every registered view; only the case matching the clicked id acts, and an
     * unmatched id passes through the switch with no effect.
     */
    @Override
    public void onClick(View v) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getLayoutInflater();

        View inflatedView = inflater.inflate(R.layout.dialog_image_zooming, null);

        final PhotoView imgPreview = (PhotoView)inflatedView.findViewById(R.id.img_preview);

        dialogBuilder.setView(inflatedView);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        inflatedView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only the next-section case commits this transaction; the other cases leave it
        // uncommitted.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = null;

        Bundle data = new Bundle();

        switch (v.getId()) {
            case R.id.rl_views:
                // Any state other than GONE, including INVISIBLE, counts as shown, so the next tap
                // hides the container.
                if(viewsContainer.getVisibility() == View.GONE){
                    viewsContainer.setVisibility(View.VISIBLE);
                }
                else
                    viewsContainer.setVisibility(View.GONE);
                break;

            case R.id.rl_next_chapt:
                // Passes chapters and ans arguments to the next section. It then clears the whole
                // back stack and replaces the container, the same pattern the back key uses but
                // with left-moving animations.
                fragment = new Chapter44SubFragment();
                // The next section receives "chapter44", so its back returns to the chapter 4 menu.
                data.putString("chapters", "chapter44");
                data.putString("ans", "chapter4");
                fragment.setArguments(data);

                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;

            // Each diagram case shows HomeActivity's photo view and loads the same drawable as the
            // tapped thumbnail, from img_43a giving img431 through img_43i giving img439. Adding a
            // diagram needs a case here, a binding in initDiagrams and a line in the delayed
            // loader.
            case R.id.img_43a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img431);
                break;

            case R.id.img_43b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img432);
                break;

            case R.id.img_43c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img433);
                break;

            case R.id.img_43d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img434);
                break;

            case R.id.img_43e:
                ((HomeActivity) getActivity()).showPhotoView();
                 ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img435);
                 break;

            case R.id.img_43f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img436);
                break;

            case R.id.img_43g:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img437);
                break;

            case R.id.img_43h:
               ((HomeActivity) getActivity()).showPhotoView();
               ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img438);
               break;

            case R.id.img_43i:
                   ((HomeActivity) getActivity()).showPhotoView();
                   ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img439);
                   break;
        }

    }
}
