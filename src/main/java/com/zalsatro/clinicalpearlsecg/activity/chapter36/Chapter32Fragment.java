/*
 * Shows one chapter screen: its text blocks and sixteen figures, sized to the app-wide font
 * choice, optionally highlighted for a search keyword, and scrolled to a saved or fixed position.
 * onCreateView opens BookmarkDatabase and reads the "chapters", "keyword", "mGetX" and "mGetY"
 * arguments plus the "is_bm32" flag. It then calls bindViews, which wires everything in order and
 * ends with bindImageViews; the figures are decoded 100 ms later. The chapterKey argument drives
 * highlighting, the first scroll, and the back target built by both showChapterFragment and the
 * back-key listener. onClick toggles a section, opens the next chapter or shows a figure in the
 * activity's preview.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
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

public class Chapter32Fragment extends android.support.v4.app.Fragment implements View.OnClickListener {
    private View rootView;

    /**
     * chapterKey is compared against "search", "bookmark", "clinical" and "chapter3"; any other
     * value, "bookmark" included, sends back navigation to ChapterListFragment. keyword is read
     * only in search mode. bookmarkX and bookmarkY are decimal pixel offsets, parsed with
     * Integer.parseInt only in bookmark mode, so there they must hold plain integers.
     */
    private String chapterKey, keyword, bookmarkX, bookmarkY;
    /**
     * Each field is bound to the layout id of the same number, so txt_41a goes into text41a. Every
     * one except text1 is put into one of six size tiers (30, 20, 16, 15, 14 or 13) by the
     * fontSize switch in bindViews; text1 keeps its layout size.
     */
    private TextView text1,text2,text3,text4,text5,text6,text7,text8,text9,text10,text11,text12,text13,text14,text14a,text15,text16,text17,text18,text19,text20
            ,text21,text22,text23,text24,text25,text26,text27,text28,text29,text30
            ,text31,text32,text33,text34,text35,text36,text37,text38,text39,text40
            ,text41,text42,text43,text44,text41a,text42a,text43a,text44a,text45,text46,text46a,text47,text48,text49,text50
    ,text51,text52,text53,text54,text55,text56,text56a,text57,text58,text59,text60
    ,text61, text62, text63, text64, text65, text66, text61a, text51a, text67, text68, text69, text70, text68a, text69a, text70a;

    /**
     * Sixteen figure views, a to p, bound to img_32a to img_32p. The same letter maps to drawable
     * img321 to img3216 both in the delayed loader and in onClick, so a new figure must be added
     * in all three places.
     */
    private ImageView image3a,image3b,image3c,image3d,image3e,image3f,image3g,image3h,image3i,image3j,image3k,image3l,image3m,image3n,image3o,image3p;
    private BookmarkDatabase bookmarkDatabase;
    /**
     * Reassigned from loadBookmarks after the bookmark calls in bindViews and after every scroll
     * step.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    /**
     * Opened on the private "bookmark_pref" file; only the "is_bm32" key is read here.
     */
    private SharedPreferences pref;
    /**
     * The section that the rl_views header shows or hides in onClick.
     */
    private LinearLayout views;
    /**
     * Read once from "is_bm32" in onCreateView and not reassigned in this class. It keeps that
     * value for the life of the view, even after bindBookmarkFlags has run.
     */
    private boolean bookmarked;
    /**
     * The last scroll offset as decimal strings, the form the activity's bookmark methods take;
     * null until the first scroll event.
     */
    private String scrollX, scrollY;

    /**
     * Bound in bindViews; used by the delayed scroll runnables and the scroll listener.
     */
    private NestedScrollView scrollView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub32, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();
        // Opened before loadBookmarks and bindViews, since both that call and the scroll listener
        // set up in bindViews query it.
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        bookmarkDatabase.open();

        // With no arguments chapterKey stays null, and the unguarded chapterKey.equals calls in
        // bindViews and showChapterFragment would throw, so callers must pass a "chapters" entry.
        if(getArguments() != null) {
            chapterKey = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            bookmarkX = getArguments().getString("mGetX");
            bookmarkY = getArguments().getString("mGetY");
        }
        // A false default means a first visit takes the bindBookmarkFlags branch in bindViews, not
        // bindBookmarkSave.
        pref = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        bookmarked = pref.getBoolean("is_bm32", false);

        // Runs before bindViews, so this list predates the bookmark calls made there; bindViews
        // loads it again afterwards.
        bookmarks = bookmarkDatabase.loadBookmarks();
        // Must run before the delayed runnable below fires, because that runnable reads the image
        // fields set at the end of bindViews; bindViews runs synchronously, so they are set well
        // within the 100 ms.
        bindViews();
        // The Handler uses the main looper of the thread running onCreateView, so the runnable
        // runs on the UI thread. The delay lets the view be returned and drawn before sixteen
        // drawables are decoded.
        new Handler().postDelayed(new Runnable() { @Override public void run() {
            // The fragment can be detached within the 100 ms, for example by a quick back press;
            // getResources would then throw IllegalStateException, so the runnable stops early.
            if (!isAdded()) {
                return;
            }
            image3a.setImageDrawable(getResources().getDrawable(R.drawable.img321));
            image3b.setImageDrawable(getResources().getDrawable(R.drawable.img322));
            image3c.setImageDrawable(getResources().getDrawable(R.drawable.img323));
            image3d.setImageDrawable(getResources().getDrawable(R.drawable.img324));
            image3e.setImageDrawable(getResources().getDrawable(R.drawable.img325));
            image3f.setImageDrawable(getResources().getDrawable(R.drawable.img326));
            image3g.setImageDrawable(getResources().getDrawable(R.drawable.img327));
            image3h.setImageDrawable(getResources().getDrawable(R.drawable.img328));
            image3i.setImageDrawable(getResources().getDrawable(R.drawable.img329));
            image3j.setImageDrawable(getResources().getDrawable(R.drawable.img3210));
            image3k.setImageDrawable(getResources().getDrawable(R.drawable.img3211));
            image3l.setImageDrawable(getResources().getDrawable(R.drawable.img3212));
            image3m.setImageDrawable(getResources().getDrawable(R.drawable.img3213));
            image3n.setImageDrawable(getResources().getDrawable(R.drawable.img3214));
            image3o.setImageDrawable(getResources().getDrawable(R.drawable.img3215));
            image3p.setImageDrawable(getResources().getDrawable(R.drawable.img3216));
        } }, 100);

        // Needs chapterKey from the arguments; it builds the same back target as the key listener
        // set up next.
        showChapterFragment();
        // Called last so that focus is requested after bindViews has bound all child views.
        setBackKeyListener();
        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the fragment never created a view, since only onCreateView assigns it.
        if (bookmarkDatabase != null) {
            bookmarkDatabase.close();
        }
    }

    /**
     * Steps run in a fixed order: find the text views, highlight in search mode, apply the font
     * tier, find the scroll view and schedule any first scroll, notify the activity of the
     * bookmark state, attach the scroll listener, then bind the figures.
     */
    private void bindViews() {
        // Both header rows report to onClick on this fragment, which tells them apart by view id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);

        views = (LinearLayout) rootView.findViewById(R.id.ll_views);

        // A missing id yields null here, and the later highlightKeyword or scaleText call on that
        // view would throw, so the layout must contain every id listed.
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
        text11 = (TextView) rootView.findViewById(R.id.txt_11);
        text12 = (TextView) rootView.findViewById(R.id.txt_12);
        text13 = (TextView) rootView.findViewById(R.id.txt_13);
        text14 = (TextView) rootView.findViewById(R.id.txt_14);
        text14a = (TextView) rootView.findViewById(R.id.txt_14a);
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
        text41a = (TextView) rootView.findViewById(R.id.txt_41a);
        text42 = (TextView) rootView.findViewById(R.id.txt_42);
        text42a = (TextView) rootView.findViewById(R.id.txt_42a);
        text43 = (TextView) rootView.findViewById(R.id.txt_43);
        text43a = (TextView) rootView.findViewById(R.id.txt_43a);
        text44 = (TextView) rootView.findViewById(R.id.txt_44);
        text44a = (TextView) rootView.findViewById(R.id.txt_44a);
        text45 = (TextView) rootView.findViewById(R.id.txt_45);
        text46 = (TextView) rootView.findViewById(R.id.txt_46);
        text46a = (TextView) rootView.findViewById(R.id.txt_46a);
        text47 = (TextView) rootView.findViewById(R.id.txt_47);
        text48 = (TextView) rootView.findViewById(R.id.txt_48);
        text49 = (TextView) rootView.findViewById(R.id.txt_49);
        text50 = (TextView) rootView.findViewById(R.id.txt_50);
        text51 = (TextView) rootView.findViewById(R.id.txt_51);
        text51a = (TextView) rootView.findViewById(R.id.txt_51a);
        text52 = (TextView) rootView.findViewById(R.id.txt_52);
        text53 = (TextView) rootView.findViewById(R.id.txt_53);
        text54 = (TextView) rootView.findViewById(R.id.txt_54);
        text55 = (TextView) rootView.findViewById(R.id.txt_55);
        text56 = (TextView) rootView.findViewById(R.id.txt_56);
        text56a = (TextView) rootView.findViewById(R.id.txt_56a);
        text57 = (TextView) rootView.findViewById(R.id.txt_57);
        text58 = (TextView) rootView.findViewById(R.id.txt_58);
        text59 = (TextView) rootView.findViewById(R.id.txt_59);
        text60 = (TextView) rootView.findViewById(R.id.txt_60);
        text61 = (TextView) rootView.findViewById(R.id.txt_61);
        text61a = (TextView) rootView.findViewById(R.id.txt_61a);
        text62 = (TextView) rootView.findViewById(R.id.txt_62);
        text63 = (TextView) rootView.findViewById(R.id.txt_63);
        text64 = (TextView) rootView.findViewById(R.id.txt_64);
        text65 = (TextView) rootView.findViewById(R.id.txt_65);
        text66 = (TextView) rootView.findViewById(R.id.txt_66);
        text67 = (TextView) rootView.findViewById(R.id.txt_67);
        text68 = (TextView) rootView.findViewById(R.id.txt_68);
        text68a = (TextView) rootView.findViewById(R.id.txt_68a);
        text69 = (TextView) rootView.findViewById(R.id.txt_69);
        text69a = (TextView) rootView.findViewById(R.id.txt_69a);
        text70 = (TextView) rootView.findViewById(R.id.txt_70);
        text70a = (TextView) rootView.findViewById(R.id.txt_70a);

        // Search mode marks the keyword in the body views; text1, text2, text67, text68 and
        // text68a are not in the list and show no highlight. Each call works on one view, so the
        // order of calls has no effect. A null keyword here makes Pattern.quote throw.
        if(chapterKey.equals("search")){
            highlightKeyword(text3);
            highlightKeyword(text4);
            highlightKeyword(text5);
            highlightKeyword(text6);
            highlightKeyword(text7);
            highlightKeyword(text8);
            highlightKeyword(text9);
            highlightKeyword(text10);
            highlightKeyword(text11);
            highlightKeyword(text12);
            highlightKeyword(text13);
            highlightKeyword(text14);
            highlightKeyword(text14a);
            highlightKeyword(text15);
            highlightKeyword(text16);
            highlightKeyword(text17);
            highlightKeyword(text18);
            highlightKeyword(text19);
            highlightKeyword(text20);
            highlightKeyword(text21);
            highlightKeyword(text22);
            highlightKeyword(text23);
            highlightKeyword(text24);
            highlightKeyword(text25);
            highlightKeyword(text26);
            highlightKeyword(text27);
            highlightKeyword(text28);
            highlightKeyword(text29);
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
            highlightKeyword(text41a);
            highlightKeyword(text42a);
            highlightKeyword(text43a);
            highlightKeyword(text44a);
            highlightKeyword(text45);
            highlightKeyword(text46);
            highlightKeyword(text46a);
            highlightKeyword(text47);
            highlightKeyword(text48);
            highlightKeyword(text49);
            highlightKeyword(text50);
            highlightKeyword(text51);
            highlightKeyword(text51a);
            highlightKeyword(text52);
            highlightKeyword(text53);
            highlightKeyword(text54);
            highlightKeyword(text55);
            highlightKeyword(text56a);
            highlightKeyword(text56);
            highlightKeyword(text57);
            highlightKeyword(text58);
            highlightKeyword(text59);
            highlightKeyword(text60);
            highlightKeyword(text61);
            highlightKeyword(text61a);
            highlightKeyword(text62);
            highlightKeyword(text63);
            highlightKeyword(text64);
            highlightKeyword(text65);
            highlightKeyword(text66);
            highlightKeyword(text69);
            highlightKeyword(text70);
            highlightKeyword(text69a);
            highlightKeyword(text70a);
        }

        // HomeActivity.fontSize is a static string read once here; a null value makes the switch
        // throw NullPointerException, and any value other than the three cases leaves every view
        // at its layout size.
        String textsize = HomeActivity.fontSize;
        switch (textsize){
            // The three cases pass the same views and tiers and differ only in the scale method.
            // Example: text14 is in tier 20, so "small" sets it to R.dimen.txt_17, "medium" to
            // txt_20 and "large" to txt_23. A view moved to another tier must be moved in all
            // three cases.
            case "small": {
                scaleTextSmall(text2, 30f);
                scaleTextSmall(text14, 20f);
                scaleTextSmall(text20, 20f);
                scaleTextSmall(text27, 20f);
                scaleTextSmall(text34, 20f);
                scaleTextSmall(text46, 20f);
                scaleTextSmall(text51, 20f);
                scaleTextSmall(text56, 20f);
                scaleTextSmall(text61, 20f);
                scaleTextSmall(text67, 20f);


                // The 16 tier; the "a" views sit beside their numbered partners here, except
                // text14a, which is in this tier while text14 is in tier 20.
                scaleTextSmall(text61a, 16f);
                scaleTextSmall(text51a, 16f);
                scaleTextSmall(text56a, 16f);
                scaleTextSmall(text46a, 16f);
                scaleTextSmall(text3, 16f);
                scaleTextSmall(text6, 16f);
                scaleTextSmall(text9, 16f);
                scaleTextSmall(text10, 16f);
                scaleTextSmall(text14a, 16f);
                scaleTextSmall(text23, 16f);
                scaleTextSmall(text30, 16f);
                scaleTextSmall(text37, 16f);
                scaleTextSmall(text40, 16f);
                scaleTextSmall(text41, 16f);
                scaleTextSmall(text42, 16f);
                scaleTextSmall(text43, 16f);
                scaleTextSmall(text44, 16f);
                scaleTextSmall(text41a, 16f);
                scaleTextSmall(text42a, 16f);
                scaleTextSmall(text43a, 16f);
                scaleTextSmall(text44a, 16f);
                scaleTextSmall(text49, 16f);
                scaleTextSmall(text54, 16f);
                scaleTextSmall(text59, 16f);
                scaleTextSmall(text64, 16f);

                scaleTextSmall(text68, 16f);
                scaleTextSmall(text69, 16f);
                scaleTextSmall(text70, 16f);
                scaleTextSmall(text68a, 16f);
                scaleTextSmall(text69a, 16f);
                scaleTextSmall(text70a, 16f);

                // The 15 tier holds one view per section, text13 to text60.
                scaleTextSmall(text13, 15f);
                scaleTextSmall(text19, 15f);
                scaleTextSmall(text26, 15f);
                scaleTextSmall(text33, 15f);
                scaleTextSmall(text45, 15f);
                scaleTextSmall(text50, 15f);
                scaleTextSmall(text55, 15f);
                scaleTextSmall(text60, 15f);


                scaleTextSmall(text4, 14f);
                scaleTextSmall(text7, 14f);
                scaleTextSmall(text11, 14f);
                scaleTextSmall(text15, 14f);
                scaleTextSmall(text17, 14f);
                scaleTextSmall(text21, 14f);
                scaleTextSmall(text24, 14f);
                scaleTextSmall(text28, 14f);
                scaleTextSmall(text31, 14f);
                scaleTextSmall(text35, 14f);
                scaleTextSmall(text38, 14f);
                scaleTextSmall(text47, 14f);
                scaleTextSmall(text52, 14f);
                scaleTextSmall(text57, 14f);
                scaleTextSmall(text62, 14f);
                scaleTextSmall(text65, 14f);

                scaleTextSmall(text5, 13f);
                scaleTextSmall(text8, 13f);
                scaleTextSmall(text12, 13f);
                scaleTextSmall(text16, 13f);
                scaleTextSmall(text18, 13f);
                scaleTextSmall(text22, 13f);
                scaleTextSmall(text25, 13f);
                scaleTextSmall(text29, 13f);
                scaleTextSmall(text32, 13f);
                scaleTextSmall(text36, 13f);
                scaleTextSmall(text39, 13f);
                scaleTextSmall(text48, 13f);
                scaleTextSmall(text53, 13f);
                scaleTextSmall(text58, 13f);
                scaleTextSmall(text63, 13f);
                scaleTextSmall(text66, 13f);


                // Without the break the small sizes would be overwritten by the medium ones.
                break;
            }
            case "medium": {
                scaleTextMedium(text2, 30f);
                scaleTextMedium(text14, 20f);
                scaleTextMedium(text20, 20f);
                scaleTextMedium(text27, 20f);
                scaleTextMedium(text34, 20f);
                scaleTextMedium(text46, 20f);
                scaleTextMedium(text51, 20f);
                scaleTextMedium(text56, 20f);
                scaleTextMedium(text61, 20f);
                scaleTextMedium(text67, 20f);

                scaleTextMedium(text61a, 16f);
                scaleTextMedium(text51a, 16f);
                scaleTextMedium(text56a, 16f);
                scaleTextMedium(text46a, 16f);
                scaleTextMedium(text3, 16f);
                scaleTextMedium(text6, 16f);
                scaleTextMedium(text9, 16f);
                scaleTextMedium(text10, 16f);
                scaleTextMedium(text14a, 16f);
                scaleTextMedium(text23, 16f);
                scaleTextMedium(text30, 16f);
                scaleTextMedium(text37, 16f);
                scaleTextMedium(text40, 16f);
                scaleTextMedium(text41, 16f);
                scaleTextMedium(text42, 16f);
                scaleTextMedium(text43, 16f);
                scaleTextMedium(text44, 16f);
                scaleTextMedium(text41a, 16f);
                scaleTextMedium(text42a, 16f);
                scaleTextMedium(text43a, 16f);
                scaleTextMedium(text44a, 16f);
                scaleTextMedium(text49, 16f);
                scaleTextMedium(text54, 16f);
                scaleTextMedium(text59, 16f);
                scaleTextMedium(text64, 16f);

                scaleTextMedium(text68, 16f);
                scaleTextMedium(text69, 16f);
                scaleTextMedium(text70, 16f);
                scaleTextMedium(text68a, 16f);
                scaleTextMedium(text69a, 16f);
                scaleTextMedium(text70a, 16f);

                scaleTextMedium(text13, 15f);
                scaleTextMedium(text19, 15f);
                scaleTextMedium(text26, 15f);
                scaleTextMedium(text33, 15f);
                scaleTextMedium(text45, 15f);
                scaleTextMedium(text50, 15f);
                scaleTextMedium(text55, 15f);
                scaleTextMedium(text60, 15f);

                scaleTextMedium(text4, 14f);
                scaleTextMedium(text7, 14f);
                scaleTextMedium(text11, 14f);
                scaleTextMedium(text15, 14f);
                scaleTextMedium(text17, 14f);
                scaleTextMedium(text21, 14f);
                scaleTextMedium(text24, 14f);
                scaleTextMedium(text28, 14f);
                scaleTextMedium(text31, 14f);
                scaleTextMedium(text35, 14f);
                scaleTextMedium(text38, 14f);
                scaleTextMedium(text47, 14f);
                scaleTextMedium(text52, 14f);
                scaleTextMedium(text57, 14f);
                scaleTextMedium(text62, 14f);
                scaleTextMedium(text65, 14f);

                scaleTextMedium(text5, 13f);
                scaleTextMedium(text8, 13f);
                scaleTextMedium(text12, 13f);
                scaleTextMedium(text16, 13f);
                scaleTextMedium(text18, 13f);
                scaleTextMedium(text22, 13f);
                scaleTextMedium(text25, 13f);
                scaleTextMedium(text29, 13f);
                scaleTextMedium(text32, 13f);
                scaleTextMedium(text36, 13f);
                scaleTextMedium(text39, 13f);
                scaleTextMedium(text48, 13f);
                scaleTextMedium(text53, 13f);
                scaleTextMedium(text58, 13f);
                scaleTextMedium(text63, 13f);
                scaleTextMedium(text66, 13f);


                break;
            }
            case "large": {
                scaleTextLarge(text2, 30f);
                scaleTextLarge(text14, 20f);
                scaleTextLarge(text20, 20f);
                scaleTextLarge(text27, 20f);
                scaleTextLarge(text34, 20f);
                scaleTextLarge(text46, 20f);
                scaleTextLarge(text51, 20f);
                scaleTextLarge(text56, 20f);
                scaleTextLarge(text61, 20f);
                scaleTextLarge(text67, 20f);

                scaleTextLarge(text61a, 16f);
                scaleTextLarge(text51a, 16f);
                scaleTextLarge(text56a, 16f);
                scaleTextLarge(text46a, 16f);
                scaleTextLarge(text3, 16f);
                scaleTextLarge(text6, 16f);
                scaleTextLarge(text9, 16f);
                scaleTextLarge(text10, 16f);
                scaleTextLarge(text14a, 16f);
                scaleTextLarge(text23, 16f);
                scaleTextLarge(text30, 16f);
                scaleTextLarge(text37, 16f);
                scaleTextLarge(text40, 16f);
                scaleTextLarge(text41, 16f);
                scaleTextLarge(text42, 16f);
                scaleTextLarge(text43, 16f);
                scaleTextLarge(text44, 16f);
                scaleTextLarge(text41a, 16f);
                scaleTextLarge(text42a, 16f);
                scaleTextLarge(text43a, 16f);
                scaleTextLarge(text44a, 16f);
                scaleTextLarge(text49, 16f);
                scaleTextLarge(text54, 16f);
                scaleTextLarge(text59, 16f);
                scaleTextLarge(text64, 16f);

                scaleTextLarge(text68, 16f);
                scaleTextLarge(text69, 16f);
                scaleTextLarge(text70, 16f);
                scaleTextLarge(text68a, 16f);
                scaleTextLarge(text69a, 16f);
                scaleTextLarge(text70a, 16f);

                scaleTextLarge(text13, 15f);
                scaleTextLarge(text19, 15f);
                scaleTextLarge(text26, 15f);
                scaleTextLarge(text33, 15f);
                scaleTextLarge(text45, 15f);
                scaleTextLarge(text50, 15f);
                scaleTextLarge(text55, 15f);
                scaleTextLarge(text60, 15f);

                scaleTextLarge(text4, 14f);
                scaleTextLarge(text7, 14f);
                scaleTextLarge(text11, 14f);
                scaleTextLarge(text15, 14f);
                scaleTextLarge(text17, 14f);
                scaleTextLarge(text21, 14f);
                scaleTextLarge(text24, 14f);
                scaleTextLarge(text28, 14f);
                scaleTextLarge(text31, 14f);
                scaleTextLarge(text35, 14f);
                scaleTextLarge(text38, 14f);
                scaleTextLarge(text47, 14f);
                scaleTextLarge(text52, 14f);
                scaleTextLarge(text57, 14f);
                scaleTextLarge(text62, 14f);
                scaleTextLarge(text65, 14f);

                scaleTextLarge(text5, 13f);
                scaleTextLarge(text8, 13f);
                scaleTextLarge(text12, 13f);
                scaleTextLarge(text16, 13f);
                scaleTextLarge(text18, 13f);
                scaleTextLarge(text22, 13f);
                scaleTextLarge(text25, 13f);
                scaleTextLarge(text29, 13f);
                scaleTextLarge(text32, 13f);
                scaleTextLarge(text36, 13f);
                scaleTextLarge(text39, 13f);
                scaleTextLarge(text48, 13f);
                scaleTextLarge(text53, 13f);
                scaleTextLarge(text58, 13f);
                scaleTextLarge(text63, 13f);
                scaleTextLarge(text66, 13f);


                break;
            }
        }

        // Bound here, after the font tiers are applied, and used by the delayed scrolls below and
        // the listener.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);

        // The 800 ms delay lets the text, now at its new sizes, be laid out before scrolling;
        // scrolling earlier could stop short against a shorter content height. parseInt throws
        // NumberFormatException if either argument is null or not an integer.
        if(chapterKey.equals("bookmark")){

            new Handler().postDelayed(new Runnable() { @Override public void run() {
                scrollView.smoothScrollTo(Integer.parseInt(bookmarkX),Integer.parseInt(bookmarkY));
            } }, 800);

        }
        // Clinical mode always jumps to a fixed pixel offset, x 0 and y 4035, whatever the font
        // tier.
        if(chapterKey.equals("clinical")){
            new Handler().postDelayed(new Runnable() { @Override public void run() {
                scrollView.smoothScrollTo(0,4035);
            } }, 800);
        }

        // Both branches seed the activity with position x 0, y 1, chapter "3.2" and its title
        // before any scroll; the listener below makes the same calls with live offsets. Which
        // branch runs depends only on the "is_bm32" value read at creation.
        if(!bookmarked) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm32", "0", "1", "add", "3.2", "Localising left anterior descending artery ischemia", "add");
        }else{
            ((HomeActivity) getActivity()).bindBookmarkSave("3.2", "0","1");
        }

        // Reloaded after the prepare or update call above, so the bookmarks list reflects it.
        bookmarks = bookmarkDatabase.loadBookmarks();

        // Keeps the stored bookmark position in step with the scroll offset.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The listener parameters scrollX and scrollY shadow the fields, so the qualified
                // this is needed to store into the fields. Example: a scroll to y 1200 stores "0"
                // and "1200".
                Chapter32Fragment.this.scrollX = String.valueOf(scrollX);
                Chapter32Fragment.this.scrollY = String.valueOf(scrollY);
                // This runs on every scroll change, so every small step calls into the activity
                // and calls loadBookmarks again. The branch uses the bookmarked value captured at
                // creation.
                if(!bookmarked){
                    ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm32",Chapter32Fragment.this.scrollX, Chapter32Fragment.this.scrollY,"add","3.2","Localising left anterior descending artery ischemia","add");
                }else{
                    ((HomeActivity) getActivity()).bindBookmarkSave("3.2", Chapter32Fragment.this.scrollX, Chapter32Fragment.this.scrollY);
                }
                // Refreshed after each call so the list matches the database after the activity's
                // update.
                bookmarks = bookmarkDatabase.loadBookmarks();
            }
        });
        // Bound last, after the listener; the delayed image loader reads these fields when it
        // fires.
        bindImageViews();
    }

    /**
     * Each figure uses this fragment as its click listener, and onClick maps the id to the
     * matching drawable.
     */
    private void bindImageViews() {
        image3a = (ImageView) rootView.findViewById(R.id.img_32a);
        image3a.setOnClickListener(this);
        image3b = (ImageView) rootView.findViewById(R.id.img_32b);
        image3b.setOnClickListener(this);
        image3c = (ImageView) rootView.findViewById(R.id.img_32c);
        image3c.setOnClickListener(this);
        image3d = (ImageView) rootView.findViewById(R.id.img_32d);
        image3d.setOnClickListener(this);
        image3e = (ImageView) rootView.findViewById(R.id.img_32e);
        image3e.setOnClickListener(this);
        image3f = (ImageView) rootView.findViewById(R.id.img_32f);
        image3f.setOnClickListener(this);
        image3g = (ImageView) rootView.findViewById(R.id.img_32g);
        image3g.setOnClickListener(this);
        image3h = (ImageView) rootView.findViewById(R.id.img_32h);
        image3h.setOnClickListener(this);
        image3i = (ImageView) rootView.findViewById(R.id.img_32i);
        image3i.setOnClickListener(this);
        image3j = (ImageView) rootView.findViewById(R.id.img_32j);
        image3j.setOnClickListener(this);
        image3k = (ImageView) rootView.findViewById(R.id.img_32k);
        image3k.setOnClickListener(this);
        image3l = (ImageView) rootView.findViewById(R.id.img_32l);
        image3l.setOnClickListener(this);
        image3m = (ImageView) rootView.findViewById(R.id.img_32m);
        image3m.setOnClickListener(this);
        image3n = (ImageView) rootView.findViewById(R.id.img_32n);
        image3n.setOnClickListener(this);
        image3o = (ImageView) rootView.findViewById(R.id.img_32o);
        image3o.setOnClickListener(this);
        image3p = (ImageView) rootView.findViewById(R.id.img_32p);
        image3p.setOnClickListener(this);
    }

    private void setBackKeyListener(){
        // A view gets key events only while it has focus, so the root must be focusable in touch
        // mode and hold focus; if a child takes focus, this listener no longer sees the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back arrives as ACTION_DOWN and then ACTION_UP, so acting only on UP handles one
                // press once; returning true on it keeps the activity from also handling back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
                    // These animations apply only to the replace in this transaction and slide to
                    // the right, the reverse of the next-chapter transition.
                    ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // Clears the whole back stack, so after the replace below the target fragment
                    // is the only entry. The pop is queued before the commit, and the queue keeps
                    // that order.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    Fragment mFragment = null;

                    // The same mapping as showChapterFragment, so both must change together.
                    // Example: "bookmark" matches none of the three keys and lands on
                    // ChapterListFragment.
                    if(chapterKey.equals("chapter3")){
                        mFragment = new Chapter3Fragment();
                    }else if(chapterKey.equals("search")){
                        mFragment = new SearchFragment();
                    }else if(chapterKey.equals("clinical")){

                        mFragment = new ClinicalChaptersFragment();
                        Bundle args = new Bundle();
                        // ClinicalChaptersFragment always gets "chapters" set to "chapters", here
                        // and in showChapterFragment.
                        args.putString("chapters", "chapters");
                        mFragment.setArguments(args);
                    }else{
                        mFragment = new ChapterListFragment();
                    }

                    // addToBackStack after clearing leaves one entry, so a system back from the
                    // target pops it off.
                    ft.replace(R.id.container_body, mFragment).addToBackStack(null).commit();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    // Tells the activity which screen to return to from this chapter.
    private void showChapterFragment(){
        // A fresh instance is built on each call; it is handed to the activity here and not added
        // to any container.
        Fragment mFragment = null;

        if(chapterKey.equals("chapter3")){
            mFragment = new Chapter3Fragment();
        }else if(chapterKey.equals("search")){
            mFragment = new SearchFragment();
        }else if(chapterKey.equals("clinical")){

            mFragment = new ClinicalChaptersFragment();
            Bundle args = new Bundle();
            args.putString("chapters", "chapters");
            mFragment.setArguments(args);
        }else{
            mFragment = new ChapterListFragment();
        }
        ((HomeActivity) getActivity()).bindBackButton(mFragment);
    }

    /**
     * Pattern.quote makes regex symbols in the keyword match as literal text, and CASE_INSENSITIVE
     * ignores ASCII case only. Example: keyword "st" on "ST segment, st" yields yellow spans at 0
     * to 2 and 12 to 14. Matches do not overlap.
     */
    public void highlightKeyword(TextView mText){
        // The builder copies the current text with its spans, so highlighting a view twice keeps
        // the earlier spans and adds new ones at the same places.
        Spannable spans = new SpannableStringBuilder(mText.getText());
        Pattern mPattern = Pattern.compile(Pattern.quote(keyword),Pattern.CASE_INSENSITIVE);
        Matcher mMatcher;
        // Matching runs on the original text; the copy has the same characters, so the match
        // indexes fit it.
        mMatcher = mPattern.matcher(mText.getText());

        while(mMatcher.find()){
            // Inclusive flags only matter if text is later inserted at a span edge; here the text
            // is set once.
            spans.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), mMatcher.start(), mMatcher.end(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Replacing the text drops nothing, as the builder already holds the view's earlier spans.
        mText.setText(spans);
    }

    /**
     * Maps a size tier to the dimension resource whose name is three below the tier, for example
     * 20 to txt_17 and 13 to txt_10. getDimension returns pixels, so the size is set in
     * COMPLEX_UNIT_PX to avoid scaling it a second time. A tier not listed leaves the view
     * unchanged.
     */
    public void scaleTextSmall(TextView txt, Float fontSize){
        // The boxed Float is unboxed for each == against a float literal, so the comparison is
        // numeric; a null argument would throw here.
        if (fontSize == 30f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        }else if (fontSize == 24f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        }else if (fontSize == 15f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        }else if (fontSize == 20f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        }else if (fontSize == 16f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }else if (fontSize == 14f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        }else if (fontSize == 13f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }


    /**
     * Uses the dimension resource named after the tier itself, for example 16 to txt_16; other
     * values leave the size as it is.
     */
    public void scaleTextMedium(TextView txt, Float fontSize){
        if (fontSize == 30f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        }else if (fontSize == 24f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        }else if (fontSize == 15f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        }else if (fontSize == 20f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        }else if (fontSize == 16f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }else if (fontSize == 14f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        }else if (fontSize == 13f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }
    /**
     * Uses the resource named three above the tier, for example 30 to txt_33 and 14 to txt_17;
     * other values leave the size as it is.
     */
    public void scaleTextLarge(TextView txt, Float fontSize){
        if (fontSize == 30f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        }else if (fontSize == 24f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        }else if (fontSize == 15f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        }else if (fontSize == 20f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        }else if (fontSize == 16f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        }else if (fontSize == 14f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        }else if (fontSize == 13f) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    @Override
    public void onClick(View v) {
        // This dialog is built and configured on every click, before the view id is checked.
        AlertDialog.Builder img_builder = new AlertDialog.Builder(this.getActivity());
        View img_layout = this.getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        PhotoView img_zoom = (PhotoView) img_layout.findViewById(R.id.img_preview);
        img_builder.setView(img_layout);

        final AlertDialog dialog = img_builder.create();
        // requestFeature only works before the window content is set up, so it comes after create
        // and before any show.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        img_layout.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Of all the cases, only rl_next_chapt commits this transaction.
        FragmentManager fm = this.getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        // An id with no case falls out of the switch and nothing else happens.
        switch (v.getId()) {
            case R.id.rl_views:
                // Only GONE counts as hidden; INVISIBLE is treated like VISIBLE and becomes GONE.
                if(views.getVisibility() == View.GONE){
                    views.setVisibility(View.VISIBLE);
                }else{
                    views.setVisibility(View.GONE);
                }
                return;
            case R.id.rl_next_chapt: {
                // The next chapter receives "chapter3" as its chapters key whatever key this
                // screen was opened with.
                Fragment mFragment = new Chapter33Fragment();
                bundle.putString("chapters", "chapter3");
                mFragment.setArguments(bundle);
                // Slides to the left, the opposite of the back animation.
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // Clears the back stack first, so the next chapter is the only entry and this
                // screen is not kept for a later back.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.replace(R.id.container_body, mFragment).addToBackStack(null).commit();
                return;
            }
            // Each figure case shows the activity's preview before setting the full image on its
            // previewImage; the letter-to-drawable pairs match the delayed loader in onCreateView.
            case R.id.img_32a: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img321);
                // Each case returns at once, so one click maps to exactly one figure.
                return;
            }
            case R.id.img_32b: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img322);
                return;
            }
            case R.id.img_32c: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img323);
                return;
            }
            case R.id.img_32d: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img324);
                return;
            }
            case R.id.img_32e: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img325);
                return;
            }
            case R.id.img_32f: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img326);
                return;
            }
            case R.id.img_32g: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img327);
                return;
            }
            case R.id.img_32h: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img328);
                return;
            }
            case R.id.img_32i: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img329);
                return;
            }
            case R.id.img_32j: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3210);
                return;
            }
            case R.id.img_32k: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3211);
                return;
            }
            case R.id.img_32l: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3212);
                return;
            }
            case R.id.img_32m: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3213);
                return;
            }
            case R.id.img_32n: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3214);
                return;
            }
            case R.id.img_32o: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3215);
                return;
            }
            // The last figure, matching image3p and drawable img3216.
            case R.id.img_32p: {
                ((HomeActivity) this.getActivity()).showPhotoView();
                ((HomeActivity) this.getActivity()).previewImage.setImageResource(R.drawable.img3216);
                return;
            }
        }
    }
}
