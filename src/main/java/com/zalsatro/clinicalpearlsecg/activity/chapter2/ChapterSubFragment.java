/*
 * Shows one ECG teaching chapter inside HomeActivity's container: fills text sections, highlights
 * a search keyword, applies the user's font size, restores a scroll position and keeps reporting
 * the scroll position to HomeActivity's bookmark methods. onCreateView reads the "chapters",
 * "keyword", "mGetX" and "mGetY" arguments and opens BookmarkDatabase. It then calls
 * initTextViews, which binds and fills views, sets up scrolling and ends by calling
 * initFigureViews. It then schedules the figure drawables, sets the toolbar back target and
 * installs the back key handler. chapterType, read from "chapters", decides highlighting, the
 * scroll target and where back navigation goes, so it must be set before initTextViews runs.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter2;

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
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is the single click listener for the views toggle, the next-chapter row,
 * txtSection57 and the nine figure images, and onClick dispatches on the clicked view's id.
 */
public class ChapterSubFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated layout that every findViewById call in the class searches, so it must be assigned
     * in onCreateView before initTextViews, initFigureViews and registerBackKeyListener run.
     */
    private View rootView;

    /**
     * Panel that the rl_views click shows or hides by switching between GONE and VISIBLE.
     */
    private LinearLayout viewsContainer;
    /**
     * Each field is bound to the layout id with the same suffix, for example txtSection54a to
     * R.id.txt_54a. A few receive HTML text in initTextViews, and the rest keep their layout text
     * and are only highlighted or resized.
     */
    private TextView txtSection1, txtSection2, txtSection3, txtSection4, txtSection5, txtSection6, txtSection7, txtSection8, txtSection9, txtSection10,
            txtSection11, txtSection12, txtSection13, txtSection14, txtSection15, txtSection16, txtSection17, txtSection18, txtSection19, txtSection20,
            txtSection21, txtSection22, txtSection23, txtSection24, txtSection25, txtSection26, txtSection27, txtSection28, txtSection29, txtSection30,
            txtSection31, txtSection32, txtSection33, txtSection34, txtSection35, txtSection36, txtSection37, txtSection38, txtSection39, txtSection40,
            txtSection41, txtSection42, txtSection43, txtSection44, txtSection45, txtSection46, txtSection47, txtSection48, txtSection49, txtSection50,
            txtSection51, txtSection52, txtSection53, txtSection54, txtSection54a, txtSection55, txtSection55a, txtSection56, txtSection56a, txtSection57,
            txtSection58, txtSection59, txtSection62, txtSection63;
    /**
     * Thumbnails whose drawables are set about 100 ms after onCreateView. A tap shows the same
     * drawable again in HomeActivity's preview image.
     */
    private ImageView figure11a, figure11b, figure11c, figure11d, figure11e, figure11f, figure11g, figure11h, figureTable;

    /**
     * Each string is assigned in initTextViews just before Html.fromHtml renders it into its
     * TextView.
     */
    private String pWaveIdentifyHtml, pWaveAxisHtml, pWaveMorphologyHtml, vagalManeuversHtml, longRpSummaryHtml, narrowComplexHtml, longRpTachyHtml, pWaveAxisNoteHtml, atDiagnosisHtml,
    adenosineResponseHtml, persistentPWaveHtml, leftSidedHtml, rightSidedHtml, conductionHtml;

    // setting values for retrieving saved states
    private NestedScrollView detailsScroll;
    /**
     * Opened in onCreateView and closed in onDestroy. loadBookmarks is called at creation, in
     * initTextViews and again on every scroll change.
     */
    private BookmarkDatabase dataHelper;
    /**
     * Private preferences file "bookmark_pref". This class only reads its "is_bm11" flag from it.
     */
    private SharedPreferences bookmarkPrefs;
    /**
     * Replaced with a fresh list on every loadBookmarks call, so the empty initial list only
     * stands until onCreateView's first load.
     */
    private List<ChapterInfo> chapterItems = new ArrayList<>();

    /**
     * bookmarkX and bookmarkY arrive as strings and are parsed to ints only when chapterType is
     * "bookmark". scrollXValue and scrollYValue hold the latest scroll offsets as strings.
     */
    private String chapterType, scrollXValue, scrollYValue, bookmarkX, bookmarkY, searchKeyword;
    /**
     * Read once in onCreateView and not changed here afterwards. It picks bindBookmarkFlags while
     * false and bindBookmarkSave while true, both at start and on every scroll.
     */
    private boolean isBookmarked;


    /**
     * Binds and fills the text views, then highlights, sizes, schedules the scroll restore,
     * reports the first bookmark position and installs the scroll listener, and finally binds the
     * figures. Highlighting and sizing both need the views bound and the HTML set first, and
     * detailsScroll must be found before the delayed Runnables and the listener use it.
     */
    private void initTextViews() {
        // Both rows route to onClick, which handles R.id.rl_views by toggling viewsContainer and
        // R.id.rl_next_chapt by moving to the next chapter.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);
        viewsContainer = (LinearLayout) rootView.findViewById(R.id.ll_views);

        txtSection1 = (TextView) rootView.findViewById(R.id.txt_1);

        txtSection2 = (TextView) rootView.findViewById(R.id.txt_2);

        txtSection3 = (TextView) rootView.findViewById(R.id.txt_3);
        txtSection4 = (TextView) rootView.findViewById(R.id.txt_4);
        txtSection5 = (TextView) rootView.findViewById(R.id.txt_5);
        txtSection6 = (TextView) rootView.findViewById(R.id.txt_6);
        txtSection7 = (TextView) rootView.findViewById(R.id.txt_7);
        txtSection8 = (TextView) rootView.findViewById(R.id.txt_8);
        txtSection9 = (TextView) rootView.findViewById(R.id.txt_9);
        txtSection10 = (TextView) rootView.findViewById(R.id.txt_10);
        txtSection11 = (TextView) rootView.findViewById(R.id.txt_11);
        txtSection12 = (TextView) rootView.findViewById(R.id.txt_12);
        txtSection13 = (TextView) rootView.findViewById(R.id.txt_13);
        txtSection14 = (TextView) rootView.findViewById(R.id.txt_14);
        txtSection15 = (TextView) rootView.findViewById(R.id.txt_15);
        txtSection16 = (TextView) rootView.findViewById(R.id.txt_16);
        txtSection17 = (TextView) rootView.findViewById(R.id.txt_17);
        txtSection18 = (TextView) rootView.findViewById(R.id.txt_18);
        txtSection19 = (TextView) rootView.findViewById(R.id.txt_19);
        txtSection20 = (TextView) rootView.findViewById(R.id.txt_20);

        txtSection21 = (TextView) rootView.findViewById(R.id.txt_21);
        txtSection22 = (TextView) rootView.findViewById(R.id.txt_22);
        // &lt; is escaped because a raw < would be read as the start of a tag by Html.fromHtml.
        // Each HTML section is set before the search highlighting below, which reads getText;
        // highlighting first would be lost when setText replaced the text.
        pWaveIdentifyHtml="Identify the p waves<br><br><b>a) Short vs long RP interval (defined as interval from R wave to next P wave)</b><br><br>-P wave best identified in lead with smallest QRS complex <br><br>-Short RP:  RP less half RR interval<br><br>-If very short RP (&lt;70ms) likely AVNRT";
        // fromHtml turns each <br> into a line break and <b> into a bold span, and the escaped
        // entity shows as a literal "<70ms".
        txtSection22.setText(Html.fromHtml(pWaveIdentifyHtml));

        txtSection23 = (TextView) rootView.findViewById(R.id.txt_23);
        txtSection24 = (TextView) rootView.findViewById(R.id.txt_24);
        txtSection25 = (TextView) rootView.findViewById(R.id.txt_25);
        // The nested <sup><small> tags draw a small raised "o" after the 90.
        pWaveAxisHtml = "<b>b) P wave axis</b><br><br>- Normal p wave axis is -30 to 90<sup><small>o</small></sup> (similar to normal QRS axis): positive in inferior and lateral leads. This generally indicates p wave originates from sinus node/high right atrium.<br><br>- Atypical p wave axis: less likely sinus tachycardia ";
        txtSection25.setText(Html.fromHtml(pWaveAxisHtml));

        txtSection26 = (TextView) rootView.findViewById(R.id.txt_26);
        pWaveMorphologyHtml = "<b>c) P wave morphology</b><br><br>- Best compared with baseline P wave morphology. Any change in morphology indicates a likely non-sinus origin.";
        txtSection26.setText(Html.fromHtml(pWaveMorphologyHtml));

        txtSection27 = (TextView) rootView.findViewById(R.id.txt_27);
        txtSection28 = (TextView) rootView.findViewById(R.id.txt_28);
        txtSection29 = (TextView) rootView.findViewById(R.id.txt_29);
        txtSection30 = (TextView) rootView.findViewById(R.id.txt_30);
        vagalManeuversHtml = "a) Carotid massage (ensure no carotid bruit)<br>b) Valsalva maneuver (eg. Straining, Blowing into the opposite end of syringe)<br>c) IV adenosine (ensure patient not asthmatic, use large IV cannula with flush)";
        txtSection30.setText(Html.fromHtml(vagalManeuversHtml));

        txtSection31 = (TextView) rootView.findViewById(R.id.txt_31);
        txtSection32 = (TextView) rootView.findViewById(R.id.txt_32);
        txtSection33 = (TextView) rootView.findViewById(R.id.txt_33);
        txtSection34 = (TextView) rootView.findViewById(R.id.txt_34);
        longRpSummaryHtml = "The ECG in this case shows a long RP tachycardia with a HR of 150bpm. At a HR of 150bpm, one should be suspicious of atrial flutter with 2:1 AV block. Additionally, there is poor r wave progression and left superior axis.";
        txtSection34.setText(Html.fromHtml(longRpSummaryHtml));

        txtSection35 = (TextView) rootView.findViewById(R.id.txt_35);
        txtSection36 = (TextView) rootView.findViewById(R.id.txt_36);
        narrowComplexHtml = "This is a regular narrow complex tachycardia. This excludes AF. The rest of the differentials are still possible.";
        txtSection36.setText(Html.fromHtml(narrowComplexHtml));

        txtSection37 = (TextView) rootView.findViewById(R.id.txt_37);
        txtSection38 = (TextView) rootView.findViewById(R.id.txt_38);
        longRpTachyHtml = "This is a long RP tachycardia. RP interval is longer than half the RR interval. The p waves (red arrows) are best seen in lead II and AVL. This excludes typical AVNRT (Slow-fast). See ECG 1.1.2";
        txtSection38.setText(Html.fromHtml(longRpTachyHtml));

        txtSection39 = (TextView) rootView.findViewById(R.id.txt_39);
        txtSection40 = (TextView) rootView.findViewById(R.id.txt_40);
        pWaveAxisNoteHtml = "The P wave axis can also be useful to help differentiating AT from AVNRT/AVRT. If inverted, atypical AVNRT or septal pathway AVRT (due to retrograde activation) should be considered. In this case, the P wave was upright during tachycardia (differentials to consider AT vs sinus tachycardia)";
        txtSection40.setText(Html.fromHtml(pWaveAxisNoteHtml));

        txtSection41 = (TextView) rootView.findViewById(R.id.txt_41);
        txtSection42 = (TextView) rootView.findViewById(R.id.txt_42);
        atDiagnosisHtml = "However, the p wave morphology was different from the baseline (see conversion ECG below). This makes AT the likely diagnosis.";
        txtSection42.setText(Html.fromHtml(atDiagnosisHtml));

        txtSection43 = (TextView) rootView.findViewById(R.id.txt_43);
        txtSection44 = (TextView) rootView.findViewById(R.id.txt_44);
        txtSection45 = (TextView) rootView.findViewById(R.id.txt_45);
        txtSection46 = (TextView) rootView.findViewById(R.id.txt_46);
        txtSection47 = (TextView) rootView.findViewById(R.id.txt_47);
        txtSection48 = (TextView) rootView.findViewById(R.id.txt_48);
        txtSection49 = (TextView) rootView.findViewById(R.id.txt_49);
        // fromHtml treats the raw "\n" as ordinary whitespace, so the visible paragraph break
        // before "A more common response" comes only from the two <br> tags.
        adenosineResponseHtml="Following IV adenosine, the tachycardia terminated. See ECG 1.1.3. Tachycardia which terminates with IV adenosine usually suggests an AV nodal dependent circuit (e.g. AVNRT or AVRT). However, AT (focal AT) may terminate with IV adenosine. Prior to cardioversion, there was varying RP interval and the PR interval remained stable (ECG 1.1.3). AVNRT/AVRT usually have stable RP intervals. Also, there was a change in the p morphology. Based on these combined observations, the likely cause is focal AT. \n<br><br>A more common response of AT (in particular, re-entry AT) to IV adenosine is shown in the ECG below (ECG 1.1.4). ";
        txtSection49.setText(Html.fromHtml(adenosineResponseHtml));

        txtSection50 = (TextView) rootView.findViewById(R.id.txt_50);
        txtSection51 = (TextView) rootView.findViewById(R.id.txt_51);
        txtSection52 = (TextView) rootView.findViewById(R.id.txt_52);
        persistentPWaveHtml="In this case, there is a narrow complex tachycardia with long RP and varying RP interval. The administration of IV adenosine revealed persistent p waves. This indicates the diagnosis is likely AT.";
        txtSection52.setText(Html.fromHtml(persistentPWaveHtml));

        txtSection53 = (TextView) rootView.findViewById(R.id.txt_53);
        txtSection54 = (TextView) rootView.findViewById(R.id.txt_54);
        txtSection54a = (TextView) rootView.findViewById(R.id.txt_54a);
        leftSidedHtml = "- Left to right conduction, i.e. left sided origin";
        txtSection54a.setText(Html.fromHtml(leftSidedHtml));

        txtSection55 = (TextView) rootView.findViewById(R.id.txt_55);
        txtSection55a = (TextView) rootView.findViewById(R.id.txt_55a);
        rightSidedHtml = "- Right to left conduction, i.e. right sided origin";
        txtSection55a.setText(Html.fromHtml(rightSidedHtml));

        txtSection56 = (TextView) rootView.findViewById(R.id.txt_56);
        txtSection56a = (TextView) rootView.findViewById(R.id.txt_56a);
        // The dash before each phrase is a literal character in the string, not a tag, so it
        // renders as typed.
        conductionHtml = "Positive <br>– superior to inferior conduction, i.e. high atrium<br><br>Negative <br>– inferior to superior conduction, i.e. nearer AV node";
        txtSection56a.setText(Html.fromHtml(conductionHtml));

        txtSection57 = (TextView) rootView.findViewById(R.id.txt_57);
        txtSection57.setOnClickListener(this);
        txtSection58 = (TextView) rootView.findViewById(R.id.txt_58);
        txtSection59 = (TextView) rootView.findViewById(R.id.txt_59);
        txtSection62 = (TextView) rootView.findViewById(R.id.txt_62);
        txtSection63 = (TextView) rootView.findViewById(R.id.txt_63);

        // for search result item viewing
        if (chapterType.equals("search")) {
            // highlightKeyword copies getText into a SpannableStringBuilder, which keeps spans
            // already present, so the bold parts of the HTML sections survive alongside the added
            // yellow backgrounds.
            highlightKeyword(txtSection3);
            highlightKeyword(txtSection4);
            highlightKeyword(txtSection5);
            highlightKeyword(txtSection6);
            highlightKeyword(txtSection7);
            highlightKeyword(txtSection8);
            highlightKeyword(txtSection9);
            highlightKeyword(txtSection10);
            highlightKeyword(txtSection11);
            highlightKeyword(txtSection12);
            highlightKeyword(txtSection13);
            highlightKeyword(txtSection14);
            highlightKeyword(txtSection15);
            highlightKeyword(txtSection17);
            highlightKeyword(txtSection18);
            highlightKeyword(txtSection19);
            highlightKeyword(txtSection20);
            highlightKeyword(txtSection21);
            highlightKeyword(txtSection22);
            highlightKeyword(txtSection23);
            highlightKeyword(txtSection24);
            highlightKeyword(txtSection25);
            highlightKeyword(txtSection26);
            highlightKeyword(txtSection27);
            highlightKeyword(txtSection28);
            highlightKeyword(txtSection29);
            highlightKeyword(txtSection30);
            highlightKeyword(txtSection31);
            highlightKeyword(txtSection32);
            highlightKeyword(txtSection34);
            highlightKeyword(txtSection35);
            highlightKeyword(txtSection36);
            highlightKeyword(txtSection37);
            highlightKeyword(txtSection38);
            highlightKeyword(txtSection39);
            highlightKeyword(txtSection40);
            highlightKeyword(txtSection41);
            highlightKeyword(txtSection42);
            highlightKeyword(txtSection43);
            highlightKeyword(txtSection44);
            highlightKeyword(txtSection45);
            highlightKeyword(txtSection46);
            highlightKeyword(txtSection47);
            highlightKeyword(txtSection48);
            highlightKeyword(txtSection49);
            highlightKeyword(txtSection50);
            highlightKeyword(txtSection51);
            highlightKeyword(txtSection52);
            highlightKeyword(txtSection54);
            highlightKeyword(txtSection54a);
            highlightKeyword(txtSection55);
            highlightKeyword(txtSection55a);
            highlightKeyword(txtSection56);
            highlightKeyword(txtSection56a);
        }

        // scale the text to the user's chosen text size
        switch (HomeActivity.fontSize) {
            // Each call passes a base size that applySmallTextSize maps to a dimension resource.
            // For example, 30f becomes R.dimen.txt_27 and 16f becomes R.dimen.txt_13. A fontSize
            // value other than "small", "medium" or "large" matches no case and leaves every
            // layout size as it is.
            case "small":
                applySmallTextSize(txtSection2, 30f);
                applySmallTextSize(txtSection8, 24f);
                applySmallTextSize(txtSection4, 20f);
                applySmallTextSize(txtSection16, 20f);
                applySmallTextSize(txtSection33, 20f);
                applySmallTextSize(txtSection53, 20f);
                applySmallTextSize(txtSection57, 20f);

                applySmallTextSize(txtSection9, 16f);
                applySmallTextSize(txtSection10, 16f);
                applySmallTextSize(txtSection11, 16f);
                applySmallTextSize(txtSection12, 16f);
                applySmallTextSize(txtSection13, 16f);
                applySmallTextSize(txtSection14, 16f);
                applySmallTextSize(txtSection15, 16f);
                applySmallTextSize(txtSection17, 16f);
                applySmallTextSize(txtSection18, 16f);
                applySmallTextSize(txtSection21, 16f);
                applySmallTextSize(txtSection22, 16f);
                applySmallTextSize(txtSection25, 16f);
                applySmallTextSize(txtSection26, 16f);
                applySmallTextSize(txtSection27, 16f);
                applySmallTextSize(txtSection28, 16f);
                applySmallTextSize(txtSection34, 16f);
                applySmallTextSize(txtSection35, 16f);
                applySmallTextSize(txtSection36, 16f);
                applySmallTextSize(txtSection37, 16f);
                applySmallTextSize(txtSection38, 16f);
                applySmallTextSize(txtSection39, 16f);
                applySmallTextSize(txtSection40, 16f);
                applySmallTextSize(txtSection41, 16f);
                applySmallTextSize(txtSection42, 16f);
                applySmallTextSize(txtSection45, 16f);
                applySmallTextSize(txtSection46, 16f);
                applySmallTextSize(txtSection49, 16f);
                applySmallTextSize(txtSection52, 16f);
                applySmallTextSize(txtSection54, 16f);
                applySmallTextSize(txtSection54a, 16f);
                applySmallTextSize(txtSection55, 16f);
                applySmallTextSize(txtSection55a, 16f);
                applySmallTextSize(txtSection56, 16f);
                applySmallTextSize(txtSection56a, 16f);

                applySmallTextSize(txtSection3, 15f);
                applySmallTextSize(txtSection5, 15f);

                applySmallTextSize(txtSection23, 14f);
                applySmallTextSize(txtSection30, 14f);
                applySmallTextSize(txtSection31, 14f);
                applySmallTextSize(txtSection43, 14f);
                applySmallTextSize(txtSection47, 14f);
                applySmallTextSize(txtSection50, 14f);
                applySmallTextSize(txtSection58, 14f);

                applySmallTextSize(txtSection6, 13f);
                applySmallTextSize(txtSection19, 13f);
                applySmallTextSize(txtSection7, 13f);
                applySmallTextSize(txtSection20, 13f);
                applySmallTextSize(txtSection24, 13f);
                applySmallTextSize(txtSection32, 13f);
                applySmallTextSize(txtSection44, 13f);
                applySmallTextSize(txtSection48, 13f);
                applySmallTextSize(txtSection51, 13f);
                applySmallTextSize(txtSection59, 13f);
                applySmallTextSize(txtSection62, 13f);
                applySmallTextSize(txtSection63, 13f);
                applySmallTextSize(txtSection29, 13f);
                break;
            // Same views and base sizes as the small case, but applyMediumTextSize maps each base
            // size to the resource with the same number, for example 20f to R.dimen.txt_20.
            case "medium":
                applyMediumTextSize(txtSection2, 30f);
                applyMediumTextSize(txtSection8, 24f);
                applyMediumTextSize(txtSection4, 20f);
                applyMediumTextSize(txtSection16, 20f);
                applyMediumTextSize(txtSection33, 20f);
                applyMediumTextSize(txtSection53, 20f);
                applyMediumTextSize(txtSection57, 20f);

                applyMediumTextSize(txtSection9, 16f);
                applyMediumTextSize(txtSection10, 16f);
                applyMediumTextSize(txtSection11, 16f);
                applyMediumTextSize(txtSection12, 16f);
                applyMediumTextSize(txtSection13, 16f);
                applyMediumTextSize(txtSection14, 16f);
                applyMediumTextSize(txtSection15, 16f);
                applyMediumTextSize(txtSection17, 16f);
                applyMediumTextSize(txtSection18, 16f);
                applyMediumTextSize(txtSection21, 16f);
                applyMediumTextSize(txtSection22, 16f);
                applyMediumTextSize(txtSection25, 16f);
                applyMediumTextSize(txtSection26, 16f);
                applyMediumTextSize(txtSection27, 16f);
                applyMediumTextSize(txtSection28, 16f);
                applyMediumTextSize(txtSection34, 16f);
                applyMediumTextSize(txtSection35, 16f);
                applyMediumTextSize(txtSection36, 16f);
                applyMediumTextSize(txtSection37, 16f);
                applyMediumTextSize(txtSection38, 16f);
                applyMediumTextSize(txtSection39, 16f);
                applyMediumTextSize(txtSection40, 16f);
                applyMediumTextSize(txtSection41, 16f);
                applyMediumTextSize(txtSection42, 16f);
                applyMediumTextSize(txtSection45, 16f);
                applyMediumTextSize(txtSection46, 16f);
                applyMediumTextSize(txtSection49, 16f);
                applyMediumTextSize(txtSection52, 16f);
                applyMediumTextSize(txtSection54, 16f);
                applyMediumTextSize(txtSection54a, 16f);
                applyMediumTextSize(txtSection55, 16f);
                applyMediumTextSize(txtSection55a, 16f);
                applyMediumTextSize(txtSection56, 16f);
                applyMediumTextSize(txtSection56a, 16f);

                applyMediumTextSize(txtSection3, 15f);
                applyMediumTextSize(txtSection5, 15f);

                applyMediumTextSize(txtSection23, 14f);
                applyMediumTextSize(txtSection30, 14f);
                applyMediumTextSize(txtSection31, 14f);
                applyMediumTextSize(txtSection43, 14f);
                applyMediumTextSize(txtSection47, 14f);
                applyMediumTextSize(txtSection50, 14f);
                applyMediumTextSize(txtSection58, 14f);

                applyMediumTextSize(txtSection6, 13f);
                applyMediumTextSize(txtSection19, 13f);
                applyMediumTextSize(txtSection7, 13f);
                applyMediumTextSize(txtSection20, 13f);
                applyMediumTextSize(txtSection24, 13f);
                applyMediumTextSize(txtSection32, 13f);
                applyMediumTextSize(txtSection44, 13f);
                applyMediumTextSize(txtSection48, 13f);
                applyMediumTextSize(txtSection51, 13f);
                applyMediumTextSize(txtSection59, 13f);
                applyMediumTextSize(txtSection62, 13f);
                applyMediumTextSize(txtSection29, 13f);
                applyMediumTextSize(txtSection63, 13f);
                break;
            // Same views and base sizes again, but applyLargeTextSize maps to bigger resources,
            // for example 30f to R.dimen.txt_33 and 13f to R.dimen.txt_16.
            case "large":
                applyLargeTextSize(txtSection2, 30f);
                applyLargeTextSize(txtSection8, 24f);
                applyLargeTextSize(txtSection4, 20f);
                applyLargeTextSize(txtSection16, 20f);
                applyLargeTextSize(txtSection33, 20f);
                applyLargeTextSize(txtSection53, 20f);
                applyLargeTextSize(txtSection57, 20f);

                applyLargeTextSize(txtSection9, 16f);
                applyLargeTextSize(txtSection10, 16f);
                applyLargeTextSize(txtSection11, 16f);
                applyLargeTextSize(txtSection12, 16f);
                applyLargeTextSize(txtSection13, 16f);
                applyLargeTextSize(txtSection14, 16f);
                applyLargeTextSize(txtSection15, 16f);
                applyLargeTextSize(txtSection17, 16f);
                applyLargeTextSize(txtSection18, 16f);
                applyLargeTextSize(txtSection21, 16f);
                applyLargeTextSize(txtSection22, 16f);
                applyLargeTextSize(txtSection25, 16f);
                applyLargeTextSize(txtSection26, 16f);
                applyLargeTextSize(txtSection27, 16f);
                applyLargeTextSize(txtSection28, 16f);
                applyLargeTextSize(txtSection34, 16f);
                applyLargeTextSize(txtSection35, 16f);
                applyLargeTextSize(txtSection36, 16f);
                applyLargeTextSize(txtSection37, 16f);
                applyLargeTextSize(txtSection38, 16f);
                applyLargeTextSize(txtSection39, 16f);
                applyLargeTextSize(txtSection40, 16f);
                applyLargeTextSize(txtSection41, 16f);
                applyLargeTextSize(txtSection42, 16f);
                applyLargeTextSize(txtSection45, 16f);
                applyLargeTextSize(txtSection46, 16f);
                applyLargeTextSize(txtSection49, 16f);
                applyLargeTextSize(txtSection52, 16f);
                applyLargeTextSize(txtSection54, 16f);
                applyLargeTextSize(txtSection54a, 16f);
                applyLargeTextSize(txtSection55, 16f);
                applyLargeTextSize(txtSection55a, 16f);
                applyLargeTextSize(txtSection56, 16f);
                applyLargeTextSize(txtSection56a, 16f);

                applyLargeTextSize(txtSection3, 15f);
                applyLargeTextSize(txtSection5, 15f);

                applyLargeTextSize(txtSection23, 14f);
                applyLargeTextSize(txtSection30, 14f);
                applyLargeTextSize(txtSection31, 14f);
                applyLargeTextSize(txtSection43, 14f);
                applyLargeTextSize(txtSection47, 14f);
                applyLargeTextSize(txtSection50, 14f);
                applyLargeTextSize(txtSection58, 14f);

                applyLargeTextSize(txtSection6, 13f);
                applyLargeTextSize(txtSection19, 13f);
                applyLargeTextSize(txtSection7, 13f);
                applyLargeTextSize(txtSection20, 13f);
                applyLargeTextSize(txtSection24, 13f);
                applyLargeTextSize(txtSection32, 13f);
                applyLargeTextSize(txtSection44, 13f);
                applyLargeTextSize(txtSection48, 13f);
                applyLargeTextSize(txtSection51, 13f);
                applyLargeTextSize(txtSection59, 13f);
                applyLargeTextSize(txtSection62, 13f);
                applyLargeTextSize(txtSection29, 13f);
                applyLargeTextSize(txtSection63, 13f);
                break;
        }
        // Found before the scroll Runnables are posted and before the listener is attached. Those
        // Runnables read this field when they run.
        detailsScroll = (NestedScrollView) rootView.findViewById(R.id.view_details);

        // The bookmarked position from the "mGetX"/"mGetY" arguments is applied 800 ms later,
        // after the first layout pass has normally measured the long content, since smoothScrollTo
        // clamps to the measured scroll range. parseInt throws if either string is null or not an
        // integer, so a "bookmark" caller must supply both.
        if (chapterType.equals("bookmark")) {
            final Handler mScrollerHandler = new Handler();
            mScrollerHandler.postDelayed(new Runnable() {
                public void run() {
                    detailsScroll.smoothScrollTo(Integer.parseInt(bookmarkX), Integer.parseInt(bookmarkY));
                }
            }, 800);
        }

        // Opened from the clinical list, the page scrolls to a fixed vertical offset of 2857
        // pixels after the same 800 ms delay.
        if (chapterType.equals("clinical")) {
            final Handler mScrollerHandler = new Handler();
            mScrollerHandler.postDelayed(new Runnable() {
                public void run() {
                    detailsScroll.smoothScrollTo(0, 2857);
                }
            }, 800);
        }

        // The "clinical1" entry point uses the same delayed scroll, but to a fixed vertical offset
        // of 15675 pixels.
        if (chapterType.equals("clinical1")) {
            final Handler mScrollerHandler = new Handler();
            mScrollerHandler.postDelayed(new Runnable() {
                public void run() {
                    detailsScroll.smoothScrollTo(0, 15675);
                }
            }, 800);
        }

        // Reports a starting position of "0", "1" under chapter "1.1" before any scroll happens,
        // through the same branch the scroll listener uses.
        if (!isBookmarked) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm11", "0", "1", "add", "1.1", "Narrow complex tachycardias", "add");
        } else {
            ((HomeActivity) getActivity()).bindBookmarkSave("1.1", "0", "1");
        }

        // Refreshes the bookmark list after the activity call above, which can change what
        // loadBookmarks returns.
        chapterItems = dataHelper.loadBookmarks();

        // Runs on every scroll change, including the smooth scrolls posted above, so each step of
        // a scroll calls into HomeActivity and reloads bookmarks from the database.
        detailsScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Converted to strings because bindBookmarkFlags and bindBookmarkSave take string
                // positions.
                scrollXValue = String.valueOf(scrollX);
                scrollYValue = String.valueOf(scrollY);

                // Same branch as the initial report but with live offsets. Scrolling to y = 1200
                // with no horizontal scroll passes "0" and "1200".
                if (!isBookmarked) {
                    ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm11", scrollXValue, scrollYValue, "add", "1.1", "Narrow complex tachycardias", "add");
                } else {
                    ((HomeActivity) getActivity()).bindBookmarkSave("1.1", scrollXValue, scrollYValue);
                }
                chapterItems = dataHelper.loadBookmarks();
            }
        });
        // Runs before initTextViews returns, so the figure fields are bound before onCreateView
        // posts the Runnable that sets their drawables.
        initFigureViews();
    }

    /**
     * Binds the nine figure ImageViews and makes this fragment their click listener. Their
     * drawables are assigned later by the delayed Runnable in onCreateView.
     */
    private void initFigureViews() {
        // figures
        figure11a = (ImageView) rootView.findViewById(R.id.img_11a);
        figure11a.setOnClickListener(this);
        figure11b = (ImageView) rootView.findViewById(R.id.img_11b);
        figure11b.setOnClickListener(this);
        figure11c = (ImageView) rootView.findViewById(R.id.img_11c);
        figure11c.setOnClickListener(this);
        figure11d = (ImageView) rootView.findViewById(R.id.img_11d);
        figure11d.setOnClickListener(this);
        figure11e = (ImageView) rootView.findViewById(R.id.img_11e);
        figure11e.setOnClickListener(this);
        figure11f = (ImageView) rootView.findViewById(R.id.img_11f);
        figure11f.setOnClickListener(this);
        figure11g = (ImageView) rootView.findViewById(R.id.img_11g);
        figure11g.setOnClickListener(this);
        figure11h = (ImageView) rootView.findViewById(R.id.img_11h);
        figure11h.setOnClickListener(this);
        figureTable = (ImageView) rootView.findViewById(R.id.img_11table);
        figureTable.setOnClickListener(this);
    }

    /**
     * The root view only receives key events while it holds focus, so it is made focusable in
     * touch mode and given focus before the key listener is set.
     */
    private void registerBackKeyListener() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled and consumed by returning true.
                // Other keys and the press event return false and continue to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // The transaction is begun before the pop, but popBackStack is queued and runs
                    // before this later commit. So the whole back stack is cleared, and then the
                    // destination becomes its only entry.
                    FragmentManager fragmentmanager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentmanager.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hidePhotoView();

                    Fragment fragment;

                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so back never
                    // returns to this chapter page.
                    fragmentmanager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The destination depends on how the page was opened. For example, "clinical1"
                    // leads to ClinicalChaptersFragment with "chapters"="chapters", and any type
                    // not listed leads to ChapterListFragment2. The same mapping is repeated in
                    // showTargetFragment, so both must be changed together.
                    if (chapterType.equals("chapter1")) {
                        fragment = new Chapter1Fragment();
                    } else if (chapterType.equals("search")) {
                        fragment = new SearchFragment();
                    } else if (chapterType.equals("clinical") || chapterType.equals("clinical1")) {
                        fragment = new ClinicalChaptersFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("chapters", "chapters");
                        fragment.setArguments(bundle);
                    } else if (chapterType.equals("bookmark")) {
                        fragment = new com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment();
                    } else {
                        fragment = new ChapterListFragment2();
                    }
                    fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the same destination as the back key handler and passes it to
     * HomeActivity.bindBackButton, so the toolbar back button and the hardware back key lead to
     * the same fragment.
     */
    private void showTargetFragment() {
        Fragment fragment;
        if (chapterType.equals("chapter1")) {
            fragment = new Chapter1Fragment();
        } else if (chapterType.equals("search")) {
            fragment = new SearchFragment();
        } else if (chapterType.equals("clinical") || chapterType.equals("clinical1")) {
            fragment = new ClinicalChaptersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            fragment.setArguments(bundle);
        } else if (chapterType.equals("bookmark")) {
            fragment = new com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment();
        } else {
            fragment = new ChapterListFragment2();
        }
        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor, so state
     * arrives only through the argument Bundle.
     */
    public ChapterSubFragment() {
    }

    /**
     * Sets up the activity chrome, opens the database and reads the arguments before
     * initTextViews. Then it schedules the figure images, sets the back target and installs the
     * key listener. The order matters because initTextViews dereferences chapterType and
     * dataHelper.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chapt_sub1, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Opened before initTextViews, which calls loadBookmarks.
        dataHelper = new BookmarkDatabase(getActivity());
        dataHelper.open();

        // for navigating through other fragments
        if (getArguments() != null) {
            // Missing keys come back as null: searchKeyword is only used for "search", and
            // bookmarkX and bookmarkY only for "bookmark".
            chapterType = getArguments().getString("chapters");
            searchKeyword = getArguments().getString("keyword");
            bookmarkX = getArguments().getString("mGetX");
            bookmarkY = getArguments().getString("mGetY");
        }
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // Defaults to false, so the first visit takes the bindBookmarkFlags path.
        isBookmarked = bookmarkPrefs.getBoolean("is_bm11", false);
        // Loads the bookmarks once before initTextViews, which loads them again after its first
        // activity call.
        chapterItems = dataHelper.loadBookmarks();

        initTextViews();

        // The figure drawables are set 100 ms after the view is returned, not during onCreateView.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment is detached within those 100 ms, getResources would throw
                // IllegalStateException, so the Runnable returns without touching anything.
                if (!isAdded()) {
                    return;
                }
                // Each thumbnail gets the same drawable that onClick later shows in the activity's
                // preview for that id.
                figure11a.setImageDrawable(getResources().getDrawable(R.drawable.img111));
                figure11b.setImageDrawable(getResources().getDrawable(R.drawable.imgfig1));
                figure11c.setImageDrawable(getResources().getDrawable(R.drawable.img113));
                figure11d.setImageDrawable(getResources().getDrawable(R.drawable.img114));
                figure11e.setImageDrawable(getResources().getDrawable(R.drawable.img115));
                figure11f.setImageDrawable(getResources().getDrawable(R.drawable.img116));
                figure11g.setImageDrawable(getResources().getDrawable(R.drawable.img117));
                figure11h.setImageDrawable(getResources().getDrawable(R.drawable.img118));
                figureTable.setImageDrawable(getResources().getDrawable(R.drawable.imgtable));
            }
        }, 100);
        // Both need the activity and rootView, which are available by this point.
        showTargetFragment();
        registerBackKeyListener();
        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // dataHelper is null when onCreateView never ran for this instance.
        if (dataHelper != null) {
            dataHelper.close();
        }
    }

    /**
     * Highlights every case-insensitive, literal match of searchKeyword in the view's current text
     * with a yellow background. Pattern.quote makes characters such as "." match only themselves.
     * For the keyword "av" in "AVNRT/AVRT", spans cover 0 to 2 and 6 to 8. The matcher and the
     * builder see the same text, so the match offsets line up, and a null keyword throws inside
     * Pattern.quote.
     */
    public void highlightKeyword(TextView txt) {
        SpannableStringBuilder sb = new SpannableStringBuilder(txt.getText());

        Pattern p = Pattern.compile(Pattern.quote(searchKeyword), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(txt.getText());

        while (m.find()) {
            BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Color.rgb(255, 255, 0));
            // SPAN_INCLUSIVE_INCLUSIVE would extend a span over text inserted at its edges, but
            // the text is only replaced afterwards, never edited.
            sb.setSpan(highlightSpan, m.start(), m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Replacing the text with the builder applies all spans at once. No match leaves the same
        // characters and spans as before.
        txt.setText(sb);
    }

    /**
     * Float == float unboxes f, so these are numeric comparisons, and 15 and 8 are promoted to
     * float. A null f throws on unboxing, and a size not listed, such as 18f, changes nothing.
     * getDimension returns pixels, which COMPLEX_UNIT_PX applies without scaling them again. Each
     * base size maps to a resource three steps lower, for example 14f to R.dimen.txt_11.
     */
    public void applySmallTextSize(TextView v, Float f) {
        if (f == 30f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (f == 24f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (f == 15) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (f == 20f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (f == 16f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (f == 14f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (f == 13f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        } else if (f == 8) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_5));
        }
    }

    /**
     * Maps each base size to the resource with the same number, for example 24f to R.dimen.txt_24
     * and 8 to R.dimen.txt_8, using the same unboxing comparison and ignoring sizes not listed.
     */
    public void applyMediumTextSize(TextView v, Float f) {
        if (f == 30f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (f == 24f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (f == 15) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (f == 20f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (f == 16f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (f == 14f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (f == 13f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (f == 8) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_8));
        }
    }

    /**
     * Maps each base size upward: 30f, 24f and 15 go three steps higher (txt_33, txt_27, txt_18),
     * and 16f, 14f and 13f go to txt_19, txt_17 and txt_16. Sizes not listed are ignored.
     */
    public void applyLargeTextSize(TextView v, Float f) {
        if (f == 30f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (f == 24f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (f == 15) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (f == 20f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (f == 16f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (f == 14f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (f == 13f) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (f == 8) {
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        }
    }

    /**
     * Every click builds a zoom dialog and an empty fragment transaction before dispatching on the
     * view id. Figure ids show HomeActivity's preview with the matching drawable, rl_views toggles
     * the panel, and rl_next_chapt replaces this page with the next chapter.
     */
    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getLayoutInflater();
        View dialogZooming = inflater.inflate(R.layout.dialog_image_zooming, null);
        PhotoView imgPreview = (PhotoView) dialogZooming.findViewById(R.id.img_preview);
        builder.setView(dialogZooming);

        final AlertDialog dialog = builder.create();
        // Window features can only be requested before the dialog's content is installed, so this
        // comes right after create and before any show.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The transaction is only committed in the rl_next_chapt case. In the other cases it is
        // left uncommitted and has no effect.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment;
        Bundle bundle = new Bundle();

        final View dialogClose = dialogZooming.findViewById(R.id.rl_close);
        // The close view inside the dialog's layout dismisses the dialog that was built on this
        // same click.
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        switch (view.getId()) {
            // showPhotoView is called before the image is set. The back key handler calls
            // hidePhotoView, which clears this preview when the user leaves the page.
            case R.id.img_11a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img111);
                break;
            case R.id.img_11b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.imgfig1);
                break;
            case R.id.img_11c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img113);
                break;
            case R.id.img_11d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img114);
                break;
            case R.id.img_11e:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img115);
                break;
            case R.id.img_11f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img116);
                break;
            case R.id.img_11g:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img117);
                break;
            case R.id.img_11h:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img118);
                break;
            case R.id.img_11table:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.imgtable);
                break;
            case R.id.rl_views:
                // A panel that is GONE becomes VISIBLE, and any other state, including INVISIBLE,
                // becomes GONE.
                if (viewsContainer.getVisibility() == View.GONE) {
                    viewsContainer.setVisibility(View.VISIBLE);
                } else {
                    viewsContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_next_chapt:
                // The next chapter is opened with "chapters"="chapter1", so its own back
                // navigation treats it as reached from chapter one.
                fragment = new BroadComplexFragment();
                bundle.putString("chapters", "chapter1");
                fragment.setArguments(bundle);

                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // As in the back handler, the queued pop runs before the commit, so the next
                // chapter becomes the only back stack entry and the left-slide animations apply to
                // the replace.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
        }
    }
}
