/*
 * Runs a quiz screen with six questions, each having a highlightable tab, an answer panel with
 * four option rows, and tappable thumbnail images. onCreateView reads the launch arguments into
 * fields and calls bindViews. bindViews looks up the views, sizes the labels from
 * HomeActivity.fontSize, opens the panel named by ans, and fills the image fields that a delayed
 * runnable later gives drawables. onClick switches panels, shows a zoomed image through
 * HomeActivity, or replaces the container with an answer fragment that carries an answers, true
 * and chaptId bundle. openAnswerFragment and the Back key listener both read chapters, ans,
 * answers and trueFlag, and pick the same destination from them.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter4;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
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
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

/**
 * One onClick serves every tab, option row, thumbnail and the rl_views toggle registered in
 * bindViews and bindImageViews, and the views are told apart only by id. Adding a clickable view
 * therefore needs both a setOnClickListener call and a case in the switch in onClick.
 */
public class Chapter44SubFragment extends Fragment implements View.OnClickListener {
    /**
     * Set once in onCreateView from the inflated layout. Every lookup, the focus request and the
     * key listener go through it, so it must be assigned before bindViews or setBackKeyListener
     * run.
     */
    private View rootView;
    /**
     * questionButtonN are the six question tabs and answerPanelN their panels. Each tab switch in
     * bindViews or onClick leaves one button with blue_btn_shape and its panel VISIBLE, and the
     * other five grey and GONE. viewsLayout is the section that rl_views shows and hides.
     */
    private LinearLayout viewsLayout, questionButton1, questionButton2, questionButton3, questionButton4, questionButton5, questionButton6, answerPanel1, answerPanel2, answerPanel5, answerPanel3, answerPanel4, answerPanel6;
    private String keyword;
    /**
     * Filled by bindImageViews at the end of bindViews. The runnable posted in onCreateView sets
     * their drawables, so bindViews must run before that post, or the runnable would dereference
     * null fields.
     */
    private ImageView image44a, image44b, image44c, image44d, image44e, image44f;
    /**
     * ans names the question to open, from chapt44_q1 to chapt44_q6, and with answers and trueFlag
     * it selects the answer screen that Back rebuilds. chapters selects the broader destination.
     * trueFlag holds the "true" argument as text and is compared with the strings "true" and
     * "false", not parsed as a boolean.
     */
    private String chaptId, answers, trueFlag, ans, chapters;
    /**
     * Of the eighty numbered labels, textView1, textView69, textView72, textView73, textView75,
     * textView77 and textView79 are looked up but passed to no size mapper, so they keep their
     * layout size in every mode. The other 73, plus the six question labels, make up the 79 calls
     * in each font-size case.
     */
    private TextView textView1, textView16, textView30, textView31, textView32, textView33, textView34, textView56, textView55, textView54, textView53, textView52, textView51, textView50, textView49, textView48, textView47, textView46, textView45, textView15, textView2, textView57, textView58, textView59, textView60, textView61, textView35, textView36, textView37, textView38, textView3, textView62, textView63, textView64, textView65, textView66, textView39, textView40, textView41, textView42, textView43, textView44, textView17, textView5, textView67, textView10, textView11, textView12, textView13, textView14, textView6, textView7, textView68, textView69, textView70, textView71, textView4, textView18, textView19, textView20, textView76, textView75, textView21, textView22, textView72, textView73, textView9, textView8, textView74, textView23, textView77, textView78, textView79, textView80, textView29, textView28, textView27, textView26, textView25, textView24, questionText1, questionText2, questionText3, questionText4, questionText5, questionText6;
   
