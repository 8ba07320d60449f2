/*
 * Renders one ECG teaching section and records how far the reader has scrolled in it. On view
 * creation, bindTextViews binds the text and image views from one layout, fills a few with HTML
 * text, highlights a search keyword, rescales text for the activity's font-size setting and
 * schedules a scroll chosen by the "chapters" argument. A scroll listener passes every position to
 * the hosting HomeActivity as this section's bookmark and reloads the bookmark list from a
 * database that lives from onCreateView to onDestroy. Image taps send the matching drawable to the
 * activity's preview view. Both the back key and the activity's back button lead to a fragment
 * picked from the same "chapters" value.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own click listener for its fifteen image views and the rl_views header, and
 * onClick tells them apart by view id. Every activity call casts getActivity() to HomeActivity, so
 * the fragment only works inside that activity; any other host throws ClassCastException on the
 * first cast in onCreateView.
 */
public class HeartBlockFragment extends Fragment implements View.OnClickListener {

    /**
     * Fields mirror layout ids: textN is bound to R.id.txt_N and textNa to R.id.txt_Na.
     */
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16, text17, text18, text19, text20, text21, text22, text23, text24, text25, text26, text27, text28, text29, text30;
    private TextView text31, text32, text33, text34, text35, text36, text37, text38, text39, text40, text41, text42, text43, text44, text45, text46, text47, text48, text49, text50, text51;
    private TextView text52, text53, text54, text55, text56, text57, text58, text59, text60, text61, text62, text63, text64, text65, text66, text67, text68, text69, text70, text71;
    private TextView text72, text73, text74, text75, text76, text77, text78, text79, text80, text81, text82, text83, text84, text85, text86, text87, text88, text89, text90;
    private TextView text91, text92, text93, text94, text95, text96, text97, text98, text99, text100, text101, text102, text103, text104, text105, text106, text107, text108, text109;
    private TextView text110, text111, text112, text113, text114, text115, text116, text117, text118, text119, text120, text121, text122, text123, text124, text125, text126, text127;
    private TextView text128, text129, text130, text131, text132, text133, text134, text135, text136, text137, text138, text139, text140, text141, text4a, text8a, text9a, text10a, text11a;
    private TextView text14a, text15a, text16a, text17a, text37a, text25a, text72a, text117a, text118a, text119a, text109a, text110a, text111a, text128a, text129a, text138a, text139a, text55a, text56a, text50a, text48a, text86a, text87a, text88a, text89a, text90a, text105a, text47a;
    private TextView text80a, text81a, text82a, text83a;
    /**
     * Fifteen thumbnails, img_23a through img_23o. Each letter pairs with one drawable, a with
     * img231 through o with img2315, in two places: the delayed loader in onCreateView and the
     * switch in onClick. Adding an image means adding it in both places and in bindImageViews.
     */
    private ImageView image23a, image23b, image23c, image23d, image23e, image23f, image23g, image23h, image23i, image23j, image23k, image23l, image23m, image23n, image23o;
    /**
     * Bound near the end of bindTextViews from view_details. The delayed scroll runnables and the
     * scroll listener both go through this field, so it must be assigned before either is posted
     * or registered.
     */
    private NestedScrollView scrollView;
    /**
     * Holds the latest result of dbHelper.loadBookmarks. It is reassigned at creation, after the
     * first bookmark write in bindTextViews, and after every scroll event, so the starting empty
     * list is replaced before the view is shown.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<ChapterInfo>();

    /**
     * The four argument strings come from the fragment arguments. chapterKey selects the search
     * highlighting, the startup scroll target and the back destination. bookmarkX and bookmarkY
     * are parsed as integers only for the "bookmark" key. currentScrollX and currentScrollY hold
     * the latest scroll offsets as decimal strings, because both HomeActivity bookmark methods
     * take strings.
     */
    private String chapterKey, searchKeyword, bookmarkX, bookmarkY, currentScrollX, currentScrollY;
    /**
     * Opened from the "bookmark_pref" file in onCreateView. This class reads only the "is_bm23"
     * flag from it and never writes.
     */
    private SharedPreferences bookmarkPrefs;
    /**
     * Created and opened in onCreateView and closed in onDestroy. The scroll listener queries it
     * through loadBookmarks on every scroll event, so it has to stay open for as long as that
     * listener can fire.
     */
    private BookmarkDatabase dbHelper;
    /**
     * Read once from the "is_bm23" preference in onCreateView. True routes bookmark writes to
     * bindBookmarkSave and false routes them to bindBookmarkFlags.
     */
    private boolean hasBookmark;

    /**
     * These strings are HTML for Html.fromHtml. Line breaks come only from <br>; the "\n" inside
     * them is plain whitespace there. A literal "<" must be written as &lt; or it is read as the
     * start of a tag. Runs of &nbsp; give the indentation that ordinary spaces would lose to
     * whitespace collapsing.
     */
    private String explanation12;
    private String explanation18;
    private String explanation23;
    private String explanation35;
    private String explanation64;
    private String explanation70;
    private String explanation91;
    private String explanation131;
    private String explanation134;

    /**
     * Inflated once in onCreateView. Every findViewById here goes through it, and the back-key
     * listener is attached to it, so it must be set before bindTextViews or setupBackKeyListener
     * runs.
     */
    private View rootView;
    /**
     * The ll_views container whose visibility the rl_views header toggles in onClick.
     */
    private LinearLayout viewsLayout;

