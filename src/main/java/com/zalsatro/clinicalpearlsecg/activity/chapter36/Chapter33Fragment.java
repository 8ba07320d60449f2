/*
 * Shows one ECG chapter section as a scrolling page of text and images, and keeps the host
 * HomeActivity's bookmark controls bound to the current scroll position. onCreateView reads the
 * launch arguments ("chapters", "keyword", "mGetX", "mGetY") and a stored flag, then initViews
 * wires every view: it highlights the search term, applies the chosen font scale, restores or
 * jumps to a scroll offset, and binds bookmark data on every scroll event. The "chapters" value
 * also picks the fragment that both the back key and the toolbar back button return to. Image taps
 * open a zoom preview in HomeActivity, and a footer control replaces this page with the next
 * section.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single OnClickListener implementation serves all thirteen images and the two layout controls;
 * onClick tells them apart by view id, so any new clickable view needs both a
 * setOnClickListener(this) call and a case in that switch.
 */
public class Chapter33Fragment extends Fragment implements OnClickListener {
    /**
     * Bound in initViews from the matching txt_N ids. Highlighting and font sizing each act only
     * on the explicit subsets listed there, so a view left out of a list keeps its layout
     * defaults.
     */
    private TextView text1, text2, text3,  text4, text5,  text6, text7, text8, text9, text10, text12, text13,
        text14,  text15,  text16, text17, text18, text19, text20, text21, text22, text23, text24, text25,
        text26, text27, text28, text29, text30, text31, text32, text33, text34, text35, text36, text37, text38,
        text39, text40, text41, text42, text43, text44, text45, text46, text47, text48, text49, text50, text51,
        text52, text53, text54, text55, text56, text57, text58, text59, text60, text61, text62, text63, text64,
        text65;
    /**
     * Bound and given this as click listener in bindImageViews; their drawables are set later by
     * the delayed runnable in onCreateView.
     */
    private ImageView image33a, image33b, image33c, image33d, image33e, image33f, image33g, image33h,
            image33i, image33j, image33k, image33l, image33m;

    /**
     * Inflated once per onCreateView; every findViewById in this class searches inside it.
     */
    private View rootView;
    /**
     * The page's scroller, used both to restore a saved position and as the source of the offsets
     * sent to the bookmark bindings.
     */
    private NestedScrollView scrollView;
    /**
     * Opened in onCreateView and closed in onDestroy. The scroll listener queries it on every
     * scroll event, so it must stay open while the view exists.
     */
    private BookmarkDatabase bookmarkDatabase;
    /**
     * Replaced with a fresh loadBookmarks result at creation, after the first bookmark bind, and
     * on each scroll event.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    /**
     * chapterType, from the "chapters" argument, steers search highlighting, scroll restore and
     * back navigation. savedScroll values come from arguments, and currentScroll values are
     * updated by the scroll listener; all are kept as strings because the bookmark binding calls
     * take strings.
     */
    private String chapterType, keyword, savedScrollX, savedScrollY, currentScrollX, currentScrollY;

    /**
     * Private preferences file read here only for the "is_bm33" flag.
     */
    private SharedPreferences bookmarkPrefs;
    /**
     * Read once in onCreateView and not refreshed afterwards, so it picks which HomeActivity
     * binding is called for the lifetime of this view.
     */
    private boolean isBookmarked;

    /**
     * Collapsible block that the rl_views control toggles between GONE and VISIBLE.
     */
    private LinearLayout viewsLayout;