    /**
     * Expects rootView to be inflated and ans to be already read from the arguments. The steps run
     * in a fixed order. The lookups come first because the size switch and the ans chain both
     * dereference the fields they fill. bindImageViews is called last.
     */
    private void bindViews() {

        // The tap target rl_views and the toggled content ll_views are different views. Only the
        // first gets the listener, and only the second is kept in a field.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        // Each tab is looked up twice, once for the field and once to register the listener. Both
        // findViewById calls return the same view object.
        questionButton1 = (LinearLayout) rootView.findViewById(R.id.ll_q1);
        rootView.findViewById(R.id.ll_q1).setOnClickListener(this);
        questionButton2 = (LinearLayout) rootView.findViewById(R.id.ll_q2);
        rootView.findViewById(R.id.ll_q2).setOnClickListener(this);
        questionButton3 = (LinearLayout) rootView.findViewById(R.id.ll_q3);
        rootView.findViewById(R.id.ll_q3).setOnClickListener(this);
        questionButton4 = (LinearLayout) rootView.findViewById(R.id.ll_q4);
        rootView.findViewById(R.id.ll_q4).setOnClickListener(this);
        questionButton5 = (LinearLayout) rootView.findViewById(R.id.ll_q5);
        rootView.findViewById(R.id.ll_q5).setOnClickListener(this);
        questionButton6 = (LinearLayout) rootView.findViewById(R.id.ll_q6);
        rootView.findViewById(R.id.ll_q6).setOnClickListener(this);

        // The six question labels all use design size 15f in the switch below, which is the only
        // group mapped at that size.
        questionText1 = (TextView) rootView.findViewById(R.id.txt_que1);
        questionText2 = (TextView) rootView.findViewById(R.id.txt_que2);
        questionText3 = (TextView) rootView.findViewById(R.id.txt_que3);
        questionText4 = (TextView) rootView.findViewById(R.id.txt_que4);
        questionText5 = (TextView) rootView.findViewById(R.id.txt_que5);
        questionText6 = (TextView) rootView.findViewById(R.id.txt_que6);
        // Every label must be found before the switch, because each mapper call dereferences its
        // TextView and a null field would throw there.
        textView1 = (TextView) rootView.findViewById(R.id.txt_1);
        textView2 = (TextView) rootView.findViewById(R.id.txt_2);
        textView3 = (TextView) rootView.findViewById(R.id.txt_3);
        textView4 = (TextView) rootView.findViewById(R.id.txt_4);
        textView5 = (TextView) rootView.findViewById(R.id.txt_5);
        textView6 = (TextView) rootView.findViewById(R.id.txt_6);
        textView7 = (TextView) rootView.findViewById(R.id.txt_7);
        textView8 = (TextView) rootView.findViewById(R.id.txt_8);
        textView9 = (TextView) rootView.findViewById(R.id.txt_9);
        textView10 = (TextView) rootView.findViewById(R.id.txt_10);
        textView11 = (TextView) rootView.findViewById(R.id.txt_11);
        textView12 = (TextView) rootView.findViewById(R.id.txt_12);
        textView13 = (TextView) rootView.findViewById(R.id.txt_13);
        textView14 = (TextView) rootView.findViewById(R.id.txt_14);
        textView15 = (TextView) rootView.findViewById(R.id.txt_15);
        textView16 = (TextView) rootView.findViewById(R.id.txt_16);
        textView17 = (TextView) rootView.findViewById(R.id.txt_17);
        textView18 = (TextView) rootView.findViewById(R.id.txt_18);
        textView19 = (TextView) rootView.findViewById(R.id.txt_19);
        textView20 = (TextView) rootView.findViewById(R.id.txt_20);
        textView21 = (TextView) rootView.findViewById(R.id.txt_21);
        textView22 = (TextView) rootView.findViewById(R.id.txt_22);
        textView23 = (TextView) rootView.findViewById(R.id.txt_23);
        textView24 = (TextView) rootView.findViewById(R.id.txt_24);
        textView25 = (TextView) rootView.findViewById(R.id.txt_25);
        textView26 = (TextView) rootView.findViewById(R.id.txt_26);
        textView27 = (TextView) rootView.findViewById(R.id.txt_27);
        textView28 = (TextView) rootView.findViewById(R.id.txt_28);
        textView29 = (TextView) rootView.findViewById(R.id.txt_29);
        textView30 = (TextView) rootView.findViewById(R.id.txt_30);
        textView31 = (TextView) rootView.findViewById(R.id.txt_31);
        textView32 = (TextView) rootView.findViewById(R.id.txt_32);
        textView33 = (TextView) rootView.findViewById(R.id.txt_33);
        textView34 = (TextView) rootView.findViewById(R.id.txt_34);
        textView35 = (TextView) rootView.findViewById(R.id.txt_35);
        textView36 = (TextView) rootView.findViewById(R.id.txt_36);
        textView37 = (TextView) rootView.findViewById(R.id.txt_37);
        textView38 = (TextView) rootView.findViewById(R.id.txt_38);
        textView39 = (TextView) rootView.findViewById(R.id.txt_39);
        textView40 = (TextView) rootView.findViewById(R.id.txt_40);
        textView41 = (TextView) rootView.findViewById(R.id.txt_41);
        textView42 = (TextView) rootView.findViewById(R.id.txt_42);
        textView43 = (TextView) rootView.findViewById(R.id.txt_43);
        textView44 = (TextView) rootView.findViewById(R.id.txt_44);
        textView45 = (TextView) rootView.findViewById(R.id.txt_45);
        textView46 = (TextView) rootView.findViewById(R.id.txt_46);
        textView47 = (TextView) rootView.findViewById(R.id.txt_47);
        textView48 = (TextView) rootView.findViewById(R.id.txt_48);
        textView49 = (TextView) rootView.findViewById(R.id.txt_49);
        textView50 = (TextView) rootView.findViewById(R.id.txt_50);
        textView51 = (TextView) rootView.findViewById(R.id.txt_51);
        textView52 = (TextView) rootView.findViewById(R.id.txt_52);
        textView53 = (TextView) rootView.findViewById(R.id.txt_53);
        textView54 = (TextView) rootView.findViewById(R.id.txt_54);
        textView55 = (TextView) rootView.findViewById(R.id.txt_55);
        textView56 = (TextView) rootView.findViewById(R.id.txt_56);
        textView57 = (TextView) rootView.findViewById(R.id.txt_57);
        textView58 = (TextView) rootView.findViewById(R.id.txt_58);
        textView59 = (TextView) rootView.findViewById(R.id.txt_59);
        textView60 = (TextView) rootView.findViewById(R.id.txt_60);
        textView61 = (TextView) rootView.findViewById(R.id.txt_61);
        textView62 = (TextView) rootView.findViewById(R.id.txt_62);
        textView63 = (TextView) rootView.findViewById(R.id.txt_63);
        textView64 = (TextView) rootView.findViewById(R.id.txt_64);
        textView65 = (TextView) rootView.findViewById(R.id.txt_65);
        textView66 = (TextView) rootView.findViewById(R.id.txt_66);
        textView67 = (TextView) rootView.findViewById(R.id.txt_67);
        textView68 = (TextView) rootView.findViewById(R.id.txt_68);
        textView69 = (TextView) rootView.findViewById(R.id.txt_69);
        textView70 = (TextView) rootView.findViewById(R.id.txt_70);
        textView71 = (TextView) rootView.findViewById(R.id.txt_71);
        textView72 = (TextView) rootView.findViewById(R.id.txt_72);
        textView73 = (TextView) rootView.findViewById(R.id.txt_73);
        textView74 = (TextView) rootView.findViewById(R.id.txt_74);
        textView75 = (TextView) rootView.findViewById(R.id.txt_75);
        textView76 = (TextView) rootView.findViewById(R.id.txt_76);
        textView77 = (TextView) rootView.findViewById(R.id.txt_77);
        textView78 = (TextView) rootView.findViewById(R.id.txt_78);
        textView79 = (TextView) rootView.findViewById(R.id.txt_79);
        textView80 = (TextView) rootView.findViewById(R.id.txt_80);

        // HomeActivity.fontSize chooses one of three tables that list the same labels with the
        // same design sizes and differ only in the mapper called. A switch on a String throws
        // NullPointerException when the value is null. Any value other than the exact lowercase
        // "small", "medium" or "large" matches no case and leaves every label at its layout size.
        // When a label is added to or removed from one case, the other two must get the same
        // change.
        switch (HomeActivity.fontSize) {
            case "small":
                // textView2 is the only label at design size 30f. In small mode it gets the pixel
                // size of R.dimen.txt_27, against txt_30 in medium and txt_33 in large.
                applySmallTextSize(textView2, 30f);
                // The 20f group, 30 labels from textView9 to textView67, maps in small mode to
                // R.dimen.txt_17.
                applySmallTextSize(textView9, 20f);
                applySmallTextSize(textView12, 20f);
                applySmallTextSize(textView13, 20f);
                applySmallTextSize(textView15, 20f);
                applySmallTextSize(textView17, 20f);
                applySmallTextSize(textView19, 20f);
                applySmallTextSize(textView21, 20f);
                applySmallTextSize(textView24, 20f);
                applySmallTextSize(textView25, 20f);
                applySmallTextSize(textView27, 20f);
                applySmallTextSize(textView29, 20f);
                applySmallTextSize(textView31, 20f);
                applySmallTextSize(textView33, 20f);
                applySmallTextSize(textView36, 20f);
                applySmallTextSize(textView37, 20f);
                applySmallTextSize(textView39, 20f);
                applySmallTextSize(textView41, 20f);
                applySmallTextSize(textView43, 20f);
                applySmallTextSize(textView45, 20f);
                applySmallTextSize(textView48, 20f);
                applySmallTextSize(textView49, 20f);
                applySmallTextSize(textView51, 20f);
                applySmallTextSize(textView53, 20f);
                applySmallTextSize(textView55, 20f);
                applySmallTextSize(textView57, 20f);
                applySmallTextSize(textView60, 20f);
                applySmallTextSize(textView61, 20f);
                applySmallTextSize(textView63, 20f);
                applySmallTextSize(textView65, 20f);
                applySmallTextSize(textView67, 20f);
                // The 18f group has 24 labels and maps in small mode to R.dimen.txt_15.
                applySmallTextSize(textView14, 18f);
                applySmallTextSize(textView16, 18f);
                applySmallTextSize(textView18, 18f);
                applySmallTextSize(textView20, 18f);
                applySmallTextSize(textView26, 18f);
                applySmallTextSize(textView28, 18f);
                applySmallTextSize(textView30, 18f);
                applySmallTextSize(textView32, 18f);
                applySmallTextSize(textView38, 18f);
                applySmallTextSize(textView40, 18f);
                applySmallTextSize(textView42, 18f);
                applySmallTextSize(textView44, 18f);
                applySmallTextSize(textView50, 18f);
                applySmallTextSize(textView52, 18f);
                applySmallTextSize(textView54, 18f);
                applySmallTextSize(textView56, 18f);
                applySmallTextSize(textView62, 18f);
                applySmallTextSize(textView64, 18f);
                applySmallTextSize(textView66, 18f);
                applySmallTextSize(textView68, 18f);
                applySmallTextSize(textView74, 18f);
                applySmallTextSize(textView76, 18f);
                applySmallTextSize(textView78, 18f);
                applySmallTextSize(textView80, 18f);
                // At 15f the small mapper uses R.dimen.txt_12. The same dimen name therefore means
                // different design sizes from mode to mode.
                applySmallTextSize(questionText1, 15f);
                applySmallTextSize(questionText2, 15f);
                applySmallTextSize(questionText3, 15f);
                applySmallTextSize(questionText4, 15f);
                applySmallTextSize(questionText5, 15f);
                applySmallTextSize(questionText6, 15f);
                // The 14f group has twelve labels and uses R.dimen.txt_11 in small mode.
                applySmallTextSize(textView3, 14f);
                applySmallTextSize(textView4, 14f);
                applySmallTextSize(textView5, 14f);
                applySmallTextSize(textView6, 14f);
                applySmallTextSize(textView7, 14f);
                applySmallTextSize(textView8, 14f);
                applySmallTextSize(textView10, 14f);
                applySmallTextSize(textView22, 14f);
                applySmallTextSize(textView34, 14f);
                applySmallTextSize(textView46, 14f);
                applySmallTextSize(textView58, 14f);
                applySmallTextSize(textView70, 14f);
                // The 13f group has six labels and uses R.dimen.txt_10 in small mode, the smallest
                // dimen used anywhere in this file.
                applySmallTextSize(textView11, 13f);
                applySmallTextSize(textView23, 13f);
                applySmallTextSize(textView35, 13f);
                applySmallTextSize(textView47, 13f);
                applySmallTextSize(textView59, 13f);
                applySmallTextSize(textView71, 13f);
                // Without this break, execution would fall into the medium case and every label
                // would end with the medium size.
                break;
            case "medium":
                // In medium mode the dimen number equals the design size, so textView2 at 30f gets
                // R.dimen.txt_30.
                applyMediumTextSize(textView2, 30f);
                applyMediumTextSize(textView9, 20f);
                applyMediumTextSize(textView12, 20f);
                applyMediumTextSize(textView13, 20f);
                applyMediumTextSize(textView15, 20f);
                applyMediumTextSize(textView17, 20f);
                applyMediumTextSize(textView19, 20f);
                applyMediumTextSize(textView21, 20f);
                applyMediumTextSize(textView24, 20f);
                applyMediumTextSize(textView25, 20f);
                applyMediumTextSize(textView27, 20f);
                applyMediumTextSize(textView29, 20f);
                applyMediumTextSize(textView31, 20f);
                applyMediumTextSize(textView33, 20f);
                applyMediumTextSize(textView36, 20f);
                applyMediumTextSize(textView37, 20f);
                applyMediumTextSize(textView39, 20f);
                applyMediumTextSize(textView41, 20f);
                applyMediumTextSize(textView43, 20f);
                applyMediumTextSize(textView45, 20f);
                applyMediumTextSize(textView48, 20f);
                applyMediumTextSize(textView49, 20f);
                applyMediumTextSize(textView51, 20f);
                applyMediumTextSize(textView53, 20f);
                applyMediumTextSize(textView55, 20f);
                applyMediumTextSize(textView57, 20f);
                applyMediumTextSize(textView60, 20f);
                applyMediumTextSize(textView61, 20f);
                applyMediumTextSize(textView63, 20f);
                applyMediumTextSize(textView65, 20f);
                applyMediumTextSize(textView67, 20f);
                // Medium 18f uses R.dimen.txt_18. That is the same resource large mode gives the
                // 15f question labels.
                applyMediumTextSize(textView14, 18f);
                applyMediumTextSize(textView16, 18f);
                applyMediumTextSize(textView18, 18f);
                applyMediumTextSize(textView20, 18f);
                applyMediumTextSize(textView26, 18f);
                applyMediumTextSize(textView28, 18f);
                applyMediumTextSize(textView30, 18f);
                applyMediumTextSize(textView32, 18f);
                applyMediumTextSize(textView38, 18f);
                applyMediumTextSize(textView40, 18f);
                applyMediumTextSize(textView42, 18f);
                applyMediumTextSize(textView44, 18f);
                applyMediumTextSize(textView50, 18f);
                applyMediumTextSize(textView52, 18f);
                applyMediumTextSize(textView54, 18f);
                applyMediumTextSize(textView56, 18f);
                applyMediumTextSize(textView62, 18f);
                applyMediumTextSize(textView64, 18f);
                applyMediumTextSize(textView66, 18f);
                applyMediumTextSize(textView68, 18f);
                applyMediumTextSize(textView74, 18f);
                applyMediumTextSize(textView76, 18f);
                applyMediumTextSize(textView78, 18f);
                applyMediumTextSize(textView80, 18f);
                // Medium 15f uses R.dimen.txt_15, the same resource small mode gives the 18f
                // group. A question label in medium therefore matches an 18f label in small.
                applyMediumTextSize(questionText1, 15f);
                applyMediumTextSize(questionText2, 15f);
                applyMediumTextSize(questionText3, 15f);
                applyMediumTextSize(questionText4, 15f);
                applyMediumTextSize(questionText5, 15f);
                applyMediumTextSize(questionText6, 15f);
                applyMediumTextSize(textView3, 14f);
                applyMediumTextSize(textView4, 14f);
                applyMediumTextSize(textView5, 14f);
                applyMediumTextSize(textView6, 14f);
                applyMediumTextSize(textView7, 14f);
                applyMediumTextSize(textView8, 14f);
                applyMediumTextSize(textView10, 14f);
                applyMediumTextSize(textView22, 14f);
                applyMediumTextSize(textView34, 14f);
                applyMediumTextSize(textView46, 14f);
                applyMediumTextSize(textView58, 14f);
                applyMediumTextSize(textView70, 14f);
                applyMediumTextSize(textView11, 13f);
                applyMediumTextSize(textView23, 13f);
                applyMediumTextSize(textView35, 13f);
                applyMediumTextSize(textView47, 13f);
                applyMediumTextSize(textView59, 13f);
                applyMediumTextSize(textView71, 13f);
                break;
            case "large":
                // Large mode adds three to each design size, so textView2 at 30f gets
                // R.dimen.txt_33.
                applyLargeTextSize(textView2, 30f);
                applyLargeTextSize(textView9, 20f);
                applyLargeTextSize(textView12, 20f);
                applyLargeTextSize(textView13, 20f);
                applyLargeTextSize(textView15, 20f);
                applyLargeTextSize(textView17, 20f);
                applyLargeTextSize(textView19, 20f);
                applyLargeTextSize(textView21, 20f);
                applyLargeTextSize(textView24, 20f);
                applyLargeTextSize(textView25, 20f);
                applyLargeTextSize(textView27, 20f);
                applyLargeTextSize(textView29, 20f);
                applyLargeTextSize(textView31, 20f);
                applyLargeTextSize(textView33, 20f);
                applyLargeTextSize(textView36, 20f);
                applyLargeTextSize(textView37, 20f);
                applyLargeTextSize(textView39, 20f);
                applyLargeTextSize(textView41, 20f);
                applyLargeTextSize(textView43, 20f);
                applyLargeTextSize(textView45, 20f);
                applyLargeTextSize(textView48, 20f);
                applyLargeTextSize(textView49, 20f);
                applyLargeTextSize(textView51, 20f);
                applyLargeTextSize(textView53, 20f);
                applyLargeTextSize(textView55, 20f);
                applyLargeTextSize(textView57, 20f);
                applyLargeTextSize(textView60, 20f);
                applyLargeTextSize(textView61, 20f);
                applyLargeTextSize(textView63, 20f);
                applyLargeTextSize(textView65, 20f);
                applyLargeTextSize(textView67, 20f);
                // Large 18f uses R.dimen.txt_21.
                applyLargeTextSize(textView14, 18f);
                applyLargeTextSize(textView16, 18f);
                applyLargeTextSize(textView18, 18f);
                applyLargeTextSize(textView20, 18f);
                applyLargeTextSize(textView26, 18f);
                applyLargeTextSize(textView28, 18f);
                applyLargeTextSize(textView30, 18f);
                applyLargeTextSize(textView32, 18f);
                applyLargeTextSize(textView38, 18f);
                applyLargeTextSize(textView40, 18f);
                applyLargeTextSize(textView42, 18f);
                applyLargeTextSize(textView44, 18f);
                applyLargeTextSize(textView50, 18f);
                applyLargeTextSize(textView52, 18f);
                applyLargeTextSize(textView54, 18f);
                applyLargeTextSize(textView56, 18f);
                applyLargeTextSize(textView62, 18f);
                applyLargeTextSize(textView64, 18f);
                applyLargeTextSize(textView66, 18f);
                applyLargeTextSize(textView68, 18f);
                applyLargeTextSize(textView74, 18f);
                applyLargeTextSize(textView76, 18f);
                applyLargeTextSize(textView78, 18f);
                applyLargeTextSize(textView80, 18f);
                // Large 15f uses R.dimen.txt_18, so the question labels grow from txt_12 in small
                // to txt_15 in medium to txt_18 here.
                applyLargeTextSize(questionText1, 15f);
                applyLargeTextSize(questionText2, 15f);
                applyLargeTextSize(questionText3, 15f);
                applyLargeTextSize(questionText4, 15f);
                applyLargeTextSize(questionText5, 15f);
                applyLargeTextSize(questionText6, 15f);
                applyLargeTextSize(textView3, 14f);
                applyLargeTextSize(textView4, 14f);
                applyLargeTextSize(textView5, 14f);
                applyLargeTextSize(textView6, 14f);
                applyLargeTextSize(textView7, 14f);
                applyLargeTextSize(textView8, 14f);
                applyLargeTextSize(textView10, 14f);
                applyLargeTextSize(textView22, 14f);
                applyLargeTextSize(textView34, 14f);
                applyLargeTextSize(textView46, 14f);
                applyLargeTextSize(textView58, 14f);
                applyLargeTextSize(textView70, 14f);
                // Large 13f uses R.dimen.txt_16, three above the design size, like every branch of
                // applyLargeTextSize.
                applyLargeTextSize(textView11, 13f);
                applyLargeTextSize(textView23, 13f);
                applyLargeTextSize(textView35, 13f);
                applyLargeTextSize(textView47, 13f);
                applyLargeTextSize(textView59, 13f);
                applyLargeTextSize(textView71, 13f);
                break;


        }


        // The panels are found after sizing but before the ans chain below. That chain calls
        // setVisibility on them, and it would throw if it ran before these lookups.
        answerPanel1 = (LinearLayout) rootView.findViewById(R.id.view_chapt4_q1);
        answerPanel2 = (LinearLayout) rootView.findViewById(R.id.view_chapt4_q2);
        answerPanel3 = (LinearLayout) rootView.findViewById(R.id.view_chapt4_q3);
        answerPanel4 = (LinearLayout) rootView.findViewById(R.id.view_chapt4_q4);
        answerPanel5 = (LinearLayout) rootView.findViewById(R.id.view_chapt4_q5);
        answerPanel6 = (LinearLayout) rootView.findViewById(R.id.view_chapt4_q6);


        // img_44a to img_44f get the listener here and again in bindImageViews. setOnClickListener
        // keeps only the last listener set, so each tap still reaches onClick once. img_44cb is
        // registered only here and has no field.
        rootView.findViewById(R.id.img_44a).setOnClickListener(this);
        rootView.findViewById(R.id.img_44b).setOnClickListener(this);
        rootView.findViewById(R.id.img_44c).setOnClickListener(this);
        rootView.findViewById(R.id.img_44cb).setOnClickListener(this);
        rootView.findViewById(R.id.img_44d).setOnClickListener(this);
        rootView.findViewById(R.id.img_44e).setOnClickListener(this);
        rootView.findViewById(R.id.img_44f).setOnClickListener(this);

        // There are 24 option rows, four per question. In onClick, row ll_qNx opens the answer
        // fragment for question N with option x.
        rootView.findViewById(R.id.ll_q1a).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q1b).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q1c).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q1d).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q2a).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q2b).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q2c).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q2d).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q3a).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q3b).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q3c).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q3d).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q4a).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q4b).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q4c).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q4d).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q5a).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q5b).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q5c).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q5d).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q6a).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q6b).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q6c).setOnClickListener(this);
        rootView.findViewById(R.id.ll_q6d).setOnClickListener(this);


        // An ans outside chapt44_q1 to chapt44_q6 matches no branch here and leaves the inflated
        // state, as chapt44_q1 does.
        if(ans.equals("chapt44_q1")){
            // first question: the layout stays as inflated
        }else if(ans.equals("chapt44_q2")){
            // Each branch repeats the matching ll_qN case of onClick. Reopening with ans
            // chapt44_q3, for example, highlights questionButton3 and shows only answerPanel3. A
            // new question needs a branch here and a case there.
            questionButton2.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            answerPanel2.setVisibility(View.VISIBLE);
            answerPanel1.setVisibility(View.GONE);
            answerPanel3.setVisibility(View.GONE);
            answerPanel4.setVisibility(View.GONE);
            answerPanel5.setVisibility(View.GONE);
            answerPanel6.setVisibility(View.GONE);
        }else if(ans.equals("chapt44_q3")){
            questionButton3.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            answerPanel3.setVisibility(View.VISIBLE);
            answerPanel1.setVisibility(View.GONE);
            answerPanel2.setVisibility(View.GONE);
            answerPanel4.setVisibility(View.GONE);
            answerPanel5.setVisibility(View.GONE);
            answerPanel6.setVisibility(View.GONE);
        }else if(ans.equals("chapt44_q4")){
            questionButton4.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            answerPanel4.setVisibility(View.VISIBLE);
            answerPanel1.setVisibility(View.GONE);
            answerPanel2.setVisibility(View.GONE);
            answerPanel3.setVisibility(View.GONE);
            answerPanel5.setVisibility(View.GONE);
            answerPanel6.setVisibility(View.GONE);
        }else if(ans.equals("chapt44_q5")){
            questionButton5.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            answerPanel5.setVisibility(View.VISIBLE);
            answerPanel1.setVisibility(View.GONE);
            answerPanel2.setVisibility(View.GONE);
            answerPanel3.setVisibility(View.GONE);
            answerPanel4.setVisibility(View.GONE);
            answerPanel6.setVisibility(View.GONE);
        }else if(ans.equals("chapt44_q6")){
            // The last branch. As in the others, the chosen tab is set first and the five grey
            // ones follow, and the order within a branch does not matter because each call touches
            // a different view.
            questionButton6.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            answerPanel6.setVisibility(View.VISIBLE);
            answerPanel1.setVisibility(View.GONE);
            answerPanel2.setVisibility(View.GONE);
            answerPanel3.setVisibility(View.GONE);
            answerPanel4.setVisibility(View.GONE);
            answerPanel5.setVisibility(View.GONE);
        }

        // Runs last so the image fields are set before onCreateView posts the runnable that uses
        // them.
        bindImageViews();
    }


    /**
     * Keeps the six thumbnails in fields so the delayed runnable in onCreateView can give them
     * drawables. img_44cb has no field and is only clickable.
     */
    private void bindImageViews() {

        image44a = (ImageView) rootView.findViewById(R.id.img_44a);
        image44a.setOnClickListener(this);
        image44b = (ImageView) rootView.findViewById(R.id.img_44b);
        image44b.setOnClickListener(this);
        image44c = (ImageView) rootView.findViewById(R.id.img_44c);
        image44c.setOnClickListener(this);
        image44d = (ImageView) rootView.findViewById(R.id.img_44d);
        image44d.setOnClickListener(this);
        image44e = (ImageView) rootView.findViewById(R.id.img_44e);
        image44e.setOnClickListener(this);
        image44f = (ImageView) rootView.findViewById(R.id.img_44f);
        image44f.setOnClickListener(this);

    }

    /**
     * Registers a key listener on rootView that turns the system Back key into a reset of the back
     * stack followed by one replace. The destination comes from the same field tests that
     * openAnswerFragment uses.
     */
    private void setBackKeyListener()
    {

        // A view's OnKeyListener gets key events only while that view holds focus. Making rootView
        // focusable in touch mode and requesting focus is what lets Back reach the listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the release of Back is handled. The ACTION_DOWN of the same press returns
                // false, so one press triggers one navigation.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    final Bundle bundle = new Bundle();
                    Fragment fragment = null;
                    // The right-side animations apply to the replace below and run opposite to the
                    // left-side ones that onClick uses to go forward.
                    transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // Pops every back-stack entry, including the one that brought this fragment
                    // in. The replace committed below therefore starts a stack of one entry. The
                    // pop is queued before that commit and so runs first.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The tests run top to bottom and the first match wins. chapters "chapter44"
                    // returns to Chapter4Fragment without arguments, whatever ans, answers and
                    // trueFlag hold.
                    if (chapters.equals("chapter44")){
                        fragment = new Chapter4Fragment();
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_A") && trueFlag.equals("false")){
                        fragment = new Chapt44Answer1Fragment();
                        bundle.putString("answers", "Q1_A");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_B") && trueFlag.equals("false")){
                        fragment = new Chapt44Answer1Fragment();
                        bundle.putString("answers", "Q1_B");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall1");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_C") && trueFlag.equals("true")){
                        fragment = new Chapt44Answer1Fragment();
                        bundle.putString("answers", "Q1_C");
                        bundle.putString("true", "true");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_D") && trueFlag.equals("false")){
                        fragment = new Chapt44Answer1Fragment();
                        bundle.putString("answers", "Q1_D");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall2");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_A") && trueFlag.equals("true")){
                        fragment = new Chapt44Answer2Fragment();
                        bundle.putString("answers", "Q1_A");
                        bundle.putString("true", "true");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_B") && trueFlag.equals("false")){
                        fragment = new Chapt44Answer2Fragment();
                        bundle.putString("answers", "Q1_B");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_C") && trueFlag.equals("false")){
                        fragment = new Chapt44Answer2Fragment();
                        bundle.putString("answers", "Q1_C");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall1");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_D") && trueFlag.equals("false")){
                        fragment = new Chapt44Answer2Fragment();
                        bundle.putString("answers", "Q1_D");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall2");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_A") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer3Fragment();
                        bundle.putString("answers", "Q1_A");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_B") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer3Fragment();
                        bundle.putString("answers", "Q1_B");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall1");
                        fragment.setArguments(bundle);

                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_C") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer3Fragment();
                        bundle.putString("answers", "Q1_C");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall2");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_D") && trueFlag.equals("true")){
                        fragment = new Chapter44Answer3Fragment();
                        bundle.putString("answers", "Q1_D");
                        bundle.putString("true", "true");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_A") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer4Fragment();
                        bundle.putString("answers", "Q1_A");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_B") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer4Fragment();
                        bundle.putString("answers", "Q1_B");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall1");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_C") && trueFlag.equals("true")){
                        fragment = new Chapter44Answer4Fragment();
                        bundle.putString("answers", "Q1_C");
                        bundle.putString("true", "true");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_D") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer4Fragment();
                        bundle.putString("answers", "Q1_D");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall2");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_A") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer5Fragment();
                        bundle.putString("answers", "Q1_A");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_B") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer5Fragment();
                        bundle.putString("answers", "Q1_B");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall1");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_C") && trueFlag.equals("false")){
                        fragment = new Chapter44Answer5Fragment();
                        bundle.putString("answers", "Q1_C");
                        bundle.putString("true", "false");
                        bundle.putString("chaptId", "getcall2");
                        fragment.setArguments(bundle);
                    }
                    else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_D") && trueFlag.equals("true")) {
                        fragment = new Chapter44Answer5Fragment();
                        bundle.putString("answers", "Q1_D");
                        bundle.putString("true", "true");
                        fragment.setArguments(bundle);
                    }
                    else if (chapters.equals("search")) {
                        fragment = new SearchFragment();
                    } else if (chapters.equals("bookmark")) {
                        fragment = new ChapterListFragment();
                    } else {
                        fragment = new ChapterListFragment2();
                    }

                    // The new fragment goes onto the freshly emptied stack, so it becomes the only
                    // entry.
                    transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();

                    // Returning true consumes the event, so the activity's own Back handling does
                    // not run on top of this navigation.
                    return true;

                }

                // Other keys and the ACTION_DOWN of Back fall through to the default handling.
                return false;
            }
        } );
    }

    // Hands HomeActivity the same fragment the back key returns to.
    private void openAnswerFragment() {

        // One bundle is enough because exactly one branch runs. Nothing is committed here; the
        // built fragment is only passed to bindBackButton.
        Bundle bundle = new Bundle();
        Fragment fragment = null;
        // The branch order and bundles must match the Back key chain in setBackKeyListener, or the
        // fragment bound here and the one Back opens would differ. Each fragment here is a
        // separate instance from the one the key listener creates.
        if (chapters.equals("chapter44")){
            fragment = new Chapter4Fragment();
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_A") && trueFlag.equals("false")){
            fragment = new Chapt44Answer1Fragment();
            bundle.putString("answers", "Q1_A");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_B") && trueFlag.equals("false")){
            fragment = new Chapt44Answer1Fragment();
            bundle.putString("answers", "Q1_B");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall1");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_C") && trueFlag.equals("true")){
            fragment = new Chapt44Answer1Fragment();
            bundle.putString("answers", "Q1_C");
            bundle.putString("true", "true");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q2") && answers.equals("Q1_D") && trueFlag.equals("false")) {
            fragment = new Chapt44Answer1Fragment();
            bundle.putString("answers", "Q1_D");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall2");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_A") && trueFlag.equals("true")){
            fragment = new Chapt44Answer2Fragment();
            bundle.putString("answers", "Q1_A");
            bundle.putString("true", "true");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_B") && trueFlag.equals("false")){
            fragment = new Chapt44Answer2Fragment();
            bundle.putString("answers", "Q1_B");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_C") && trueFlag.equals("false")){
            fragment = new Chapt44Answer2Fragment();
            bundle.putString("answers", "Q1_C");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall1");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q3") && answers.equals("Q1_D") && trueFlag.equals("false")){
            fragment = new Chapt44Answer2Fragment();
            bundle.putString("answers", "Q1_D");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall2");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_A") && trueFlag.equals("false")){
            fragment = new Chapter44Answer3Fragment();
            bundle.putString("answers", "Q1_A");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_B") && trueFlag.equals("false")){
            fragment = new Chapter44Answer3Fragment();
            bundle.putString("answers", "Q1_B");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall1");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);

        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_C") && trueFlag.equals("false")){
            fragment = new Chapter44Answer3Fragment();
            bundle.putString("answers", "Q1_C");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall2");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q4") && answers.equals("Q1_D") && trueFlag.equals("true")){
            fragment = new Chapter44Answer3Fragment();
            bundle.putString("answers", "Q1_D");
            bundle.putString("true", "true");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_A") && trueFlag.equals("false")){
            fragment = new Chapter44Answer4Fragment();
            bundle.putString("answers", "Q1_A");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_B") && trueFlag.equals("false")){
            fragment = new Chapter44Answer4Fragment();
            bundle.putString("answers", "Q1_B");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall1");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);

        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_C") && trueFlag.equals("true")){
            fragment = new Chapter44Answer4Fragment();
            bundle.putString("answers", "Q1_C");
            bundle.putString("true", "true");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q5") && answers.equals("Q1_D") && trueFlag.equals("false")){
            fragment = new Chapter44Answer4Fragment();
            bundle.putString("answers", "Q1_D");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall2");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_A") && trueFlag.equals("false")){
            fragment = new Chapter44Answer5Fragment();
            bundle.putString("answers", "Q1_A");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_B") && trueFlag.equals("false")){
            fragment = new Chapter44Answer5Fragment();
            bundle.putString("answers", "Q1_B");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall1");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_C") && trueFlag.equals("false")){
            fragment = new Chapter44Answer5Fragment();
            bundle.putString("answers", "Q1_C");
            bundle.putString("true", "false");
            bundle.putString("chaptId", "getcall2");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if(chapters.equals("chapter4") && ans.equals("chapt44_q6") && answers.equals("Q1_D") && trueFlag.equals("true")) {
            fragment = new Chapter44Answer5Fragment();
            bundle.putString("answers", "Q1_D");
            bundle.putString("true", "true");
            fragment.setArguments(bundle);
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
        else if (chapters.equals("search")) {
            fragment = new SearchFragment();
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        } else if (chapters.equals("bookmark")) {
            fragment = new ChapterListFragment();
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        } else {
            fragment = new ChapterListFragment2();
            ((HomeActivity) getActivity()).bindBackButton(fragment);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub44, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hidePhotoView();

        // The values are read only when there are arguments. Otherwise every field stays null.
        // bindViews then calls ans.equals unconditionally and throws, so a caller must always
        // provide at least "ans" and "chapters". "answers" and "true" are needed when chapters is
        // "chapter4".
        if (getArguments() != null) {
            // Bundle.getString returns null for an absent key, so a missing argument leaves its
            // field null rather than empty.
            ans = getArguments().getString("ans");
            chapters = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chaptId = getArguments().getString("chaptId");
        }

        // Must follow the argument reads, because bindViews compares ans immediately.
        bindViews();

        // The six thumbnail drawables are set 200 ms after onCreateView returns, so the first
        // layout pass runs without them. img_44cb is not set here and shows whatever the layout
        // gives it. The runnable sets nothing once this fragment is no longer added, as after Back
        // within those 200 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // getResources on a fragment that is no longer attached throws
                // IllegalStateException. The isAdded check above is what makes these calls
                // reachable only while attached.
                image44a.setImageDrawable(getResources().getDrawable(R.drawable.img441));
                image44b.setImageDrawable(getResources().getDrawable(R.drawable.img442));
                image44c.setImageDrawable(getResources().getDrawable(R.drawable.img443));
                image44d.setImageDrawable(getResources().getDrawable(R.drawable.img444));
                image44e.setImageDrawable(getResources().getDrawable(R.drawable.img445));
                image44f.setImageDrawable(getResources().getDrawable(R.drawable.img446));

            }
        }, 200);


        // Runs after bindViews so that chapters, ans, answers and trueFlag are already read. It
        // depends on the same fields as the key listener set up next.
        openAnswerFragment();
        setBackKeyListener();
        return rootView;
    }

    /**
     * Maps a design size to the "small" dimension set. Each case picks the dimen whose name is
     * three below the design size: 30f uses txt_27, 20f uses txt_17, 18f uses txt_15, 14f uses
     * txt_11, 13f uses txt_10 and 15f uses txt_12. Any other size matches no branch and leaves the
     * label at its inflated size.
     */
    public void applySmallTextSize(TextView textLabel, Float textSize) {

        // textSize is a boxed Float. Comparing it with a float literal unboxes it, so a null
        // argument throws NullPointerException here. Sizes are set in COMPLEX_UNIT_PX because
        // getDimension already returns pixels scaled for the screen, and a scaled unit would apply
        // that scaling a second time.
        if (textSize == 30f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (textSize == 20f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (textSize == 18f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (textSize == 15f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (textSize == 14f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (textSize == 13f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }

    }

    /**
     * Maps a design size to the "medium" dimension set, whose dimen names equal the design size:
     * 30f uses txt_30, 20f uses txt_20, 18f uses txt_18, 14f uses txt_14 and 13f uses txt_13. As
     * in the other two mappers, only these and 15f (txt_15) do anything. A new size used in bindViews
     * needs a branch here and in applySmallTextSize and applyLargeTextSize, or that label silently
     * keeps its layout size in all three modes.
     */
    public void applyMediumTextSize(TextView textLabel, Float textSize) {

        // Same unboxing and pixel-unit rule as in applySmallTextSize. Because each dimen name
        // matches its design size, this mapper shows the sizes the layout labels are written for.
        if (textSize == 30f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (textSize == 20f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (textSize == 18f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (textSize == 15f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (textSize == 14f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (textSize == 13f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }

    }

    /**
     * Maps a design size to the "large" dimension set, three above the design size: 30f uses
     * txt_33, 20f uses txt_23, 18f uses txt_21, 15f uses txt_18, 14f uses txt_17 and 13f uses
     * txt_16. Any other size leaves the label unchanged, and a null textSize throws on unboxing.
     */
    public void applyLargeTextSize(TextView textLabel, Float textSize) {

        if (textSize == 30f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (textSize == 20f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (textSize == 18f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (textSize == 15f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (textSize == 14f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (textSize == 13f) {
            textLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }

    }
    @Override
    public void onClick(View v) {

        // A transaction is begun on every click, but only the option-row cases commit it. For
        // tabs, thumbnails and rl_views it is discarded without effect.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment1 = null;
        Fragment fragment2 = null;
        Fragment fragment3 = null;
        Fragment fragment4 = null;
        Fragment fragment5 = null;
        Fragment fragment6 = null;

        // New instances are made on every click. setArguments must be called before a fragment is
        // added, and a fresh instance is never already added, so each option case may set
        // arguments and commit right away.
        fragment1 = new Chapt44Answer1Fragment();
        fragment2 = new Chapt44Answer2Fragment();
        fragment3 = new Chapter44Answer3Fragment();
        fragment4 = new Chapter44Answer4Fragment();
        fragment5 = new Chapter44Answer5Fragment();
        fragment6 = new Chapter44Answer6Fragment();

        // A single bundle serves the click because exactly one case runs. It is then owned by the
        // fragment it is given to.
        final Bundle bundle = new Bundle();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
         final PhotoView img_preview = (PhotoView) sheetView.findViewById(R.id.img_preview);
        builder.setView(sheetView);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        sheetView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        switch (v.getId()) {

            // Shows panel 1 and highlights tab 1, which is the state bindViews keeps for ans
            // chapt44_q1.
            case R.id.ll_q1:

                questionButton1.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                answerPanel1.setVisibility(View.VISIBLE);
                answerPanel2.setVisibility(View.GONE);
                answerPanel3.setVisibility(View.GONE);
                answerPanel4.setVisibility(View.GONE);
                answerPanel5.setVisibility(View.GONE);
                answerPanel6.setVisibility(View.GONE);
                break;

            // Any state other than GONE, including INVISIBLE, is turned into GONE, so two taps
            // always end where they started only if the first state was VISIBLE or GONE.
            case R.id.rl_views:

                if(viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);
                }else{
                    viewsLayout.setVisibility(View.GONE);
                }
                break;
            // showPhotoView runs before the image is set. Both use HomeActivity's single
            // previewImage, so only one image is shown at a time, and each tap replaces the
            // previous one.
            case R.id.img_44a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img441);
                break;
            case R.id.img_44b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img442);
                break;
            case R.id.img_44c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img443);
                break;
            // img_44cb shows img443b, an image that no thumbnail on this screen displays. Its only
            // entry point is this tap.
            case R.id.img_44cb:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img443b);
                break;
            case R.id.img_44d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img444);
                break;
            case R.id.img_44e:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img445);
                break;
            case R.id.img_44f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img446);
                break;


            // Every question sends answer keys with the prefix "Q1_". The question is told apart
            // by the fragment class instead, so here option A of question 1 goes to
            // Chapt44Answer1Fragment as Q1_A, "false" and getcall.
            case R.id.ll_q1a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                fragment1.setArguments(bundle);
                // The left-side animations mark forward navigation. The Back key listener uses the
                // right-side pair when returning.
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Replacing container_body removes this fragment's view and with it the key
                // listener set in setBackKeyListener. Adding to the back stack lets the replace be
                // popped.
                transaction.replace(R.id.container_body, fragment1).addToBackStack(null).commit();
                break;
            case R.id.ll_q1b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                fragment1.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment1).addToBackStack(null).commit();
                break;
            // Option C is the "true" answer for question 1 and is sent with no chaptId. The three
            // "false" options A, B and D carry getcall, getcall1 and getcall2 in order.
            case R.id.ll_q1c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "true");
                fragment1.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment1).addToBackStack(null).commit();
                break;
            case R.id.ll_q1d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                fragment1.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment1).addToBackStack(null).commit();
                break;


            // Same tab pattern as ll_q1, for question 2.
            case R.id.ll_q2:
                questionButton2.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                answerPanel2.setVisibility(View.VISIBLE);
                answerPanel1.setVisibility(View.GONE);
                answerPanel3.setVisibility(View.GONE);
                answerPanel4.setVisibility(View.GONE);
                answerPanel5.setVisibility(View.GONE);
                answerPanel6.setVisibility(View.GONE);
                break;

            // For question 2 the "true" option is A and carries no chaptId. B, C and D then take
            // getcall, getcall1 and getcall2, so the chaptId counts the "false" options in order,
            // skipping the "true" one.
            case R.id.ll_q2a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "true");
                fragment2.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment2).addToBackStack(null).commit();
                break;
            case R.id.ll_q2b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                fragment2.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment2).addToBackStack(null).commit();
                break;
            case R.id.ll_q2c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                fragment2.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment2).addToBackStack(null).commit();
                break;
            case R.id.ll_q2d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                fragment2.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment2).addToBackStack(null).commit();
                break;


            // Same tab pattern as ll_q1, for question 3.
            case R.id.ll_q3:
                questionButton3.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                answerPanel3.setVisibility(View.VISIBLE);
                answerPanel1.setVisibility(View.GONE);
                answerPanel2.setVisibility(View.GONE);
                answerPanel4.setVisibility(View.GONE);
                answerPanel5.setVisibility(View.GONE);
                answerPanel6.setVisibility(View.GONE);
                break;
            // Question 3 goes to Chapter44Answer3Fragment. Its "true" option is D, so A, B and C
            // take the three chaptId values.
            case R.id.ll_q3a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                fragment3.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment3).addToBackStack(null).commit();
                break;
            case R.id.ll_q3b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                fragment3.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment3).addToBackStack(null).commit();
                break;
            case R.id.ll_q3c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                fragment3.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment3).addToBackStack(null).commit();
                break;
            case R.id.ll_q3d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                fragment3.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment3).addToBackStack(null).commit();
                break;


            // Same tab pattern as ll_q1, for question 4.
            case R.id.ll_q4:
                questionButton4.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                answerPanel4.setVisibility(View.VISIBLE);
                answerPanel1.setVisibility(View.GONE);
                answerPanel2.setVisibility(View.GONE);
                answerPanel3.setVisibility(View.GONE);
                answerPanel5.setVisibility(View.GONE);
                answerPanel6.setVisibility(View.GONE);
                break;
            // Question 4 goes to Chapter44Answer4Fragment. Its "true" option is C, so A, B and D
            // carry getcall, getcall1 and getcall2.
            case R.id.ll_q4a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                fragment4.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment4).addToBackStack(null).commit();
                break;
            case R.id.ll_q4b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                fragment4.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment4).addToBackStack(null).commit();
                break;
            case R.id.ll_q4c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "true");
                fragment4.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment4).addToBackStack(null).commit();
                break;
            case R.id.ll_q4d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                fragment4.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment4).addToBackStack(null).commit();
                break;


            // Same tab pattern as ll_q1, for question 5.
            case R.id.ll_q5:
                questionButton5.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton6.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                answerPanel5.setVisibility(View.VISIBLE);
                answerPanel1.setVisibility(View.GONE);
                answerPanel2.setVisibility(View.GONE);
                answerPanel3.setVisibility(View.GONE);
                answerPanel4.setVisibility(View.GONE);
                answerPanel6.setVisibility(View.GONE);
                break;
            // Question 5 goes to Chapter44Answer5Fragment. Its "true" option is D, and A, B and C
            // carry the three chaptId values.
            case R.id.ll_q5a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                fragment5.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment5).addToBackStack(null).commit();
                break;
            case R.id.ll_q5b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                fragment5.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment5).addToBackStack(null).commit();
                break;
            case R.id.ll_q5c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                fragment5.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment5).addToBackStack(null).commit();
                break;
            case R.id.ll_q5d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                fragment5.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment5).addToBackStack(null).commit();
                break;


            // Same tab pattern as ll_q1, for question 6.
            case R.id.ll_q6:
                questionButton6.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                questionButton1.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton2.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton3.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton4.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                questionButton5.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                answerPanel6.setVisibility(View.VISIBLE);
                answerPanel1.setVisibility(View.GONE);
                answerPanel2.setVisibility(View.GONE);
                answerPanel3.setVisibility(View.GONE);
                answerPanel4.setVisibility(View.GONE);
                answerPanel5.setVisibility(View.GONE);
                break;
            // Question 6 goes to Chapter44Answer6Fragment, and its "true" option is B. None of the
            // four option bundles carries a chaptId key. The Back key chain never builds this
            // class, since it maps chapt44_q6 to Chapter44Answer5Fragment.
            case R.id.ll_q6a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                fragment6.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment6).addToBackStack(null).commit();
                break;
            case R.id.ll_q6b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "true");
                fragment6.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment6).addToBackStack(null).commit();
                break;
            case R.id.ll_q6c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                fragment6.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment6).addToBackStack(null).commit();
                break;
            case R.id.ll_q6d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "false");
                fragment6.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                transaction.replace(R.id.container_body, fragment6).addToBackStack(null).commit();
                break;


        }
    }
}