    /**
     * Does more than bind views. In order, it assigns the text fields, sets the HTML explanations,
     * applies search highlighting, rescales text, binds the scroll view, posts the startup scroll,
     * writes the first bookmark, registers the scroll listener and binds the images. It reads
     * chapterKey, searchKeyword, bookmarkX, bookmarkY, hasBookmark and dbHelper, so onCreateView
     * must set all of these first. With no "chapters" argument, chapterKey is null and the first
     * chapterKey.equals call throws NullPointerException.
     */
    private void bindTextViews() {
        // A tap on the rl_views header goes to onClick, which switches ll_views between GONE and
        // VISIBLE. The listener is set before viewsLayout is assigned on the next line, but no tap
        // can arrive before this method returns.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        //Set all TextViews
        text1 = (TextView) rootView.findViewById(R.id.txt_1);
        text2 = (TextView) rootView.findViewById(R.id.txt_2);
        text3 = (TextView) rootView.findViewById(R.id.txt_3);
        text4 = (TextView) rootView.findViewById(R.id.txt_4);
        text4a = (TextView) rootView.findViewById(R.id.txt_4a);
        text5 = (TextView) rootView.findViewById(R.id.txt_5);
        text6 = (TextView) rootView.findViewById(R.id.txt_6);
        text7 = (TextView) rootView.findViewById(R.id.txt_7);
        text8 = (TextView) rootView.findViewById(R.id.txt_8);
        text8a = (TextView) rootView.findViewById(R.id.txt_8a);
        text9 = (TextView) rootView.findViewById(R.id.txt_9);
        text9a = (TextView) rootView.findViewById(R.id.txt_9a);
        text10 = (TextView) rootView.findViewById(R.id.txt_10);
        text10a = (TextView) rootView.findViewById(R.id.txt_10a);
        text11 = (TextView) rootView.findViewById(R.id.txt_11);
        text11a = (TextView) rootView.findViewById(R.id.txt_11a);
        text12 = (TextView) rootView.findViewById(R.id.txt_12);
        explanation12 = "There is no dissociation between atrial and ventricles hence it cannot be isorhythmic dissociation. " +
                "This is not a bifid t wave. It is less likely to be U wave in a normothermic individual in the absence of a bradycardia " +
                "and electrolyte abnormalities. This is likely a very prolonged 1st degree AV block with pr > 400ms.";
        // The HTML text is set here, before the search block further down, because
        // highlightSearchTerm reads the TextView's current text. Highlighting first would be lost
        // when this setText replaced the text. Html.fromHtml returns a Spanned, and
        // highlightSearchTerm copies its spans, so bold and size markup survive the highlighting.
        text12.setText(Html.fromHtml(explanation12));
        text13 = (TextView) rootView.findViewById(R.id.txt_13);
        text14 = (TextView) rootView.findViewById(R.id.txt_14);
        text14a = (TextView) rootView.findViewById(R.id.txt_14a);
        text15 = (TextView) rootView.findViewById(R.id.txt_15);
        text15a = (TextView) rootView.findViewById(R.id.txt_15a);
        text16 = (TextView) rootView.findViewById(R.id.txt_16);
        text16a = (TextView) rootView.findViewById(R.id.txt_16a);
        text17 = (TextView) rootView.findViewById(R.id.txt_17);
        text17a = (TextView) rootView.findViewById(R.id.txt_17a);
        text18 = (TextView) rootView.findViewById(R.id.txt_18);
        explanation18 = "The delay is not likely to be due to enlarged atria but rather a function of the AV node.  " +
                "Regardless, 2 and 3 are reasonable considerations. With the differentials in mind, a transthoracic echocardiogram" +
                " (anatomy) and treadmill (vagal tone) were performed.\n<br><br>The echocardiogram was normal. The ECG during treadmill is as shown.";
        // The "\n" in this string has no effect on the display. Only the two <br> tags produce the
        // blank line before the second paragraph.
        text18.setText(Html.fromHtml(explanation18));
        text19 = (TextView) rootView.findViewById(R.id.txt_19);
        text20 = (TextView) rootView.findViewById(R.id.txt_20);
        text21 = (TextView) rootView.findViewById(R.id.txt_21);
        text22 = (TextView) rootView.findViewById(R.id.txt_22);
        text23 = (TextView) rootView.findViewById(R.id.txt_23);
        explanation23 = "His results were deemed likely due to a high vagal tone. With exercise and increased sympathetic activity, " +
                "the PR interval did shorten. Most  1st deg AVBs are generally benign and will not progress to a high grade AV block. " +
                "However, complications of very prolonged 1st deg AVB include:\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Pacemaker Syndrome" +
                "\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;- Increased risk of development of AF in <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;future with associated mortality and <br>" +
                "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;morbidity";
        // The nested dash items in explanation23 are indented with &nbsp; runs, seven for the
        // first level and ten for the wrapped lines. Adding an item means copying the same run,
        // because plain spaces collapse to one.
        text23.setText(Html.fromHtml(explanation23));
        text24 = (TextView) rootView.findViewById(R.id.txt_24);
        text25 = (TextView) rootView.findViewById(R.id.txt_25);
        text25a = (TextView) rootView.findViewById(R.id.txt_25a);
        text26 = (TextView) rootView.findViewById(R.id.txt_26);
        text27 = (TextView) rootView.findViewById(R.id.txt_27);
        text28 = (TextView) rootView.findViewById(R.id.txt_28);
        text29 = (TextView) rootView.findViewById(R.id.txt_29);
        text30 = (TextView) rootView.findViewById(R.id.txt_30);
        text31 = (TextView) rootView.findViewById(R.id.txt_31);
        text32 = (TextView) rootView.findViewById(R.id.txt_32);
        text33 = (TextView) rootView.findViewById(R.id.txt_33);
        text34 = (TextView) rootView.findViewById(R.id.txt_34);
        text35 = (TextView) rootView.findViewById(R.id.txt_35);
        // The <big> tags around the item numbers become relative size spans from Html.fromHtml.
        // They scale against whatever size the font-size block later sets with setTextSize, so the
        // numbers stay larger than the body text at all three settings.
        explanation35 = "<big>1)</big> If prolonged PR, more likely nodal\n<br><big>2)</big> Any evidence of a more diseased conduction system (eg. bundle branch block/fasicular block), more likely infranodal" +
                "\n<br><big>3)</big> Watch response to increased sympathetic drive. If worsening heart block, likely infra nodal. If improved conduction, likely nodal." +
                "\n<br>(Increased sympathetic drive will improve conduction of the AV node. If it is a AV nodal problem, AV conduction will improve. " +
                "If it is an infranodal problem,  the infranodal portions will receive increase stimulus and will worsen the block. " +
                "To increase sympathetic drive, one can use pharmacological means like IV atropine or exercise patient (walk the patient in the ward" +
                " or while the patient is lying down to cycle the legs).\n<br><br>In this case, there is pre-existing incomplete RBBB and LAFB. " +
                "This likely is 2:1 infranodal block. We can confirm this by exercising the patient or giving IV atropine.";
        // Like the other explanation views, text35 is filled in code rather than from the layout.
        // The search and size blocks below treat it like any other TextView.
        text35.setText(Html.fromHtml(explanation35));
        text36 = (TextView) rootView.findViewById(R.id.txt_36);
        text37 = (TextView) rootView.findViewById(R.id.txt_37);
        text37a = (TextView) rootView.findViewById(R.id.txt_37a);
        text38 = (TextView) rootView.findViewById(R.id.txt_38);
        text39 = (TextView) rootView.findViewById(R.id.txt_39);
        text40 = (TextView) rootView.findViewById(R.id.txt_40);
        text41 = (TextView) rootView.findViewById(R.id.txt_41);
        text42 = (TextView) rootView.findViewById(R.id.txt_42);
        text43 = (TextView) rootView.findViewById(R.id.txt_43);
        text44 = (TextView) rootView.findViewById(R.id.txt_44);
        text45 = (TextView) rootView.findViewById(R.id.txt_45);
        text46 = (TextView) rootView.findViewById(R.id.txt_46);
        text47 = (TextView) rootView.findViewById(R.id.txt_47);
        text47a = (TextView) rootView.findViewById(R.id.txt_47a);
        text48 = (TextView) rootView.findViewById(R.id.txt_48);
        text48a = (TextView) rootView.findViewById(R.id.txt_48a);
        text49 = (TextView) rootView.findViewById(R.id.txt_49);
        text50 = (TextView) rootView.findViewById(R.id.txt_50);
        text50a = (TextView) rootView.findViewById(R.id.txt_50a);
        text51 = (TextView) rootView.findViewById(R.id.txt_51);
        text52 = (TextView) rootView.findViewById(R.id.txt_52);
        text53 = (TextView) rootView.findViewById(R.id.txt_53);
        text54 = (TextView) rootView.findViewById(R.id.txt_54);
        text55 = (TextView) rootView.findViewById(R.id.txt_55);
        text55a = (TextView) rootView.findViewById(R.id.txt_55a);
        text56 = (TextView) rootView.findViewById(R.id.txt_56);
        text56a = (TextView) rootView.findViewById(R.id.txt_56a);
        text57 = (TextView) rootView.findViewById(R.id.txt_57);
        text58 = (TextView) rootView.findViewById(R.id.txt_58);
        text59 = (TextView) rootView.findViewById(R.id.txt_59);
        text60 = (TextView) rootView.findViewById(R.id.txt_60);
        text61 = (TextView) rootView.findViewById(R.id.txt_61);
        text62 = (TextView) rootView.findViewById(R.id.txt_62);
        text63 = (TextView) rootView.findViewById(R.id.txt_63);
        text64 = (TextView) rootView.findViewById(R.id.txt_64);
        explanation64 = "<big>(1)</big> Ventricular arrhythmia is suggested if it is followed by a longer R-R cycle. This is because " +
                "there is a compensatory pause due to retrograde conduction into the AVN and anterograde block of the impulse from the atrium. " +
                "See ECG 2.3.7\n<br><br><big>(2)</big> Ventricular arrhythmia is suggested if there is lack of aberrancy with a shorter cycle " +
                "length than a cycle that has aberrancy. See ECG 2.3.8\n<br><br><big>(3)</big> Ventricular arrhythmia is also suggested if"
                + " the morphology is not a typical LBBB or RBBB morphology. Bundles repolarise at different speeds- right bundle typically takes a longer time " +
                "to recover. Majority of Phase 3 blocks will have a RBBB morphology";
        // explanation64 uses <br><br> for paragraph gaps and <big> for the item labels, the same
        // markup conventions as explanation35.
        text64.setText(Html.fromHtml(explanation64));
        text65 = (TextView) rootView.findViewById(R.id.txt_65);
        text66 = (TextView) rootView.findViewById(R.id.txt_66);
        text67 = (TextView) rootView.findViewById(R.id.txt_67);
        text68 = (TextView) rootView.findViewById(R.id.txt_68);
        text69 = (TextView) rootView.findViewById(R.id.txt_69);
        text70 = (TextView) rootView.findViewById(R.id.txt_70);
        // The "&lt;1" entity renders as "<1". A bare "<" followed by a digit here could be parsed
        // as the start of a tag by Html.fromHtml, and the text after it could vanish.
        explanation70 = "The R-R of a possible aberrant beat (white line) is shorter than the shortest R-R of non aberrant beat (purple line). " +
                "This favours a Phase 3 block.\n<br><br>" + "Looking for VT morphology criteria for this RBBB pattern seen here, R/S ratio &lt;1 in v6, " +
                "which supports the diagnosis of NSVT.  Also axis of broad complex tachycardia is positive in aVR which suggests VT.  However we do note that the upstroke " +
                "of the wide complex qrs is fairly steep, RS duration is definitely less than 100ms. Hence one would think that although this is " +
                "not a typical RBBB but it may still be aberrant conduction rather than NSVT. Possibly from some form of intraventricular conduction delay (IVCD). " +
                "Hence this is more likely AF with phase 3 block.";
        text70.setText(Html.fromHtml(explanation70));
        text71 = (TextView) rootView.findViewById(R.id.txt_71);
        text72 = (TextView) rootView.findViewById(R.id.txt_72);
        text72a = (TextView) rootView.findViewById(R.id.txt_72a);
        text73 = (TextView) rootView.findViewById(R.id.txt_73);
        text74 = (TextView) rootView.findViewById(R.id.txt_74);
        text75 = (TextView) rootView.findViewById(R.id.txt_75);
        text76 = (TextView) rootView.findViewById(R.id.txt_76);
        text77 = (TextView) rootView.findViewById(R.id.txt_77);
        text78 = (TextView) rootView.findViewById(R.id.txt_78);
        text79 = (TextView) rootView.findViewById(R.id.txt_79);
        text80 = (TextView) rootView.findViewById(R.id.txt_80);
        text80a = (TextView) rootView.findViewById(R.id.txt_80a);
        text81 = (TextView) rootView.findViewById(R.id.txt_81);
        text81a = (TextView) rootView.findViewById(R.id.txt_81a);
        text82 = (TextView) rootView.findViewById(R.id.txt_82);
        text82a = (TextView) rootView.findViewById(R.id.txt_82a);
        text83 = (TextView) rootView.findViewById(R.id.txt_83);
        text83a = (TextView) rootView.findViewById(R.id.txt_83a);
        text84 = (TextView) rootView.findViewById(R.id.txt_84);
        text85 = (TextView) rootView.findViewById(R.id.txt_85);
        text86 = (TextView) rootView.findViewById(R.id.txt_86);
        text87 = (TextView) rootView.findViewById(R.id.txt_87);
        text88 = (TextView) rootView.findViewById(R.id.txt_88);
        text89 = (TextView) rootView.findViewById(R.id.txt_89);
        text90 = (TextView) rootView.findViewById(R.id.txt_90);
        text86a = (TextView) rootView.findViewById(R.id.txt_86a);
        text87a = (TextView) rootView.findViewById(R.id.txt_87a);
        text88a = (TextView) rootView.findViewById(R.id.txt_88a);
        text89a = (TextView) rootView.findViewById(R.id.txt_89a);
        text90a = (TextView) rootView.findViewById(R.id.txt_90a);
        text91 = (TextView) rootView.findViewById(R.id.txt_91);
        explanation91 = "There is no sinus pause as p waves are clearly seen – so option 1 is wrong. " +
                "By definition complete heart block requires atrial and ventricular activity independent of each " +
                "other with more atrial than ventricular activity – hence option 2 is wrong. This is a phase 4 paroxysmal " +
                "AV block, which is uncommon compared to the 4 other causes of AV block listed above. \n<br><br>Phase 3 and Phase 4 " +
                "are so named due to the timing of the cardiac cycle.\n<br><br>Paroxysmal AV block is an under-recognised " +
                "entity, defined as the sudden and repetitive sustained block of atrial impulses to the ventricles in the" +
                " absence of structural heart disease.\n<br><br>This can be either tachycardia mediated (phase 3) or pause dependent (phase 4).\n<br><br>" +
                "Phase 4 AV block usually starts with a PAC or PVC and will persist till terminated by another PAC or PVC.";
        // explanation91 contains only <br> markup, so everything except its line breaks appears as
        // plain text.
        text91.setText(Html.fromHtml(explanation91));
        text92 = (TextView) rootView.findViewById(R.id.txt_92);
        text93 = (TextView) rootView.findViewById(R.id.txt_93);
        text94 = (TextView) rootView.findViewById(R.id.txt_94);
        text95 = (TextView) rootView.findViewById(R.id.txt_95);
        text96 = (TextView) rootView.findViewById(R.id.txt_96);
        text97 = (TextView) rootView.findViewById(R.id.txt_97);
        text98 = (TextView) rootView.findViewById(R.id.txt_98);
        text99 = (TextView) rootView.findViewById(R.id.txt_99);
        text100 = (TextView) rootView.findViewById(R.id.txt_100);
        text101 = (TextView) rootView.findViewById(R.id.txt_101);
        text102 = (TextView) rootView.findViewById(R.id.txt_102);
        text103 = (TextView) rootView.findViewById(R.id.txt_103);
        text104 = (TextView) rootView.findViewById(R.id.txt_104);
        text105 = (TextView) rootView.findViewById(R.id.txt_105);
        text105a = (TextView) rootView.findViewById(R.id.txt_105a);
        text106 = (TextView) rootView.findViewById(R.id.txt_106);
        text107 = (TextView) rootView.findViewById(R.id.txt_107);
        text108 = (TextView) rootView.findViewById(R.id.txt_108);
        text109 = (TextView) rootView.findViewById(R.id.txt_109);
        text109a = (TextView) rootView.findViewById(R.id.txt_109a);
        text110 = (TextView) rootView.findViewById(R.id.txt_110);
        text110a = (TextView) rootView.findViewById(R.id.txt_110a);
        text111 = (TextView) rootView.findViewById(R.id.txt_111);
        text111a = (TextView) rootView.findViewById(R.id.txt_111a);
        text112 = (TextView) rootView.findViewById(R.id.txt_112);
        text113 = (TextView) rootView.findViewById(R.id.txt_113);
        text114 = (TextView) rootView.findViewById(R.id.txt_114);
        text115 = (TextView) rootView.findViewById(R.id.txt_115);
        text116 = (TextView) rootView.findViewById(R.id.txt_116);
        text117 = (TextView) rootView.findViewById(R.id.txt_117);
        text117a = (TextView) rootView.findViewById(R.id.txt_117a);
        text118 = (TextView) rootView.findViewById(R.id.txt_118);
        text118a = (TextView) rootView.findViewById(R.id.txt_118a);
        text119 = (TextView) rootView.findViewById(R.id.txt_119);
        text119a = (TextView) rootView.findViewById(R.id.txt_119a);
        text120 = (TextView) rootView.findViewById(R.id.txt_120);
        text121 = (TextView) rootView.findViewById(R.id.txt_121);
        text122 = (TextView) rootView.findViewById(R.id.txt_122);
        text123 = (TextView) rootView.findViewById(R.id.txt_123);
        text124 = (TextView) rootView.findViewById(R.id.txt_124);
        text125 = (TextView) rootView.findViewById(R.id.txt_125);
        text126 = (TextView) rootView.findViewById(R.id.txt_126);
        text127 = (TextView) rootView.findViewById(R.id.txt_127);
        text128 = (TextView) rootView.findViewById(R.id.txt_128);
        text128a = (TextView) rootView.findViewById(R.id.txt_128a);
        text129 = (TextView) rootView.findViewById(R.id.txt_129);
        text129a = (TextView) rootView.findViewById(R.id.txt_129a);
        text130 = (TextView) rootView.findViewById(R.id.txt_130);
        text131 = (TextView) rootView.findViewById(R.id.txt_131);
        explanation131 = "This patient is in permanent AF and this is a non post conversion pause (ECG 2.3.12). " +
                "  This represents a high grade AV block.  If the patient had a conversion pause which converted to NSR, " +
                "this would represent sinus node disease with a prolonged sinus node recovery time (normal SNRT usually &lt; 1.5 sec).\n<br><br>" +
                "It is important to differentiate between a conversion and non post conversion pause because of differences in outcome " +
                "with pacemaker (PPM) implantation.   In a high grade AVB, PPM confers mortality benefit.  If the diagnosis is sick sinus syndrome," +
                " then a PPM would be for symptomatic relief with prevention of falls.";
        text131.setText(Html.fromHtml(explanation131));
        text132 = (TextView) rootView.findViewById(R.id.txt_132);
        text133 = (TextView) rootView.findViewById(R.id.txt_133);
        text134 = (TextView) rootView.findViewById(R.id.txt_134);
        explanation134 = "ECG 2.3.13 shows another patient in AF with a post conversion pause (pause that occurs when AF converts to sinus rhythm). This suggests sinus node dysfunction.\n<br><br>" +
                "A pacemaker implantation was planned. The night before her scheduled PPM implantation, the lady is noted to have a regular rhythm (ECG 2.3.14). " +
                "She remains asymptomatic and is haemodynamically stable.";
        // This is the last HTML explanation. The remaining views keep the text from the layout
        // until the search and size passes below touch them.
        text134.setText(Html.fromHtml(explanation134));
        text135 = (TextView) rootView.findViewById(R.id.txt_135);
        text136 = (TextView) rootView.findViewById(R.id.txt_136);
        text137 = (TextView) rootView.findViewById(R.id.txt_137);
        text138 = (TextView) rootView.findViewById(R.id.txt_138);
        text138a = (TextView) rootView.findViewById(R.id.txt_138a);
        text139 = (TextView) rootView.findViewById(R.id.txt_139);
        text139a = (TextView) rootView.findViewById(R.id.txt_139a);
        text140 = (TextView) rootView.findViewById(R.id.txt_140);
        text141 = (TextView) rootView.findViewById(R.id.txt_141);


        // Runs only when the fragment was opened from search. Only the views listed here are
        // scanned. A view left out, such as text1 or text2, shows no highlight even if it contains
        // the keyword, so a new content TextView has to be added to this list as well as to the
        // three size lists. Each call runs a separate regex search over that view's text.
        if (chapterKey.equals("search")) {
            highlightSearchTerm(text3);
            highlightSearchTerm(text4);
            highlightSearchTerm(text4a);
            highlightSearchTerm(text5);
            highlightSearchTerm(text6);
            highlightSearchTerm(text7);
            highlightSearchTerm(text8);
            highlightSearchTerm(text8a);
            highlightSearchTerm(text9);
            highlightSearchTerm(text9a);
            highlightSearchTerm(text10);
            highlightSearchTerm(text10a);
            highlightSearchTerm(text11);
            highlightSearchTerm(text11a);
            // text12 already holds the Spanned from Html.fromHtml at this point, so its highlights
            // are added on top of the HTML styling rather than replacing it.
            highlightSearchTerm(text12);
            highlightSearchTerm(text13);
            highlightSearchTerm(text14);
            highlightSearchTerm(text14a);
            highlightSearchTerm(text15);
            highlightSearchTerm(text15a);
            highlightSearchTerm(text16);
            highlightSearchTerm(text16a);
            highlightSearchTerm(text17);
            highlightSearchTerm(text17a);
            highlightSearchTerm(text18);
            highlightSearchTerm(text19);
            highlightSearchTerm(text20);
            highlightSearchTerm(text21);
            highlightSearchTerm(text22);
            highlightSearchTerm(text23);
            highlightSearchTerm(text24);
            highlightSearchTerm(text25);
            highlightSearchTerm(text25a);
            highlightSearchTerm(text26);
            highlightSearchTerm(text27);
            highlightSearchTerm(text29);
            highlightSearchTerm(text30);
            highlightSearchTerm(text31);
            highlightSearchTerm(text32);
            highlightSearchTerm(text33);
            highlightSearchTerm(text34);
            highlightSearchTerm(text35);
            highlightSearchTerm(text36);
            highlightSearchTerm(text37);
            highlightSearchTerm(text37a);
            highlightSearchTerm(text38);
            highlightSearchTerm(text39);
            highlightSearchTerm(text41);
            highlightSearchTerm(text42);
            highlightSearchTerm(text43);
            highlightSearchTerm(text44);
            highlightSearchTerm(text45);
            highlightSearchTerm(text46);
            highlightSearchTerm(text47);
            highlightSearchTerm(text47a);
            highlightSearchTerm(text48);
            highlightSearchTerm(text48a);
            highlightSearchTerm(text49);
            highlightSearchTerm(text50);
            highlightSearchTerm(text50a);
            highlightSearchTerm(text51);
            highlightSearchTerm(text52);
            highlightSearchTerm(text53);
            highlightSearchTerm(text54);
            highlightSearchTerm(text55);
            highlightSearchTerm(text56);
            highlightSearchTerm(text55a);
            highlightSearchTerm(text56a);
            highlightSearchTerm(text57);
            highlightSearchTerm(text58);
            highlightSearchTerm(text59);
            highlightSearchTerm(text60);
            highlightSearchTerm(text61);
            highlightSearchTerm(text62);
            highlightSearchTerm(text63);
            highlightSearchTerm(text64);
            highlightSearchTerm(text65);
            highlightSearchTerm(text66);
            highlightSearchTerm(text67);
            highlightSearchTerm(text68);
            highlightSearchTerm(text69);
            highlightSearchTerm(text70);
            highlightSearchTerm(text71);
            highlightSearchTerm(text72);
            highlightSearchTerm(text72a);
            highlightSearchTerm(text73);
            highlightSearchTerm(text74);
            highlightSearchTerm(text75);
            highlightSearchTerm(text76);
            highlightSearchTerm(text77);
            highlightSearchTerm(text78);
            highlightSearchTerm(text79);
            highlightSearchTerm(text80);
            highlightSearchTerm(text81);
            highlightSearchTerm(text82);
            highlightSearchTerm(text83);
            highlightSearchTerm(text80a);
            highlightSearchTerm(text81a);
            highlightSearchTerm(text82a);
            highlightSearchTerm(text83a);
            highlightSearchTerm(text84);
            highlightSearchTerm(text85);
            highlightSearchTerm(text86);
            highlightSearchTerm(text87);
            highlightSearchTerm(text88);
            highlightSearchTerm(text89);
            highlightSearchTerm(text90);
            highlightSearchTerm(text86a);
            highlightSearchTerm(text87a);
            highlightSearchTerm(text88a);
            highlightSearchTerm(text89a);
            highlightSearchTerm(text90a);
            highlightSearchTerm(text91);
            highlightSearchTerm(text93);
            highlightSearchTerm(text94);
            highlightSearchTerm(text95);
            highlightSearchTerm(text96);
            highlightSearchTerm(text97);
            highlightSearchTerm(text98);
            highlightSearchTerm(text99);
            highlightSearchTerm(text100);
            highlightSearchTerm(text101);
            highlightSearchTerm(text102);
            highlightSearchTerm(text103);
            highlightSearchTerm(text104);
            highlightSearchTerm(text105);
            highlightSearchTerm(text105a);
            highlightSearchTerm(text106);
            highlightSearchTerm(text107);
            highlightSearchTerm(text108);
            highlightSearchTerm(text109);
            highlightSearchTerm(text110);
            highlightSearchTerm(text111);
            highlightSearchTerm(text109a);
            highlightSearchTerm(text110a);
            highlightSearchTerm(text111a);
            highlightSearchTerm(text113);
            highlightSearchTerm(text114);
            highlightSearchTerm(text115);
            highlightSearchTerm(text116);
            highlightSearchTerm(text117);
            highlightSearchTerm(text118);
            highlightSearchTerm(text119);
            highlightSearchTerm(text117a);
            highlightSearchTerm(text118a);
            highlightSearchTerm(text119a);
            highlightSearchTerm(text121);
            highlightSearchTerm(text122);
            highlightSearchTerm(text123);
            highlightSearchTerm(text124);
            highlightSearchTerm(text125);
            highlightSearchTerm(text126);
            highlightSearchTerm(text127);
            highlightSearchTerm(text128);
            highlightSearchTerm(text128a);
            highlightSearchTerm(text129);
            highlightSearchTerm(text129a);
            highlightSearchTerm(text131);
            highlightSearchTerm(text132);
            highlightSearchTerm(text133);
            highlightSearchTerm(text134);
            highlightSearchTerm(text135);
            highlightSearchTerm(text136);
            highlightSearchTerm(text137);
            highlightSearchTerm(text138);
            highlightSearchTerm(text139);
            highlightSearchTerm(text138a);
            highlightSearchTerm(text139a);
            highlightSearchTerm(text141);
        }

        // HomeActivity.fontSize is a static String shared across the app. Only "small", "medium"
        // and "large" match a case, and any other value leaves the sizes from the layout. Because
        // a switch on a String calls hashCode, a null value throws NullPointerException here. The
        // float passed with each view is a size class, not a final size. The chosen apply method
        // turns it into a dimen resource.
        switch (HomeActivity.fontSize) {
            case "small": {
                // For example, text2 in class 30 goes through applySmallTextSize to the dimen
                // txt_27. The small mapping always picks the resource whose name is three lower
                // than the class: 24 to txt_21, 20 to txt_17, 16 to txt_13.
                applySmallTextSize(text2, 30F);
                applySmallTextSize(text7, 20F);
                applySmallTextSize(text13, 20F);
                applySmallTextSize(text57, 18F);
                applySmallTextSize(text63, 24F);
                applySmallTextSize(text79, 24F);
                applySmallTextSize(text98, 16F);
                applySmallTextSize(text108, 24F);
                applySmallTextSize(text137, 16F);
                applySmallTextSize(text4, 20F);
                applySmallTextSize(text25, 20F);
                applySmallTextSize(text28, 20F);
                applySmallTextSize(text34, 20F);
                applySmallTextSize(text37, 20F);
                applySmallTextSize(text40, 20F);
                applySmallTextSize(text50, 20F);
                applySmallTextSize(text50a, 16F);
                applySmallTextSize(text72a, 20F);
                applySmallTextSize(text92, 20F);
                applySmallTextSize(text105, 20F);
                applySmallTextSize(text105a, 16F);
                applySmallTextSize(text112, 20F);
                applySmallTextSize(text120, 20F);
                applySmallTextSize(text130, 20F);
                applySmallTextSize(text140, 20F);
                // text72 is in class 16 while text72a is in class 20. The suffixed views do not
                // always share the class of their base view, so each view's class has to be
                // checked on its own line.
                applySmallTextSize(text72, 16F);
                applySmallTextSize(text37a, 16F);
                applySmallTextSize(text4a, 16F);
                applySmallTextSize(text8, 16F);
                applySmallTextSize(text9, 16F);
                applySmallTextSize(text10, 16F);
                applySmallTextSize(text11, 16F);
                applySmallTextSize(text8a, 16F);
                applySmallTextSize(text9a, 16F);
                applySmallTextSize(text10a, 16F);
                applySmallTextSize(text11a, 16F);
                applySmallTextSize(text12, 16F);
                applySmallTextSize(text14, 16F);
                applySmallTextSize(text15, 16F);
                applySmallTextSize(text16, 16F);
                applySmallTextSize(text17, 16F);
                applySmallTextSize(text14a, 16F);
                applySmallTextSize(text15a, 16F);
                applySmallTextSize(text16a, 16F);
                applySmallTextSize(text17a, 16F);
                applySmallTextSize(text18, 16F);
                applySmallTextSize(text23, 16F);
                applySmallTextSize(text29, 16F);
                applySmallTextSize(text30, 16F);
                applySmallTextSize(text31, 16F);
                applySmallTextSize(text32, 16F);
                applySmallTextSize(text33, 16F);
                applySmallTextSize(text35, 16F);
                applySmallTextSize(text41, 16F);
                applySmallTextSize(text42, 16F);
                applySmallTextSize(text43, 16F);
                applySmallTextSize(text44, 16F);
                applySmallTextSize(text45, 16F);
                applySmallTextSize(text46, 16F);
                applySmallTextSize(text47, 16F);
                applySmallTextSize(text47a, 16F);
                applySmallTextSize(text48, 16F);
                applySmallTextSize(text48a, 16F);
                applySmallTextSize(text53, 16F);
                applySmallTextSize(text54, 16F);
                applySmallTextSize(text55, 16F);
                applySmallTextSize(text55a, 16F);
                applySmallTextSize(text56, 16F);
                applySmallTextSize(text56a, 16F);
                applySmallTextSize(text58, 16F);
                applySmallTextSize(text59, 16F);
                applySmallTextSize(text60, 16F);
                applySmallTextSize(text61, 16F);
                applySmallTextSize(text62, 16F);
                applySmallTextSize(text64, 16F);
                applySmallTextSize(text67, 16F);
                applySmallTextSize(text70, 16F);
                applySmallTextSize(text75, 16F);
                applySmallTextSize(text76, 16F);
                applySmallTextSize(text80, 16F);
                applySmallTextSize(text81, 16F);
                applySmallTextSize(text82, 16F);
                applySmallTextSize(text83, 16F);
                applySmallTextSize(text80a, 16F);
                applySmallTextSize(text81a, 16F);
                applySmallTextSize(text82a, 16F);
                applySmallTextSize(text83a, 16F);
                applySmallTextSize(text84, 16F);
                applySmallTextSize(text85, 16F);
                applySmallTextSize(text25a, 16F);
                applySmallTextSize(text86, 16F);
                applySmallTextSize(text87, 16F);
                applySmallTextSize(text88, 16F);
                applySmallTextSize(text89, 16F);
                applySmallTextSize(text90, 16F);
                applySmallTextSize(text86a, 16F);
                applySmallTextSize(text87a, 16F);
                applySmallTextSize(text88a, 16F);
                applySmallTextSize(text89a, 16F);
                applySmallTextSize(text90a, 16F);
                applySmallTextSize(text91, 16F);
                applySmallTextSize(text93, 16F);
                applySmallTextSize(text94, 16F);
                applySmallTextSize(text95, 16F);
                applySmallTextSize(text96, 16F);
                applySmallTextSize(text97, 16F);
                applySmallTextSize(text99, 16F);
                applySmallTextSize(text100, 16F);
                applySmallTextSize(text102, 16F);
                applySmallTextSize(text109, 16F);
                applySmallTextSize(text110, 16F);
                applySmallTextSize(text111, 16F);
                applySmallTextSize(text109a, 16F);
                applySmallTextSize(text110a, 16F);
                applySmallTextSize(text111a, 16F);
                applySmallTextSize(text113, 16F);
                applySmallTextSize(text114, 16F);
                applySmallTextSize(text115, 16F);
                applySmallTextSize(text116, 16F);
                applySmallTextSize(text117, 16F);
                applySmallTextSize(text118, 16F);
                applySmallTextSize(text119, 16F);
                applySmallTextSize(text117a, 16F);
                applySmallTextSize(text118a, 16F);
                applySmallTextSize(text119a, 16F);
                applySmallTextSize(text121, 16F);
                applySmallTextSize(text122, 16F);
                applySmallTextSize(text123, 16F);
                applySmallTextSize(text124, 16F);
                applySmallTextSize(text127, 16F);
                applySmallTextSize(text128, 16F);
                applySmallTextSize(text128a, 16F);
                applySmallTextSize(text129a, 16F);
                applySmallTextSize(text129, 16F);
                applySmallTextSize(text131, 16F);
                applySmallTextSize(text134, 16F);
                applySmallTextSize(text138, 16F);
                applySmallTextSize(text139, 16F);
                applySmallTextSize(text138a, 16F);
                applySmallTextSize(text139a, 16F);
                applySmallTextSize(text141, 16F);

                // Class 15 maps to txt_12 in the small table, txt_15 in the medium table and
                // txt_18 in the large table.
                applySmallTextSize(text3, 15F);
                applySmallTextSize(text24, 15F);
                applySmallTextSize(text36, 15F);
                applySmallTextSize(text49, 15F);
                applySmallTextSize(text71, 15F);
                applySmallTextSize(text104, 15F);

                // Class 14 maps to txt_11 here, txt_14 at medium and txt_17 at large. text102 is
                // also passed with class 16 earlier in this block. The later call runs last, so
                // its size is the one that stays.
                applySmallTextSize(text5, 14F);
                applySmallTextSize(text19, 14F);
                applySmallTextSize(text21, 14F);
                applySmallTextSize(text26, 14F);
                applySmallTextSize(text38, 14F);
                applySmallTextSize(text51, 14F);
                applySmallTextSize(text65, 14F);
                applySmallTextSize(text68, 14F);
                applySmallTextSize(text73, 14F);
                applySmallTextSize(text77, 14F);
                applySmallTextSize(text102, 14F);
                applySmallTextSize(text106, 14F);
                applySmallTextSize(text125, 14F);
                applySmallTextSize(text132, 14F);
                applySmallTextSize(text135, 14F);

                // Class 13 is the smallest class passed anywhere, and it maps to txt_10 in the
                // small table.
                applySmallTextSize(text6, 13F);
                applySmallTextSize(text20, 13F);
                applySmallTextSize(text22, 13F);
                applySmallTextSize(text27, 13F);
                applySmallTextSize(text39, 13F);
                applySmallTextSize(text52, 13F);
                applySmallTextSize(text66, 13F);
                applySmallTextSize(text69, 13F);
                applySmallTextSize(text74, 13F);
                applySmallTextSize(text78, 13F);
                applySmallTextSize(text103, 13F);
                applySmallTextSize(text107, 13F);
                applySmallTextSize(text126, 13F);
                applySmallTextSize(text133, 13F);
                applySmallTextSize(text136, 13F);

                break;
            }
            case "medium": {
                // In the medium table the dimen name equals the class: 30 to txt_30, 24 to txt_24,
                // 13 to txt_13. This block uses the same size classes as the small block, so
                // switching settings changes only which table is used.
                applyMediumTextSize(text2, 30F);
                applyMediumTextSize(text7, 20F);
                applyMediumTextSize(text13, 20F);
                applyMediumTextSize(text57, 18F);
                applyMediumTextSize(text63, 24F);
                applyMediumTextSize(text79, 24F);
                applyMediumTextSize(text98, 16F);
                applyMediumTextSize(text108, 24F);
                applyMediumTextSize(text137, 16F);
                applyMediumTextSize(text4, 20F);
                applyMediumTextSize(text25, 20F);
                applyMediumTextSize(text28, 20F);
                applyMediumTextSize(text34, 20F);
                applyMediumTextSize(text37, 20F);
                applyMediumTextSize(text40, 20F);
                applyMediumTextSize(text50, 20F);
                applyMediumTextSize(text50a, 16F);
                applyMediumTextSize(text72a, 20F);
                applyMediumTextSize(text92, 20F);
                applyMediumTextSize(text105, 20F);
                applyMediumTextSize(text105a, 16F);
                applyMediumTextSize(text112, 20F);
                applyMediumTextSize(text120, 20F);
                applyMediumTextSize(text130, 20F);
                applyMediumTextSize(text140, 20F);
                applyMediumTextSize(text72, 16F);
                applyMediumTextSize(text37a, 16F);
                // The medium block lists text25a next to the other suffixed views, while the small
                // block lists it among the class-16 views further down. Only its position differs;
                // the class is 16 in both blocks.
                applyMediumTextSize(text25a, 16F);
                applyMediumTextSize(text4a, 16F);
                applyMediumTextSize(text8, 16F);
                applyMediumTextSize(text9, 16F);
                applyMediumTextSize(text10, 16F);
                applyMediumTextSize(text11, 16F);
                applyMediumTextSize(text8a, 16F);
                applyMediumTextSize(text9a, 16F);
                applyMediumTextSize(text10a, 16F);
                applyMediumTextSize(text11a, 16F);
                applyMediumTextSize(text12, 16F);
                applyMediumTextSize(text14, 16F);
                applyMediumTextSize(text15, 16F);
                applyMediumTextSize(text16, 16F);
                applyMediumTextSize(text17, 16F);
                applyMediumTextSize(text14a, 16F);
                applyMediumTextSize(text15a, 16F);
                applyMediumTextSize(text16a, 16F);
                applyMediumTextSize(text17a, 16F);
                applyMediumTextSize(text18, 16F);
                applyMediumTextSize(text23, 16F);
                applyMediumTextSize(text29, 16F);
                applyMediumTextSize(text30, 16F);
                applyMediumTextSize(text31, 16F);
                applyMediumTextSize(text32, 16F);
                applyMediumTextSize(text33, 16F);
                applyMediumTextSize(text35, 16F);
                applyMediumTextSize(text41, 16F);
                applyMediumTextSize(text42, 16F);
                applyMediumTextSize(text43, 16F);
                applyMediumTextSize(text44, 16F);
                applyMediumTextSize(text45, 16F);
                applyMediumTextSize(text46, 16F);
                applyMediumTextSize(text47, 16F);
                applyMediumTextSize(text47a, 16F);
                applyMediumTextSize(text48, 16F);
                applyMediumTextSize(text48a, 16F);
                applyMediumTextSize(text53, 16F);
                applyMediumTextSize(text54, 16F);
                applyMediumTextSize(text55, 16F);
                applyMediumTextSize(text55a, 16F);
                applyMediumTextSize(text56, 16F);
                applyMediumTextSize(text56a, 16F);
                applyMediumTextSize(text58, 16F);
                applyMediumTextSize(text59, 16F);
                applyMediumTextSize(text60, 16F);
                applyMediumTextSize(text61, 16F);
                applyMediumTextSize(text62, 16F);
                applyMediumTextSize(text64, 16F);
                applyMediumTextSize(text67, 16F);
                applyMediumTextSize(text70, 16F);
                applyMediumTextSize(text75, 16F);
                applyMediumTextSize(text76, 16F);
                applyMediumTextSize(text80, 16F);
                applyMediumTextSize(text81, 16F);
                applyMediumTextSize(text82, 16F);
                applyMediumTextSize(text83, 16F);
                applyMediumTextSize(text80a, 16F);
                applyMediumTextSize(text81a, 16F);
                applyMediumTextSize(text82a, 16F);
                applyMediumTextSize(text83a, 16F);
                applyMediumTextSize(text84, 16F);
                applyMediumTextSize(text85, 16F);
                applyMediumTextSize(text86, 16F);
                applyMediumTextSize(text87, 16F);
                applyMediumTextSize(text88, 16F);
                applyMediumTextSize(text89, 16F);
                applyMediumTextSize(text90, 16F);
                applyMediumTextSize(text86a, 16F);
                applyMediumTextSize(text87a, 16F);
                applyMediumTextSize(text88a, 16F);
                applyMediumTextSize(text89a, 16F);
                applyMediumTextSize(text90a, 16F);
                applyMediumTextSize(text91, 16F);
                applyMediumTextSize(text93, 16F);
                applyMediumTextSize(text94, 16F);
                applyMediumTextSize(text95, 16F);
                applyMediumTextSize(text96, 16F);
                applyMediumTextSize(text97, 16F);
                applyMediumTextSize(text99, 16F);
                applyMediumTextSize(text100, 16F);
                applyMediumTextSize(text102, 16F);
                applyMediumTextSize(text109, 16F);
                applyMediumTextSize(text110, 16F);
                applyMediumTextSize(text111, 16F);
                applyMediumTextSize(text109a, 16F);
                applyMediumTextSize(text110a, 16F);
                applyMediumTextSize(text111a, 16F);
                applyMediumTextSize(text113, 16F);
                applyMediumTextSize(text114, 16F);
                applyMediumTextSize(text115, 16F);
                applyMediumTextSize(text116, 16F);
                applyMediumTextSize(text117, 16F);
                applyMediumTextSize(text118, 16F);
                applyMediumTextSize(text119, 16F);
                applyMediumTextSize(text117a, 16F);
                applyMediumTextSize(text118a, 16F);
                applyMediumTextSize(text119a, 16F);
                applyMediumTextSize(text121, 16F);
                applyMediumTextSize(text122, 16F);
                applyMediumTextSize(text123, 16F);
                applyMediumTextSize(text124, 16F);
                applyMediumTextSize(text127, 16F);
                applyMediumTextSize(text128, 16F);
                applyMediumTextSize(text128a, 16F);
                applyMediumTextSize(text129a, 16F);
                applyMediumTextSize(text129, 16F);
                applyMediumTextSize(text131, 16F);
                applyMediumTextSize(text134, 16F);
                applyMediumTextSize(text138, 16F);
                applyMediumTextSize(text139, 16F);
                applyMediumTextSize(text138a, 16F);
                applyMediumTextSize(text139a, 16F);
                applyMediumTextSize(text141, 16F);

                applyMediumTextSize(text3, 15F);
                applyMediumTextSize(text24, 15F);
                applyMediumTextSize(text36, 15F);
                applyMediumTextSize(text49, 15F);
                applyMediumTextSize(text71, 15F);
                applyMediumTextSize(text104, 15F);

                applyMediumTextSize(text5, 14F);
                applyMediumTextSize(text19, 14F);
                applyMediumTextSize(text21, 14F);
                applyMediumTextSize(text26, 14F);
                applyMediumTextSize(text38, 14F);
                applyMediumTextSize(text51, 14F);
                applyMediumTextSize(text65, 14F);
                applyMediumTextSize(text68, 14F);
                applyMediumTextSize(text73, 14F);
                applyMediumTextSize(text77, 14F);
                applyMediumTextSize(text102, 14F);
                applyMediumTextSize(text106, 14F);
                applyMediumTextSize(text125, 14F);
                applyMediumTextSize(text132, 14F);
                applyMediumTextSize(text135, 14F);

                applyMediumTextSize(text6, 13F);
                applyMediumTextSize(text20, 13F);
                applyMediumTextSize(text22, 13F);
                applyMediumTextSize(text27, 13F);
                applyMediumTextSize(text39, 13F);
                applyMediumTextSize(text52, 13F);
                applyMediumTextSize(text66, 13F);
                applyMediumTextSize(text69, 13F);
                applyMediumTextSize(text74, 13F);
                applyMediumTextSize(text78, 13F);
                applyMediumTextSize(text103, 13F);
                applyMediumTextSize(text107, 13F);
                applyMediumTextSize(text126, 13F);
                applyMediumTextSize(text133, 13F);
                applyMediumTextSize(text136, 13F);

                break;
            }
            case "large": {
                // The large table adds three to each class name: 30 to txt_33, 20 to txt_23, 16 to
                // txt_19, 13 to txt_16. So text2 at large gets txt_33, six steps in name above its
                // small-setting txt_27.
                applyLargeTextSize(text2, 30F);
                applyLargeTextSize(text7, 20F);
                applyLargeTextSize(text13, 20F);
                applyLargeTextSize(text57, 18F);
                applyLargeTextSize(text63, 24F);
                applyLargeTextSize(text79, 24F);
                applyLargeTextSize(text98, 16F);
                applyLargeTextSize(text108, 24F);
                applyLargeTextSize(text137, 16F);
                applyLargeTextSize(text4, 20F);
                applyLargeTextSize(text25, 20F);
                applyLargeTextSize(text28, 20F);
                applyLargeTextSize(text34, 20F);
                applyLargeTextSize(text37, 20F);
                applyLargeTextSize(text40, 20F);
                applyLargeTextSize(text50, 20F);
                applyLargeTextSize(text50a, 16F);
                applyLargeTextSize(text72a, 20F);
                applyLargeTextSize(text92, 20F);
                applyLargeTextSize(text105, 20F);
                applyLargeTextSize(text105a, 16F);
                applyLargeTextSize(text112, 20F);
                applyLargeTextSize(text120, 20F);
                applyLargeTextSize(text130, 20F);
                applyLargeTextSize(text140, 20F);
                applyLargeTextSize(text37a, 16F);
                applyLargeTextSize(text25a, 16F);
                applyLargeTextSize(text4a, 16F);
                applyLargeTextSize(text8, 16F);
                applyLargeTextSize(text9, 16F);
                applyLargeTextSize(text10, 16F);
                applyLargeTextSize(text11, 16F);
                applyLargeTextSize(text8a, 16F);
                applyLargeTextSize(text9a, 16F);
                applyLargeTextSize(text10a, 16F);
                applyLargeTextSize(text11a, 16F);
                applyLargeTextSize(text12, 16F);
                applyLargeTextSize(text14, 16F);
                applyLargeTextSize(text15, 16F);
                applyLargeTextSize(text16, 16F);
                applyLargeTextSize(text17, 16F);
                applyLargeTextSize(text14a, 16F);
                applyLargeTextSize(text15a, 16F);
                applyLargeTextSize(text16a, 16F);
                applyLargeTextSize(text17a, 16F);
                applyLargeTextSize(text18, 16F);
                applyLargeTextSize(text23, 16F);
                applyLargeTextSize(text29, 16F);
                applyLargeTextSize(text30, 16F);
                applyLargeTextSize(text31, 16F);
                applyLargeTextSize(text32, 16F);
                applyLargeTextSize(text33, 16F);
                applyLargeTextSize(text35, 16F);
                applyLargeTextSize(text41, 16F);
                applyLargeTextSize(text42, 16F);
                applyLargeTextSize(text43, 16F);
                applyLargeTextSize(text44, 16F);
                applyLargeTextSize(text45, 16F);
                applyLargeTextSize(text46, 16F);
                applyLargeTextSize(text47, 16F);
                applyLargeTextSize(text47a, 16F);
                applyLargeTextSize(text48, 16F);
                applyLargeTextSize(text48a, 16F);
                // Calling an apply method again with the same class sets the same size, so a
                // repeated view here ends with the same result as a single call.
                applyLargeTextSize(text48, 16F);
                applyLargeTextSize(text53, 16F);
                applyLargeTextSize(text54, 16F);
                applyLargeTextSize(text55, 16F);
                applyLargeTextSize(text55a, 16F);
                applyLargeTextSize(text56, 16F);
                applyLargeTextSize(text56a, 16F);
                applyLargeTextSize(text58, 16F);
                applyLargeTextSize(text59, 16F);
                applyLargeTextSize(text60, 16F);
                applyLargeTextSize(text61, 16F);
                applyLargeTextSize(text62, 16F);
                applyLargeTextSize(text64, 16F);
                applyLargeTextSize(text67, 16F);
                applyLargeTextSize(text70, 16F);
                applyLargeTextSize(text75, 16F);
                applyLargeTextSize(text76, 16F);
                applyLargeTextSize(text80, 16F);
                applyLargeTextSize(text81, 16F);
                applyLargeTextSize(text82, 16F);
                applyLargeTextSize(text83, 16F);
                applyLargeTextSize(text80a, 16F);
                applyLargeTextSize(text81a, 16F);
                applyLargeTextSize(text82a, 16F);
                applyLargeTextSize(text83a, 16F);
                applyLargeTextSize(text84, 16F);
                applyLargeTextSize(text85, 16F);
                applyLargeTextSize(text72, 16F);
                applyLargeTextSize(text86, 16F);
                applyLargeTextSize(text87, 16F);
                applyLargeTextSize(text88, 16F);
                applyLargeTextSize(text89, 16F);
                applyLargeTextSize(text90, 16F);
                applyLargeTextSize(text86a, 16F);
                applyLargeTextSize(text87a, 16F);
                applyLargeTextSize(text88a, 16F);
                applyLargeTextSize(text89a, 16F);
                applyLargeTextSize(text90a, 16F);
                applyLargeTextSize(text91, 16F);
                applyLargeTextSize(text93, 16F);
                applyLargeTextSize(text94, 16F);
                applyLargeTextSize(text95, 16F);
                applyLargeTextSize(text96, 16F);
                applyLargeTextSize(text97, 16F);
                applyLargeTextSize(text99, 16F);
                applyLargeTextSize(text100, 16F);
                applyLargeTextSize(text102, 16F);
                applyLargeTextSize(text109, 16F);
                applyLargeTextSize(text110, 16F);
                applyLargeTextSize(text111, 16F);
                applyLargeTextSize(text109a, 16F);
                applyLargeTextSize(text110a, 16F);
                applyLargeTextSize(text111a, 16F);
                applyLargeTextSize(text113, 16F);
                applyLargeTextSize(text114, 16F);
                applyLargeTextSize(text115, 16F);
                applyLargeTextSize(text116, 16F);
                applyLargeTextSize(text117, 16F);
                applyLargeTextSize(text118a, 16F);
                applyLargeTextSize(text119a, 16F);
                applyLargeTextSize(text117a, 16F);
                applyLargeTextSize(text118, 16F);
                applyLargeTextSize(text119, 16F);
                applyLargeTextSize(text121, 16F);
                applyLargeTextSize(text122, 16F);
                applyLargeTextSize(text123, 16F);
                applyLargeTextSize(text124, 16F);
                applyLargeTextSize(text127, 16F);
                applyLargeTextSize(text128, 16F);
                applyLargeTextSize(text128a, 16F);
                applyLargeTextSize(text129a, 16F);
                applyLargeTextSize(text129, 16F);
                applyLargeTextSize(text131, 16F);
                applyLargeTextSize(text134, 16F);
                applyLargeTextSize(text138, 16F);
                applyLargeTextSize(text139, 16F);
                applyLargeTextSize(text138a, 16F);
                applyLargeTextSize(text139a, 16F);
                applyLargeTextSize(text141, 16F);

                // Class 15 at large maps to txt_18. That is the same resource class 18 gets at
                // medium, so these views at large match the 18-class views at medium.
                applyLargeTextSize(text3, 15F);
                applyLargeTextSize(text24, 15F);
                applyLargeTextSize(text36, 15F);
                applyLargeTextSize(text49, 15F);
                applyLargeTextSize(text71, 15F);
                applyLargeTextSize(text104, 15F);

                applyLargeTextSize(text5, 14F);
                applyLargeTextSize(text19, 14F);
                applyLargeTextSize(text21, 14F);
                applyLargeTextSize(text26, 14F);
                applyLargeTextSize(text38, 14F);
                applyLargeTextSize(text51, 14F);
                applyLargeTextSize(text65, 14F);
                applyLargeTextSize(text68, 14F);
                applyLargeTextSize(text73, 14F);
                applyLargeTextSize(text77, 14F);
                applyLargeTextSize(text102, 14F);
                applyLargeTextSize(text106, 14F);
                applyLargeTextSize(text125, 14F);
                applyLargeTextSize(text132, 14F);
                applyLargeTextSize(text135, 14F);

                applyLargeTextSize(text6, 13F);
                applyLargeTextSize(text20, 13F);
                applyLargeTextSize(text22, 13F);
                applyLargeTextSize(text27, 13F);
                applyLargeTextSize(text39, 13F);
                applyLargeTextSize(text52, 13F);
                applyLargeTextSize(text66, 13F);
                applyLargeTextSize(text69, 13F);
                applyLargeTextSize(text74, 13F);
                applyLargeTextSize(text78, 13F);
                applyLargeTextSize(text103, 13F);
                applyLargeTextSize(text107, 13F);
                applyLargeTextSize(text126, 13F);
                applyLargeTextSize(text133, 13F);
                applyLargeTextSize(text136, 13F);

                break;
            }
        }

        // Bound after the size pass and before any scroll is posted or the scroll listener is
        // registered, since both refer to this field.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);

        // Restores a saved position. Both strings must be decimal integers, because
        // Integer.parseInt runs inside the posted runnable, and a missing or non-numeric mGetX or
        // mGetY would throw on the main thread 800 ms later. The delay places the scroll after the
        // first layout pass. Before that pass the scroll view's content is not yet measured, and
        // smoothScrollTo clamps its target to the current scroll range.
        if (chapterKey.equals("bookmark")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // The scroll listener registered below fires during this programmatic scroll
                    // too, so the restore itself rewrites the stored bookmark position as it
                    // animates.
                    scrollView.smoothScrollTo(Integer.parseInt(bookmarkX), Integer.parseInt(bookmarkY));
                }
            }, 800L);
        }

        // The three "clinical" keys jump to fixed y offsets of 8510, 16152 and 27997. These are
        // absolute pixel offsets, so the content they land on moves with the font-size setting and
        // screen density that determine the content's height. Offsets past the end are clamped to
        // the bottom.
        if (chapterKey.equals("clinical")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 8510);
                }
            }, 800L);
        }

        // Same pattern as the "clinical" case with a larger offset. Only one of these key checks
        // can match, because chapterKey holds a single value.
        if (chapterKey.equals("clinical1")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 16152);
                }
            }, 800L);
        }

        // The largest of the three fixed offsets. The same 800 ms delay applies so the scroll
        // follows layout.
        if (chapterKey.equals("clinical2")) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, 27997);
                }
            }, 800L);
        }

        // Writes a first bookmark at x "0", y "1" under section "2.3" before any scrolling, so the
        // section is registered even if the reader never scrolls. hasBookmark chooses the activity
        // method. The flag key, section id and title passed here must match the ones the scroll
        // listener passes below.
        if (!hasBookmark) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm23", "0", "1", "add", "2.3", "Heart blocks", "add");
        } else {
            ((HomeActivity) getActivity()).bindBookmarkSave("2.3", "0", "1");
        }
        // Reloads the list after the write above, so bookmarks reflects what the activity just
        // stored.
        bookmarks = dbHelper.loadBookmarks();

        // Store the current scroll position as the bookmark position for this section
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The offsets are kept as strings because both bindBookmarkFlags and
                // bindBookmarkSave take strings. A scroll to y = 1200 with no horizontal offset
                // passes "0" and "1200".
                currentScrollX = String.valueOf(scrollX);
                currentScrollY = String.valueOf(scrollY);
                // hasBookmark is read only in onCreateView, so the same activity method is chosen
                // on every scroll event for the life of this view, whatever those calls change in
                // the preferences.
                if (!hasBookmark){
                    ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm23", currentScrollX, currentScrollY, "add", "2.3", "Heart blocks", "add");
                }else{
                    ((HomeActivity) getActivity()).bindBookmarkSave("2.3", currentScrollX, currentScrollY);
                }
                // A database query runs after every scroll event, not once per gesture, because
                // the listener fires on each position change.
                bookmarks = dbHelper.loadBookmarks();
            }
        });

        // Called last, inside bindTextViews, so the image fields are set before the 100 ms image
        // loader that onCreateView posts right after this method returns.
        bindImageViews();
    }

    /**
     * Binds the fifteen thumbnails and makes this fragment their click listener. The drawables are
     * not set here. onCreateView loads them 100 ms later, so the thumbnails show empty until then.
     */
    private void bindImageViews() {
        image23a = (ImageView) rootView.findViewById(R.id.img_23a);
        image23a.setOnClickListener(this);
        image23b = (ImageView) rootView.findViewById(R.id.img_23b);
        image23b.setOnClickListener(this);
        image23c = (ImageView) rootView.findViewById(R.id.img_23c);
        image23c.setOnClickListener(this);
        image23d = (ImageView) rootView.findViewById(R.id.img_23d);
        image23d.setOnClickListener(this);
        image23e = (ImageView) rootView.findViewById(R.id.img_23e);
        image23e.setOnClickListener(this);
        image23f = (ImageView) rootView.findViewById(R.id.img_23f);
        image23f.setOnClickListener(this);
        image23g = (ImageView) rootView.findViewById(R.id.img_23g);
        image23g.setOnClickListener(this);
        image23h = (ImageView) rootView.findViewById(R.id.img_23h);
        image23h.setOnClickListener(this);
        image23i = (ImageView) rootView.findViewById(R.id.img_23i);
        image23i.setOnClickListener(this);
        image23j = (ImageView) rootView.findViewById(R.id.img_23j);
        image23j.setOnClickListener(this);
        image23k = (ImageView) rootView.findViewById(R.id.img_23k);
        image23k.setOnClickListener(this);
        image23l = (ImageView) rootView.findViewById(R.id.img_23l);
        image23l.setOnClickListener(this);
        image23m = (ImageView) rootView.findViewById(R.id.img_23m);
        image23m.setOnClickListener(this);
        image23n = (ImageView) rootView.findViewById(R.id.img_23n);
        image23n.setOnClickListener(this);
        image23o = (ImageView) rootView.findViewById(R.id.img_23o);
        image23o.setOnClickListener(this);
    }

    /**
     * A View key listener only receives key events while that view holds focus. So the root is
     * made focusable in touch mode and asked for focus. If a child view later takes focus,
     * back-key events go to that child and this listener no longer sees them.
     */
    private void setupBackKeyListener() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, and the press returns false. Consuming the
                // release stops the activity's default back handling, which runs on release, from
                // also popping the stack.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // The custom animations apply only to operations added after this call in the
                    // same transaction, which is the replace below.
                    ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // Pops every back-stack entry. The pop is queued, and it runs before the
                    // transaction committed below because both go through the same manager in
                    // order. So the new fragment ends up as the only back-stack entry.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment fragment;

                    // The destination depends on chapterKey. "chapter2" leads to Chapter2Fragment,
                    // "search" to SearchFragment, and the three "clinical" keys to
                    // ClinicalChaptersFragment. Every other value, including "bookmark", leads to
                    // ChapterListFragment. openChapterFragment repeats this mapping, so the two
                    // must be changed together.
                    if (chapterKey.equals("chapter2")) {
                        fragment = new Chapter2Fragment();
                    } else if (chapterKey.equals("search")) {
                        fragment = new SearchFragment();
                    } else if (chapterKey.equals("clinical") || chapterKey.equals("clinical1") || chapterKey.equals("clinical2")) {
                        fragment = new ClinicalChaptersFragment();
                        // ClinicalChaptersFragment receives "chapters" = "chapters" as its
                        // argument. Its own handling of that value is not defined here.
                        Bundle bundle = new Bundle();
                        bundle.putString("chapters", "chapters");
                        fragment.setArguments(bundle);
                    } else {
                        fragment = new ChapterListFragment();
                    }

                    // The new fragment replaces whatever is in container_body and is added to the
                    // back stack, so a later back press inside it has an entry to pop.
                    ft.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    // Returning true marks the release as handled, so no other key handling runs
                    // for it.
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * Builds the same destination as the back-key listener and passes it to
     * HomeActivity.bindBackButton. The fragment instance is created here, once per view creation,
     * rather than when back is pressed.
     */
    private void openChapterFragment() {
        Fragment fragment;
        Bundle bundle;
        if (chapterKey.equals("chapter2")) {
            fragment = new Chapter2Fragment();
        } else if (chapterKey.equals("search")) {
            fragment = new SearchFragment();
        } else if (chapterKey.equals("clinical") || chapterKey.equals("clinical1") || chapterKey.equals("clinical2")) {
            fragment = new ClinicalChaptersFragment();
            bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            fragment.setArguments(bundle);
        } else {
            fragment = new ChapterListFragment();
        }

        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub23, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Opened before any loadBookmarks call, both here and in the scroll listener.
        dbHelper = new BookmarkDatabase(getActivity());
        dbHelper.open();

        // Without arguments, all four strings stay null. bindTextViews then fails on its first
        // chapterKey.equals call, so every caller must pass at least "chapters".
        if (getArguments() != null) {
            chapterKey = getArguments().getString("chapters");
            // Used only when chapterKey is "search", but then it is required. Pattern.quote throws
            // NullPointerException on null, so a search caller must also pass "keyword".
            searchKeyword = getArguments().getString("keyword");
            bookmarkX = getArguments().getString("mGetX");
            bookmarkY = getArguments().getString("mGetY");
        }

        // A missing "is_bm23" flag reads as false, which sends the first write through
        // bindBookmarkFlags.
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        hasBookmark = bookmarkPrefs.getBoolean("is_bm23", false);
        // Loaded before bindTextViews, which performs the first bookmark write and reloads the
        // list again.
        bookmarks = dbHelper.loadBookmarks();

        // Must follow the argument and preference reads above, since bindTextViews reads
        // chapterKey, searchKeyword, bookmarkX, bookmarkY and hasBookmark.
        bindTextViews();

        // Loads the fifteen thumbnails 100 ms after creation, on the main thread's looper. The
        // image fields were already set by bindTextViews through bindImageViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can outlive the fragment. If the fragment was detached during the
                // delay, getResources would throw IllegalStateException, so the loader returns
                // without touching the views.
                if (!isAdded()) {
                    return;
                }
                // These drawable-to-view pairs must match the ones in onClick, so a tapped
                // thumbnail opens its own image in the preview.
                image23a.setImageDrawable(getResources().getDrawable(R.drawable.img231));
                image23b.setImageDrawable(getResources().getDrawable(R.drawable.img232));
                image23c.setImageDrawable(getResources().getDrawable(R.drawable.img233));
                image23d.setImageDrawable(getResources().getDrawable(R.drawable.img234));
                image23e.setImageDrawable(getResources().getDrawable(R.drawable.img235));
                image23f.setImageDrawable(getResources().getDrawable(R.drawable.img236));
                image23g.setImageDrawable(getResources().getDrawable(R.drawable.img237));
                image23h.setImageDrawable(getResources().getDrawable(R.drawable.img238));
                image23i.setImageDrawable(getResources().getDrawable(R.drawable.img239));
                image23j.setImageDrawable(getResources().getDrawable(R.drawable.img2310));
                image23k.setImageDrawable(getResources().getDrawable(R.drawable.img2311));
                image23l.setImageDrawable(getResources().getDrawable(R.drawable.img2312));
                image23m.setImageDrawable(getResources().getDrawable(R.drawable.img2313));
                image23n.setImageDrawable(getResources().getDrawable(R.drawable.img2314));
                image23o.setImageDrawable(getResources().getDrawable(R.drawable.img2315));
            }
        }, 100L);

        // Creates the back-button destination on every view creation, so a re-created view
        // registers a fresh fragment with the activity.
        openChapterFragment();
        // Runs after bindTextViews so the root view requests focus last. That leaves the root, not
        // some child, holding focus for the back key.
        setupBackKeyListener();

        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * The builder starts from the view's current text, so spans already there, such as those from
     * Html.fromHtml, are kept. Pattern.quote makes the keyword match literally, so characters like
     * "." or "(" are not regex syntax. Every non-overlapping, case-insensitive match gets a yellow
     * background. With keyword "av" and text "AV node and av block", spans cover [0,2) and
     * [12,14).
     */
    public void highlightSearchTerm(TextView textView) {
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(textView.getText());
        // CASE_INSENSITIVE without UNICODE_CASE folds ASCII letters only. A keyword with accented
        // letters matches only the exact case typed. The pattern is compiled again for each
        // TextView.
        Pattern p = Pattern.compile(Pattern.quote(searchKeyword), Pattern.CASE_INSENSITIVE);
        // The matcher reads the same text the builder was built from, so match offsets are valid
        // span positions in the builder.
        Matcher m = p.matcher(textView.getText());
        while (m.find()) {
            // The inclusive flags would widen a span if text were inserted at either of its edges.
            // This class never edits the text after setting it, so the spans stay on the matched
            // characters.
            highlightedText.setSpan(
                    new BackgroundColorSpan(Color.rgb(255, 255, 0)), m.start(),
                    m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Replaces the view's text with the styled copy. Calling this twice on one view adds a
        // second set of identical spans over the same ranges.
        textView.setText(highlightedText);

    }

    /**
     * The size class is a boxed Float, and each comparison against a float literal unboxes it, so
     * the test is numeric, not by reference. A null class would throw NullPointerException at the
     * first comparison. A class with no branch, such as 17, leaves the view's size unchanged.
     * getDimension already returns pixels, so the size is applied as COMPLEX_UNIT_PX; passing it
     * as sp would scale it twice.
     */
    public void applySmallTextSize(TextView textView, Float currentTextSize) {
        Resources res;

        if (currentTextSize == 30F) {
            res = (getResources());
            // Class 30 at small uses txt_27, so text2, the only class-30 view, is set to that
            // dimen's pixel value.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_27));
        } else if (currentTextSize == 24F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_21));
        } else if (currentTextSize == 15F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_12));
        } else if (currentTextSize == 20F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_17));
        } else if (currentTextSize == 16F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_13));
        } else if (currentTextSize == 18F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_15));
        } else if (currentTextSize == 14F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_11));
        } else if (currentTextSize == 13F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Same structure as applySmallTextSize, but each class maps to the dimen with its own number,
     * for example 16 to txt_16 and 15 to txt_15. The branch order differs from the small table but
     * does not change the result, since each class matches only one branch.
     */
    public void applyMediumTextSize(TextView textView, Float currentTextSize) {
        Resources res;

        if (currentTextSize == 30F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_30));
        } else if (currentTextSize == 24F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_24));
        } else if (currentTextSize == 15F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_15));
        } else if (currentTextSize == 20F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_20));
        } else if (currentTextSize == 18F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_18));
        } else if (currentTextSize == 16F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_16));
        } else if (currentTextSize == 14F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_14));
        } else if (currentTextSize == 13F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Same structure again, with each class mapped to the dimen three numbers higher, for example
     * 24 to txt_27 and 14 to txt_17. Class 15 at large and class 18 at medium both resolve to
     * txt_18.
     */
    public void applyLargeTextSize(TextView textView, Float currentTextSize) {
        Resources res;

        if (currentTextSize == 30F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_33));
        } else if (currentTextSize == 24F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_27));
        } else if (currentTextSize == 15F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_18));
        } else if (currentTextSize == 20F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_23));
        } else if (currentTextSize == 18F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_21));
        } else if (currentTextSize == 16F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_19));
        } else if (currentTextSize == 14F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_17));
        } else if (currentTextSize == 13F) {
            res = (getResources());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.txt_16));
        }
    }

    /**
     * One handler serves the fifteen thumbnails and the rl_views header. A thumbnail tap shows the
     * activity's photo view and puts the matching full drawable in HomeActivity.previewImage. A
     * header tap toggles the ll_views container. Any other view id matches no case and changes
     * nothing.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        final PhotoView mImageViewPreview = (PhotoView) dialogView.findViewById(R.id.img_preview);

        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // R.id values are compile-time constants in an application module, which is what lets them
        // serve as case labels here.
        switch (v.getId()) {
            // Each image case follows the same two steps: show the activity's photo view, then set
            // the drawable paired with that thumbnail. img_23a pairs with img231, and the letters
            // continue in order through img_23o with img2315.
            case R.id.img_23a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img231);
                break;

            case R.id.img_23b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img232);
                break;

            case R.id.img_23c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img233);
                break;

            case R.id.img_23d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img234);
                break;

            case R.id.img_23e:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img235);
                break;

            case R.id.img_23f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img236);
                break;

            case R.id.img_23g:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img237);
                break;

            case R.id.img_23h:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img238);
                break;

            case R.id.img_23i:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img239);
                break;

            case R.id.img_23j:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2310);
                break;

            case R.id.img_23k:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2311);
                break;

            case R.id.img_23l:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2312);
                break;

            case R.id.img_23m:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2313);
                break;

            case R.id.img_23n:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2314);
                break;

            case R.id.img_23o:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img2315);
                break;

            // The check is only against GONE. A container left INVISIBLE counts as shown, so the
            // next tap makes it GONE rather than VISIBLE.
            case R.id.rl_views: {
                if (viewsLayout.getVisibility() == View.GONE)
                    viewsLayout.setVisibility(View.VISIBLE);
                else
                    viewsLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
