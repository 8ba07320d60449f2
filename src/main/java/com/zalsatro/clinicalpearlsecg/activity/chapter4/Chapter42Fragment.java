/*
 * Shows section 4.2 of an ECG text as a scrolling page of HTML paragraphs and eight figures, and
 * keeps a reading position in a bookmark store through the host HomeActivity. onCreateView reads
 * the arguments first (sourceChapter, keyword and saved scroll coordinates). initViews then fills
 * the text, highlights the search keyword, scales fonts, restores or presets the scroll position
 * and wires a scroll listener that sends each new position to the host. sourceChapter is shared
 * state that also decides where the back key and the host's back button lead, so it must be set
 * before initViews, openChapterFragment and setBackKeyListener run. Figure taps, the collapsible
 * views block and the next-section row all go through onClick, which dispatches on view id.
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

public class Chapter42Fragment extends Fragment implements View.OnClickListener{

    private View rootView;
    /**
     * Bound by id in initViews. Only textView3, textView13 and textView26 get text set in this
     * class; the rest keep the layout's text and are only highlighted or resized.
     */
    private TextView textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10,
            textView11, textView12, textView13, textView14, textView15,textView15a, textView16, textView17, textView18, textView19, textView20, textView21,
            textView22, textView23, textView24, textView25, textView26, textView27, textView28, textView29, textView30, textView31;
    /**
     * introText, lbbbText and biventricularText hold HTML source. sourceChapter is the entry path,
     * compared against "chapter4", "search", "clinical" and "bookmark", and keyword is the term to
     * highlight.
     */
    private String introText, lbbbText, biventricularText, sourceChapter, keyword;
    private SharedPreferences bookmarkPrefs;
    private boolean bookmarked;
    /**
     * Assigned by initFigureViews. Their drawables are set only by the delayed task in
     * onCreateView, so until it runs they show whatever the layout gives them.
     */
    private ImageView figureImage1, figureImage2, figureImage3, figureImage4, figureImage5, figureImage6, figureImage7, figureImage8;
    private BookmarkDatabase bookmarkStore;
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    private NestedScrollView detailScroll;
    /**
     * bookmarkX and bookmarkY come from the arguments as strings and are parsed only on the
     * "bookmark" path. currentScrollX and currentScrollY hold the latest scroll offsets as strings
     * for the host.
     */
    private String bookmarkX, bookmarkY, currentScrollX, currentScrollY;
    /**
     * Shown or hidden by a tap on rl_views in onClick.
     */
    private LinearLayout viewsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. The casts below assume the host is a HomeActivity; any other activity
        // throws ClassCastException.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub42, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hidePhotoView();

        bookmarkStore = new BookmarkDatabase(getActivity());
        // Opened here and used by every loadBookmarks call, including those made from the scroll
        // listener.
        bookmarkStore.open();

        // Without arguments all four fields stay null. Callers must pass a "chapters" value, since
        // initViews and both navigation builders call equals on sourceChapter.
        if (getArguments() != null) {
            sourceChapter = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            bookmarkX = getArguments().getString("mGetX");
            bookmarkY = getArguments().getString("mGetY");
        }

        // Private preference file. A missing "is_bm42" flag reads as false, which selects
        // bindBookmarkFlags.
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // This flag picks whether bindBookmarkFlags or bindBookmarkSave stores the position,
        // both here and in the scroll listener.
        bookmarked = bookmarkPrefs.getBoolean("is_bm42", false);
        bookmarks = bookmarkStore.loadBookmarks();

        // initViews ends with initFigureViews, which assigns the figureImage fields that the
        // delayed task below reads, so it must run before that task fires.
        this.initViews();

        // Figures are loaded shortly after the layout is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment was detached during the 200 ms wait, getResources would throw
                // IllegalStateException for lack of a context, so the task stops here.
                if (!isAdded()) {
                    return;
                }
                // Drawables img421 to img428 go into figures one to eight in order; onClick loads
                // the same resource for each figure's id.
                figureImage1.setImageDrawable(getResources().getDrawable(R.drawable.img421));
                figureImage2.setImageDrawable(getResources().getDrawable(R.drawable.img422));
                figureImage3.setImageDrawable(getResources().getDrawable(R.drawable.img423));
                figureImage4.setImageDrawable(getResources().getDrawable(R.drawable.img424));
                figureImage5.setImageDrawable(getResources().getDrawable(R.drawable.img425));
                figureImage6.setImageDrawable(getResources().getDrawable(R.drawable.img426));
                figureImage7.setImageDrawable(getResources().getDrawable(R.drawable.img427));
                figureImage8.setImageDrawable(getResources().getDrawable(R.drawable.img428));
            }
        }, 200);

        // Both calls read sourceChapter, so they follow initViews. The key listener also needs
        // rootView already inflated.
        this.openChapterFragment();
        this.setBackKeyListener();

        return rootView;
    }

    // Closed at destroy, not with the view, as the scroll listener still reads it while the view
    // slides out. A fragment restored onto the back stack is destroyed without having opened it.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bookmarkStore != null) {
            bookmarkStore.close();
        }
    }

    private void initViews(){

        // Both rows send taps to onClick, which tells them apart by id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);

        viewsContainer = (LinearLayout)rootView.findViewById(R.id.ll_views);

        textView1 = (TextView) rootView.findViewById(R.id.txt_1);
        textView2 = (TextView) rootView.findViewById(R.id.txt_2);
        textView3 = (TextView) rootView.findViewById(R.id.txt_3);
        // Html.fromHtml treats the "\n" as plain whitespace, so the paragraph breaks come from the
        // <br><br> tags.
        introText = "In dual chamber pacemakers or biventricular pacing devices, ECG is a helpful tool to help us identify the sites of ventricular pacing and potential complications. Comparison of paced rhythm with the QRS morphology during native conduction will be helpful in such cases.\n<br><br>The following illustration of the Einthiovan triangle superimposed on cardiac structures help us better understand the limb lead vectors and identify the sites of pacing. Please refer back to this figure (Fig 4.2.1) for better understanding for the ECGs in this section.";
        // The text is converted before highlightKeyword runs, so the keyword is matched against
        // rendered text and never against tag names such as br.
        CharSequence introSequence = Html.fromHtml(introText);
        textView3.setText(introSequence);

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
        lbbbText = "Conversely, ECG 4.2.2 shows a LBBB morphology with inferior axis (positive complexes  in II, III and aVF ) suggesting right ventricle outflow tract pacing. \n<br><br>Classic LBBB pattern may not always be present in all RV paced ECGs. Dominant R wave in lead V1 may be seen in 10-20% of uncomplicated RV apical pacing. It may also be caused by lead placement issue (V1 too high in the second/third intercostal space). One also needs to think of complications such as perforation with LV pacing and coronary sinus cannulation";
        CharSequence lbbbSequence = Html.fromHtml(lbbbText);
        textView13.setText(lbbbSequence);

        textView14 = (TextView) rootView.findViewById(R.id.txt_14);
        textView15 = (TextView) rootView.findViewById(R.id.txt_15);
        textView15a = (TextView) rootView.findViewById(R.id.txt_15a);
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
        biventricularText = "In biventricular pacing, the QRS morphology is a fusion between that of right ventricle and left ventricle pacing. Its axis is almost always superior and in between the LV and RV pacing axis.\n<br><br>In the evaluation of a CRTD ECG, consider whether there is evidence of both LV and RV pacing. \n<br><br>Due to earlier activation of the left ventricle, there is usually a dominant R wave in V1 mimicking a right bundle branch morphology, with ideally narrower QRS than a single ventricle paced rhythm. There is almost always a small q or Q wave in lead I, suggesting initial activation from left to right in appropriate CRT pacing. In fact, loss of the q or Q wave in lead I (with RV apical pacing) is predictive of loss of LV capture. ECG 4.2.6";
        CharSequence crtSequence = Html.fromHtml(biventricularText);
        textView26.setText(crtSequence);

        textView27 = (TextView) rootView.findViewById(R.id.txt_27);
        textView28 = (TextView) rootView.findViewById(R.id.txt_28);
        textView29 = (TextView) rootView.findViewById(R.id.txt_29);
        textView30 = (TextView) rootView.findViewById(R.id.txt_30);
        textView31 = (TextView) rootView.findViewById(R.id.txt_31);

        // Search mode highlights every text view except textView1, textView2, textView6,
        // textView21 and textView25.
        if (sourceChapter.equals("search")) {
            highlightKeyword(textView3);
            highlightKeyword(textView4);
            highlightKeyword(textView5);
            highlightKeyword(textView7);
            highlightKeyword(textView8);
            highlightKeyword(textView9);
            highlightKeyword(textView10);
            highlightKeyword(textView11);
            highlightKeyword(textView12);
            highlightKeyword(textView13);
            highlightKeyword(textView14);
            highlightKeyword(textView15);
            highlightKeyword(textView15a);
            highlightKeyword(textView16);
            highlightKeyword(textView17);
            highlightKeyword(textView18);
            highlightKeyword(textView19);
            highlightKeyword(textView20);
            highlightKeyword(textView22);
            highlightKeyword(textView23);
            highlightKeyword(textView24);
            highlightKeyword(textView26);
            highlightKeyword(textView27);
            highlightKeyword(textView28);
            highlightKeyword(textView29);
            highlightKeyword(textView30);
            highlightKeyword(textView31);
        }

        // HomeActivity.fontSize is a static value read once here, so a new font choice only shows
        // when this view is created again.
        String textSize = HomeActivity.fontSize;

        // Any value other than small, medium or large leaves every size as the layout sets it.
        // textView1 is never resized.
        switch (textSize){
            case "small":
                // Each helper maps a nominal number to a dimension resource for the chosen
                // setting. For example, 30f gives txt_27 when small, txt_30 when medium and txt_33
                // when large.
                setTextSizeSmall(textView2, 30f);
                setTextSizeSmall(textView6, 20f);
                setTextSizeSmall(textView15, 20f);
                setTextSizeSmall(textView21, 20f);
                setTextSizeSmall(textView25, 20f);
                setTextSizeSmall(textView15a, 16f);
                setTextSizeSmall(textView3, 16f);
                setTextSizeSmall(textView7, 16f);
                setTextSizeSmall(textView10, 16f);
                setTextSizeSmall(textView13, 16f);
                setTextSizeSmall(textView18, 16f);
                setTextSizeSmall(textView22, 16f);
                setTextSizeSmall(textView26, 16f);
                setTextSizeSmall(textView31, 16f);
                setTextSizeSmall(textView14, 15f);
                setTextSizeSmall(textView4, 14f);
                setTextSizeSmall(textView8, 14f);
                setTextSizeSmall(textView11, 14f);
                setTextSizeSmall(textView16,14f);
                setTextSizeSmall(textView19, 14f);
                setTextSizeSmall(textView23, 14f);
                setTextSizeSmall(textView27, 14f);
                setTextSizeSmall(textView29, 14f);
                setTextSizeSmall(textView5, 13f);
                setTextSizeSmall(textView9, 13f);
                setTextSizeSmall(textView12, 13f);
                setTextSizeSmall(textView17, 13f);
                setTextSizeSmall(textView20, 13f);
                setTextSizeSmall(textView24, 13f);
                setTextSizeSmall(textView28, 13f);
                setTextSizeSmall(textView30, 13f);
                break;
            case "medium":
                setTextSizeMedium(textView2, 30f);
                setTextSizeMedium(textView6, 20f);
                setTextSizeMedium(textView15, 20f);
                setTextSizeMedium(textView21, 20f);
                setTextSizeMedium(textView25, 20f);
                setTextSizeMedium(textView15a, 16f);
                setTextSizeMedium(textView3, 16f);
                setTextSizeMedium(textView7, 16f);
                setTextSizeMedium(textView10, 16f);
                setTextSizeMedium(textView13, 16f);
                setTextSizeMedium(textView18, 16f);
                setTextSizeMedium(textView22, 16f);
                setTextSizeMedium(textView26, 16f);
                setTextSizeMedium(textView31, 16f);
                setTextSizeMedium(textView14, 15f);
                setTextSizeMedium(textView4, 14f);
                setTextSizeMedium(textView8, 14f);
                setTextSizeMedium(textView11, 14f);
                setTextSizeMedium(textView16,14f);
                setTextSizeMedium(textView19, 14f);
                setTextSizeMedium(textView23, 14f);
                setTextSizeMedium(textView27, 14f);
                setTextSizeMedium(textView29, 14f);
                setTextSizeMedium(textView5, 13f);
                setTextSizeMedium(textView9, 13f);
                setTextSizeMedium(textView12, 13f);
                setTextSizeMedium(textView17, 13f);
                setTextSizeMedium(textView20, 13f);
                setTextSizeMedium(textView24, 13f);
                setTextSizeMedium(textView28, 13f);
                setTextSizeMedium(textView30, 13f);
                break;
            case "large":
                setTextSizeLarge(textView2, 30f);
                setTextSizeLarge(textView6, 20f);
                setTextSizeLarge(textView15, 20f);
                setTextSizeLarge(textView21, 20f);
                setTextSizeLarge(textView25, 20f);
                setTextSizeLarge(textView15a, 16f);
                setTextSizeLarge(textView3, 16f);
                setTextSizeLarge(textView7, 16f);
                setTextSizeLarge(textView10, 16f);
                setTextSizeLarge(textView13, 16f);
                setTextSizeLarge(textView18, 16f);
                setTextSizeLarge(textView22, 16f);
                setTextSizeLarge(textView26, 16f);
                setTextSizeLarge(textView31, 16f);
                setTextSizeLarge(textView14, 15f);
                setTextSizeLarge(textView4, 14f);
                setTextSizeLarge(textView8, 14f);
                setTextSizeLarge(textView11, 14f);
                setTextSizeLarge(textView16,14f);
                setTextSizeLarge(textView19, 14f);
                setTextSizeLarge(textView23, 14f);
                setTextSizeLarge(textView27, 14f);
                setTextSizeLarge(textView29, 14f);
                setTextSizeLarge(textView5, 13f);
                setTextSizeLarge(textView9, 13f);
                setTextSizeLarge(textView12, 13f);
                setTextSizeLarge(textView17, 13f);
                setTextSizeLarge(textView20, 13f);
                setTextSizeLarge(textView24, 13f);
                setTextSizeLarge(textView28, 13f);
                setTextSizeLarge(textView30, 13f);
                break;
        }


        // Used both to restore a position and by the listener that records one.
        detailScroll = (NestedScrollView) rootView.findViewById(R.id.view_details);

        // The 800 ms delay lets layout and content settle before the position is applied. bookmarkX
        // and bookmarkY must be integer strings. A null or non-numeric value throws
        // NumberFormatException when the posted task runs.
        if (sourceChapter.equals("bookmark") ){
            // Handler() with no arguments binds to the calling thread's looper, here the main
            // thread, so the scroll runs on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: bookmarkX "0" and bookmarkY "1500" scroll smoothly to x 0, y 1500
                    // pixels.
                    detailScroll.smoothScrollTo(Integer.parseInt(bookmarkX), Integer.parseInt(bookmarkY));
                }
            }, 800);
        }
        // Entry from the clinical list opens at a fixed y of 472 pixels after the same 800 ms
        // delay. "chapter4", "search" and other values start at the top.
        if (sourceChapter.equals("clinical")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    detailScroll.smoothScrollTo(0, 472);
                }
            }, 800);
        }

        // Registers position 0, 1 with the host before any scroll happens; the listener below
        // replaces it with live values. Both calls pass chapter "4.2", and bindBookmarkFlags also
        // gets the "is_bm42" key and the section title.
        if (!bookmarked){
            ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm42", "0", "1", "add", "4.2", "Identifying Sites of Pacing", "add");
        } else {
            ((HomeActivity)getActivity()).bindBookmarkSave("4.2", "0", "1");
        }
        bookmarks = bookmarkStore.loadBookmarks();

        // Keeps the stored reading position in step with the scroll position
        detailScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The host methods take strings, so each offset is converted before the call.
                currentScrollX = String.valueOf(scrollX);
                currentScrollY = String.valueOf(scrollY);

                // Runs on every scroll step, so the host is called many times during one fling.
                // bookmarked is set only in onCreateView, so the branch chosen stays the same for
                // the life of this view.
                if (!bookmarked){
                    ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm42", currentScrollX, currentScrollY, "add", "4.2", "Identifying Sites of Pacing", "add");
                } else {
                    ((HomeActivity)getActivity()).bindBookmarkSave("4.2", currentScrollX, currentScrollY);
                }
                bookmarks = bookmarkStore.loadBookmarks();
            }
        });

        initFigureViews();

    }

    /**
     * Each of the eight figures uses this fragment as its click listener. onClick maps the id back
     * to the matching drawable, so an id added here also needs a case there.
     */
    private void initFigureViews(){
        figureImage1 = (ImageView) rootView.findViewById(R.id.img_42a);
        figureImage1.setOnClickListener(this);

        figureImage2 = (ImageView) rootView.findViewById(R.id.img_42b);
        figureImage2.setOnClickListener(this);

        figureImage3 = (ImageView) rootView.findViewById(R.id.img_42c);
        figureImage3.setOnClickListener(this);

        figureImage4 = (ImageView) rootView.findViewById(R.id.img_42d);
        figureImage4.setOnClickListener(this);

        figureImage5 = (ImageView) rootView.findViewById(R.id.img_42e);
        figureImage5.setOnClickListener(this);

        figureImage6 = (ImageView) rootView.findViewById(R.id.img_42f);
        figureImage6.setOnClickListener(this);

        figureImage7= (ImageView) rootView.findViewById(R.id.img_42g);
        figureImage7.setOnClickListener(this);

        figureImage8 = (ImageView) rootView.findViewById(R.id.img_42h);
        figureImage8.setOnClickListener(this);
    }

    private void setBackKeyListener(){
        // The key listener sees the back key only while the root holds focus, and focusable in
        // touch mode lets requestFocus succeed on a touch device. If a child view takes focus
        // later, key events go to that child instead.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers navigation, so one press runs it once. The press
                // itself returns false and is left for other handlers.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    Fragment fragment;
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Custom animations apply only to operations added after this call, so it must
                    // come before replace.
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity)getActivity()).hideBackButton();
                    ((HomeActivity)getActivity()).hidePhotoView();
                    // Empties the whole back stack, including the bottom entry, before the replace
                    // is committed. Both are queued and run in call order, so the stack ends up
                    // holding only the destination's transaction.
                    fragmentManager.popBackStack(null , FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    // "chapter4" leads to Chapter4Fragment, "search" to SearchFragment and
                    // "clinical" to ClinicalChaptersFragment with chapters set to "chapters". Any
                    // other value, "bookmark" included, leads to ChapterListFragment.
                    // openChapterFragment builds the same choice, so the two must change together.
                    if (sourceChapter.equals("chapter4")){
                        fragment = new Chapter4Fragment();
                    } else if(sourceChapter.equals("search")){
                        fragment = new SearchFragment();
                    }else if (sourceChapter.equals("clinical")) {
                        fragment = new ClinicalChaptersFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("chapters", "chapters");
                        fragment.setArguments(bundle);
                    } else {
                        fragment = new ChapterListFragment();
                    }

                    fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();

                    // Returning true consumes the release, so the activity does not also run its
                    // own back handling.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    // Tells the host activity which screen to go back to
    private void openChapterFragment(){
        Fragment fragment;

        // Same source-to-fragment mapping as the back key listener; the unattached fragment is
        // passed to the host's bindBackButton.
        if (sourceChapter.equals("chapter4")){
            fragment = new Chapter4Fragment();
        } else if(sourceChapter.equals("search")){
            fragment = new SearchFragment();
        }else if (sourceChapter.equals("clinical")) {
            fragment = new ClinicalChaptersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            fragment.setArguments(bundle);
        } else {
            fragment = new ChapterListFragment();
        }

        ((HomeActivity)getActivity()).bindBackButton(fragment);
    }

    /**
     * Puts a yellow background behind each case-insensitive occurrence of keyword in the view's
     * current text. The text is copied into a SpannableStringBuilder, which keeps any spans
     * already on it, and a span is added at each match's offsets before the copy is set back.
     * keyword must be non-null, as Pattern.quote needs a string.
     */
    public void highlightKeyword(TextView txtview){
        SpannableStringBuilder spanText = new SpannableStringBuilder(txtview.getText());
        int color = Color.rgb(255, 255, 0);
        // Pattern.quote makes the keyword literal, so "4.2" matches only "4.2" and not "4x2".
        // CASE_INSENSITIVE lets "lbbb" match "LBBB".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        // Matching runs on the original text while spans go on the copy; both hold the same
        // characters, so the offsets line up. Example: keyword "lbbb" in textView13 first finds
        // "LBBB" at start 30, end 34.
        Matcher matcher = pattern.matcher(txtview.getText());
        while (matcher.find()) {
            // INCLUSIVE_INCLUSIVE would stretch a span over text inserted at its edges; the text
            // is not edited afterwards here.
            spanText.setSpan(new BackgroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        txtview.setText(spanText);
    }

    /**
     * Small setting: 30f maps to txt_27, 24f to txt_21, 20f to txt_17, 16f to txt_13, 15f to
     * txt_12, 14f to txt_11 and 13f to txt_10. getDimension returns pixels, hence COMPLEX_UNIT_PX.
     * Any other number leaves the size untouched.
     */
    public void setTextSizeSmall(TextView textView, Float fontSize){
        // The boxed Float is unboxed for ==, so values are compared rather than objects; a null
        // argument would throw NullPointerException.
        if (fontSize == 30f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (fontSize == 24f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (fontSize == 15f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (fontSize == 20f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (fontSize == 16f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (fontSize == 14f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (fontSize == 13f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Medium setting maps each nominal size to the dimension with the same number, for example 16f
     * to txt_16 and 13f to txt_13. Unlisted sizes stay as they are.
     */
    public void setTextSizeMedium(TextView textView, Float fontSize){
        if (fontSize == 30f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (fontSize == 24f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (fontSize == 15f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (fontSize == 20f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (fontSize == 16f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (fontSize == 14f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (fontSize == 13f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Large setting: 30f maps to txt_33, 24f to txt_27, 20f to txt_23, 16f to txt_19, 15f to
     * txt_18, 14f to txt_17 and 13f to txt_16. Unlisted sizes stay as they are.
     */
    public void setTextSizeLarge(TextView textView, Float fontSize){
        if (fontSize == 30f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (fontSize == 24f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (fontSize == 15f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (fontSize == 20f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (fontSize == 16f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (fontSize == 14f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (fontSize == 13f){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    @Override
    public void onClick(View v) {
        //Dialog zooming images
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater_upgrade = getLayoutInflater();
        View dialogView = inflater_upgrade.inflate(R.layout.dialog_image_zooming, null);
        PhotoView previewImage = (PhotoView) dialogView.findViewById(R.id.img_preview);

        dialogBuilder.setView(dialogView);
        final AlertDialog zoomDialog = dialogBuilder.create();

        zoomDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        zoomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        zoomDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomDialog.dismiss();
            }
        });


        Fragment fragment;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        final Bundle bundle = new Bundle();

        // Dispatches on the tapped view's id; ids without a case do nothing here.
        switch (v.getId()) {
            case R.id.rl_views:
                // Gone becomes visible, while visible or invisible becomes gone.
                if (viewsContainer.getVisibility() == View.GONE){
                    viewsContainer.setVisibility(View.VISIBLE);
                } else {
                    viewsContainer.setVisibility(View.GONE);
                }
                break;
            // Each figure case shows the host's photo view and loads into its previewImage the
            // same drawable the delayed task put in the thumbnail. A new figure therefore needs
            // both places changed.
            case R.id.img_42a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img421);
                break;
            case R.id.img_42b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img422);
                break;
            case R.id.img_42c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img423);
                break;
            case R.id.img_42d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img424);
                break;
            case R.id.img_42e:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img425);
                break;
            case R.id.img_42f:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img426);
                break;
            case R.id.img_42g:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img427);
                break;
            case R.id.img_42h:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img428);
                break;
            case R.id.rl_next_chapt:
                // Opens the next section with chapters set to "chapter4", using the trans_left
                // animations where the back key uses trans_right.
                fragment = new Chapter43DetailFragment();
                bundle.putString("chapters", "chapter4");
                fragment.setArguments(bundle);

                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // As with the back key, the stack is emptied before the replace, so afterwards it
                // holds only the new section's transaction.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;
        }
    }
}
