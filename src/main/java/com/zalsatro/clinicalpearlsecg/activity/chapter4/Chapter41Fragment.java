/*
 * Renders one book section as a scrolling screen. onCreateView reads the entry arguments, opens
 * the bookmark database and reads the is_bm41 flag, then initViews fills and styles the text.
 * chapterArg is the shared switch: it turns on keyword highlighting, picks a delayed entry scroll,
 * and picks the screen that is handed to HomeActivity.bindBackButton and opened by the back key.
 * Each scroll step passes the current offsets to HomeActivity's bookmark methods. Figure drawables
 * load 200 ms after the view is returned, and taps on the figures, the rl_views toggle and the
 * next-chapter row all arrive in onClick.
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
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen for chapter 4.1. It shows fixed text, part of it built from HTML strings, and highlights
 * a search keyword when opened from search. It sizes text by the level in HomeActivity.fontSize,
 * records its scroll position as a bookmark, and opens its eight figures in a preview. The
 * "chapters" argument decides where the user lands on leaving: "chapter4", "search", "clinical",
 * "clinical1", "clinical2", or anything else, which goes to the chapter list.
 */
public class Chapter41Fragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout root. Every findViewById in this class searches it, and it is also the view
     * that receives the back key once it has focus.
     */
    private View rootView;

    /**
     * Block whose visibility a tap on rl_views flips. It starts in whatever visibility the layout
     * gives it, and nothing else in this class changes it.
     */
    private LinearLayout viewsContainer;

    /**
     * Bound by layout id txt_N in initViews. Only text15a, text16a, text17a, text25, text26a,
     * text27a, text28a and text47 get text from the strings below; every other view keeps the text
     * set in the layout.
     */
    private TextView text1, text2, text3, text4, text5, text6, text6a, text7, text7a, text8, text8a,
            text9, text10, text11;

    private TextView text12, text13, text14, text15, text16, text17, text18, text19, text20;

    private TextView text21, text22, text23, text24, text25, text26, text27, text28, text29;

    private TextView text15a, text16a, text17a, text26a, text27a, text28a,text43a;

    private TextView text30, text31, text32, text33, text34, text35, text36, text37, text38;

    private TextView text39, text40, text41, text42, text43, text44, text45, text46,text47;

    private TextView text48, text49;

    /**
     * Figure thumbnails img_41a to img_41h. Their drawables are attached 200 ms after creation,
     * and a tap on one shows the matching drawable in HomeActivity's preview.
     */
    private ImageView figure1Image, figure2Image, figure3Image, figure4Image,
            figure5Image, figure6Image, figure7Image,figure8Image;

    /**
     * HTML sources for text15a, text16a and text17a, parsed with Html.fromHtml.
     */
    private String pacingSpikeText,pacedSpikesText,autocaptureText;

    /**
     * HTML sources for text25, text26a, text27a, text28a and text47.
     */
    private String basicApproachText,senseText,blankingText,refractoryText,radiographText;

    /**
     * Read from the arguments under the keys chapters, keyword, mGetX and mGetY; getString yields
     * null for any key that is absent. bookmarkX and bookmarkY go through Integer.parseInt when
     * chapters is bookmark, so in that mode they have to hold decimal integers.
     */
    private String chapterArg, keywordArg, bookmarkX, bookmarkY;

    /**
     * Scroll offsets kept as strings because bindBookmarkFlags and bindBookmarkSave take strings.
     */
    private String scrollXValue, scrollYValue;

    /**
     * Scrolled content. The delayed entry scrolls in initViews move it, and its listener reports
     * each new position to HomeActivity.
     */
    private NestedScrollView scrollView;

    /**
     * Private preferences file bookmark_pref. Only is_bm41 is read from it, and only once, in
     * onCreateView.
     */
    private SharedPreferences bookmarkPrefs;

    /**
     * Chooses between bindBookmarkFlags and bindBookmarkSave, both for the first call in initViews
     * and for each scroll step.
     */
    private boolean bookmarked;

    /**
     * Opened in onCreateView before the first loadBookmarks and closed in onDestroy, so it stays
     * open for the whole life of the fragment, not just the life of the view.
     */
    private BookmarkDatabase bookmarkHelper;

    /**
     * Replaced with a fresh list from loadBookmarks on creation, again in initViews, and again on
     * each scroll step.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();

    /**
     * Binds the views and fills the HTML text. It then applies, in this order, search
     * highlighting, font sizing, the delayed entry scroll, the first bookmark call and the scroll
     * listener, and it wires the figures last. rootView, chapterArg and bookmarkHelper must be set
     * before it runs. chapterArg is compared with equals, so it has to be non-null.
     */
    private void initViews() {
        //region define views
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);

        viewsContainer = (LinearLayout) rootView.findViewById(R.id.ll_views);

        text1 = (TextView) rootView.findViewById(R.id.txt_1);
        text2 = (TextView) rootView.findViewById(R.id.txt_2);
        text3 = (TextView) rootView.findViewById(R.id.txt_3);
        text4 = (TextView) rootView.findViewById(R.id.txt_4);
        text5 = (TextView) rootView.findViewById(R.id.txt_5);
        text6 = (TextView) rootView.findViewById(R.id.txt_6);
        text6a = (TextView) rootView.findViewById(R.id.txt_6a);
        text7 = (TextView) rootView.findViewById(R.id.txt_7);
        text7a = (TextView) rootView.findViewById(R.id.txt_7a);
        text8 = (TextView) rootView.findViewById(R.id.txt_8);
        text8a = (TextView) rootView.findViewById(R.id.txt_8a);
        text9 = (TextView) rootView.findViewById(R.id.txt_9);
        text10 = (TextView) rootView.findViewById(R.id.txt_10);
        text11 = (TextView) rootView.findViewById(R.id.txt_11);
        text12 = (TextView) rootView.findViewById(R.id.txt_12);
        text13 = (TextView) rootView.findViewById(R.id.txt_13);
        text14 = (TextView) rootView.findViewById(R.id.txt_14);
        text15 = (TextView) rootView.findViewById(R.id.txt_15);
        text15a = (TextView) rootView.findViewById(R.id.txt_15a);
        // Each string is parsed and set right after its view is bound, so the highlight step below
        // works on the parsed text and not on the raw tags.
        pacingSpikeText="-Atrial pacing spike followed by p wave depolarization <br>-Ventricular pacing spike followed by wide QRS complex)?";
        text15a.setText(Html.fromHtml(pacingSpikeText));
        text16 = (TextView) rootView.findViewById(R.id.txt_16);
        text16a = (TextView) rootView.findViewById(R.id.txt_16a);
        // Html.fromHtml folds the literal newline characters in these strings into plain
        // whitespace, so only the <br> tags produce line breaks. Two tags in a row give a blank
        // line between paragraphs.
        pacedSpikesText="- Does the paced spikes time out from the intrinsic rhythm according to programmed rate? \n<br>-If not are there any explanations for such conditions e.g. hysteresis?";
        text16a.setText(Html.fromHtml(pacedSpikesText));
        text17 = (TextView) rootView.findViewById(R.id.txt_17);
        text17a = (TextView) rootView.findViewById(R.id.txt_17a);
        autocaptureText="-If not are there any explanations for such conditions e.g. autocapture algorithm?";
        text17a.setText(Html.fromHtml(autocaptureText));
        text18 = (TextView) rootView.findViewById(R.id.txt_18);
        text19 = (TextView) rootView.findViewById(R.id.txt_19);
        text20 = (TextView) rootView.findViewById(R.id.txt_20);
        text21 = (TextView) rootView.findViewById(R.id.txt_21);
        text22 = (TextView) rootView.findViewById(R.id.txt_22);
        text23 = (TextView) rootView.findViewById(R.id.txt_23);
        text24 = (TextView) rootView.findViewById(R.id.txt_24);
        text25 = (TextView) rootView.findViewById(R.id.txt_25);
        basicApproachText="Pacemakers aim to simulate physiological conduction via algorithms and timing cycles, especially in dual chamber pacing. However, these algorithms are not fool-proof and to troubleshoot pacemaker malfunction, one needs to understand the timing cycles programmed in the pacemaker. \n<br><br>To prevent oversensing and inappropriate pacing, there are built in alert, blanking and refractory periods during the timing cycles of the pacemaker. See Fig 4.1.1";
        text25.setText(Html.fromHtml(basicApproachText));
        text26 = (TextView) rootView.findViewById(R.id.txt_26);
        text26a = (TextView) rootView.findViewById(R.id.txt_26a);
        senseText="The pacemaker \u201csees\u201d cardiac signals and responds to them by inhibiting pacing or reset and initiate a new timing interval e.g. VS (ventricular sense) inhibits VP ventricular pace) and resets/initiates a new Base Rate interval in VVI mode";
        text26a.setText(Html.fromHtml(senseText));
        text27 = (TextView) rootView.findViewById(R.id.txt_27);
        text27a = (TextView) rootView.findViewById(R.id.txt_27a);
        blankingText="The interval during which the pacemaker sees the intrinsic events but will not respond to it";
        text27a.setText(Html.fromHtml(blankingText));
        text28 = (TextView) rootView.findViewById(R.id.txt_28);
        text28a = (TextView) rootView.findViewById(R.id.txt_28a);
        refractoryText="is the period that the pacemaker does not even \u201csee\u201d intrinsic signals";
        text28a.setText(Html.fromHtml(refractoryText));
        text29 = (TextView) rootView.findViewById(R.id.txt_29);
        text30 = (TextView) rootView.findViewById(R.id.txt_30);
        text31 = (TextView) rootView.findViewById(R.id.txt_31);
        text32 = (TextView) rootView.findViewById(R.id.txt_32);
        text33 = (TextView) rootView.findViewById(R.id.txt_33);
        text34 = (TextView) rootView.findViewById(R.id.txt_34);
        text35 = (TextView) rootView.findViewById(R.id.txt_35);
        text36 = (TextView) rootView.findViewById(R.id.txt_36);
        text37 = (TextView) rootView.findViewById(R.id.txt_37);
        text38 = (TextView) rootView.findViewById(R.id.txt_38);
        text39 = (TextView) rootView.findViewById(R.id.txt_39);
        text40 = (TextView) rootView.findViewById(R.id.txt_40);
        text41 = (TextView) rootView.findViewById(R.id.txt_41);
        text42 = (TextView) rootView.findViewById(R.id.txt_42);
        text43 = (TextView) rootView.findViewById(R.id.txt_43);
        text43a = (TextView) rootView.findViewById(R.id.txt_43a);
        text44 = (TextView) rootView.findViewById(R.id.txt_44);
        text45 = (TextView) rootView.findViewById(R.id.txt_45);
        text46 = (TextView) rootView.findViewById(R.id.txt_46);
        text47 = (TextView) rootView.findViewById(R.id.txt_47);
        radiographText="Chest radiographs are an important tool in evaluating placement of pacemakers in the clinical setting. \n<br><br>The preferred implant site for a right atrial pacemaker lead is in the right atrial appendage. The coarse trabeculae within the atrial appendage aid in anchoring the lead. Because the right atrial appendage is located superiorly to the body of the right atrium, the right atrial lead should first course inferiorly into the right atrium and then curve upward and anteriorly when it is properly positioned (blue arrow). Slight redundancy is normally left in the lead to avoid tension at the lead tip during deep inspiration and arm movement. Too much redundancy may predispose the patient to lead displacement, cardiac ectopy, and possible chronic perforation at the lead tip. \n<br><br>With a biventricular pacemaker, the left ventricular lead (red arrow) is placed through the coronary sinus into a cardiac vein, usually along the lateral or posterior free wall of the left ventricle. On a frontal radiograph alone, it may not be possible to distinguish whether a ventricular lead is in the posterior coronary vein or the right ventricular apex. The lateral view provides confirmation of the anterior location of a right ventricular lead or the posterior course of a left ventricular lead. The key to distinguishing between ICD and pacemaker leads is the presence of the ICD shock coils (green arrow). These shock coils appear as separate thick metallic segments along the length of the ICD lead, whereas pacemaker leads appear as smaller leads with a stable diameter along their length. See Fig 4.1.6";
        text47.setText(Html.fromHtml(radiographText));
        text48 = (TextView) rootView.findViewById(R.id.txt_48);
        text49 = (TextView) rootView.findViewById(R.id.txt_49);
        //endregion

        if (chapterArg.equals("search")) {
            // Runs after every setText above, because a later setText would replace the text and
            // drop the spans. It needs keywordArg to be non-null. Eight views are never
            // highlighted: text1, text2, text9, text12, text24, text35, text39 and text46.
            highlightKeyword(text3);
            highlightKeyword(text4);
            highlightKeyword(text5);
            highlightKeyword(text6);
            highlightKeyword(text7);
            highlightKeyword(text8);
            highlightKeyword(text6a);
            highlightKeyword(text7a);
            highlightKeyword(text8a);
            highlightKeyword(text10);
            highlightKeyword(text11);
            highlightKeyword(text13);
            highlightKeyword(text14);
            highlightKeyword(text15);
            highlightKeyword(text16);
            highlightKeyword(text17);
            highlightKeyword(text15a);
            highlightKeyword(text16a);
            highlightKeyword(text17a);
            highlightKeyword(text18);
            highlightKeyword(text19);
            highlightKeyword(text20);
            highlightKeyword(text21);
            highlightKeyword(text22);
            highlightKeyword(text23);
            highlightKeyword(text25);
            highlightKeyword(text26);
            highlightKeyword(text27);
            highlightKeyword(text28);
            highlightKeyword(text26a);
            highlightKeyword(text27a);
            highlightKeyword(text28a);
            highlightKeyword(text29);
            highlightKeyword(text30);
            highlightKeyword(text31);
            highlightKeyword(text32);
            highlightKeyword(text33);
            highlightKeyword(text34);
            highlightKeyword(text36);
            highlightKeyword(text37);
            highlightKeyword(text38);
            highlightKeyword(text40);
            highlightKeyword(text41);
            highlightKeyword(text42);
            highlightKeyword(text43);
            highlightKeyword(text43a);
            highlightKeyword(text44);
            highlightKeyword(text45);
            highlightKeyword(text47);
            highlightKeyword(text48);
            highlightKeyword(text49);
        }

        // Set text size for different levels
        switch (HomeActivity.fontSize) {
            // Every case gives each view the same base size, and the helper for the level maps
            // that base to a dimension resource. For example, text2 with base 30 gets txt_27 on
            // small, txt_30 on medium and txt_33 on large. A fontSize other than small, medium or
            // large matches no case, so every view keeps its layout size. text1 is not resized at
            // any level.
            case "small":
                setSmallTextSize(text2, 30.0f);
                setSmallTextSize(text5, 18.0f);
                setSmallTextSize(text3, 20.0f);
                setSmallTextSize(text9, 20.0f);
                setSmallTextSize(text12, 20.0f);
                setSmallTextSize(text24, 20.0f);
                setSmallTextSize(text35, 20.0f);
                setSmallTextSize(text39, 20.0f);
                setSmallTextSize(text43, 20.0f);
                setSmallTextSize(text46, 20.0f);

                // text43a gets body-size base 16 even though text43 gets base 20.
                setSmallTextSize(text43a, 16.0f);
                setSmallTextSize(text4, 16.0f);
                setSmallTextSize(text6, 16.0f);
                setSmallTextSize(text7, 16.0f);
                setSmallTextSize(text8, 16.0f);
                setSmallTextSize(text6a, 16.0f);
                setSmallTextSize(text7a, 16.0f);
                setSmallTextSize(text8a, 16.0f);
                setSmallTextSize(text13, 16.0f);
                setSmallTextSize(text14, 16.0f);
                setSmallTextSize(text15, 16.0f);
                setSmallTextSize(text16, 16.0f);
                setSmallTextSize(text17, 16.0f);
                setSmallTextSize(text15a, 16.0f);
                setSmallTextSize(text16a, 16.0f);
                setSmallTextSize(text17a, 16.0f);
                setSmallTextSize(text18, 16.0f);
                setSmallTextSize(text19, 16.0f);
                setSmallTextSize(text20, 16.0f);
                setSmallTextSize(text23, 16.0f);
                setSmallTextSize(text25, 16.0f);
                setSmallTextSize(text26, 16.0f);
                setSmallTextSize(text27, 16.0f);
                setSmallTextSize(text28, 16.0f);
                setSmallTextSize(text26a, 16.0f);
                setSmallTextSize(text27a, 16.0f);
                setSmallTextSize(text28a, 16.0f);
                setSmallTextSize(text31, 16.0f);
                setSmallTextSize(text34, 16.0f);
                setSmallTextSize(text36, 16.0f);
                setSmallTextSize(text40, 16.0f);
                setSmallTextSize(text47, 16.0f);

                setSmallTextSize(text10, 14.0f);
                setSmallTextSize(text21, 14.0f);
                setSmallTextSize(text29, 14.0f);
                setSmallTextSize(text32, 14.0f);
                setSmallTextSize(text37, 14.0f);
                setSmallTextSize(text41, 14.0f);
                setSmallTextSize(text44, 14.0f);
                setSmallTextSize(text48, 14.0f);

                setSmallTextSize(text11, 13.0f);
                setSmallTextSize(text22, 13.0f);
                setSmallTextSize(text30, 13.0f);
                setSmallTextSize(text33, 13.0f);
                setSmallTextSize(text38, 13.0f);
                setSmallTextSize(text42, 13.0f);
                setSmallTextSize(text45, 13.0f);
                setSmallTextSize(text49, 13.0f);
                break;
            case "medium":
                setMediumTextSize(text2, 30.0f);
                setMediumTextSize(text5, 18.0f);
                setMediumTextSize(text3, 20.0f);
                setMediumTextSize(text9, 20.0f);
                setMediumTextSize(text12, 20.0f);
                setMediumTextSize(text24, 20.0f);
                setMediumTextSize(text35, 20.0f);
                setMediumTextSize(text39, 20.0f);
                setMediumTextSize(text43, 20.0f);
                setMediumTextSize(text46, 20.0f);

                setMediumTextSize(text43a, 16.0f);
                setMediumTextSize(text4, 16.0f);
                setMediumTextSize(text6, 16.0f);
                setMediumTextSize(text7, 16.0f);
                setMediumTextSize(text8, 16.0f);
                setMediumTextSize(text6a, 16.0f);
                setMediumTextSize(text7a, 16.0f);
                setMediumTextSize(text8a, 16.0f);
                setMediumTextSize(text13, 16.0f);
                setMediumTextSize(text14, 16.0f);
                setMediumTextSize(text15, 16.0f);
                setMediumTextSize(text16, 16.0f);
                setMediumTextSize(text17, 16.0f);
                setMediumTextSize(text15a, 16.0f);
                setMediumTextSize(text16a, 16.0f);
                setMediumTextSize(text17a, 16.0f);
                setMediumTextSize(text18, 16.0f);
                setMediumTextSize(text19, 16.0f);
                setMediumTextSize(text20, 16.0f);
                setMediumTextSize(text23, 16.0f);
                setMediumTextSize(text25, 16.0f);
                setMediumTextSize(text26, 16.0f);
                setMediumTextSize(text27, 16.0f);
                setMediumTextSize(text28, 16.0f);
                setMediumTextSize(text26a, 16.0f);
                setMediumTextSize(text27a, 16.0f);
                setMediumTextSize(text28a, 16.0f);
                setMediumTextSize(text31, 16.0f);
                setMediumTextSize(text34, 16.0f);
                setMediumTextSize(text36, 16.0f);
                setMediumTextSize(text40, 16.0f);
                setMediumTextSize(text47, 16.0f);

                setMediumTextSize(text10, 14.0f);
                setMediumTextSize(text21, 14.0f);
                setMediumTextSize(text29, 14.0f);
                setMediumTextSize(text32, 14.0f);
                setMediumTextSize(text37, 14.0f);
                setMediumTextSize(text41, 14.0f);
                setMediumTextSize(text44, 14.0f);
                setMediumTextSize(text48, 14.0f);

                setMediumTextSize(text11, 13.0f);
                setMediumTextSize(text22, 13.0f);
                setMediumTextSize(text30, 13.0f);
                setMediumTextSize(text33, 13.0f);
                setMediumTextSize(text38, 13.0f);
                setMediumTextSize(text42, 13.0f);
                setMediumTextSize(text45, 13.0f);
                setMediumTextSize(text49, 13.0f);
                break;
            case "large":
                setLargeTextSize(text2, 30.0f);
                setLargeTextSize(text5, 18.0f);
                setLargeTextSize(text3, 20.0f);
                setLargeTextSize(text9, 20.0f);
                setLargeTextSize(text12, 20.0f);
                setLargeTextSize(text24, 20.0f);
                setLargeTextSize(text35, 20.0f);
                setLargeTextSize(text39, 20.0f);
                setLargeTextSize(text43, 20.0f);
                setLargeTextSize(text46, 20.0f);

                setLargeTextSize(text43a, 16.0f);
                setLargeTextSize(text4, 16.0f);
                setLargeTextSize(text6, 16.0f);
                setLargeTextSize(text7, 16.0f);
                setLargeTextSize(text8, 16.0f);
                setLargeTextSize(text6a, 16.0f);
                setLargeTextSize(text7a, 16.0f);
                setLargeTextSize(text8a, 16.0f);
                setLargeTextSize(text13, 16.0f);
                setLargeTextSize(text14, 16.0f);
                setLargeTextSize(text15, 16.0f);
                setLargeTextSize(text16, 16.0f);
                setLargeTextSize(text17, 16.0f);
                setLargeTextSize(text15a, 16.0f);
                setLargeTextSize(text16a, 16.0f);
                setLargeTextSize(text17a, 16.0f);
                setLargeTextSize(text18, 16.0f);
                setLargeTextSize(text19, 16.0f);
                setLargeTextSize(text20, 16.0f);
                setLargeTextSize(text23, 16.0f);
                setLargeTextSize(text25, 16.0f);
                setLargeTextSize(text26, 16.0f);
                setLargeTextSize(text27, 16.0f);
                setLargeTextSize(text28, 16.0f);
                setLargeTextSize(text26a, 16.0f);
                setLargeTextSize(text27a, 16.0f);
                setLargeTextSize(text28a, 16.0f);
                setLargeTextSize(text31, 16.0f);
                setLargeTextSize(text34, 16.0f);
                setLargeTextSize(text36, 16.0f);
                setLargeTextSize(text40, 16.0f);
                setLargeTextSize(text47, 16.0f);

                setLargeTextSize(text10, 14.0f);
                setLargeTextSize(text21, 14.0f);
                setLargeTextSize(text29, 14.0f);
                setLargeTextSize(text32, 14.0f);
                setLargeTextSize(text37, 14.0f);
                setLargeTextSize(text41, 14.0f);
                setLargeTextSize(text44, 14.0f);
                setLargeTextSize(text48, 14.0f);

                setLargeTextSize(text11, 13.0f);
                setLargeTextSize(text22, 13.0f);
                setLargeTextSize(text30, 13.0f);
                setLargeTextSize(text33, 13.0f);
                setLargeTextSize(text38, 13.0f);
                setLargeTextSize(text42, 13.0f);
                setLargeTextSize(text45, 13.0f);
                setLargeTextSize(text49, 13.0f);
                break;
        }

        // Bound here because the delayed scrolls and the scroll listener below both need it.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);

        // Each entry scroll waits 800 ms on the main thread so the text and sizes set above have
        // been laid out first. A scroll made earlier would be clamped to whatever content height
        // existed at that moment. In bookmark mode the saved x and y offsets are restored.
        if (chapterArg.equals("bookmark")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(Integer.parseInt(bookmarkX), Integer.parseInt(bookmarkY));
                }
            }, 800);
        }

        // The clinical entries jump to fixed pixel offsets: clinical goes to y 2822, clinical1 to
        // 1684 and clinical2 to 6472. Because these are raw pixels, where they land depends on the
        // current layout and font size.
        if (chapterArg.equals("clinical")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 2822);
                }
            }, 800);
        }

        if (chapterArg.equals("clinical1")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 1684);
                }
            }, 800);
        }

        if (chapterArg.equals("clinical2")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, 6472);
                }
            }, 800);
        }

        // Registers the bookmark once, before any scroll happens, with offsets x 0 and y 1. If the
        // section is not yet marked, bindBookmarkFlags receives the is_bm41 key, section 4.1 and
        // the title Basic approaches. Otherwise bindBookmarkSave receives the same section and
        // offsets.
        if (!bookmarked) {

            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm41", "0", "1", "add", "4.1", "Basic approaches", "add");
        } else {

            ((HomeActivity) getActivity()).bindBookmarkSave("4.1", "0", "1");
        }

        //get bookmarks
        bookmarks = bookmarkHelper.loadBookmarks();

        // Keep the bookmark position in step with the scroll position
        scrollView
                .setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    // Fires on every scroll step. Because bookmarked is never refreshed, each step
                    // uses bindBookmarkFlags for the whole visit if it was false on entry. Each
                    // step also reloads the full bookmark list from the database.
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                        // Only the new scrollX and scrollY are used; the old offsets are ignored.
                        // Both are turned into strings for the HomeActivity calls, and each step
                        // passes the position reached at that moment.
                        scrollXValue = String.valueOf(scrollX);
                        scrollYValue = String.valueOf(scrollY);

                        if (!bookmarked) {

                            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm41", scrollXValue, scrollYValue, "add", "4.1", "Basic approaches", "add");

                        } else {

                            ((HomeActivity) getActivity()).bindBookmarkSave("4.1", scrollXValue, scrollYValue);
                        }

                        //get bookmarks
                        bookmarks = bookmarkHelper.loadBookmarks();
                    }
                });

        // initFigures has to run before the image load that onCreateView schedules afterward,
        // because that load writes to figure1Image through figure8Image.
        initFigures();
    }

    /**
     * Binds the eight figure views and routes their taps to onClick, which maps img_41a to img_41h
     * onto the drawables img411 to img418 in the same order.
     */
    private void initFigures() {

        figure1Image = (ImageView) rootView.findViewById(R.id.img_41a);
        figure1Image.setOnClickListener(this);

        figure2Image = (ImageView) rootView.findViewById(R.id.img_41b);
        figure2Image.setOnClickListener(this);

        figure3Image = (ImageView) rootView.findViewById(R.id.img_41c);
        figure3Image.setOnClickListener(this);

        figure4Image = (ImageView) rootView.findViewById(R.id.img_41d);
        figure4Image.setOnClickListener(this);

        figure5Image = (ImageView) rootView.findViewById(R.id.img_41e);
        figure5Image.setOnClickListener(this);

        figure6Image = (ImageView) rootView.findViewById(R.id.img_41f);
        figure6Image.setOnClickListener(this);

        figure7Image = (ImageView) rootView.findViewById(R.id.img_41g);
        figure7Image.setOnClickListener(this);

        figure8Image = (ImageView) rootView.findViewById(R.id.img_41h);
        figure8Image.setOnClickListener(this);
    }

    /**
     * The key listener fires only while rootView holds focus, so rootView is made focusable in
     * touch mode and asked to take focus. If a child takes focus later, the key events go to that
     * child instead.
     */
    private void initBackKeyListener() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up of the back key acts, so one press leads to one navigation. The
                // down event and all other keys return false and get their usual handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {


                        // The transaction is built before the back stack is popped but committed
                        // after, so the pop and the replace run in that order.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();

                        //True Animation
                        ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);

                        ((HomeActivity) getActivity()).hideBackButton();
                        ((HomeActivity) getActivity()).hidePhotoView();

                        // Pop off everything up to and including the current tab
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        // Uses the same routing as showNextFragment. chapter4 leads to
                        // Chapter4Fragment and search to SearchFragment. The three clinical values
                        // lead to ClinicalChaptersFragment with its chapters argument set to
                        // chapters. Any other value, bookmark included, leads to
                        // ChapterListFragment.
                        Fragment newFragment = null;
                        if (chapterArg.equals("chapter4")) {
                            newFragment = new Chapter4Fragment();
                        } else if (chapterArg.equals("search")) {
                            newFragment = new SearchFragment();
                        } else if (chapterArg.equals("clinical") || chapterArg.equals("clinical1")
                                || chapterArg.equals("clinical2")) {
                            newFragment = new ClinicalChaptersFragment();

                            Bundle args = new Bundle();
                            args.putString("chapters", "chapters");

                            newFragment.setArguments(args);
                        } else {
                            //bookmark
                            newFragment = new ChapterListFragment();
                        }

                        // The new screen becomes the only entry on the emptied back stack, and
                        // returning true marks the key as consumed.
                        ft.replace(R.id.container_body, newFragment).addToBackStack(null).commit();

                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the same return target as the back key and hands it to HomeActivity.bindBackButton.
     * It runs once per onCreateView, so the target is fixed by the chapterArg in effect when the
     * view was created.
     */
    private void showNextFragment() {
        Fragment newFragment = null;

        if (chapterArg.equals("chapter4")) {
            newFragment = new Chapter4Fragment();
        } else if (chapterArg.equals("search")) {
            newFragment = new SearchFragment();
        } else if (chapterArg.equals("clinical") || chapterArg.equals("clinical1")
                || chapterArg.equals("clinical2")) {
            newFragment = new ClinicalChaptersFragment();

            Bundle args = new Bundle();
            args.putString("chapters", "chapters");

            newFragment.setArguments(args);
        } else {
            //bookmark
            newFragment = new ChapterListFragment();
        }

        ((HomeActivity) getActivity()).bindBackButton(newFragment);
    }

    /**
     * Order matters here. Arguments must be read before initViews, which uses chapterArg,
     * keywordArg and the bookmark offsets. The database must be opened before loadBookmarks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with container only for layout parameters. The fragment manager
        // attaches it itself.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub41, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Init bookmark helper
        bookmarkHelper = new BookmarkDatabase(getActivity());
        bookmarkHelper.open();

        // A bookmark entry needs mGetX and mGetY, and a search entry needs keyword. Without
        // arguments, all four fields stay null.
        if (getArguments() != null) {
            chapterArg = getArguments().getString("chapters");
            keywordArg = getArguments().getString("keyword");
            bookmarkX = getArguments().getString("mGetX");
            bookmarkY = getArguments().getString("mGetY");
        }

        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref",
                Context.MODE_PRIVATE);

        // The key bindBookmarkFlags receives, so this flag and the stored bookmark refer to the
        // same entry.
        bookmarked = bookmarkPrefs.getBoolean("is_bm41", false);

        //get bookmarks
        bookmarks = bookmarkHelper.loadBookmarks();

        // Init UI
        initViews();

        // The eight drawables are set 200 ms later on the main thread, after the view has been
        // returned. The isAdded check covers a fragment removed during that gap; without it,
        // getResources would throw because no host is attached.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                figure1Image.setImageDrawable(getResources().getDrawable(R.drawable.img411));

                figure2Image.setImageDrawable(getResources().getDrawable(R.drawable.img412));

                figure3Image.setImageDrawable(getResources().getDrawable(R.drawable.img413));

                figure4Image.setImageDrawable(getResources().getDrawable(R.drawable.img414));

                figure5Image.setImageDrawable(getResources().getDrawable(R.drawable.img415));

                figure6Image.setImageDrawable(getResources().getDrawable(R.drawable.img416));

                figure7Image.setImageDrawable(getResources().getDrawable(R.drawable.img417));

                figure8Image.setImageDrawable(getResources().getDrawable(R.drawable.img418));
            }
        }, 200);

        // Register the fragment to return to
        showNextFragment();

        // Init back key listener
        initBackKeyListener();

        // At this point the view has all its text, sizes and listeners. Only the figure images and
        // the entry scroll are still waiting on their delays.
        return rootView;

    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookmarkHelper != null) {
            bookmarkHelper.close();
        }
    }

    /**
     * Marks every case-insensitive occurrence of keywordArg in tv with a yellow background.
     * Pattern.quote makes characters such as . or ( match literally. Matching runs on tv.getText()
     * while the spans go on a copy of that same text, so the offsets line up, and spans already
     * present, such as HTML styling, carry over into the copy. Example: keyword qrs on "wide QRS
     * complex" marks offsets 5 to 8.
     */
    public void highlightKeyword(TextView tv) {
        SpannableStringBuilder sb = new SpannableStringBuilder(tv.getText());

        Pattern word = Pattern.compile(Pattern.quote(keywordArg), Pattern.CASE_INSENSITIVE);
        Matcher match = word.matcher(tv.getText());

        // Each find resumes after the end of the previous match, so overlapping occurrences are
        // marked only once; "aa" in "aaa" marks offsets 0 to 2 only.
        while (match.find()) {
            BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Color.rgb(255, 255, 0));
            sb.setSpan(highlightSpan, match.start(), match.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // Replaces the view's text, and any spans it held, with the highlighted copy.
        tv.setText(sb);
    }

    /**
     * Small level: each base maps to the resource whose name is three below it, so 30 becomes
     * txt_27 and 16 becomes txt_13. The boxed Float is unboxed for each ==, so only these exact
     * bases match. Any other base leaves tv unchanged.
     */
    public void setSmallTextSize(TextView tv, Float defSize) {

        if (defSize == 30.0f) {
            // getDimension already returns device pixels, so the size is applied in
            // COMPLEX_UNIT_PX to avoid scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (defSize == 24.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (defSize == 15.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (defSize == 20.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (defSize == 18.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (defSize == 16.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (defSize == 14.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (defSize == 13.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Medium level: each base maps to the resource of the same number, so 30 becomes txt_30 and 13
     * becomes txt_13. Bases not listed leave tv unchanged.
     */
    public void setMediumTextSize(TextView tv, Float defSize) {

        if (defSize == 30.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (defSize == 24.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (defSize == 15.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (defSize == 20.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (defSize == 18.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (defSize == 16.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (defSize == 14.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (defSize == 13.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Large level: each base maps to the resource three above it, so 30 becomes txt_33 and 13
     * becomes txt_16. Bases not listed leave tv unchanged.
     */
    public void setLargeTextSize(TextView tv, Float defSize) {

        if (defSize == 30.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (defSize == 24.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (defSize == 15.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (defSize == 20.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (defSize == 18.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (defSize == 16.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (defSize == 14.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (defSize == 13.0f) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }

    }

    /**
     * Handles taps from three sources, told apart by view id. rl_views toggles viewsContainer,
     * each figure fills HomeActivity's preview with its own drawable, and rl_next_chapt moves on
     * to Chapter42Fragment.
     */
    @Override
    public void onClick(View v) {

        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());

        View vv = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);

        PhotoView view = (PhotoView) vv.findViewById(R.id.img_preview);

        ab.setView(vv);

        final AlertDialog dialog = ab.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        vv.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        PhotoView img;
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment newFragment = null;
        Bundle args = new Bundle();

        switch (v.getId()) {
            case R.id.rl_views:
                // Flips between GONE and VISIBLE. A view left INVISIBLE counts as not GONE, so it
                // becomes GONE.
                if (viewsContainer.getVisibility() == View.GONE) {
                    viewsContainer.setVisibility(View.VISIBLE);
                } else {
                    viewsContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.img_41a:
                ((HomeActivity) getActivity()).showPhotoView();
                // previewImage is read after showPhotoView on each click, then given the
                // drawable matching the clicked figure.
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img411);
                break;

            case R.id.img_41b:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img412);
                break;

            case R.id.img_41c:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img413);
                break;

            case R.id.img_41d:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img414);
                break;

            case R.id.img_41e:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img415);
                break;

            case R.id.img_41f:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img416);
                break;

            case R.id.img_41g:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img417);
                break;

            case R.id.img_41h:
                ((HomeActivity) getActivity()).showPhotoView();
                img = ((HomeActivity) getActivity()).previewImage;
                img.setImageResource(R.drawable.img418);
                break;

            case R.id.rl_next_chapt:

                // Opens the next section with chapters set to chapter4, the same value this class
                // treats as an entry from the chapter 4 list. The slide goes left, the opposite
                // direction to the back-key transition.
                newFragment = new Chapter42Fragment();
                args.putString("chapters", "chapter4");

                newFragment.setArguments(args);

                //True Animation
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);

                // Empties the whole back stack before the replace, so the next section sits alone
                // on the stack, the same state the back-key path leaves behind.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                ft.replace(R.id.container_body, newFragment).addToBackStack(null).commit();

                break;

        }
    }
}
