/*
 * Shows one chapter page of fixed and HTML text with ten figures, and keeps the host
 * HomeActivity's bookmark and back-navigation state in step with it. onCreateView opens the
 * bookmark database and reads the arguments and the "is_bm12" flag. initViews then fills and
 * highlights the text, rescales it, schedules any starting scroll and reports each scroll offset
 * to the activity. The chapter argument is shared state that picks the highlight, the starting
 * scroll and where back leads. Figure drawables arrive 100 ms after creation, taps go to onClick,
 * and the database closes in onDestroy.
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
 * One onClick serves every registered view: the ten figures, the rl_views row and the
 * rl_next_chapt row, told apart by view id. The host activity must be a HomeActivity. Many methods
 * cast getActivity() to it, and any other host throws ClassCastException.
 */
public class BroadComplexFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated once in onCreateView. Every findViewById here goes through it, and it also receives
     * the back key through initKeyListener.
     */
    private View rootView;
    /**
     * Looked up in initViews. Only text22 to text29, text40, text43, text57 and text64 get their
     * text from code; the others show whatever the layout gives them, and highlightKeyword and the
     * size switch act on that text as it stands.
     */
    private TextView text1,text2,text3,text4,text4a,text5,text6,text7,text8,text9,text10,text11,text12,text13,text14,text15,text16,text17,text18,text19,text20,text21,text22,text23,text24,text25,text26,
            text27,text28,text29,text30,text31,text32,text33,text34,text35,text36,text37,text38,text39,text40,text41,text42,text43,text44,text45,text45a,text46,text47,text48,text49,text50,text51,text52,
            text53,text54,text55,text56,text57,text58,text59,text60,text61,text62,text63,text64;
    /**
     * The delayed task in onCreateView gives each figure its drawable about 100 ms after creation,
     * and onClick shows the same drawable full size in the activity's preview.
     */
    private ImageView figure1View,figure2View,figure3View,figure4View,figure5View,figure6View,figure7View,figure8View,figure9View,figure10View;
    /**
     * Shown or hidden by the rl_views case of onClick, which toggles it between GONE and VISIBLE.
     */
    private LinearLayout viewsLayout;
    /**
     * chapter holds where the page was opened from. The values "chapter1", "search", "clinical",
     * "clinical1" and "bookmark" are matched, and anything else falls to the default branches.
     * scrollXArg and scrollYArg are only parsed in the "bookmark" case, so they must then hold
     * decimal integers. currentScrollX and currentScrollY hold the latest offsets as strings
     * because the HomeActivity bookmark methods take strings. The remaining strings are HTML
     * snippets passed through Html.fromHtml.
     */
    private String chapter,scrollXArg,scrollYArg,keyword,currentScrollX,currentScrollY,introText,step1Text,step2Text,step3Text,step4Text,rbbbText,lbbbText,atypicalText,adenosineText,mechanismText,conclusionText,referenceText;
    private NestedScrollView detailsScrollView;
    /**
     * Private preferences file "bookmark_pref". Only the "is_bm12" flag is read from it here.
     */
    private SharedPreferences bookmarkPrefs;
    /**
     * Opened in onCreateView before its first loadBookmarks call and closed in onDestroy. The
     * scroll listener also queries it while the view lives.
     */
    private BookmarkDatabase bookmarkRepository;
    /**
     * Read once from "is_bm12" when the view is built, and nothing in this class writes it
     * afterwards. Until the view is built again, the flag as read decides between
     * bindBookmarkFlags and bindBookmarkSave.
     */
    private boolean isBookmarked;

    /**
     * Read again after every bookmark call, including each scroll event.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();

    /**
     * Requires rootView to be inflated and chapter to be set. chapter.equals is called on it, so a
     * missing "chapters" argument throws NullPointerException. It must run before the 100 ms
     * figure task in onCreateView, because it looks up the figure views that task uses.
     */
    private void initViews() {
        // Both rows send their taps to this fragment's onClick, which tells them apart by id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);

        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        // Each id must exist in fragment_chapt_sub2. A missing one leaves its field null, and the
        // first call on that field throws.
        text1 = (TextView) rootView.findViewById(R.id.txt_1);text2 = (TextView) rootView.findViewById(R.id.txt_2);text3 = (TextView) rootView.findViewById(R.id.txt_3);text4 = (TextView) rootView.findViewById(R.id.txt_4);text4a = (TextView) rootView.findViewById(R.id.txt_4a);
        text5 = (TextView) rootView.findViewById(R.id.txt_5);text6 = (TextView) rootView.findViewById(R.id.txt_6);text7 = (TextView) rootView.findViewById(R.id.txt_7);text8 = (TextView) rootView.findViewById(R.id.txt_8);text9 = (TextView) rootView.findViewById(R.id.txt_9);text10 = (TextView) rootView.findViewById(R.id.txt_10);
        text11 = (TextView) rootView.findViewById(R.id.txt_11);text12 = (TextView) rootView.findViewById(R.id.txt_12);text13 = (TextView) rootView.findViewById(R.id.txt_13);text14 = (TextView) rootView.findViewById(R.id.txt_14);text15 = (TextView) rootView.findViewById(R.id.txt_15);
        text16 = (TextView) rootView.findViewById(R.id.txt_16);text17 = (TextView) rootView.findViewById(R.id.txt_17);text18 = (TextView) rootView.findViewById(R.id.txt_18);text19 = (TextView) rootView.findViewById(R.id.txt_19);text20 = (TextView) rootView.findViewById(R.id.txt_20);
        text21 = (TextView) rootView.findViewById(R.id.txt_21);text22 = (TextView) rootView.findViewById(R.id.txt_22);text23 = (TextView) rootView.findViewById(R.id.txt_23);text24 = (TextView) rootView.findViewById(R.id.txt_24);text25 = (TextView) rootView.findViewById(R.id.txt_25);
        text26 = (TextView) rootView.findViewById(R.id.txt_26);text27 = (TextView) rootView.findViewById(R.id.txt_27);text28 = (TextView) rootView.findViewById(R.id.txt_28);text29 = (TextView) rootView.findViewById(R.id.txt_29);text30 = (TextView) rootView.findViewById(R.id.txt_30);
        text31 = (TextView) rootView.findViewById(R.id.txt_31);text32 = (TextView) rootView.findViewById(R.id.txt_32);text33 = (TextView) rootView.findViewById(R.id.txt_33);text34 = (TextView) rootView.findViewById(R.id.txt_34);text35 = (TextView) rootView.findViewById(R.id.txt_35);
        text36 = (TextView) rootView.findViewById(R.id.txt_36);text37 = (TextView) rootView.findViewById(R.id.txt_37);text38 = (TextView) rootView.findViewById(R.id.txt_38);text39 = (TextView) rootView.findViewById(R.id.txt_39);text40 = (TextView) rootView.findViewById(R.id.txt_40);
        text41 = (TextView) rootView.findViewById(R.id.txt_41);text42 = (TextView) rootView.findViewById(R.id.txt_42);text43 = (TextView) rootView.findViewById(R.id.txt_43);text44 = (TextView) rootView.findViewById(R.id.txt_44);text45 = (TextView) rootView.findViewById(R.id.txt_45);
        text45a = (TextView) rootView.findViewById(R.id.txt_45a);text46 = (TextView) rootView.findViewById(R.id.txt_46);text47 = (TextView) rootView.findViewById(R.id.txt_47);text48 = (TextView) rootView.findViewById(R.id.txt_48);text49= (TextView) rootView.findViewById(R.id.txt_49);
        text50 = (TextView) rootView.findViewById(R.id.txt_50);text51 = (TextView) rootView.findViewById(R.id.txt_51);text52 = (TextView) rootView.findViewById(R.id.txt_52);text53 = (TextView) rootView.findViewById(R.id.txt_53);
        text54 = (TextView) rootView.findViewById(R.id.txt_54);text55 = (TextView) rootView.findViewById(R.id.txt_55);text56 = (TextView) rootView.findViewById(R.id.txt_56);text57 = (TextView) rootView.findViewById(R.id.txt_57);
        text58 = (TextView) rootView.findViewById(R.id.txt_58);text59 = (TextView) rootView.findViewById(R.id.txt_59);text60 = (TextView) rootView.findViewById(R.id.txt_60);text61 = (TextView) rootView.findViewById(R.id.txt_61);text62 = (TextView) rootView.findViewById(R.id.txt_62);
        text63 = (TextView) rootView.findViewById(R.id.txt_63);text64 = (TextView) rootView.findViewById(R.id.txt_64);

        // Html.fromHtml parses each string as HTML, so the <br> tags make the line breaks and
        // plain newlines count only as spaces.
        introText = "The 4 steps Brugada algorithm can be used to help distinguish VT from SVT with aberrancy. The paragraph below explains the mechanisms behind each step of the algorithm. Presence of these features suggests VT. ";
        text22.setText(Html.fromHtml(introText));

        step1Text = "1. Absence of RS complexes in the precordial leads.<br>Negative concordance:Suggests that the focus of the tachycardia is moving away from the precordial leads. The likely source is from the LV apex, rendering an SVT less likely. \n<br>Positive concordance:Suggests that the focus of the tachycardia is from the posterobasal area of the LV; the differential remains SVT with an accessory pathway inserting into the same region. ";
        text23.setText(Html.fromHtml(step1Text));

        step2Text = "2. R to S interval > 100ms.<br>A short RS interval suggests normal conduction down the AV conduction pathway to the ventricles. ";
        text24.setText(Html.fromHtml(step2Text));

        step3Text = "3. AV dissociation.<br>The ventricles are beating independently of the atria indicating VT.";
        text25.setText(Html.fromHtml(step3Text));

        step4Text = "4. Atypical bundle branch blocks (Fig 1.2.1, 1.2.2)";
        text26.setText(Html.fromHtml(step4Text));

        rbbbText = "If V1/v2 positive, RBBB morphology tachycardia";
        text27.setText(Html.fromHtml(rbbbText));

        lbbbText = "If v1/v2 negative, LBBB morphology tachycardia";
        text28.setText(Html.fromHtml(lbbbText));

        atypicalText = "Atypical RBBB and LBBB suggest that the block lies below the level of the bundle branches.";
        text29.setText(Html.fromHtml(atypicalText));

        adenosineText = "Adenosine revealed a narrow QRS with underlying atrial flutter, providing further evidence that this is not a VT (ECG 1.2.5). Underlying LBBB is also ruled out as a mechanism of the aberrancy with this adenosine challenge. ";
        text40.setText(Html.fromHtml(adenosineText));

        // The \n before <br><br> is just whitespace to the HTML parser, so the two <br> tags alone
        // give one blank line between the paragraphs.
        mechanismText = "Subsequently, the 12 lead ECG shows the tachycardia with a narrow QRS (ECG 1.2.3). Rate-related bundle branch block is a possibility but tends to affect the right bundle branch (longer refractory period) causing a RBBB morphology. One likely mechanism is retrograde concealed conduction of the left bundle branch block that was reset with adenosine.\n<br><br>This usually begins with an impulse which conducts retrogradely from the R bundle branch into the left bundle branch. When the second impulse comes down the AV node, the left bundle is now refractory from the retrograde invasion resulting in the conduction down the right bundle branch only. This cycle repeats itself resulting in a stable LBBB tachycardia. The use of IV adenosine causes AV block, and allows the left bundle branch to recover. When the AV blockade wears off, the tachycardia resumes with conduction down both left and right bundle branches resulting in a narrow QRS complex. ";
        text43.setText(Html.fromHtml(mechanismText));

        conclusionText = "Thus, the diagnosis in this case is VT. In particular, this is likely Idiopathic Left Ventricular Tachycardia (ILVT)/Fascicular VT. The short RS interval is explained by conduction down the fascicles. ILVT is a subset of a group of idiopathic VTs. Other examples of idiopathic VTs include outflow tract VTs (e.g. RVOT, LVOT VT). The ECG below is an example of an RVOT VT with LBBB-like morphology and inferior axis (ECG 1.2.7)";
        text57.setText(Html.fromHtml(conclusionText));

        referenceText = "1. Brugada P, Brugada J, Mont L, Smeets J, Andries EW. A new approach to the differential diagnosis of a regular tachycardia with a wide QRS complex. Circulation. 1991;83:1649\u201359";
        text64.setText(Html.fromHtml(referenceText));

        // Runs after every setText above, so the highlight spans are laid on the final text; a
        // later setText would drop them. keyword must be non-null here, since Pattern.quote throws
        // on null. Some views are not in the list, such as text1, text2, text21, text35 and
        // text63, so a match in them is not marked.
        if (chapter.equals("search")){
            highlightKeyword(text3);highlightKeyword(text4);highlightKeyword(text4a);highlightKeyword(text5);highlightKeyword(text6);
            highlightKeyword(text7);highlightKeyword(text8);highlightKeyword(text9);highlightKeyword(text10);highlightKeyword(text11);highlightKeyword(text12);highlightKeyword(text13);highlightKeyword(text14);
            highlightKeyword(text15);highlightKeyword(text16);highlightKeyword(text17);highlightKeyword(text18);highlightKeyword(text19);highlightKeyword(text20);highlightKeyword(text22);
            highlightKeyword(text23);highlightKeyword(text24);highlightKeyword(text25);highlightKeyword(text26);highlightKeyword(text27);highlightKeyword(text28);highlightKeyword(text29);
            highlightKeyword(text30);highlightKeyword(text31);highlightKeyword(text32);highlightKeyword(text33);highlightKeyword(text34);highlightKeyword(text36);highlightKeyword(text37);
            highlightKeyword(text38);highlightKeyword(text39);highlightKeyword(text40);highlightKeyword(text41);highlightKeyword(text42);highlightKeyword(text43);highlightKeyword(text44);
            highlightKeyword(text45);highlightKeyword(text45a);highlightKeyword(text46);highlightKeyword(text47);highlightKeyword(text49);highlightKeyword(text50);highlightKeyword(text51);
            highlightKeyword(text52);highlightKeyword(text53);highlightKeyword(text54);highlightKeyword(text55);highlightKeyword(text56);highlightKeyword(text57);highlightKeyword(text58);
            highlightKeyword(text59);highlightKeyword(text61);highlightKeyword(text62);highlightKeyword(text64);
        }

        // All three cases pass the same view-to-key pairs. The number is a key naming the base
        // size, not the size applied. A new view must be added to all three cases with the same
        // key. Any other value of HomeActivity.fontSize leaves the sizes from the layout in place.
        switch (HomeActivity.fontSize){
            // For example, text2 passes 30f and applyLargeTextSize gives it R.dimen.txt_33. Every
            // large key maps to the dimen numbered three above it.
            case "large":
                applyLargeTextSize(text2,30f);
                applyLargeTextSize(text13,24f);
                applyLargeTextSize(text39,16f);
                applyLargeTextSize(text45,22f);
                applyLargeTextSize(text4,20f);
                applyLargeTextSize(text45a,16f);
                applyLargeTextSize(text21,20f);
                applyLargeTextSize(text35,20f);
                applyLargeTextSize(text48,20f);
                applyLargeTextSize(text60,20f);
                applyLargeTextSize(text63,20f);
                applyLargeTextSize(text3,15f);
                applyLargeTextSize(text44,15f);
                applyLargeTextSize(text4a,16f);
                applyLargeTextSize(text7,16f);
                applyLargeTextSize(text10,16f);
                applyLargeTextSize(text14,16f);
                applyLargeTextSize(text15,16f);
                applyLargeTextSize(text16,16f);
                applyLargeTextSize(text17,16f);
                applyLargeTextSize(text18,16f);
                applyLargeTextSize(text19,16f);
                applyLargeTextSize(text20,16f);
                applyLargeTextSize(text22,16f);
                applyLargeTextSize(text23,16f);
                applyLargeTextSize(text24,16f);
                applyLargeTextSize(text25,16f);
                applyLargeTextSize(text26,16f);
                applyLargeTextSize(text27,16f);
                applyLargeTextSize(text28,16f);
                applyLargeTextSize(text29,16f);
                applyLargeTextSize(text30,16f);
                applyLargeTextSize(text36,16f);
                applyLargeTextSize(text40,16f);
                applyLargeTextSize(text43,16f);
                applyLargeTextSize(text49,16f);
                applyLargeTextSize(text50,16f);
                applyLargeTextSize(text51,16f);
                applyLargeTextSize(text52,16f);
                applyLargeTextSize(text53,16f);
                applyLargeTextSize(text54,16f);
                applyLargeTextSize(text55,16f);
                applyLargeTextSize(text56,16f);
                applyLargeTextSize(text57,16f);
                applyLargeTextSize(text64,16f);
                applyLargeTextSize(text5,14f);
                applyLargeTextSize(text8,14f);
                applyLargeTextSize(text11,14f);
                applyLargeTextSize(text31,14f);
                applyLargeTextSize(text33,14f);
                applyLargeTextSize(text37,14f);
                applyLargeTextSize(text41,14f);
                applyLargeTextSize(text46,14f);
                applyLargeTextSize(text58,14f);
                applyLargeTextSize(text61,14f);
                applyLargeTextSize(text6,13f);
                applyLargeTextSize(text9,13f);
                applyLargeTextSize(text12,13f);
                applyLargeTextSize(text32,13f);
                applyLargeTextSize(text34,13f);
                applyLargeTextSize(text38,13f);
                applyLargeTextSize(text42,13f);
                applyLargeTextSize(text47,13f);
                applyLargeTextSize(text59,13f);
                applyLargeTextSize(text62,13f);
                break;
            // For example, text13 passes 24f and applySmallTextSize gives it R.dimen.txt_21. Every
            // small key maps to the dimen numbered three below it.
            case "small":
                applySmallTextSize(text2,30f);
                applySmallTextSize(text13,24f);
                applySmallTextSize(text39,16f);
                applySmallTextSize(text45,22f);
                applySmallTextSize(text4,20f);
                applySmallTextSize(text45a,16f);
                applySmallTextSize(text21,20f);
                applySmallTextSize(text35,20f);
                applySmallTextSize(text48,20f);
                applySmallTextSize(text60,20f);
                applySmallTextSize(text63,20f);
                applySmallTextSize(text3,15f);
                applySmallTextSize(text44,15f);
                applySmallTextSize(text4a,16f);
                applySmallTextSize(text7,16f);
                applySmallTextSize(text10,16f);
                applySmallTextSize(text14,16f);
                applySmallTextSize(text15,16f);
                applySmallTextSize(text16,16f);
                applySmallTextSize(text17,16f);
                applySmallTextSize(text18,16f);
                applySmallTextSize(text19,16f);
                applySmallTextSize(text20,16f);
                applySmallTextSize(text22,16f);
                applySmallTextSize(text23,16f);
                applySmallTextSize(text24,16f);
                applySmallTextSize(text25,16f);
                applySmallTextSize(text26,16f);
                applySmallTextSize(text27,16f);
                applySmallTextSize(text28,16f);
                applySmallTextSize(text29,16f);
                applySmallTextSize(text30,16f);
                applySmallTextSize(text36,16f);
                applySmallTextSize(text40,16f);
                applySmallTextSize(text43,16f);
                applySmallTextSize(text49,16f);
                applySmallTextSize(text50,16f);
                applySmallTextSize(text51,16f);
                applySmallTextSize(text52,16f);
                applySmallTextSize(text53,16f);
                applySmallTextSize(text54,16f);
                applySmallTextSize(text55,16f);
                applySmallTextSize(text56,16f);
                applySmallTextSize(text57,16f);
                applySmallTextSize(text64,16f);
                applySmallTextSize(text5,14f);
                applySmallTextSize(text8,14f);
                applySmallTextSize(text11,14f);
                applySmallTextSize(text31,14f);
                applySmallTextSize(text33,14f);
                applySmallTextSize(text37,14f);
                applySmallTextSize(text41,14f);
                applySmallTextSize(text46,14f);
                applySmallTextSize(text58,14f);
                applySmallTextSize(text61,14f);
                applySmallTextSize(text6,13f);
                applySmallTextSize(text9,13f);
                applySmallTextSize(text12,13f);
                applySmallTextSize(text32,13f);
                applySmallTextSize(text34,13f);
                applySmallTextSize(text38,13f);
                applySmallTextSize(text42,13f);
                applySmallTextSize(text47,13f);
                applySmallTextSize(text59,13f);
                applySmallTextSize(text62,13f);
                break;
            // In the medium case each key maps to the dimen of the same number, so text3's 15f
            // becomes R.dimen.txt_15.
            case "medium":
                applyMediumTextSize(text2,30f);
                applyMediumTextSize(text13,24f);
                applyMediumTextSize(text39,16f);
                applyMediumTextSize(text45,22f);
                applyMediumTextSize(text4,20f);
                applyMediumTextSize(text45a,16f);
                applyMediumTextSize(text21,20f);
                applyMediumTextSize(text35,20f);
                applyMediumTextSize(text48,20f);
                applyMediumTextSize(text60,20f);
                applyMediumTextSize(text63,20f);
                applyMediumTextSize(text3,15f);
                applyMediumTextSize(text44,15f);
                applyMediumTextSize(text4a,16f);
                applyMediumTextSize(text7,16f);
                applyMediumTextSize(text10,16f);
                applyMediumTextSize(text14,16f);
                applyMediumTextSize(text15,16f);
                applyMediumTextSize(text16,16f);
                applyMediumTextSize(text17,16f);
                applyMediumTextSize(text18,16f);
                applyMediumTextSize(text19,16f);
                applyMediumTextSize(text20,16f);
                applyMediumTextSize(text22,16f);
                applyMediumTextSize(text23,16f);
                applyMediumTextSize(text24,16f);
                applyMediumTextSize(text25,16f);
                applyMediumTextSize(text26,16f);
                applyMediumTextSize(text27,16f);
                applyMediumTextSize(text28,16f);
                applyMediumTextSize(text29,16f);
                applyMediumTextSize(text30,16f);
                applyMediumTextSize(text36,16f);
                applyMediumTextSize(text40,16f);
                applyMediumTextSize(text43,16f);
                applyMediumTextSize(text49,16f);
                applyMediumTextSize(text50,16f);
                applyMediumTextSize(text51,16f);
                applyMediumTextSize(text52,16f);
                applyMediumTextSize(text53,16f);
                applyMediumTextSize(text54,16f);
                applyMediumTextSize(text55,16f);
                applyMediumTextSize(text56,16f);
                applyMediumTextSize(text57,16f);
                applyMediumTextSize(text64,16f);
                applyMediumTextSize(text5,14f);
                applyMediumTextSize(text8,14f);
                applyMediumTextSize(text11,14f);
                applyMediumTextSize(text31,14f);
                applyMediumTextSize(text33,14f);
                applyMediumTextSize(text37,14f);
                applyMediumTextSize(text41,14f);
                applyMediumTextSize(text46,14f);
                applyMediumTextSize(text58,14f);
                applyMediumTextSize(text61,14f);
                applyMediumTextSize(text6,13f);
                applyMediumTextSize(text9,13f);
                applyMediumTextSize(text12,13f);
                applyMediumTextSize(text32,13f);
                applyMediumTextSize(text34,13f);
                applyMediumTextSize(text38,13f);
                applyMediumTextSize(text42,13f);
                applyMediumTextSize(text47,13f);
                applyMediumTextSize(text59,13f);
                applyMediumTextSize(text62,13f);
                break;
        }
        // Looked up before the delayed scroll tasks and the scroll listener below, since both use
        // it.
        detailsScrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);
        // Restore the saved scroll position when opened from a bookmark
        if (chapter.equals("bookmark")){
            // The 800 ms delay outlasts the 100 ms figure-loading post in onCreateView. Both run
            // on the same Handler queue, so the figure drawables are set before the saved offsets
            // are applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Integer.parseInt throws NumberFormatException if either argument is null or
                    // not a plain decimal, so a bookmark launch must pass both "mGetX" and
                    // "mGetY". smoothScrollTo animates the move and clamps the target to the
                    // scrollable range.
                    detailsScrollView.smoothScrollTo(Integer.parseInt(scrollXArg), Integer.parseInt(scrollYArg));
                }
            },800);
        }
        // The two clinical entry points jump to fixed vertical pixel offsets with x at 0, on the
        // same 800 ms delay as the bookmark case.
        if (chapter.equals("clinical")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailsScrollView.smoothScrollTo(0, 2628);
                }
            }, 800);
        }
        if (chapter.equals("clinical1")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailsScrollView.smoothScrollTo(0, 16027);
                }
            }, 800);
        }
        // Registers a starting position of "0","1" before any scroll event arrives. "is_bm12" must
        // match the preference key read in onCreateView, and "1.2" must match the id passed to
        // bindBookmarkSave.
        if (!isBookmarked){
            ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm12", "0","1","add","1.2","Broad complex tachycardias","add");
        }else {
            ((HomeActivity) getActivity()).bindBookmarkSave("1.2", "0", "1");
        }

        // Loaded again only after the bind call above, so the list is read once that call has run.
        bookmarks = bookmarkRepository.loadBookmarks();

        // Keep the bookmark position in step with the current scroll position
        detailsScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires for every offset change, including each animated step of the delayed
                // smoothScrollTo above, so a restored position is reported again as it moves.
                currentScrollX = String.valueOf(scrollX);
                currentScrollY = String.valueOf(scrollY);
                // Uses the same "is_bm12" key, "1.2" id and title as the first registration, so
                // every report refers to the same entry.
                if (!isBookmarked) {
                    ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm12", currentScrollX,currentScrollY,"add","1.2","Broad complex tachycardias","add");
                }else {
                    ((HomeActivity) getActivity()).bindBookmarkSave("1.2", currentScrollX,currentScrollY);
                }
                // Each scroll event runs one loadBookmarks query on the UI thread.
                bookmarks = bookmarkRepository.loadBookmarks();
            }
        });
        // Runs last in initViews, so the figure fields are set before onCreateView posts the 100
        // ms drawable task.
        initFigureViews();
    }

    /**
     * Each figure id must stay paired with the same drawable in three places: the delayed loader
     * in onCreateView, the onClick case, and here. Setting this fragment as the listener routes
     * figure taps to onClick.
     */
    private void initFigureViews() {
        // img_12a to img_12j pair in order with drawables img121 to img1210. That pairing is
        // repeated in the delayed loader and in onClick.
        figure1View = (ImageView)rootView.findViewById(R.id.img_12a);figure1View.setOnClickListener(this);
        figure2View = (ImageView)rootView.findViewById(R.id.img_12b);figure2View.setOnClickListener(this);
        figure3View = (ImageView)rootView.findViewById(R.id.img_12c);figure3View.setOnClickListener(this);
        figure4View = (ImageView)rootView.findViewById(R.id.img_12d);figure4View.setOnClickListener(this);
        figure5View = (ImageView)rootView.findViewById(R.id.img_12e);figure5View.setOnClickListener(this);
        figure6View = (ImageView)rootView.findViewById(R.id.img_12f);figure6View.setOnClickListener(this);
        figure7View = (ImageView)rootView.findViewById(R.id.img_12g);figure7View.setOnClickListener(this);
        figure8View = (ImageView)rootView.findViewById(R.id.img_12h);figure8View.setOnClickListener(this);
        figure9View = (ImageView)rootView.findViewById(R.id.img_12i);figure9View.setOnClickListener(this);
        figure10View = (ImageView)rootView.findViewById(R.id.img_12j);figure10View.setOnClickListener(this);
    }

    /**
     * Focusable-in-touch-mode plus requestFocus make the root view the focused view. The
     * OnKeyListener needs that to see key events, and if a child takes focus the key goes to the
     * child instead.
     */
    private void initKeyListener() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of BACK is handled. The key-down and every other key return
                // false and pass on unconsumed.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    // setCustomAnimations is called before replace so the slide-right animations
                    // apply to that replace.
                    FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity)getActivity()).hideBackButton();
                    ((HomeActivity)getActivity()).hidePhotoView();
                    // Clears the whole back stack. The pop is queued ahead of the commit below, so
                    // it is carried out first and the new page is placed on an empty stack.
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // These destinations mirror openTargetFragment, and the two chains must stay
                    // in step. Only the "chapter1" branch does not call addToBackStack(null) on the
                    // transaction. Any chapter value not named falls back to ChapterListFragment2.
                    if (chapter.equals("chapter1")){
                        transaction.replace(R.id.container_body,new Chapter1Fragment());
                    }else if(chapter.equals("search")){
                        transaction.replace(R.id.container_body,new SearchFragment()).addToBackStack(null);
                    }else if (chapter.equals("clinical") || chapter.equals("clinical1")){
                        // The list fragment gets "chapters" set to "chapters" as its argument, the
                        // same bundle openTargetFragment builds.
                        ClinicalChaptersFragment clinicalChaptersFragment = new ClinicalChaptersFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("chapters","chapters");
                        clinicalChaptersFragment.setArguments(bundle);
                        transaction.replace(R.id.container_body,clinicalChaptersFragment).addToBackStack(null);
                    }else if (chapter.equals("bookmark")){
                        transaction.replace(R.id.container_body,new ChapterListFragment()).addToBackStack(null);
                    }else {
                        transaction.replace(R.id.container_body,new ChapterListFragment2()).addToBackStack(null);
                    }
                    // One commit at the end serves whichever branch ran.
                    transaction.commit();
                    // Returning true consumes the key-up so no other handler acts on it.
                    return true;
                }
                return false;
            }
        });
    }

    // Tells the activity which fragment leads back from this screen
    private void openTargetFragment() {
        // Uses the same branch order as the back-key chain. "clinical" and "clinical1" share one
        // destination, and any other value gives ChapterListFragment2.
        Fragment f = null;
        if (chapter.equals("chapter1")) {
            f = new Chapter1Fragment();
        } else if (chapter.equals("search")) {
            f = new SearchFragment();
        } else if (chapter.equals("clinical") || chapter.equals("clinical1")) {
            f = new ClinicalChaptersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            f.setArguments(bundle);
        }else if (chapter.equals("bookmark")) {
            f = new ChapterListFragment();
        }else {
            f = new ChapterListFragment2();
        }
        ((HomeActivity)getActivity()).bindBackButton(f);
    }

    /**
     * Builds the screen, and the order of steps matters. The database is opened before
     * loadBookmarks is called. The arguments and isBookmarked are read before initViews, which
     * depends on chapter, keyword, the scroll arguments and the bookmark flag. openTargetFragment
     * and initKeyListener also read chapter, so they come after the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub2, container, false);
        ((HomeActivity)getActivity()).showBackButton();
        ((HomeActivity)getActivity()).showBookmarkIcon();
        ((HomeActivity)getActivity()).hideHeaderLogo();
        ((HomeActivity)getActivity()).hidePhotoView();
        // Opened here because the loadBookmarks call below and the calls in initViews need it
        // open.
        bookmarkRepository = new BookmarkDatabase(getActivity());
        bookmarkRepository.open();
        // Without arguments all four fields stay null, and initViews then fails at chapter.equals.
        if (getArguments() != null) {
            chapter = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            scrollXArg = getArguments().getString("mGetX");
            scrollYArg = getArguments().getString("mGetY");
        }
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // Defaults to false when the key was never written, so a first visit takes the
        // bindBookmarkFlags path.
        isBookmarked = bookmarkPrefs.getBoolean("is_bm12", false);
        bookmarks = bookmarkRepository.loadBookmarks();
        initViews();
        // Figure drawables are set in a task posted 100 ms ahead, not during onCreateView itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getResources needs an attached fragment. If the fragment was removed within the
                // 100 ms, the task returns without touching the views.
                if (!isAdded()) {
                    return;
                }
                figure1View.setImageDrawable(getResources().getDrawable(R.drawable.img121));
                figure2View.setImageDrawable(getResources().getDrawable(R.drawable.img122));
                figure3View.setImageDrawable(getResources().getDrawable(R.drawable.img123));
                figure4View.setImageDrawable(getResources().getDrawable(R.drawable.img124));
                figure5View.setImageDrawable(getResources().getDrawable(R.drawable.img125));
                figure6View.setImageDrawable(getResources().getDrawable(R.drawable.img126));
                figure7View.setImageDrawable(getResources().getDrawable(R.drawable.img127));
                figure8View.setImageDrawable(getResources().getDrawable(R.drawable.img128));
                figure9View.setImageDrawable(getResources().getDrawable(R.drawable.img129));
                figure10View.setImageDrawable(getResources().getDrawable(R.drawable.img1210));
            }
        },100);

        // Both read chapter, so they must follow the arguments block. initKeyListener also moves
        // focus to the root view.
        openTargetFragment();
        initKeyListener();
        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        // The superclass runs first, and the database is closed after it.
        super.onDestroy();
        if (bookmarkRepository != null) {
            bookmarkRepository.close();
        }
    }

    /**
     * Copies the current text with any spans from Html.fromHtml, then adds a yellow background
     * over every case-insensitive match of keyword. Pattern.quote makes the keyword literal, so
     * '.' or '(' match only themselves. For example, keyword "vt" on "distinguish VT from SVT"
     * marks "VT" and the "VT" inside "SVT". Overlapping matches are not found, since find resumes
     * after the end of each match.
     */
    public void highlightKeyword(TextView textView) {
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(textView.getText());
        Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        // The matcher runs over the same characters the builder copied, so m.start() and m.end()
        // are valid offsets into highlightedText.
        Matcher m = p.matcher(textView.getText());
        while (m.find()) {
            // Color.rgb(255,255,0) is opaque yellow, and a new span object is made for each match
            // because one span can only cover one range.
            highlightedText.setSpan(new BackgroundColorSpan(Color.rgb(255,255,0)), m.start(), m.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The text length is unchanged; only spans are added before the spannable replaces the
        // view's text.
        textView.setText(highlightedText);
    }

    /**
     * Maps a base-size key to the dimen three below it: 30f to txt_27, 24f to txt_21, 22f to
     * txt_19, 20f to txt_17, 16f to txt_13, 15f to txt_12, 14f to txt_11, 13f to txt_10. Any other
     * key leaves the view as it was. curTextSize must be non-null, because == against a float
     * literal unboxes it.
     */
    public void applySmallTextSize(TextView textView, Float curTextSize) {
        if (curTextSize == 30f){
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels for this screen.
            // The default sp unit would scale that value a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        }else if (curTextSize == 24f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        }else if (curTextSize == 15f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        }else if (curTextSize == 22f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }else if (curTextSize == 20f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        }else if (curTextSize == 16f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }else if (curTextSize == 14f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        }else if (curTextSize == 13f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Maps each key to the dimen of the same number, from 30f to txt_30 down to 13f to txt_13. An
     * unmatched key leaves the size unchanged, and a null key throws on unboxing.
     */
    public void applyMediumTextSize(TextView textView, Float curTextSize) {
        if (curTextSize == 30f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        }else if (curTextSize == 24f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        }else if (curTextSize == 15f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        }else if (curTextSize == 22f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_22));
        }else if (curTextSize == 20f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        }else if (curTextSize == 16f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }else if (curTextSize == 14f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        }else if (curTextSize == 13f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Maps each key to the dimen three above it: 30f to txt_33, 24f to txt_27, 22f to txt_25, 20f
     * to txt_23, 16f to txt_19, 15f to txt_18, 14f to txt_17, 13f to txt_16. Unmatched keys change
     * nothing.
     */
    public void applyLargeTextSize(TextView textView, Float curTextSize) {
        if (curTextSize == 30f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        }else if (curTextSize == 24f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        }else if (curTextSize == 15f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        }else if (curTextSize == 22f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_25));
        }else if (curTextSize == 20f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        }else if (curTextSize == 16f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }else if (curTextSize == 14f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        }else if (curTextSize == 13f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    /**
     * Handles every view this fragment registered. An id not listed in the switch does nothing
     * beyond building the dialog and transaction below.
     */
    @Override
    public void onClick(View v) {
        // A new dialog holding the dialog_image_zooming layout is built on each tap, and its
        // rl_close row dismisses it.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_image_zooming, null);
        PhotoView imgPreview = (PhotoView) view.findViewById(R.id.img_preview);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own drawing show around the
        // image.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The transaction is begun on every tap but committed only in the rl_next_chapt case.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (v.getId()){
            // Each figure case shows HomeActivity's photo view and loads the thumbnail's drawable
            // into its public previewImage. onCreateView and the back handler hide that view
            // again.
            case R.id.img_12a:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img121);
                break;
            case R.id.img_12b:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img122);
                break;
            case R.id.img_12c:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img123);
                break;
            case R.id.img_12d:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img124);
                break;
            case R.id.img_12e:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img125);
                break;
            case R.id.img_12f:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img126);
                break;
            case R.id.img_12g:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img127);
                break;
            case R.id.img_12h:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img128);
                break;
            case R.id.img_12i:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img129);
                break;
            case R.id.img_12j:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img1210);
                break;
            case R.id.rl_views:
                // Any visibility other than GONE, INVISIBLE included, switches the layout to GONE.
                if (viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);
                } else {
                    viewsLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_next_chapt:
                // Opens ChapterQuestionFragment with "chapters" and "ans" both set to "chapter1",
                // sliding in from the left, opposite to the back key's slide from the right.
                Fragment f = new ChapterQuestionFragment();
                bundle.putString("chapters", "chapter1");
                bundle.putString("ans","chapter1");
                f.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Follows the back handler's pattern: clear the whole stack, then replace the page
                // and push one back-stack entry.
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transaction.replace(R.id.container_body, f).addToBackStack(null).commit();
                break;
        }
    }
}
