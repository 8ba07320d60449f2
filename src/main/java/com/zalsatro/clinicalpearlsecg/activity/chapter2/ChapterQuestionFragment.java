/*
 * Runs a quiz screen of six multiple-choice question panels, each opened by a tab and offering
 * four option rows, plus nine thumbnails and a collapsible block. onCreateView copies string
 * arguments into fields, then bindViews looks up the widgets, registers this fragment as their
 * click listener, opens the panel named by ans and scales text to HomeActivity.fontSize; the
 * thumbnails get their drawables 100 ms later. The same arguments choose a return fragment twice:
 * showNextFragment passes it to the host's bindBackButton, and the back key listener rebuilds and
 * commits it. onClick switches tabs, toggles the block, opens an answer fragment, or fills the
 * host's preview.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter2;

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
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer1Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer2Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer3Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer4Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer5Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer6Fragment;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick, switching on view id, serves the tabs, option
 * rows, toggle row and thumbnails; bindViews and bindImageViews register it on each. The host must
 * be HomeActivity, since onCreateView, the back handler, showNextFragment and onClick all cast
 * getActivity() to that type, and any other host fails with a ClassCastException at the first cast
 * in onCreateView.
 */
public class ChapterQuestionFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated in onCreateView from fragment_chapt_sub3. Every findViewById in this class searches
     * it and the back key listener is attached to it, so it must be set before bindViews or
     * setupBackKeyListener runs.
     */
    private View rootView;

    private List<ChapterInfo> items = new ArrayList<>();

    /**
     * Values copied from the argument bundle: ans from key "ans", chaptersKey from "chapters",
     * keyword from "keyword", answers from "answers", trueFlag from "true" and chaptId from
     * "chaptId". Each stays null when its key is absent or there are no arguments. ans is
     * dereferenced on every path of bindViews and chaptersKey on every path of showNextFragment
     * and the back handler, while answers and trueFlag are read only once chaptersKey is
     * "chapter1" and ans matches one of chapt13_q2 to chapt13_q6.
     */
    private String ans, chaptersKey, chaptId, keyword,answers,trueFlag;
    /**
     * viewsLayout is the block whose visibility the rl_views row toggles. q1Layout to q6Layout are
     * the six tabs, drawn with blue_btn_shape when selected and lightgrey_btn_shape otherwise.
     * chapterQ1Layout to chapterQ6Layout are the matching question panels, and after each tab
     * change exactly one is VISIBLE and the rest are GONE.
     */
    private LinearLayout viewsLayout,q1Layout,q2Layout,q3Layout,
            q4Layout,q5Layout,q6Layout,chapterQ1Layout,chapterQ2Layout
            ,chapterQ3Layout,chapterQ4Layout,chapterQ5Layout,chapterQ6Layout;
    /**
     * Looked up in bindViews only so the fontSize switch can resize them; their text comes from
     * the layout. The a-suffixed views (text9a, text21a, text33a, text45a, text57a, text72a) form
     * the 16f group, and questionText1 to questionText6 form the 15f group.
     */
    private TextView text1, text2,text3,text4,text5,text6,text7,text8,text9,text9a
            ,text10,text11,text12,text13,text14,text15,text16,text17,
            text18,text19,text20,text21,text21a,text22,text23,text24,text25,
            text26,text27,text28,text29,text30,text31,text32,text33,text33a,
            text34, text35, text36, text37, text38, text39,text40,text41,text42,
            text43, text44, text45, text45a, text46, text47, text48, text49,
            text50, text51,text52,text53,text54,text55,text56,text57,text57a,text58,
            text59, text60, text61, text62, text63,text64,text65,text66,text67,text68,
            text69,text70,text71,text72,text72a,text73,text74,text75,text76,
            text77, text78, text79, text80, text81, text82, text83,text84,
            text85,text86,text87,text88,questionText1, questionText2, questionText3,
            questionText4, questionText5, questionText6;


    /**
     * Bound in bindImageViews. The delayed Runnable in onCreateView sets their drawables, and a
     * click on one sends that same resource to the host's previewImage in onClick.
     */
    private ImageView image13a,image13b,image13c,image13d,image13e,image13f,
            image13g,image13h,image13i;

    /**
     * Order matters here: the arguments are read before bindViews, which needs ans, and before
     * showNextFragment, which needs chaptersKey. bindViews also binds the thumbnails that the
     * posted Runnable fills later. The four host calls at the top adjust the host's toolbar for
     * this screen, and the back handler calls hideBackButton and hidePhotoView again when leaving.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_chapt_sub3, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hidePhotoView();

        // getArguments() is null when the fragment was created without setArguments, and getString
        // returns null for any single missing key. In either case the fields stay null and
        // ans.equals in bindViews throws a NullPointerException, so callers must always supply at
        // least "ans" and "chapters".
        if (getArguments() != null) {
            ans = getArguments().getString("ans");
            chaptersKey = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            answers = getArguments().getString("answers");
            trueFlag = getArguments().getString("true");
            chaptId = getArguments().getString("chaptId");
        }

        // Must run before the posted Runnable fires and before any click, because both read the
        // widget fields it assigns. It also applies the initial tab and the font sizes.
        bindViews();

        // A Handler created with no Looper argument binds to the calling thread's Looper.
        // onCreateView runs on the main thread, so the Runnable runs there as well and may touch
        // views.
        Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // The Runnable fires 100 ms later, and by then the fragment may be detached, for
                // example after a quick back press. getResources() on a detached fragment throws
                // IllegalStateException, so the body is skipped unless isAdded() is true.
                if (!isAdded()) {
                    return;
                }
                // Each view gets the same resource that its case in onClick sends to the preview;
                // for example, image13d and img_13d both use img135. Change the two places
                // together.
                image13a.setImageDrawable(getResources().getDrawable(R.drawable.img131));
                image13b.setImageDrawable(getResources().getDrawable(R.drawable.img132));
                image13c.setImageDrawable(getResources().getDrawable(R.drawable.img133));
                image13d.setImageDrawable(getResources().getDrawable(R.drawable.img135));
                image13e.setImageDrawable(getResources().getDrawable(R.drawable.img137));
                image13f.setImageDrawable(getResources().getDrawable(R.drawable.img138));
                image13g.setImageDrawable(getResources().getDrawable(R.drawable.img139));
                image13h.setImageDrawable(getResources().getDrawable(R.drawable.img1310));
                image13i.setImageDrawable(getResources().getDrawable(R.drawable.img1311));

            }
        };
        // Because of the 100 ms delay, the nine drawables load after onCreateView has returned the
        // view instead of during it. The queued Runnable keeps a reference to this fragment until
        // it runs.
        handler.postDelayed(r, 100);

        // Uses only the argument fields, not the views. It picks the return fragment from
        // chaptersKey, ans, answers and trueFlag and passes it to the host without committing a
        // transaction.
        showNextFragment();

        // To handle hard back key
        setupBackKeyListener();

        // The key listener is already attached to this view, so the returned view handles the back
        // key as soon as it has focus.
        return rootView;
    }

    /**
     * Binds every widget and click listener, then applies two initial settings: the tab and panel
     * chosen by ans, and the text sizes chosen by HomeActivity.fontSize. It finishes with
     * bindImageViews, so when it returns every widget field that onClick and the posted Runnable
     * read is set.
     */
    private void bindViews() {
        // Only a click listener is kept for rl_views. The block it shows and hides is viewsLayout,
        // looked up next, and onClick toggles it.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        // The tab fields are kept, not just given listeners, because bindViews and onClick change
        // their backgrounds.
        q1Layout = (LinearLayout) rootView.findViewById(R.id.ll_q1);
        q1Layout.setOnClickListener(this);

        q2Layout = (LinearLayout) rootView.findViewById(R.id.ll_q2);
        q2Layout.setOnClickListener(this);

        q3Layout = (LinearLayout) rootView.findViewById(R.id.ll_q3);
        q3Layout.setOnClickListener(this);

        q4Layout = (LinearLayout) rootView.findViewById(R.id.ll_q4);
        q4Layout.setOnClickListener(this);

        q5Layout = (LinearLayout) rootView.findViewById(R.id.ll_q5);
        q5Layout.setOnClickListener(this);

        q6Layout = (LinearLayout) rootView.findViewById(R.id.ll_q6);
        q6Layout.setOnClickListener(this);

        // Bound only so the fontSize switch can give them the 15f group size.
        questionText1 = (TextView) rootView.findViewById(R.id.txt_que1);
        questionText2 = (TextView) rootView.findViewById(R.id.txt_que2);
        questionText3 = (TextView) rootView.findViewById(R.id.txt_que3);
        questionText4 = (TextView) rootView.findViewById(R.id.txt_que4);
        questionText5 = (TextView) rootView.findViewById(R.id.txt_que5);
        questionText6= (TextView) rootView.findViewById(R.id.txt_que6);


        // Bound only for resizing. text1 appears in none of the fontSize lists below, so it keeps
        // its layout size.
        text1 = (TextView) rootView.findViewById(R.id.txt_1);

        text2 = (TextView) rootView.findViewById(R.id.txt_2);
        text3 = (TextView) rootView.findViewById(R.id.txt_3);
        text4 = (TextView) rootView.findViewById(R.id.txt_4);
        text5 = (TextView) rootView.findViewById(R.id.txt_5);
        text6 = (TextView) rootView.findViewById(R.id.txt_6);
        text7 = (TextView) rootView.findViewById(R.id.txt_7);
        text8 = (TextView) rootView.findViewById(R.id.txt_8);
        text9 = (TextView) rootView.findViewById(R.id.txt_9);
        text9a = (TextView) rootView.findViewById(R.id.txt_9a);
        text10 = (TextView) rootView.findViewById(R.id.txt_10);
        text11 = (TextView) rootView.findViewById(R.id.txt_11);
        text12 = (TextView) rootView.findViewById(R.id.txt_12);
        text13 = (TextView) rootView.findViewById(R.id.txt_13);
        text14 = (TextView) rootView.findViewById(R.id.txt_14);
        text15 = (TextView) rootView.findViewById(R.id.txt_15);
        text16 = (TextView) rootView.findViewById(R.id.txt_16);
        text17 = (TextView) rootView.findViewById(R.id.txt_17);
        text18 = (TextView) rootView.findViewById(R.id.txt_18);
        text19 = (TextView) rootView.findViewById(R.id.txt_19);
        text20 = (TextView) rootView.findViewById(R.id.txt_20);
        text21 = (TextView) rootView.findViewById(R.id.txt_21);
        text21a = (TextView) rootView.findViewById(R.id.txt_21a);
        text22 = (TextView) rootView.findViewById(R.id.txt_22);
        text23 = (TextView) rootView.findViewById(R.id.txt_23);
        text24 = (TextView) rootView.findViewById(R.id.txt_24);
        text25 = (TextView) rootView.findViewById(R.id.txt_25);
        text26 = (TextView) rootView.findViewById(R.id.txt_26);
        text27 = (TextView) rootView.findViewById(R.id.txt_27);
        text28 = (TextView) rootView.findViewById(R.id.txt_28);
        text29 = (TextView) rootView.findViewById(R.id.txt_29);
        text30 = (TextView) rootView.findViewById(R.id.txt_30);
        text31 = (TextView) rootView.findViewById(R.id.txt_31);
        text32 = (TextView) rootView.findViewById(R.id.txt_32);
        text33 = (TextView) rootView.findViewById(R.id.txt_33);
        text33a = (TextView) rootView.findViewById(R.id.txt_33a);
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
        text44 = (TextView) rootView.findViewById(R.id.txt_44);
        text45 = (TextView) rootView.findViewById(R.id.txt_45);
        text45a = (TextView) rootView.findViewById(R.id.txt_45a);
        text46 = (TextView) rootView.findViewById(R.id.txt_46);
        text47 = (TextView) rootView.findViewById(R.id.txt_47);
        text48 = (TextView) rootView.findViewById(R.id.txt_48);
        text49 = (TextView) rootView.findViewById(R.id.txt_49);
        text50 = (TextView) rootView.findViewById(R.id.txt_50);
        text51 = (TextView) rootView.findViewById(R.id.txt_51);
        text52 = (TextView) rootView.findViewById(R.id.txt_52);
        text53 = (TextView) rootView.findViewById(R.id.txt_53);
        text54 = (TextView) rootView.findViewById(R.id.txt_54);
        text55 = (TextView) rootView.findViewById(R.id.txt_55);

        text56 = (TextView) rootView.findViewById(R.id.txt_56);
        text57 = (TextView) rootView.findViewById(R.id.txt_57);
        text57a = (TextView) rootView.findViewById(R.id.txt_57a);
        text58 = (TextView) rootView.findViewById(R.id.txt_58);
        text59 = (TextView) rootView.findViewById(R.id.txt_59);
        text60 = (TextView) rootView.findViewById(R.id.txt_60);
        text61 = (TextView) rootView.findViewById(R.id.txt_61);
        text62 = (TextView) rootView.findViewById(R.id.txt_62);
        text63 = (TextView) rootView.findViewById(R.id.txt_63);
        text64 = (TextView) rootView.findViewById(R.id.txt_64);
        text65 = (TextView) rootView.findViewById(R.id.txt_65);
        text66 = (TextView) rootView.findViewById(R.id.txt_66);
        text67 = (TextView) rootView.findViewById(R.id.txt_67);
        text68 = (TextView) rootView.findViewById(R.id.txt_68);
        text69 = (TextView) rootView.findViewById(R.id.txt_69);
        text70 = (TextView) rootView.findViewById(R.id.txt_70);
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
        text81 = (TextView) rootView.findViewById(R.id.txt_81);
        text82 = (TextView) rootView.findViewById(R.id.txt_82);
        text83 = (TextView) rootView.findViewById(R.id.txt_83);
        text84 = (TextView) rootView.findViewById(R.id.txt_84);
        text85 = (TextView) rootView.findViewById(R.id.txt_85);
        text86 = (TextView) rootView.findViewById(R.id.txt_86);
        text87 = (TextView) rootView.findViewById(R.id.txt_87);
        text88 = (TextView) rootView.findViewById(R.id.txt_88);



        // Their visibility is set by the ans chain below and by the tab cases in onClick.
        chapterQ1Layout = (LinearLayout) rootView.findViewById(R.id.ll_chapt_q1);
        chapterQ2Layout = (LinearLayout) rootView.findViewById(R.id.ll_chapt_q2);
        chapterQ3Layout = (LinearLayout) rootView.findViewById(R.id.ll_chapt_q3);
        chapterQ4Layout = (LinearLayout) rootView.findViewById(R.id.ll_chapt_q4);
        chapterQ5Layout = (LinearLayout) rootView.findViewById(R.id.ll_chapt_q5);
        chapterQ6Layout = (LinearLayout) rootView.findViewById(R.id.ll_chapt_q6);


        // Four option rows per question, a to d. No field keeps them, because onClick needs only
        // their ids to choose the answer fragment and its arguments.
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

        // Opens the panel named by ans. chapt13_q1, and any value outside chapt13_q1 to
        // chapt13_q6, leaves the tabs and panels as inflated. Each other value gives its own tab
        // blue_btn_shape, gives the other five lightgrey_btn_shape, and shows only its own panel.
        // A null ans throws here. The ll_q1 to ll_q6 cases in onClick set the same six states, so
        // a change to one must be copied to the other.
        if (ans.equals("chapt13_q1"))
        {
            // the first question keeps the layout's default state
        }
        else if (ans.equals("chapt13_q2"))
        {
            // chapt13_q2 highlights tab 2 and shows panel 2. When chaptersKey is "chapter1",
            // showNextFragment and the back handler pair this ans with Chapter13Answer1Fragment,
            // which onClick opens for the question 1 options.
            q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q2Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

            // All six visibilities are written, not only the visible one, so the result does not
            // depend on how the layout was inflated.
            chapterQ1Layout.setVisibility(View.GONE);
            chapterQ2Layout.setVisibility(View.VISIBLE);
            chapterQ3Layout.setVisibility(View.GONE);
            chapterQ4Layout.setVisibility(View.GONE);
            chapterQ5Layout.setVisibility(View.GONE);
            chapterQ6Layout.setVisibility(View.GONE);
        }
        else if (ans.equals("chapt13_q3"))
        {

            // chapt13_q3 follows the same pattern for question 3; its return target is
            // Chapter13Answer2Fragment.
            q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q3Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

            chapterQ1Layout.setVisibility(View.GONE);
            chapterQ2Layout.setVisibility(View.GONE);
            chapterQ3Layout.setVisibility(View.VISIBLE);
            chapterQ4Layout.setVisibility(View.GONE);
            chapterQ5Layout.setVisibility(View.GONE);
            chapterQ6Layout.setVisibility(View.GONE);
        }
        else if (ans.equals("chapt13_q4"))
        {
            // chapt13_q4; its return target is Chapter13Answer3Fragment.
            q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q4Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

            chapterQ1Layout.setVisibility(View.GONE);
            chapterQ2Layout.setVisibility(View.GONE);
            chapterQ3Layout.setVisibility(View.GONE);
            chapterQ4Layout.setVisibility(View.VISIBLE);
            chapterQ5Layout.setVisibility(View.GONE);
            chapterQ6Layout.setVisibility(View.GONE);
        }
        else if (ans.equals("chapt13_q5"))
        {
            // chapt13_q5; its return target is Chapter13Answer4Fragment, the answer screen whose
            // correct option is C.
            q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q5Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
            q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

            chapterQ1Layout.setVisibility(View.GONE);
            chapterQ2Layout.setVisibility(View.GONE);
            chapterQ3Layout.setVisibility(View.GONE);
            chapterQ4Layout.setVisibility(View.GONE);
            chapterQ5Layout.setVisibility(View.VISIBLE);
            chapterQ6Layout.setVisibility(View.GONE);
        }
        else if (ans.equals("chapt13_q6"))
        {
            // chapt13_q6; its return target is Chapter13Answer5Fragment.
            q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
            q6Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));

            chapterQ1Layout.setVisibility(View.GONE);
            chapterQ2Layout.setVisibility(View.GONE);
            chapterQ3Layout.setVisibility(View.GONE);
            chapterQ4Layout.setVisibility(View.GONE);
            chapterQ5Layout.setVisibility(View.GONE);
            chapterQ6Layout.setVisibility(View.VISIBLE);
        }

        // A String switch calls hashCode on its value, so a null HomeActivity.fontSize throws a
        // NullPointerException here. Any value other than small, medium or large matches no case,
        // and every text keeps its layout size. All three cases pass the same widget and nominal
        // size pairs; only the method differs, and with it the dimen each size selects. The
        // nominal sizes act as keys: 30f, 20f, 18f, 16f, 15f, 14f and 13f each pick one dimen per
        // scale.
        switch (HomeActivity.fontSize) {
            case "small":
                // Nominal 30f, which applyTextSizeSmall maps to R.dimen.txt_27,
                // applyTextSizeMedium to txt_30 and applyTextSizeLarge to txt_33.
                applyTextSizeSmall(text2, 30f);

                // The 20f group, which maps to txt_17 at this scale. A widget added to this list
                // must also be added to the same group in the medium and large cases, or it keeps
                // its layout size at those scales.
                applyTextSizeSmall(text9, 20f);
                applyTextSizeSmall(text12, 20f);
                applyTextSizeSmall(text13, 20f);
                applyTextSizeSmall(text15, 20f);
                applyTextSizeSmall(text17, 20f);
                applyTextSizeSmall(text19, 20f);
                applyTextSizeSmall(text21, 20f);
                applyTextSizeSmall(text24, 20f);
                applyTextSizeSmall(text25, 20f);
                applyTextSizeSmall(text27, 20f);
                applyTextSizeSmall(text29, 20f);
                applyTextSizeSmall(text31, 20f);
                applyTextSizeSmall(text33, 20f);
                applyTextSizeSmall(text36, 20f);
                applyTextSizeSmall(text37, 20f);
                applyTextSizeSmall(text39, 20f);
                applyTextSizeSmall(text41, 20f);
                applyTextSizeSmall(text43, 20f);
                applyTextSizeSmall(text45, 20f);
                applyTextSizeSmall(text48, 20f);
                applyTextSizeSmall(text49, 20f);
                applyTextSizeSmall(text51, 20f);
                applyTextSizeSmall(text53, 20f);
                applyTextSizeSmall(text55, 20f);
                applyTextSizeSmall(text57, 20f);

                applyTextSizeSmall(text60, 20f);
                applyTextSizeSmall(text63, 20f);
                applyTextSizeSmall(text64, 20f);
                applyTextSizeSmall(text66, 20f);

                applyTextSizeSmall(text68, 20f);
                applyTextSizeSmall(text70, 20f);
                applyTextSizeSmall(text72, 20f);
                applyTextSizeSmall(text75, 20f);
                applyTextSizeSmall(text80, 20f);
                applyTextSizeSmall(text81, 20f);
                applyTextSizeSmall(text83, 20f);
                applyTextSizeSmall(text85, 20f);
                applyTextSizeSmall(text87, 20f);

                // The 18f group, which maps to txt_15 at the small scale.
                applyTextSizeSmall(text14, 18f);
                applyTextSizeSmall(text16, 18f);
                applyTextSizeSmall(text18, 18f);
                applyTextSizeSmall(text20, 18f);
                applyTextSizeSmall(text26, 18f);
                applyTextSizeSmall(text28, 18f);
                applyTextSizeSmall(text30, 18f);
                applyTextSizeSmall(text32, 18f);
                applyTextSizeSmall(text38, 18f);
                applyTextSizeSmall(text40, 18f);
                applyTextSizeSmall(text42, 18f);
                applyTextSizeSmall(text44, 18f);
                applyTextSizeSmall(text50, 18f);
                applyTextSizeSmall(text52, 18f);
                applyTextSizeSmall(text54, 18f);
                applyTextSizeSmall(text56, 18f);
                applyTextSizeSmall(text65, 18f);
                applyTextSizeSmall(text67, 18f);
                applyTextSizeSmall(text69, 18f);
                applyTextSizeSmall(text71, 18f);
                applyTextSizeSmall(text82, 18f);
                applyTextSizeSmall(text84, 18f);
                applyTextSizeSmall(text86, 18f);
                applyTextSizeSmall(text88, 18f);

                // The 16f group, the a-suffixed views, which maps to txt_13.
                applyTextSizeSmall(text9a, 16f);
                applyTextSizeSmall(text21a, 16f);
                applyTextSizeSmall(text33a, 16f);
                applyTextSizeSmall(text45a, 16f);
                applyTextSizeSmall(text57a, 16f);
                applyTextSizeSmall(text72a, 16f);

                // The 15f group, the six question texts, which maps to txt_12. As in every small
                // branch, the dimen name is three below the key.
                applyTextSizeSmall(questionText1, 15f);
                applyTextSizeSmall(questionText2, 15f);
                applyTextSizeSmall(questionText3, 15f);
                applyTextSizeSmall(questionText4, 15f);
                applyTextSizeSmall(questionText5, 15f);
                applyTextSizeSmall(questionText6, 15f);

                // The 14f group, which maps to txt_11.
                applyTextSizeSmall(text3, 14f);
                applyTextSizeSmall(text4, 14f);
                applyTextSizeSmall(text5, 14f);
                applyTextSizeSmall(text6, 14f);
                applyTextSizeSmall(text7, 14f);
                applyTextSizeSmall(text8, 14f);
                applyTextSizeSmall(text10, 14f);
                applyTextSizeSmall(text22, 14f);
                applyTextSizeSmall(text34, 14f);
                applyTextSizeSmall(text46, 14f);
                applyTextSizeSmall(text58, 14f);

                applyTextSizeSmall(text61, 14f);
                applyTextSizeSmall(text73, 14f);
                applyTextSizeSmall(text76, 14f);
                applyTextSizeSmall(text78, 14f);

                // The 13f group, which maps to txt_10, the smallest dimen in the small scale.
                applyTextSizeSmall(text11, 13f);
                applyTextSizeSmall(text23, 13f);
                applyTextSizeSmall(text35, 13f);
                applyTextSizeSmall(text47, 13f);
                applyTextSizeSmall(text59, 13f);
                applyTextSizeSmall(text62, 13f);
                applyTextSizeSmall(text74, 13f);
                applyTextSizeSmall(text77, 13f);
                applyTextSizeSmall(text79, 13f);
                // Without this break, control would fall into the medium case and overwrite every
                // size just set with the medium dimens.
                break;

            // At the medium scale the dimen name equals the key in every branch, so 20f selects
            // R.dimen.txt_20 and 13f selects txt_13.
            case "medium":
                applyTextSizeMedium(text2, 30f);

                applyTextSizeMedium(text9, 20f);
                applyTextSizeMedium(text12, 20f);
                applyTextSizeMedium(text13, 20f);
                applyTextSizeMedium(text15, 20f);
                applyTextSizeMedium(text17, 20f);
                applyTextSizeMedium(text19, 20f);
                applyTextSizeMedium(text21, 20f);
                applyTextSizeMedium(text24, 20f);
                applyTextSizeMedium(text25, 20f);
                applyTextSizeMedium(text27, 20f);
                applyTextSizeMedium(text29, 20f);
                applyTextSizeMedium(text31, 20f);
                applyTextSizeMedium(text33, 20f);
                applyTextSizeMedium(text36, 20f);
                applyTextSizeMedium(text37, 20f);
                applyTextSizeMedium(text39, 20f);
                applyTextSizeMedium(text41, 20f);
                applyTextSizeMedium(text43, 20f);
                applyTextSizeMedium(text45, 20f);
                applyTextSizeMedium(text48, 20f);
                applyTextSizeMedium(text49, 20f);
                applyTextSizeMedium(text51, 20f);
                applyTextSizeMedium(text53, 20f);
                applyTextSizeMedium(text55, 20f);

                applyTextSizeMedium(text57, 20f);

                applyTextSizeMedium(text60, 20f);
                applyTextSizeMedium(text63, 20f);
                applyTextSizeMedium(text64, 20f);
                applyTextSizeMedium(text66, 20f);

                applyTextSizeMedium(text68, 20f);
                applyTextSizeMedium(text70, 20f);
                applyTextSizeMedium(text72, 20f);
                applyTextSizeMedium(text75, 20f);
                applyTextSizeMedium(text80, 20f);
                applyTextSizeMedium(text81, 20f);
                applyTextSizeMedium(text83, 20f);
                applyTextSizeMedium(text85, 20f);
                applyTextSizeMedium(text87, 20f);

                applyTextSizeMedium(text14, 18f);
                applyTextSizeMedium(text16, 18f);
                applyTextSizeMedium(text18, 18f);
                applyTextSizeMedium(text20, 18f);
                applyTextSizeMedium(text26, 18f);
                applyTextSizeMedium(text28, 18f);
                applyTextSizeMedium(text30, 18f);
                applyTextSizeMedium(text32, 18f);
                applyTextSizeMedium(text38, 18f);
                applyTextSizeMedium(text40, 18f);
                applyTextSizeMedium(text42, 18f);
                applyTextSizeMedium(text44, 18f);
                applyTextSizeMedium(text50, 18f);
                applyTextSizeMedium(text52, 18f);
                applyTextSizeMedium(text54, 18f);
                applyTextSizeMedium(text56, 18f);
                applyTextSizeMedium(text65, 18f);
                applyTextSizeMedium(text67, 18f);
                applyTextSizeMedium(text69, 18f);
                applyTextSizeMedium(text71, 18f);
                applyTextSizeMedium(text82, 18f);
                applyTextSizeMedium(text84, 18f);
                applyTextSizeMedium(text86, 18f);
                applyTextSizeMedium(text88, 18f);

                applyTextSizeMedium(text9a, 16f);
                applyTextSizeMedium(text21a, 16f);
                applyTextSizeMedium(text33a, 16f);
                applyTextSizeMedium(text45a, 16f);
                applyTextSizeMedium(text57a, 16f);
                applyTextSizeMedium(text72a, 16f);

                applyTextSizeMedium(questionText1, 15f);
                applyTextSizeMedium(questionText2, 15f);
                applyTextSizeMedium(questionText3, 15f);
                applyTextSizeMedium(questionText4, 15f);
                applyTextSizeMedium(questionText5, 15f);
                applyTextSizeMedium(questionText6, 15f);

                applyTextSizeMedium(text3, 14f);
                applyTextSizeMedium(text4, 14f);
                applyTextSizeMedium(text5, 14f);
                applyTextSizeMedium(text6, 14f);
                applyTextSizeMedium(text7, 14f);
                applyTextSizeMedium(text8, 14f);
                applyTextSizeMedium(text10, 14f);
                applyTextSizeMedium(text22, 14f);
                applyTextSizeMedium(text34, 14f);
                applyTextSizeMedium(text46, 14f);
                applyTextSizeMedium(text58, 14f);

                applyTextSizeMedium(text61, 14f);
                applyTextSizeMedium(text73, 14f);
                applyTextSizeMedium(text76, 14f);
                applyTextSizeMedium(text78, 14f);

                applyTextSizeMedium(text11, 13f);
                applyTextSizeMedium(text23, 13f);
                applyTextSizeMedium(text35, 13f);
                applyTextSizeMedium(text47, 13f);
                applyTextSizeMedium(text59, 13f);
                applyTextSizeMedium(text62, 13f);
                applyTextSizeMedium(text74, 13f);
                applyTextSizeMedium(text77, 13f);
                applyTextSizeMedium(text79, 13f);
                // Ends the medium case; without it, the large case would run next and replace
                // these sizes.
                break;

            // At the large scale the dimen names are three above the key: 30f selects txt_33, 20f
            // selects txt_23 and 13f selects txt_16.
            case "large":
                applyTextSizeLarge(text2, 30f);


                applyTextSizeLarge(text9, 20f);
                applyTextSizeLarge(text12, 20f);
                applyTextSizeLarge(text13, 20f);
                applyTextSizeLarge(text15, 20f);
                applyTextSizeLarge(text17, 20f);
                applyTextSizeLarge(text19, 20f);
                applyTextSizeLarge(text21, 20f);
                applyTextSizeLarge(text24, 20f);
                applyTextSizeLarge(text25, 20f);
                applyTextSizeLarge(text27, 20f);
                applyTextSizeLarge(text29, 20f);
                applyTextSizeLarge(text31, 20f);
                applyTextSizeLarge(text33, 20f);
                applyTextSizeLarge(text36, 20f);
                applyTextSizeLarge(text37, 20f);
                applyTextSizeLarge(text39, 20f);
                applyTextSizeLarge(text41, 20f);
                applyTextSizeLarge(text43, 20f);
                applyTextSizeLarge(text45, 20f);
                applyTextSizeLarge(text48, 20f);
                applyTextSizeLarge(text49, 20f);
                applyTextSizeLarge(text51, 20f);
                applyTextSizeLarge(text53, 20f);
                applyTextSizeLarge(text55, 20f);
                applyTextSizeLarge(text57, 20f);
                applyTextSizeLarge(text60, 20f);
                applyTextSizeLarge(text63, 20f);
                applyTextSizeLarge(text64, 20f);
                applyTextSizeLarge(text66, 20f);

                applyTextSizeLarge(text68, 20f);
                applyTextSizeLarge(text70, 20f);
                applyTextSizeLarge(text72, 20f);
                applyTextSizeLarge(text75, 20f);
                applyTextSizeLarge(text80, 20f);
                applyTextSizeLarge(text81, 20f);
                applyTextSizeLarge(text83, 20f);
                applyTextSizeLarge(text85, 20f);
                applyTextSizeLarge(text87, 20f);

                // Here the 16f group comes before the 18f group, unlike the other cases. Each
                // widget gets exactly one call, so the order has no effect.
                applyTextSizeLarge(text9a, 16f);
                applyTextSizeLarge(text21a, 16f);
                applyTextSizeLarge(text33a, 16f);
                applyTextSizeLarge(text45a, 16f);
                applyTextSizeLarge(text57a, 16f);
                applyTextSizeLarge(text72a, 16f);

                applyTextSizeLarge(text14, 18f);
                applyTextSizeLarge(text16, 18f);
                applyTextSizeLarge(text18, 18f);
                applyTextSizeLarge(text20, 18f);
                applyTextSizeLarge(text26, 18f);
                applyTextSizeLarge(text28, 18f);
                applyTextSizeLarge(text30, 18f);
                applyTextSizeLarge(text32, 18f);
                applyTextSizeLarge(text38, 18f);
                applyTextSizeLarge(text40, 18f);
                applyTextSizeLarge(text42, 18f);
                applyTextSizeLarge(text44, 18f);
                applyTextSizeLarge(text50, 18f);
                applyTextSizeLarge(text52, 18f);
                applyTextSizeLarge(text54, 18f);
                applyTextSizeLarge(text56, 18f);
                applyTextSizeLarge(text65, 18f);
                applyTextSizeLarge(text67, 18f);
                applyTextSizeLarge(text69, 18f);
                applyTextSizeLarge(text71, 18f);
                applyTextSizeLarge(text82, 18f);
                applyTextSizeLarge(text84, 18f);
                applyTextSizeLarge(text86, 18f);
                applyTextSizeLarge(text88, 18f);

                applyTextSizeLarge(questionText1, 15f);
                applyTextSizeLarge(questionText2, 15f);
                applyTextSizeLarge(questionText3, 15f);
                applyTextSizeLarge(questionText4, 15f);
                applyTextSizeLarge(questionText5, 15f);
                applyTextSizeLarge(questionText6, 15f);

                applyTextSizeLarge(text3, 14f);
                applyTextSizeLarge(text4, 14f);
                applyTextSizeLarge(text5, 14f);
                applyTextSizeLarge(text6, 14f);
                applyTextSizeLarge(text7, 14f);
                applyTextSizeLarge(text8, 14f);
                applyTextSizeLarge(text10, 14f);
                applyTextSizeLarge(text22, 14f);
                applyTextSizeLarge(text34, 14f);
                applyTextSizeLarge(text46, 14f);
                applyTextSizeLarge(text58, 14f);

                applyTextSizeLarge(text61, 14f);
                applyTextSizeLarge(text73, 14f);
                applyTextSizeLarge(text76, 14f);
                applyTextSizeLarge(text78, 14f);

                applyTextSizeLarge(text11, 13f);
                applyTextSizeLarge(text23, 13f);
                applyTextSizeLarge(text35, 13f);
                applyTextSizeLarge(text47, 13f);
                applyTextSizeLarge(text59, 13f);
                applyTextSizeLarge(text62, 13f);
                applyTextSizeLarge(text74, 13f);
                applyTextSizeLarge(text77, 13f);
                applyTextSizeLarge(text79, 13f);
                break;
        }

        // Called last, after the size switch. It assigns the thumbnail fields that the Runnable
        // posted in onCreateView reads 100 ms later.
        bindImageViews();
    }

    /**
     * Looks up the nine thumbnails and registers this fragment on each, so a tap reaches the
     * img_13a to img_13i cases in onClick.
     */
    private void bindImageViews() {

        image13a = (ImageView) rootView.findViewById(R.id.img_13a);
        image13a.setOnClickListener(this);
        image13b = (ImageView) rootView.findViewById(R.id.img_13b);
        image13b.setOnClickListener(this);
        image13c = (ImageView) rootView.findViewById(R.id.img_13c);
        image13c.setOnClickListener(this);
        image13d = (ImageView) rootView.findViewById(R.id.img_13d);
        image13d.setOnClickListener(this);
        image13e = (ImageView) rootView.findViewById(R.id.img_13e);
        image13e.setOnClickListener(this);
        image13f = (ImageView) rootView.findViewById(R.id.img_13f);
        image13f.setOnClickListener(this);
        image13g = (ImageView) rootView.findViewById(R.id.img_13g);
        image13g.setOnClickListener(this);
        image13h = (ImageView) rootView.findViewById(R.id.img_13h);
        image13h.setOnClickListener(this);
        image13i = (ImageView) rootView.findViewById(R.id.img_13i);
        image13i.setOnClickListener(this);
    }


    /**
     * Handles the hardware back key through the root view's OnKeyListener instead of the activity.
     * On a back key-up it pops the whole back stack, picks a replacement by the same rules as
     * showNextFragment, and commits it with the right-side animations.
     */
    private void setupBackKeyListener() {

        // A View gets key events only while it has focus. Making the root focusable in touch mode
        // and requesting focus lets it receive the back key; if another view later takes focus,
        // key events go there and this listener stops seeing them.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // A back press produces ACTION_DOWN and then ACTION_UP, and acting only on
                // ACTION_UP runs the navigation once per press. The down event and every other key
                // return false, so they continue through normal dispatch.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // A new transaction is built for each back press and committed at the end of
                    // this branch, once the fragment has been chosen.
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment;

                    Bundle bundle = new Bundle();
                    // Uses the trans_right pair; onClick uses the trans_left pair when it opens an
                    // answer.
                    ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. popBackStack is
                    // asynchronous and queued ahead of the commit below, so the stack is emptied
                    // first and then holds only the replacement.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // chaptersKey is dereferenced first, so a null chaptersKey throws here.
                    // "chapter11" goes to Chapter1Fragment with no arguments, and ans and the
                    // answer strings are not read.
                    if (chaptersKey.equals("chapter11")) {
                        fragment = new Chapter1Fragment();
                        ft.replace(R.id.container_body, fragment);
                    }

                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                            && answers.equals("Q1_A")  && trueFlag.equals("false")) {
                        // With chaptersKey "chapter1", ans chapt13_q2 returns to
                        // Chapter13Answer1Fragment, rebuilt with the option that was picked. A
                        // wrong option carries true=false and a chaptId that depends on the
                        // letter: Q1_A gets getcall, Q1_B gets getcall1 and Q1_C gets getcall2.
                        // These are the same arguments onClick sends for the ll_q1a to ll_q1d
                        // rows.
                        fragment = new Chapter13Answer1Fragment();
                        bundle.putString("answers","Q1_A");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                            && answers.equals("Q1_B") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer1Fragment();
                        bundle.putString("answers","Q1_B");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall1");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                            && answers.equals("Q1_C") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer1Fragment();
                        bundle.putString("answers","Q1_C");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall2");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                            && answers.equals("Q1_D") && trueFlag.equals("true")) {
                        // The correct option, Q1_D, carries true=true and no chaptId. It matches
                        // only when trueFlag is "true"; Q1_D with trueFlag "false", or any other
                        // combination not listed, falls through to the final else.
                        fragment = new Chapter13Answer1Fragment();
                        bundle.putString("answers","Q1_D");
                        bundle.putString("true","true");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                            && answers.equals("Q1_A") && trueFlag.equals("false")) {
                        // ans chapt13_q3 returns to Chapter13Answer2Fragment, with D correct and
                        // the same letter-to-chaptId mapping that onClick uses for the ll_q2 rows.
                        fragment = new Chapter13Answer2Fragment();
                        bundle.putString("answers","Q1_A");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                            && answers.equals("Q1_B") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer2Fragment();
                        bundle.putString("answers","Q1_B");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall1");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                            && answers.equals("Q1_C") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer2Fragment();
                        bundle.putString("answers","Q1_C");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall2");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                            && answers.equals("Q1_D") && trueFlag.equals("true")) {
                        fragment = new Chapter13Answer2Fragment();
                        bundle.putString("answers","Q1_D");
                        bundle.putString("true","true");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                            && answers.equals("Q1_A") && trueFlag.equals("false")) {
                        // ans chapt13_q4 returns to Chapter13Answer3Fragment, matching the ll_q3
                        // rows, with D correct.
                        fragment = new Chapter13Answer3Fragment();
                        bundle.putString("answers","Q1_A");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                            && answers.equals("Q1_B") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer3Fragment();
                        bundle.putString("answers","Q1_B");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall1");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                            && answers.equals("Q1_C") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer3Fragment();
                        bundle.putString("answers","Q1_C");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall2");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                            && answers.equals("Q1_D") && trueFlag.equals("true")) {
                        fragment = new Chapter13Answer3Fragment();
                        bundle.putString("answers","Q1_D");
                        bundle.putString("true","true");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                            && answers.equals("Q1_A") && trueFlag.equals("false")) {
                        // ans chapt13_q5 returns to Chapter13Answer4Fragment. Its correct option
                        // is C, so the ids shift: A gets getcall, B gets getcall1, C gets
                        // true=true with no chaptId, and D gets getcall2. This matches the ll_q4
                        // rows in onClick.
                        fragment = new Chapter13Answer4Fragment();
                        bundle.putString("answers","Q1_A");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                            && answers.equals("Q1_B") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer4Fragment();
                        bundle.putString("answers","Q1_B");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall1");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                            && answers.equals("Q1_C") && trueFlag.equals("true")) {
                        // Matches only Q1_C with trueFlag "true"; in this group Q1_D must come
                        // with "false".
                        fragment = new Chapter13Answer4Fragment();
                        bundle.putString("answers","Q1_C");
                        bundle.putString("true","true");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                            && answers.equals("Q1_D") && trueFlag.equals("false")) {
                        // Q1_D is a wrong option in this group and carries getcall2, the id that C
                        // carries in the other groups.
                        fragment = new Chapter13Answer4Fragment();
                        bundle.putString("answers","Q1_D");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall2");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                            && answers.equals("Q1_A") && trueFlag.equals("false")) {
                        // ans chapt13_q6 returns to Chapter13Answer5Fragment, matching the ll_q5
                        // rows, with D correct.
                        fragment = new Chapter13Answer5Fragment();
                        bundle.putString("answers","Q1_A");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                            && answers.equals("Q1_B") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer5Fragment();
                        bundle.putString("answers","Q1_B");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall1");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                            && answers.equals("Q1_C") && trueFlag.equals("false")) {
                        fragment = new Chapter13Answer5Fragment();
                        bundle.putString("answers","Q1_C");
                        bundle.putString("true","false");
                        bundle.putString("chaptId","getcall2");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                            && answers.equals("Q1_D") && trueFlag.equals("true")) {
                        fragment = new Chapter13Answer5Fragment();
                        bundle.putString("answers","Q1_D");
                        bundle.putString("true","true");
                        fragment.setArguments(bundle);
                        ft.replace(R.id.container_body, fragment);
                    }
                    else {
                        // Fallback: "search" goes to SearchFragment, "bookmark" goes to
                        // ChapterListFragment, and everything else goes to ChapterListFragment2,
                        // none of them with arguments. That includes "chapter1" with an unmatched
                        // combination. For example, chapters "chapter1", ans "chapt13_q2", answers
                        // "Q1_D", true "false" matches no branch and lands on
                        // ChapterListFragment2.
                        if (chaptersKey.equals("search")) {
                            fragment = new SearchFragment();
                        } else if (chaptersKey.equals("bookmark")) {
                            fragment = new ChapterListFragment();
                        } else {
                            fragment = new ChapterListFragment2();
                        }
                        ft.replace(R.id.container_body, fragment);
                    }

                    // Adds the replacement to the back stack, and returning true consumes the key
                    // so the host does not also handle this press as back.
                    ft.addToBackStack(null).commit();
                    return true;
                } else {
                    // Any other key or action is left unhandled.
                    return false;
                }
            }
        });
    }

    // Picks the fragment handed to the activity, mirroring the back key handling
    private void showNextFragment() {

        // The chosen fragment is only passed to the host; no transaction is made here. This chain
        // must stay in step with the one in the back key listener, which builds the same fragment
        // and bundle for every combination.
        Fragment frag;
        // One bundle is reused by every branch, but only the branch that runs fills it and
        // attaches it.
        Bundle bundle = new Bundle();
        // As in the back handler, "chapter11" maps to a bare Chapter1Fragment and ans is not read.
        if (chaptersKey.equals("chapter11")) {
            frag = new Chapter1Fragment();
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                && answers.equals("Q1_A")  && trueFlag.equals("false")) {
            // For example, chapters "chapter1", ans "chapt13_q2", answers "Q1_A", true "false"
            // yields Chapter13Answer1Fragment with answers Q1_A, true false and chaptId getcall.
            frag = new Chapter13Answer1Fragment();
            bundle.putString("answers","Q1_A");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                && answers.equals("Q1_B") && trueFlag.equals("false")) {
                frag = new Chapter13Answer1Fragment();
            bundle.putString("answers","Q1_B");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall1");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                && answers.equals("Q1_C") && trueFlag.equals("false")) {
            frag = new Chapter13Answer1Fragment();
            bundle.putString("answers","Q1_C");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall2");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q2")
                && answers.equals("Q1_D") && trueFlag.equals("true")) {
            frag = new Chapter13Answer1Fragment();
            bundle.putString("answers","Q1_D");
            bundle.putString("true","true");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                && answers.equals("Q1_A") && trueFlag.equals("false")) {
            frag = new Chapter13Answer2Fragment();
            bundle.putString("answers","Q1_A");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                && answers.equals("Q1_B") && trueFlag.equals("false")) {
            frag = new Chapter13Answer2Fragment();
            bundle.putString("answers","Q1_B");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall1");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                && answers.equals("Q1_C") && trueFlag.equals("false")) {
            frag = new Chapter13Answer2Fragment();
            bundle.putString("answers","Q1_C");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall2");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q3")
                && answers.equals("Q1_D") && trueFlag.equals("true")) {
            frag = new Chapter13Answer2Fragment();
            bundle.putString("answers","Q1_D");
            bundle.putString("true","true");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                && answers.equals("Q1_A") && trueFlag.equals("false")) {
            frag = new Chapter13Answer3Fragment();
            bundle.putString("answers","Q1_A");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                && answers.equals("Q1_B") && trueFlag.equals("false")) {
            frag = new Chapter13Answer3Fragment();
            bundle.putString("answers","Q1_B");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall1");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                && answers.equals("Q1_C") && trueFlag.equals("false")) {
            frag = new Chapter13Answer3Fragment();
            bundle.putString("answers","Q1_C");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall2");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q4")
                && answers.equals("Q1_D") && trueFlag.equals("true")) {
            frag = new Chapter13Answer3Fragment();
            bundle.putString("answers","Q1_D");
            bundle.putString("true","true");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                && answers.equals("Q1_A") && trueFlag.equals("false")) {
            frag = new Chapter13Answer4Fragment();
            bundle.putString("answers","Q1_A");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                && answers.equals("Q1_B") && trueFlag.equals("false")) {
            frag = new Chapter13Answer4Fragment();
            bundle.putString("answers","Q1_B");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall1");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                && answers.equals("Q1_C") && trueFlag.equals("true")) {
            // The question 4 answer group is the one where C is correct; its Q1_D is wrong and
            // carries getcall2.
            frag = new Chapter13Answer4Fragment();
            bundle.putString("answers","Q1_C");
            bundle.putString("true","true");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q5")
                && answers.equals("Q1_D") && trueFlag.equals("false")) {
            frag = new Chapter13Answer4Fragment();
            bundle.putString("answers","Q1_D");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall2");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                && answers.equals("Q1_A") && trueFlag.equals("false")) {
            frag = new Chapter13Answer5Fragment();
            bundle.putString("answers","Q1_A");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                && answers.equals("Q1_B") && trueFlag.equals("false")) {
            frag = new Chapter13Answer5Fragment();
            bundle.putString("answers","Q1_B");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall1");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                && answers.equals("Q1_C") && trueFlag.equals("false")) {
            frag = new Chapter13Answer5Fragment();
            bundle.putString("answers","Q1_C");
            bundle.putString("true","false");
            bundle.putString("chaptId","getcall2");
            frag.setArguments(bundle);
        }
        else if (chaptersKey.equals("chapter1") && ans.equals("chapt13_q6")
                && answers.equals("Q1_D") && trueFlag.equals("true")) {
            frag = new Chapter13Answer5Fragment();
            bundle.putString("answers","Q1_D");
            bundle.putString("true","true");
            frag.setArguments(bundle);
        }
        else {
            // The same fallback as the back handler. Since nothing is committed, none of these
            // fragments is shown by this method.
            if (chaptersKey.equals("search")) {
                frag = new SearchFragment();
            } else if (chaptersKey.equals("bookmark")) {
                frag = new ChapterListFragment();
            } else {
                frag = new ChapterListFragment2();
            }
        }
        ((HomeActivity) getActivity()).bindBackButton(frag);
    }

   /**
    * Maps a nominal size key to a dimen whose name is three lower (30f to txt_27, 20f to txt_17,
    * 13f to txt_10) and applies it in pixels. getDimension already returns a pixel value scaled
    * for the screen, so COMPLEX_UNIT_PX is used; SP would scale the value a second time. A size
    * that matches no branch leaves the text unchanged.
    */
   public void applyTextSizeSmall(TextView text, Float size) {
        // size is a boxed Float. Comparing it with == against a float literal unboxes it and
        // compares values, so Float.valueOf(20f) matches 20f, but a null size throws
        // NullPointerException on this first comparison.
        if (size == 30f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_27));
        else if (size == 24f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_21));
        else if (size == 15f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_12));
        else if (size == 20f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_17));
       else if (size == 18f)
           text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                   getResources().getDimension(R.dimen.txt_15));
       else if (size == 16f)
           text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                   getResources().getDimension(R.dimen.txt_13));
       else if (size == 14f)
           text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                   getResources().getDimension(R.dimen.txt_11));
       else if (size == 13f)
           text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                   getResources().getDimension(R.dimen.txt_10));

    }

    /**
     * The same mapping, with dimen names equal to the key: 30f to txt_30, 15f to txt_15, 13f to
     * txt_13.
     */
    public void applyTextSizeMedium(TextView text, Float size) {
        if (size == 30f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_30));
        else if (size == 24f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_24));
        else if (size == 15f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_15));
        else if (size == 20f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_20));
        else if (size == 18f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_18));
        else if (size == 16f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_16));
        else if (size == 14f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_14));
        else if (size == 13f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_13));
    }

    /**
     * The same mapping, with dimen names three above the key: 30f to txt_33, 15f to txt_18, 13f to
     * txt_16. Across the three scales, a 14f text therefore uses txt_11, txt_14 or txt_17.
     */
    public void applyTextSizeLarge(TextView text, Float size) {
        if (size == 30f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_33));
        else if (size == 24f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_27));
        else if (size == 15f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_18));
        else if (size == 20f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_23));
        else if (size == 18f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_21));
        else if (size == 16f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_19));
        else if (size == 14f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_17));
        else if (size == 13f)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_16));
    }

    /**
     * Handles every click registered in bindViews and bindImageViews by view id. Tab rows switch
     * panels in place, the rl_views row toggles a block, option rows replace this fragment with an
     * answer fragment, and thumbnails open the host's preview.
     */
    @Override
    public void onClick(View v) {
        // All six answer fragments are created on every click. Only the one for the clicked
        // option's question gets the bundle and is committed; the others are dropped.
        Fragment f1 = new Chapter13Answer1Fragment();
        Fragment f2 = new Chapter13Answer2Fragment();
        Fragment f3 = new Chapter13Answer3Fragment();
        Fragment f4 = new Chapter13Answer4Fragment();
        Fragment f5 = new Chapter13Answer5Fragment();
        Fragment f6 = new Chapter13Answer6Fragment();

        // Committed only in the option cases. For tab, toggle and thumbnail clicks it is dropped
        // without any change to the fragment manager.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();

        AlertDialog.Builder viewPhoto = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        PhotoView image = (PhotoView)dialogView.findViewById(R.id.img_preview);
        viewPhoto.setView(dialogView);
        final AlertDialog dialog = viewPhoto.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // R.id values are compile-time constants in an app module, which is what allows them as
        // case labels.
        switch (v.getId()) {

            // Sets the same tab state as the ans chain in bindViews, here for tab 1, which that
            // chain leaves to the layout. Tab clicks change no fields, so the return target chosen
            // in onCreateView stays the same.
            case R.id.ll_q1:
                q1Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

                chapterQ1Layout.setVisibility(View.VISIBLE);
                chapterQ2Layout.setVisibility(View.GONE);
                chapterQ3Layout.setVisibility(View.GONE);
                chapterQ4Layout.setVisibility(View.GONE);
                chapterQ5Layout.setVisibility(View.GONE);
                chapterQ6Layout.setVisibility(View.GONE);
                break;

            case R.id.rl_views:

                // Any state other than GONE, including INVISIBLE, becomes GONE, and GONE becomes
                // VISIBLE.
                if (viewsLayout.getVisibility() != View.GONE)
                    viewsLayout.setVisibility(View.GONE);
                else
                    viewsLayout.setVisibility(View.VISIBLE);
                break;

            // Question 1 options open Chapter13Answer1Fragment. Wrong options carry true=false and
            // a per-letter chaptId (A getcall, B getcall1, C getcall2), and showNextFragment and
            // the back handler rebuild these bundles when ans is chapt13_q2. The transaction uses
            // the left animations and goes on the back stack.
            case R.id.ll_q1a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                f1.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f1);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q1b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                f1.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f1);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q1c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                f1.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f1);
                ft.addToBackStack(null).commit();
                break;

            // D is the correct option for question 1, so it gets true=true and no chaptId entry.
            case R.id.ll_q1d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                f1.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f1);
                ft.addToBackStack(null).commit();
                break;

            // Tab 2, matching the chapt13_q2 branch in bindViews.
            case R.id.ll_q2:
                q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q2Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

                chapterQ1Layout.setVisibility(View.GONE);
                chapterQ2Layout.setVisibility(View.VISIBLE);
                chapterQ3Layout.setVisibility(View.GONE);
                chapterQ4Layout.setVisibility(View.GONE);
                chapterQ5Layout.setVisibility(View.GONE);
                chapterQ6Layout.setVisibility(View.GONE);

                break;

            // Question 2 options open Chapter13Answer2Fragment, with the same letter mapping as
            // question 1 and D correct. The back handler rebuilds these when ans is chapt13_q3.
            case R.id.ll_q2a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                f2.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f2);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q2b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                f2.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f2);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q2c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                f2.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f2);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q2d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                f2.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f2);
                ft.addToBackStack(null).commit();
                break;

            // Tab 3, matching the chapt13_q3 branch in bindViews.
            case R.id.ll_q3:
                q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q3Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

                chapterQ1Layout.setVisibility(View.GONE);
                chapterQ2Layout.setVisibility(View.GONE);
                chapterQ3Layout.setVisibility(View.VISIBLE);
                chapterQ4Layout.setVisibility(View.GONE);
                chapterQ5Layout.setVisibility(View.GONE);
                chapterQ6Layout.setVisibility(View.GONE);
                break;

            // Question 3 options open Chapter13Answer3Fragment, with D correct; the back handler
            // pairs them with ans chapt13_q4.
            case R.id.ll_q3a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                f3.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f3);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q3b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                f3.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f3);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q3c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                f3.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f3);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q3d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                f3.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f3);
                ft.addToBackStack(null).commit();
                break;

            // Tab 4, matching the chapt13_q4 branch in bindViews.
            case R.id.ll_q4:
                q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q4Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

                chapterQ1Layout.setVisibility(View.GONE);
                chapterQ2Layout.setVisibility(View.GONE);
                chapterQ3Layout.setVisibility(View.GONE);
                chapterQ4Layout.setVisibility(View.VISIBLE);
                chapterQ5Layout.setVisibility(View.GONE);
                chapterQ6Layout.setVisibility(View.GONE);
                break;

            // Question 4 options open Chapter13Answer4Fragment; the back handler pairs them with
            // ans chapt13_q5.
            case R.id.ll_q4a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                f4.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f4);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q4b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                f4.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f4);
                ft.addToBackStack(null).commit();
                break;

            // C is the correct option for question 4, so it gets true=true and no chaptId.
            case R.id.ll_q4c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "true");
                f4.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f4);
                ft.addToBackStack(null).commit();
                break;

            // D is wrong here and takes getcall2, so the three wrong options still carry getcall,
            // getcall1 and getcall2 in row order.
            case R.id.ll_q4d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                f4.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f4);
                ft.addToBackStack(null).commit();
                break;

            // Tab 5, matching the chapt13_q5 branch in bindViews.
            case R.id.ll_q5:
                q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q5Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));
                q6Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));

                chapterQ1Layout.setVisibility(View.GONE);
                chapterQ2Layout.setVisibility(View.GONE);
                chapterQ3Layout.setVisibility(View.GONE);
                chapterQ4Layout.setVisibility(View.GONE);
                chapterQ5Layout.setVisibility(View.VISIBLE);
                chapterQ6Layout.setVisibility(View.GONE);
                break;

            // Question 5 options open Chapter13Answer5Fragment, with D correct; the back handler
            // pairs them with ans chapt13_q6.
            case R.id.ll_q5a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall");
                f5.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f5);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q5b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall1");
                f5.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f5);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q5c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                bundle.putString("chaptId", "getcall2");
                f5.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f5);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q5d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                f5.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f5);
                ft.addToBackStack(null).commit();
                break;

            // Tab 6, matching the chapt13_q6 branch in bindViews.
            case R.id.ll_q6:
                q1Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q2Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q3Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q4Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q5Layout.setBackground(getResources().getDrawable(R.drawable.lightgrey_btn_shape));
                q6Layout.setBackground(getResources().getDrawable(R.drawable.blue_btn_shape));

                chapterQ1Layout.setVisibility(View.GONE);
                chapterQ2Layout.setVisibility(View.GONE);
                chapterQ3Layout.setVisibility(View.GONE);
                chapterQ4Layout.setVisibility(View.GONE);
                chapterQ5Layout.setVisibility(View.GONE);
                chapterQ6Layout.setVisibility(View.VISIBLE);
                break;

            // Question 6 options open Chapter13Answer6Fragment with only answers and true; unlike
            // the other questions, wrong options here carry no chaptId. D is the option with
            // true=true.
            case R.id.ll_q6a:
                bundle.putString("answers", "Q1_A");
                bundle.putString("true", "false");
                f6.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f6);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q6b:
                bundle.putString("answers", "Q1_B");
                bundle.putString("true", "false");
                f6.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f6);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q6c:
                bundle.putString("answers", "Q1_C");
                bundle.putString("true", "false");
                f6.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f6);
                ft.addToBackStack(null).commit();
                break;

            case R.id.ll_q6d:
                bundle.putString("answers", "Q1_D");
                bundle.putString("true", "true");
                f6.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                ft.replace(R.id.container_body, f6);
                ft.addToBackStack(null).commit();
                break;

            // Each thumbnail opens the activity's shared preview with the same drawable the
            // delayed Runnable put in it. The preview stays up until something calls
            // hidePhotoView(), which onCreateView() and the back key handler both do.
            case R.id.img_13a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img131);

                break;

            case R.id.img_13b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img132);

                break;

            case R.id.img_13c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img133);

                break;

            case R.id.img_13d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img135);

                break;

            case R.id.img_13e:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img137);

                break;

            case R.id.img_13f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img138);

                break;

            case R.id.img_13g:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img139);

                break;

            case R.id.img_13h:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1310);

                break;

            case R.id.img_13i:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img1311);

                break;
            // Every view registered in bindViews and bindImageViews has its own case, so this
            // branch is reached only for some other id and does nothing.
            default:
                break;
        }
    }
}