    /**
     * Order matters. The database is opened and the arguments are read before initViews, because
     * initViews branches on chapterType and its scroll listener reads the database. The images are
     * loaded only after initViews has bound the image views.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub33, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Opened before the first loadBookmarks call below and before initViews installs the
        // scroll listener that also reads it.
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        bookmarkDatabase.open();

        // With no arguments every field stays null, and the first chapterType.equals in initViews
        // would throw. Callers must therefore always supply a non-null "chapters" value.
        if (getArguments() != null) {
            chapterType = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            // The scroll values arrive as strings and are parsed only when chapterType is
            // "bookmark".
            savedScrollX = getArguments().getString("mGetX");
            savedScrollY = getArguments().getString("mGetY");
        }

        // MODE_PRIVATE limits the preferences file to this app.
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // The key "is_bm33" must match the first bindBookmarkFlags argument below. Otherwise
        // this flag and the stored bookmark refer to different entries.
        isBookmarked = bookmarkPrefs.getBoolean("is_bm33", false);

        // First snapshot of stored bookmarks, taken before initViews binds the bookmark controls.
        bookmarks = bookmarkDatabase.loadBookmarks();

        initViews();

        // Posted with a 100 ms delay so the view is returned and laid out before the thirteen
        // drawables are decoded. The Handler uses the main looper of the thread running
        // onCreateView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been removed during the delay; getResources would fail
                // once it is detached, so the runnable exits early.
                if (!isAdded()) {
                    return;
                }
                // ***** display image *****
                image33a.setImageDrawable(getResources().getDrawable(R.drawable.img331));
                image33b.setImageDrawable(getResources().getDrawable(R.drawable.img332));
                image33c.setImageDrawable(getResources().getDrawable(R.drawable.img333));
                image33d.setImageDrawable(getResources().getDrawable(R.drawable.img334));
                image33e.setImageDrawable(getResources().getDrawable(R.drawable.img335));
                image33f.setImageDrawable(getResources().getDrawable(R.drawable.img336));
                image33g.setImageDrawable(getResources().getDrawable(R.drawable.img337));
                image33h.setImageDrawable(getResources().getDrawable(R.drawable.img338));
                image33i.setImageDrawable(getResources().getDrawable(R.drawable.img339));
                image33j.setImageDrawable(getResources().getDrawable(R.drawable.img3310));
                image33k.setImageDrawable(getResources().getDrawable(R.drawable.img3311));
                image33l.setImageDrawable(getResources().getDrawable(R.drawable.img3312));
                image33m.setImageDrawable(getResources().getDrawable(R.drawable.img3313));
            }
        }, 100L);

        // Runs after initViews has set chapterType, because it branches on that value to pick the
        // back target.
        openPreviousFragment();
        // Installed last so the root view requests focus after all children are bound.
        setupBackKeyListener();

        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookmarkDatabase != null) {
            bookmarkDatabase.close();
        }
    }

    /**
     * Binds controls and text views, applies search highlighting and font sizes, schedules any
     * scroll restore, binds the bookmark controls, installs the scroll listener, and finally binds
     * the image views. The image views must be bound here, before the 100 ms runnable in
     * onCreateView reads them.
     */
    private void initViews() {
        // Both layout controls route to onClick, which handles rl_views as a toggle and
        // rl_next_chapt as navigation.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);

        // Looked up once here so onClick can flip its visibility without searching again.
        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        /*
        * for text views
        * */
        text1 = (TextView) rootView.findViewById(R.id.txt_1);
        text2 = (TextView) rootView.findViewById(R.id.txt_2);
        text3 = (TextView) rootView.findViewById(R.id.txt_3);
        text4 = (TextView) rootView.findViewById(R.id.txt_4);
        text5 = (TextView) rootView.findViewById(R.id.txt_5);
        text6 = (TextView) rootView.findViewById(R.id.txt_6);
        text7 = (TextView) rootView.findViewById(R.id.txt_7);
        text8 = (TextView) rootView.findViewById(R.id.txt_8);
        text9 = (TextView) rootView.findViewById(R.id.txt_9);
        text10 = (TextView) rootView.findViewById(R.id.txt_10);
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
        text58 = (TextView) rootView.findViewById(R.id.txt_58);
        text59 = (TextView) rootView.findViewById(R.id.txt_59);
        text60 = (TextView) rootView.findViewById(R.id.txt_60);
        text61 = (TextView) rootView.findViewById(R.id.txt_61);
        text62 = (TextView) rootView.findViewById(R.id.txt_62);
        text63 = (TextView) rootView.findViewById(R.id.txt_63);
        text64 = (TextView) rootView.findViewById(R.id.txt_64);
        text65 = (TextView) rootView.findViewById(R.id.txt_65);


        /*
        * for search fragment
        * */
        if (chapterType.equals("search")) {
            // Only a subset of the text views is scanned, so text that appears only in views
            // missing from this list, such as text1 or text2, is never highlighted. This block
            // runs only when chapterType is "search".
            highlightSearchTerm(text3);
            highlightSearchTerm(text4);
            highlightSearchTerm(text6);
            highlightSearchTerm(text8);
            highlightSearchTerm(text9);
            highlightSearchTerm(text12);
            highlightSearchTerm(text13);
            highlightSearchTerm(text14);
            highlightSearchTerm(text15);
            highlightSearchTerm(text16);
            highlightSearchTerm(text17);
            highlightSearchTerm(text18);
            highlightSearchTerm(text19);
            highlightSearchTerm(text20);
            highlightSearchTerm(text21);
            highlightSearchTerm(text22);
            highlightSearchTerm(text23);
            highlightSearchTerm(text24);
            highlightSearchTerm(text25);
            highlightSearchTerm(text26);
            highlightSearchTerm(text27);
            highlightSearchTerm(text28);
            highlightSearchTerm(text29);
            highlightSearchTerm(text30);
            highlightSearchTerm(text31);
            highlightSearchTerm(text32);
            highlightSearchTerm(text33);
            highlightSearchTerm(text34);
            highlightSearchTerm(text35);
            highlightSearchTerm(text36);
            highlightSearchTerm(text37);
            highlightSearchTerm(text38);
            highlightSearchTerm(text39);
            highlightSearchTerm(text40);
            highlightSearchTerm(text41);
            highlightSearchTerm(text42);
            highlightSearchTerm(text43);
            highlightSearchTerm(text44);
            highlightSearchTerm(text45);
            highlightSearchTerm(text46);
            highlightSearchTerm(text47);
            highlightSearchTerm(text48);
            highlightSearchTerm(text49);
            highlightSearchTerm(text50);
            highlightSearchTerm(text51);
            highlightSearchTerm(text52);
            highlightSearchTerm(text53);
            highlightSearchTerm(text54);
            highlightSearchTerm(text55);
            highlightSearchTerm(text56);
            highlightSearchTerm(text57);
            highlightSearchTerm(text58);
            highlightSearchTerm(text59);
            highlightSearchTerm(text60);
            highlightSearchTerm(text61);
            highlightSearchTerm(text62);
            highlightSearchTerm(text63);
            highlightSearchTerm(text64);
            highlightSearchTerm(text65);
        }
        
        /*
        * for font size
        * */
        switch (HomeActivity.fontSize) {
            // Chooses a scale from the static HomeActivity.fontSize. A value other than "small",
            // "medium" or "large" matches no case and leaves every view at its layout size. All
            // three cases pass the same view-to-size table, so a change to one list must be
            // repeated in the other two.
            case "small":
                // text2 is the only view passed the 30 key. The numbers here are lookup keys for
                // the size methods, not final sizes: in this case 30 resolves to R.dimen.txt_27.
                setSmallTextSize(text2, 30.0F);
                setSmallTextSize(text3, 20.0F);
                setSmallTextSize(text5, 20.0F);
                setSmallTextSize(text7, 20.0F);
                setSmallTextSize(text10, 20.0F);
                setSmallTextSize(text18, 20.0F);
                setSmallTextSize(text27, 20.0F);
                setSmallTextSize(text32, 20.0F);
                setSmallTextSize(text39, 20.0F);
                setSmallTextSize(text46, 20.0F);
                setSmallTextSize(text51, 20.0F);
                setSmallTextSize(text59, 20.0F);
                setSmallTextSize(text4, 16.0F);
                setSmallTextSize(text6, 16.0F);
                setSmallTextSize(text8, 16.0F);
                setSmallTextSize(text9, 16.0F);
                setSmallTextSize(text12, 16.0F);
                setSmallTextSize(text15, 16.0F);
                setSmallTextSize(text16, 16.0F);
                setSmallTextSize(text21, 16.0F);
                setSmallTextSize(text22, 16.0F);
                setSmallTextSize(text25, 16.0F);
                setSmallTextSize(text30, 16.0F);
                setSmallTextSize(text37, 16.0F);
                setSmallTextSize(text44, 16.0F);
                setSmallTextSize(text49, 16.0F);
                setSmallTextSize(text54, 16.0F);
                setSmallTextSize(text55, 16.0F);
                setSmallTextSize(text64, 16.0F);
                setSmallTextSize(text65, 16.0F);
                setSmallTextSize(text17, 15.0F);
                setSmallTextSize(text26, 15.0F);
                setSmallTextSize(text31, 15.0F);
                setSmallTextSize(text38, 15.0F);
                setSmallTextSize(text45, 15.0F);
                setSmallTextSize(text50, 15.0F);
                setSmallTextSize(text58, 15.0F);
                setSmallTextSize(text13, 14.0F);
                setSmallTextSize(text19, 14.0F);
                setSmallTextSize(text23, 14.0F);
                setSmallTextSize(text28, 14.0F);
                setSmallTextSize(text33, 14.0F);
                setSmallTextSize(text35, 14.0F);
                setSmallTextSize(text40, 14.0F);
                setSmallTextSize(text42, 14.0F);
                setSmallTextSize(text47, 14.0F);
                setSmallTextSize(text52, 14.0F);
                setSmallTextSize(text56, 14.0F);
                setSmallTextSize(text60, 14.0F);
                setSmallTextSize(text62, 14.0F);
                setSmallTextSize(text14, 13.0F);
                setSmallTextSize(text20, 13.0F);
                setSmallTextSize(text24, 13.0F);
                setSmallTextSize(text29, 13.0F);
                setSmallTextSize(text34, 13.0F);
                setSmallTextSize(text36, 13.0F);
                setSmallTextSize(text41, 13.0F);
                setSmallTextSize(text43, 13.0F);
                setSmallTextSize(text48, 13.0F);
                setSmallTextSize(text53, 13.0F);
                setSmallTextSize(text57, 13.0F);
                setSmallTextSize(text61, 13.0F);
                setSmallTextSize(text63, 13.0F);
                break;

            // Same table as "small", resolved through setMediumTextSize, where each key maps to
            // the dimen of the same number, for example 20 to R.dimen.txt_20.
            case "medium":
                setMediumTextSize(text2, 30.0F);
                setMediumTextSize(text3, 20.0F);
                setMediumTextSize(text5, 20.0F);
                setMediumTextSize(text7, 20.0F);
                setMediumTextSize(text10, 20.0F);
                setMediumTextSize(text18, 20.0F);
                setMediumTextSize(text27, 20.0F);
                setMediumTextSize(text32, 20.0F);
                setMediumTextSize(text39, 20.0F);
                setMediumTextSize(text46, 20.0F);
                setMediumTextSize(text51, 20.0F);
                setMediumTextSize(text59, 20.0F);
                setMediumTextSize(text4, 16.0F);
                setMediumTextSize(text6, 16.0F);
                setMediumTextSize(text8, 16.0F);
                setMediumTextSize(text9, 16.0F);
                setMediumTextSize(text12, 16.0F);
                setMediumTextSize(text15, 16.0F);
                setMediumTextSize(text16, 16.0F);
                setMediumTextSize(text21, 16.0F);
                setMediumTextSize(text22, 16.0F);
                setMediumTextSize(text25, 16.0F);
                setMediumTextSize(text30, 16.0F);
                setMediumTextSize(text37, 16.0F);
                setMediumTextSize(text44, 16.0F);
                setMediumTextSize(text49, 16.0F);
                setMediumTextSize(text54, 16.0F);
                setMediumTextSize(text55, 16.0F);
                setMediumTextSize(text64, 16.0F);
                setMediumTextSize(text65, 16.0F);
                setMediumTextSize(text17, 15.0F);
                setMediumTextSize(text26, 15.0F);
                setMediumTextSize(text31, 15.0F);
                setMediumTextSize(text38, 15.0F);
                setMediumTextSize(text45, 15.0F);
                setMediumTextSize(text50, 15.0F);
                setMediumTextSize(text58, 15.0F);
                setMediumTextSize(text13, 14.0F);
                setMediumTextSize(text19, 14.0F);
                setMediumTextSize(text23, 14.0F);
                setMediumTextSize(text28, 14.0F);
                setMediumTextSize(text33, 14.0F);
                setMediumTextSize(text35, 14.0F);
                setMediumTextSize(text40, 14.0F);
                setMediumTextSize(text42, 14.0F);
                setMediumTextSize(text47, 14.0F);
                setMediumTextSize(text52, 14.0F);
                setMediumTextSize(text56, 14.0F);
                setMediumTextSize(text60, 14.0F);
                setMediumTextSize(text62, 14.0F);
                setMediumTextSize(text14, 13.0F);
                setMediumTextSize(text20, 13.0F);
                setMediumTextSize(text24, 13.0F);
                setMediumTextSize(text29, 13.0F);
                setMediumTextSize(text34, 13.0F);
                setMediumTextSize(text36, 13.0F);
                setMediumTextSize(text41, 13.0F);
                setMediumTextSize(text43, 13.0F);
                setMediumTextSize(text48, 13.0F);
                setMediumTextSize(text53, 13.0F);
                setMediumTextSize(text57, 13.0F);
                setMediumTextSize(text61, 13.0F);
                setMediumTextSize(text63, 13.0F);
                break;

            // Same table again, resolved through setLargeTextSize, for example 20 to
            // R.dimen.txt_23.
            case "large":
                setLargeTextSize(text2, 30.0F);
                setLargeTextSize(text3, 20.0F);
                setLargeTextSize(text5, 20.0F);
                setLargeTextSize(text7, 20.0F);
                setLargeTextSize(text10, 20.0F);
                setLargeTextSize(text18, 20.0F);
                setLargeTextSize(text27, 20.0F);
                setLargeTextSize(text32, 20.0F);
                setLargeTextSize(text39, 20.0F);
                setLargeTextSize(text46, 20.0F);
                setLargeTextSize(text51, 20.0F);
                setLargeTextSize(text59, 20.0F);
                setLargeTextSize(text4, 16.0F);
                setLargeTextSize(text6, 16.0F);
                setLargeTextSize(text8, 16.0F);
                setLargeTextSize(text9, 16.0F);
                setLargeTextSize(text12, 16.0F);
                setLargeTextSize(text15, 16.0F);
                setLargeTextSize(text16, 16.0F);
                setLargeTextSize(text21, 16.0F);
                setLargeTextSize(text22, 16.0F);
                setLargeTextSize(text25, 16.0F);
                setLargeTextSize(text30, 16.0F);
                setLargeTextSize(text37, 16.0F);
                setLargeTextSize(text44, 16.0F);
                setLargeTextSize(text49, 16.0F);
                setLargeTextSize(text54, 16.0F);
                setLargeTextSize(text55, 16.0F);
                setLargeTextSize(text64, 16.0F);
                setLargeTextSize(text65, 16.0F);
                setLargeTextSize(text17, 15.0F);
                setLargeTextSize(text26, 15.0F);
                setLargeTextSize(text31, 15.0F);
                setLargeTextSize(text38, 15.0F);
                setLargeTextSize(text45, 15.0F);
                setLargeTextSize(text50, 15.0F);
                setLargeTextSize(text58, 15.0F);
                setLargeTextSize(text13, 14.0F);
                setLargeTextSize(text19, 14.0F);
                setLargeTextSize(text23, 14.0F);
                setLargeTextSize(text28, 14.0F);
                setLargeTextSize(text33, 14.0F);
                setLargeTextSize(text35, 14.0F);
                setLargeTextSize(text40, 14.0F);
                setLargeTextSize(text42, 14.0F);
                setLargeTextSize(text47, 14.0F);
                setLargeTextSize(text52, 14.0F);
                setLargeTextSize(text56, 14.0F);
                setLargeTextSize(text60, 14.0F);
                setLargeTextSize(text62, 14.0F);
                setLargeTextSize(text14, 13.0F);
                setLargeTextSize(text20, 13.0F);
                setLargeTextSize(text24, 13.0F);
                setLargeTextSize(text29, 13.0F);
                setLargeTextSize(text34, 13.0F);
                setLargeTextSize(text36, 13.0F);
                setLargeTextSize(text41, 13.0F);
                setLargeTextSize(text43, 13.0F);
                setLargeTextSize(text48, 13.0F);
                setLargeTextSize(text53, 13.0F);
                setLargeTextSize(text57, 13.0F);
                setLargeTextSize(text61, 13.0F);
                setLargeTextSize(text63, 13.0F);
                break;
        }

        // Looked up before the scroll and listener setup below, both of which use it.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);
        // Restores a bookmarked position 800 ms later, which is after the 100 ms image post has
        // set the drawables.
        if (chapterType.equals("bookmark")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Integer.parseInt throws NumberFormatException unless mGetX and mGetY are
                    // integer strings, so a bookmark launch must pass both.
                    scrollView.smoothScrollTo(Integer.parseInt(savedScrollX), Integer.parseInt(savedScrollY));
                }
            }, 800L);
        }
        // A "clinical" launch always lands at the same place on the page rather than at a saved
        // one.
        if (chapterType.equals("clinical")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Fixed offset in pixels (x 0, y 4012), independent of font scale or screen
                    // density.
                    scrollView.smoothScrollTo(0, 4012);
                }
            }, 800L);
        }

        // Seeds HomeActivity with the placeholder position "0","1" before any scroll has happened;
        // the listener below replaces it with real offsets. The unbookmarked branch passes the
        // preference key, section id and title, while the bookmarked branch passes only the
        // section id and position.
        if (!isBookmarked) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm33", "0", "1",
                    "add", "3.3", "Localising left circumflex artery ischemia", "add");
        } else {
            ((HomeActivity) getActivity()).bindBookmarkSave("3.3", "0", "1");
        }
        // Reloaded after the bind call above.
        bookmarks = bookmarkDatabase.loadBookmarks();

        // Fires for every scroll step, so HomeActivity always holds the latest offsets when its
        // bookmark action is used.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Converted to strings here because both binding calls take string coordinates.
                currentScrollX = String.valueOf(scrollX);
                currentScrollY = String.valueOf(scrollY);
                // With isBookmarked false, each scroll calls bindBookmarkFlags again with the same
                // key, because the flag is never refreshed here.
                if (!isBookmarked) {
                    ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm33", currentScrollX, currentScrollY,
                            "add", "3.3", "Localising left circumflex artery ischemia", "add");
                } else {
                    ((HomeActivity) getActivity()).bindBookmarkSave("3.3", currentScrollX, currentScrollY);
                }
                // The database query runs on every scroll event, which is why bookmarkDatabase has
                // to remain open until onDestroy.
                bookmarks = bookmarkDatabase.loadBookmarks();
            }
        });

        // Must stay inside initViews, which runs before the delayed image runnable; moving it
        // later would leave the image fields null when that runnable runs.
        bindImageViews();
    }

    /**
     * Looks up each of the thirteen images and registers this fragment as its click listener, so
     * taps reach the zoom cases in onClick.
     */
    private void bindImageViews() {
        image33a = (ImageView) rootView.findViewById(R.id.img_33a);
        image33a.setOnClickListener(this);
        image33b = (ImageView) rootView.findViewById(R.id.img_33b);
        image33b.setOnClickListener(this);
        image33c = (ImageView) rootView.findViewById(R.id.img_33c);
        image33c.setOnClickListener(this);
        image33d = (ImageView) rootView.findViewById(R.id.img_33d);
        image33d.setOnClickListener(this);
        image33e = (ImageView) rootView.findViewById(R.id.img_33e);
        image33e.setOnClickListener(this);
        image33f = (ImageView) rootView.findViewById(R.id.img_33f);
        image33f.setOnClickListener(this);
        image33g = (ImageView) rootView.findViewById(R.id.img_33g);
        image33g.setOnClickListener(this);
        image33h = (ImageView) rootView.findViewById(R.id.img_33h);
        image33h.setOnClickListener(this);
        image33i = (ImageView) rootView.findViewById(R.id.img_33i);
        image33i.setOnClickListener(this);
        image33j = (ImageView) rootView.findViewById(R.id.img_33j);
        image33j.setOnClickListener(this);
        image33k = (ImageView) rootView.findViewById(R.id.img_33k);
        image33k.setOnClickListener(this);
        image33l = (ImageView) rootView.findViewById(R.id.img_33l);
        image33l.setOnClickListener(this);
        image33m = (ImageView) rootView.findViewById(R.id.img_33m);
        image33m.setOnClickListener(this);
    }

    /**
     * Lets the hardware back key rebuild the previous screen instead of relying on the back stack,
     * which is cleared on every navigation.
     */
    private void setupBackKeyListener() {
        // The root view receives key events only while it has focus, so it must be focusable in
        // touch mode and request focus.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP runs the navigation once per press instead of once for
                // the down event and once for the up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        FragmentManager mgr = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = mgr.beginTransaction();
                        // Right-side animations mark backward movement, the reverse of the
                        // left-side animations used for the next chapter.
                        transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        ((HomeActivity) getActivity()).hideBackButton();
                        ((HomeActivity) getActivity()).hidePhotoView();
                        // Clears every back-stack entry before adding the new fragment. The stack
                        // then holds only the target, so each back press is handled here rather
                        // than by popping history.
                        mgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        Fragment fragment;
                        // Must stay in step with openPreviousFragment so the back key and the
                        // toolbar back button lead to the same screen. "chapter3" returns to the
                        // section list, "search" to search results, "clinical" to the clinical
                        // list, and any other value to the chapter list.
                        if (chapterType.equals("chapter3")) {
                            fragment = new Chapter3Fragment();
                        } else if (chapterType.equals("search")) {
                            fragment = new SearchFragment();
                        } else if (chapterType.equals("clinical")) {
                            fragment = new ClinicalChaptersFragment();
                            // The clinical list is reopened with "chapters" set to "chapters".
                            Bundle bundle = new Bundle();
                            bundle.putString("chapters", "chapters");
                            fragment.setArguments(bundle);
                        } else {
                            fragment = new ChapterListFragment();
                        }
                        // Returning true consumes the key, so the activity does not also handle
                        // it.
                        transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                        return true;
                    }
                }
                // Other keys and ACTION_DOWN events pass on to the next handler.
                return false;
            }
        });
    }

    /**
     * Builds the same target as the back-key handler and hands it to HomeActivity.bindBackButton.
     * Because it reads chapterType, it must run after the arguments are read.
     */
    private void openPreviousFragment() {
        Fragment fragment;
        if (chapterType.equals("chapter3")) {
            fragment = new Chapter3Fragment();
        } else if (chapterType.equals("search")) {
            fragment = new SearchFragment();
        } else if (chapterType.equals("clinical")) {
            fragment = new ClinicalChaptersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            fragment.setArguments(bundle);
        } else {
            fragment = new ChapterListFragment();
        }
        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    /**
     * keyword is quoted with Pattern.quote, so characters such as ".", "(" or "*" match as
     * literal text rather than regex syntax, and no keyword can make the pattern fail to
     * compile. A null keyword throws before matching starts.
     */
    public void highlightSearchTerm(TextView textView) {
        // Spans are added to a copy, and the match runs on the original text. The offsets still
        // line up because both hold the same characters.
        SpannableStringBuilder spannable = new SpannableStringBuilder(textView.getText());
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(textView.getText());
        // Matching is case-insensitive and skips past each hit. Example: keyword "st" on "ST
        // segment, first" gives spans [0,2) and [15,17). "aa" on "aaa" gives only [0,2), because
        // matches never overlap.
        while (matcher.find()) {
            // Each match gets its own yellow BackgroundColorSpan, and the inclusive flags let the
            // highlight grow if text is inserted at either edge.
            spannable.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), matcher.start(),
                    matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Replacing the text installs the spans; calling this twice on the same view adds a second
        // layer of spans on top of the first.
        textView.setText(spannable);
    }

    /**
     * Maps a size key to a smaller dimen: 30 to txt_27, 24 to txt_21, 20 to txt_17, 16 to txt_13,
     * 15 to txt_12, 14 to txt_11, 13 to txt_10. The Float is unboxed for each == test, so a null
     * key throws, and any key not listed leaves the view unchanged.
     */
    public void setSmallTextSize(TextView textView, Float textType) {
        if (textType == 30.0F) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX stops setTextSize from
            // scaling the value a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (textType == 24.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (textType == 15.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (textType == 20.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (textType == 16.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (textType == 14.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (textType == 13.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Maps each size key to the dimen with the same number, for example 16 to txt_16. Unlisted
     * keys leave the view unchanged, and a null key throws on unboxing.
     */
    public void setMediumTextSize(TextView textView, Float textType) {
        if (textType == 30.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (textType == 24.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (textType == 15.0F){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (textType == 20.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (textType == 16.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (textType == 14.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (textType == 13.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Maps each size key to a larger dimen: 30 to txt_33, 24 to txt_27, 20 to txt_23, 16 to
     * txt_19, 15 to txt_18, 14 to txt_17, 13 to txt_16. Unlisted keys do nothing.
     */
    public void setLargeTextSize(TextView textView, Float textType) {
        if (textType == 30.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (textType == 24.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (textType == 15.0F){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (textType == 20.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (textType == 16.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (textType == 14.0F) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (textType == 13.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    /**
     * Dispatches every click registered in this fragment by view id. Image cases open
     * HomeActivity's zoom preview, rl_next_chapt replaces this page, and rl_views toggles the
     * collapsible block.
     */
    @Override
    public void onClick(android.view.View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        android.view.View layout = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        PhotoView img = (PhotoView) layout.findViewById(R.id.img_preview);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        layout.findViewById(R.id.rl_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });

        // Used only by the rl_next_chapt case, which is the only branch that commits a
        // transaction.
        FragmentManager mgr = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = mgr.beginTransaction();
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Each image case loads the same drawable that the delayed runnable put into the tapped
        // thumbnail, so the preview matches what was tapped.
        switch (view.getId()) {
            case R.id.img_33a:
                // for image zooming
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img331);
                break;

            case R.id.img_33b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img332);
                break;

            case R.id.img_33c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img333);
                break;

            case R.id.img_33d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img334);
                break;

            case R.id.img_33e:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img335);
                break;

            case R.id.img_33f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img336);
                break;

            case R.id.img_33g:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img337);
                break;

            case R.id.img_33h:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img338);
                break;

            case R.id.img_33i:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img339);
                break;

            case R.id.img_33j:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3310);
                break;

            case R.id.img_33k:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3311);
                break;

            case R.id.img_33l:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3312);
                break;

            case R.id.img_33m:
                // for image zooming
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img3313);
                break;

            // Moves forward to the next section, using left-side animations that are the reverse
            // of the back key's.
            case R.id.rl_next_chapt:
                fragment = new Chapter34Fragment();
                // The next fragment receives "chapter3" as its "chapters" value, the same value
                // this fragment checks to return to Chapter3Fragment.
                bundle.putString("chapters", "chapter3");
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Clears the whole back stack before the replace, as the back-key handler does, so
                // the stack never grows across sections.
                mgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;

            case R.id.rl_views:
                // Any state other than GONE, including INVISIBLE, collapses the block; only GONE
                // expands it.
                if (viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);
                } else {
                    viewsLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
