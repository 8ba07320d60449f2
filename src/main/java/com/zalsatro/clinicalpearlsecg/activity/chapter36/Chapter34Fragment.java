/*
 * Shows one reading section of the book: it inflates a fixed layout, fills several paragraphs from
 * inline HTML, optionally highlights a search keyword, rescales the text to the app-wide font
 * setting, and wires up figure taps, a collapsible panel, next-section navigation and back
 * handling. onCreateView reads the arguments and the bookmark preference and opens
 * BookmarkDatabase, then calls initViews, which relies on chapterKey, isBookmarked and bookmarkDb
 * already being set. While the user reads, each scroll offset is passed from the NestedScrollView
 * listener to HomeActivity's bookmark methods. When the section is opened from a bookmark, the
 * saved offset is restored after a delay. The "chapters" argument sets the back target: "chapter3"
 * returns to Chapter3Fragment, "search" to SearchFragment, and any other value to
 * ChapterListFragment.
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
 * The fragment is its own click listener, so a single onClick serves the next-section row, the
 * panel toggle and the four figures, dispatching on the view id.
 */
public class Chapter34Fragment extends Fragment implements View.OnClickListener {
    /**
     * The saved values come from the "mGetX"/"mGetY" arguments and must parse as integers when the
     * section is opened from a bookmark. The current values are rewritten as decimal strings on
     * every scroll event and handed to HomeActivity in that form.
     */
    private String savedScrollY, savedScrollX, currentScrollY, currentScrollX;
    private ImageView figureA, figureB, figureC, figureD;
    private LinearLayout viewsPanel;
    /**
     * Read once from the "is_bm34" preference in onCreateView and never reassigned here, so the
     * scroll listener keeps taking the branch chosen when the view was created.
     */
    private boolean isBookmarked;
    private SharedPreferences bookmarkPrefs;
    private View rootView;
    private BookmarkDatabase bookmarkDb;
    /**
     * Reloaded from bookmarkDb after every bookmark call, so it reflects the database state as of
     * the latest scroll event.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    /**
     * chapterKey is the "chapters" argument and is compared with equals in several places, so it
     * must be non-null by the time initViews runs. searchKeyword is only read when chapterKey is
     * "search".
     */
    private String chapterKey, searchKeyword, rcaAnatomyText, rcaLeadsText, rvInfarctCaseText, culpritSummaryText;
    private TextView text1, text2, text3, text4, text5, text6, text7, text7a, text8, text8a,
            text9, text9a, text10, text11, text12, text13, text14, text15, text16, text17,
            text18, text19, text20, text21, text22, text23, text24, text25, text26, text27;
    private NestedScrollView scrollView;


    /**
     * Binds every view and applies content, highlighting, sizing, scroll restore and bookmark
     * wiring in a fixed order. onCreateView must have set rootView, chapterKey, isBookmarked and
     * bookmarkDb first.
     */
    private void initViews() {
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);
        viewsPanel = (LinearLayout)rootView.findViewById(R.id.ll_views);

        text1 = (TextView)rootView.findViewById(R.id.txt_1);
        text2 = (TextView)rootView.findViewById(R.id.txt_2);
        text3 = (TextView)rootView.findViewById(R.id.txt_3);

        text4 = (TextView)rootView.findViewById(R.id.txt_4);
        rcaAnatomyText = "The Right Coronary Artery (RCA) originates from the right aortic cusps, traverses the right atrioventricular groove, and reaches the inferior aspect of the heart where the crux is located. In 70-80% of the population, the RCA will give rise to the posterior descending artery (PDA) and the posterolateral arteries (right dominant). When it gives rise to the PDA, the RCA will also supply blood to the inferior wall, ventricular septum (posterior one-third), and the posteromedial papillary muscle. Fig 3.2.1"+
                "\n<br><br>In addition, the RCA also supplies the SA nodal artery from the proximal RCA course 60-70% of the time, and gives rise to the AV nodal artery from the distal RCA (AV branch) 90% of the time. " +
                "The RCA is also the provider of the RV branch which perfuses the anterolateral RV, and this branch acts as the anatomic landmark demarcating the proximal from the distal RCA."+
                "\n<br><br>The RV is the main myocardial structure that is affected when the RCA is occluded. " +
                "Hence, it is not uncommon for RV infarction to be associated with inferior myocardial infarction in a right dominant coronary circulation, whereby the RCA supplies the PDA branch. "+
                "\n<br><br>With the RCA providing significant blood flow to the electrical circuitry of the heart, " +
                "impulse generation or conduction abnormalities involving the SA node or AV node are often observed when the respective arteries supplying these electrical elements are occluded upstream in the RCA. With ischaemia of the RCA territory, sinus bradycardia, sino-atrial block, " +
                "and even atrial fibrillation may result, alongside high grade AV block. ";
        // Html.fromHtml turns each "<br><br>" into a paragraph break and drops the literal "\n" as
        // whitespace, so only the tags control line breaks.
        text4.setText(Html.fromHtml(rcaAnatomyText));
        text5 = (TextView)rootView.findViewById(R.id.txt_5);

        text6 = (TextView)rootView.findViewById(R.id.txt_6);
        rcaLeadsText = "With a preponderance for the RCA to give rise to the PDA, which predominantly supplies the inferior wall, an inferior MI invariably involves the RCA. " +
                "To differentiate an inferior MI from a RCA occlusion viz-a-viz a Circumflex (LCx) occlusion, the vector of injury must be examined. " +
                "While both arteries perfuse the inferior territory, the RCA specifically supplies more of the medial aspect (including the inferior septum), as opposed to the LCx that supplies the left posterobasal and lateral aspects. " +
                "This results in an injury vector to be directed rightwards and downwards in an RCA occlusion, with ST segment elevations higher in lead III (right ward pointing) than lead II (leftward pointing). The converse applies to LCx occlusions. " +
                "When lead I is inspected, the injury vector in RCA occlusions is directed away from lead I, and results in ST depression; in the case of LCx blockage, the injury vector is usually perpendicular to lead I, " +
                "leading to an iso-electric ST segment. See Fig 3.3.1" +
                "\n<br><br>Right sided ECG leads are also useful in differentiating between proximal versus distal RCA MI, as well as RCA vs LCx MI. In particular, lead V4R is utilised as the distinguishing lead to discern the injury vectors:";
        text6.setText(Html.fromHtml(rcaLeadsText));
        text7 = (TextView)rootView.findViewById(R.id.txt_7);
        text7a = (TextView)rootView.findViewById(R.id.txt_7a);

        text8 = (TextView)rootView.findViewById(R.id.txt_8);
        text8a = (TextView)rootView.findViewById(R.id.txt_8a);
        text9 = (TextView)rootView.findViewById(R.id.txt_9);
        text9a = (TextView)rootView.findViewById(R.id.txt_9a);
        text10 = (TextView)rootView.findViewById(R.id.txt_10);
        text11 = (TextView)rootView.findViewById(R.id.txt_11);
        text12 = (TextView)rootView.findViewById(R.id.txt_12);

        text13 = (TextView)rootView.findViewById(R.id.txt_13);

        text14 = (TextView)rootView.findViewById(R.id.txt_14);
        rvInfarctCaseText = "We can see that there are ST elevations in lead III, aVF, V1. There are Q waves noted in III, aVF. Marked ST depressions are noted in I and aVL signifying the infarct vector is downwards and to the right. V5, V6 also show subtle ST depressions. As V1 lead overlies RV and there is ST elevation, one should suspect RV infarction. " +
                "\n<br><br>She had a right sided ECG performed which confirmed ST elevation in V4R and thus RV infarction";
        text14.setText(Html.fromHtml(rvInfarctCaseText));
        text15 = (TextView)rootView.findViewById(R.id.txt_15);
        text16 = (TextView)rootView.findViewById(R.id.txt_16);

        text17 = (TextView)rootView.findViewById(R.id.txt_17);
        text18 = (TextView)rootView.findViewById(R.id.txt_18);
        text19 = (TextView)rootView.findViewById(R.id.txt_19);
        text20 = (TextView)rootView.findViewById(R.id.txt_20);

        text21 = (TextView)rootView.findViewById(R.id.txt_21);

        text22 = (TextView)rootView.findViewById(R.id.txt_22);
        text23 = (TextView)rootView.findViewById(R.id.txt_23);
        text24 = (TextView)rootView.findViewById(R.id.txt_24);
        text25 = (TextView)rootView.findViewById(R.id.txt_25);
        text26 = (TextView)rootView.findViewById(R.id.txt_26);

        text27 = (TextView)rootView.findViewById(R.id.txt_27);
        culpritSummaryText = "We note from this ECG that the striking changes are ST elevation in leads II, III, aVF with lead III>II elevation. I, aVL showed deep ST depressions. V1, V2, V3 show ST depressions. V4R does not show ST elevation. " +
                "\n<br><br>Applying the vector methodology, we can infer that this is an infero-posterior STEMI. " +
                "Culprit is likely RCA as the infarct vector is downwards and to right. As there is no RV involvement, the lesion is likely to be distal to RV branch. Coronary angiography confirmed a distal RCA lesion which was successfully treated. ";
        text27.setText(Html.fromHtml(culpritSummaryText));

        // Highlighting runs after the setText calls above, so matches are found in the rendered
        // text rather than the HTML source, and the Html spans are kept. Running it first would
        // have its spans overwritten by those setText calls. text1, text2 and text5 are not
        // searched.
        if (chapterKey.equals("search")) {
            highlightKeyword(text3);

            highlightKeyword(text4);

            highlightKeyword(text6);

            highlightKeyword(text7);
            highlightKeyword(text8);
            highlightKeyword(text9);

            highlightKeyword(text7a);
            highlightKeyword(text8a);

            highlightKeyword(text9a);
            highlightKeyword(text10);
            highlightKeyword(text11);

            highlightKeyword(text12);
            highlightKeyword(text13);

            highlightKeyword(text14);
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
        }

        // A switch on a String throws NullPointerException when the value is null, so
        // HomeActivity.fontSize must be set before this section opens. Any value other than the
        // three cases leaves the layout's own sizes in place. Each call passes a nominal size (30,
        // 20, 16, 15, 14 or 13) that the apply methods map to a dimension resource. text1 is never
        // resized.
        switch (HomeActivity.fontSize) {
            case "small":
                applySmallTextSize(text2, 30f);
                applySmallTextSize(text3, 20f);

                applySmallTextSize(text5, 20f);
                applySmallTextSize(text11, 20f);
                applySmallTextSize(text19, 20f);
                applySmallTextSize(text24, 20f);

                applySmallTextSize(text4, 16f);

                applySmallTextSize(text6, 16f);

                applySmallTextSize(text7, 16f);
                applySmallTextSize(text8, 16f);
                applySmallTextSize(text9, 16f);

                applySmallTextSize(text7a, 16f);
                applySmallTextSize(text8a, 16f);
                applySmallTextSize(text9a, 16f);

                applySmallTextSize(text14, 16f);
                applySmallTextSize(text17, 16f);

                applySmallTextSize(text22, 16f);
                applySmallTextSize(text27, 16f);

                applySmallTextSize(text10, 15f);
                applySmallTextSize(text18, 15f);
                applySmallTextSize(text23, 15f);

                applySmallTextSize(text12, 14f);
                applySmallTextSize(text15, 14f);
                applySmallTextSize(text20, 14f);
                applySmallTextSize(text25, 14f);

                applySmallTextSize(text13, 13f);
                applySmallTextSize(text16, 13f);
                applySmallTextSize(text21, 13f);
                applySmallTextSize(text26, 13f);
                break;
            case "medium" :
                applyMediumTextSize(text2, 30f);
                applyMediumTextSize(text3, 20f);

                applyMediumTextSize(text5, 20f);
                applyMediumTextSize(text11, 20f);
                applyMediumTextSize(text19, 20f);
                applyMediumTextSize(text24, 20f);

                applyMediumTextSize(text4, 16f);

                applyMediumTextSize(text6, 16f);

                applyMediumTextSize(text7, 16f);
                applyMediumTextSize(text8, 16f);
                applyMediumTextSize(text9, 16f);

                applyMediumTextSize(text7a, 16f);
                applyMediumTextSize(text8a, 16f);
                applyMediumTextSize(text9a, 16f);

                applyMediumTextSize(text14, 16f);
                applyMediumTextSize(text17, 16f);

                applyMediumTextSize(text22, 16f);
                applyMediumTextSize(text27, 16f);

                applyMediumTextSize(text10, 15f);
                applyMediumTextSize(text18, 15f);
                applyMediumTextSize(text23, 15f);

                applyMediumTextSize(text12, 14f);
                applyMediumTextSize(text15, 14f);
                applyMediumTextSize(text20, 14f);
                applyMediumTextSize(text25, 14f);

                applyMediumTextSize(text13, 13f);
                applyMediumTextSize(text16, 13f);
                applyMediumTextSize(text21, 13f);
                applyMediumTextSize(text26, 13f);
                break;
            case "large":
                applyLargeTextSize(text2, 30f);
                applyLargeTextSize(text3, 20f);

                applyLargeTextSize(text5, 20f);
                applyLargeTextSize(text11, 20f);
                applyLargeTextSize(text19, 20f);
                applyLargeTextSize(text24, 20f);

                applyLargeTextSize(text4, 16f);

                applyLargeTextSize(text6, 16f);

                applyLargeTextSize(text7, 16f);
                applyLargeTextSize(text8, 16f);
                applyLargeTextSize(text9, 16f);

                applyLargeTextSize(text7a, 16f);
                applyLargeTextSize(text8a, 16f);
                applyLargeTextSize(text9a, 16f);

                applyLargeTextSize(text14, 16f);
                applyLargeTextSize(text17, 16f);

                applyLargeTextSize(text22, 16f);
                applyLargeTextSize(text27, 16f);

                applyLargeTextSize(text10, 15f);
                applyLargeTextSize(text18, 15f);
                applyLargeTextSize(text23, 15f);

                applyLargeTextSize(text12, 14f);
                applyLargeTextSize(text15, 14f);
                applyLargeTextSize(text20, 14f);
                applyLargeTextSize(text25, 14f);

                applyLargeTextSize(text13, 13f);
                applyLargeTextSize(text16, 13f);
                applyLargeTextSize(text21, 13f);
                applyLargeTextSize(text26, 13f);
                break;
        }

        // The scroll view must be bound before the delayed restore and the listener below, since
        // both capture this field.
        scrollView = (NestedScrollView)rootView.findViewById(R.id.view_details);
        if (chapterKey.equals("bookmark")) {
            // Restore the saved reading position once the layout has settled
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both saved offsets must be integer strings here: Integer.parseInt throws
                    // NumberFormatException on null or non-numeric input. For example, "0" and
                    // "1250" scroll smoothly to x=0, y=1250.
                    scrollView.smoothScrollTo(Integer.parseInt(savedScrollX), Integer.parseInt(savedScrollY));
                }
            }, 800);
        }
        // Opening the section points its bookmark entry at the top position before any scrolling
        // happens. The "is_bm34" key passed to bindBookmarkFlags is the same preference key read in
        // onCreateView.
        if (isBookmarked) {
            ((HomeActivity)getActivity()).bindBookmarkSave("3.4", "0", "1");
        }
        else {
            ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm34", "0", "1", "add", "3.4", "Localising right coronary artery ischemia", "add");
        }
        // Refreshed right after the bookmark binding above so the list includes whatever that call
        // wrote.
        bookmarks = bookmarkDb.loadBookmarks();

        // Keep the bookmark entry in sync with the current scroll position
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                currentScrollX = String.valueOf(x);
                currentScrollY = String.valueOf(y);

                if (isBookmarked) {
                    ((HomeActivity)getActivity()).bindBookmarkSave("3.4", currentScrollX, currentScrollY);
                }
                else {
                    ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm34", currentScrollX, currentScrollY, "add", "3.4", "Localising right coronary artery ischemia", "add");
                }
                bookmarks = bookmarkDb.loadBookmarks();
            }
        });

        // Runs last, before onCreateView posts its image-loading task, so the four figure fields
        // are assigned by the time that task sets their drawables.
        initImageViews();
    }

    /**
     * Only sets the click listener here. The drawables are loaded 100 ms later by onCreateView,
     * and onClick maps each id to the same drawable for the full-screen preview.
     */
    private void initImageViews() {
        figureA = (ImageView)rootView.findViewById(R.id.img_34a);
        figureA.setOnClickListener(this);

        figureB = (ImageView)rootView.findViewById(R.id.img_34b);
        figureB.setOnClickListener(this);

        figureC = (ImageView)rootView.findViewById(R.id.img_34c);
        figureC.setOnClickListener(this);

        figureD = (ImageView)rootView.findViewById(R.id.img_34d);
        figureD.setOnClickListener(this);
    }

    /**
     * A view only receives key events while it holds focus. Making the root focusable in touch
     * mode allows requestFocus to succeed on touch devices, so the back key reaches this listener.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back arrives as an ACTION_DOWN and then an ACTION_UP event. Acting only on UP
                // navigates once per press, and returning false for DOWN lets it pass through.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        ((HomeActivity)getActivity()).hideBackButton();
                        ((HomeActivity)getActivity()).hidePhotoView();

                        // Clears every back-stack entry before committing the replacement, so the
                        // stack holds only the destination fragment afterwards. The transaction
                        // was begun before the pop, and its right-to-left animations mirror the
                        // left-sliding ones used to go forward.
                        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        if (chapterKey.equals("chapter3")) {
                            ft.replace(R.id.container_body, new Chapter3Fragment()).addToBackStack(null).commit();
                        }
                        else   if (chapterKey.equals("search")) {
                            ft.replace(R.id.container_body, new SearchFragment()).addToBackStack(null).commit();
                        }
                        else {
                            ft.replace(R.id.container_body, new ChapterListFragment()).addToBackStack(null).commit();
                        }
                        // Returning true consumes the key so the activity's default back handling
                        // does not also run.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Picks the same destination as the hardware back key, using the identical chapterKey mapping,
     * and gives it to HomeActivity so its on-screen back button returns to the same place.
     */
    private void setBackFragment() {
        Fragment fragment;
        if (chapterKey.equals("chapter3")) {
            fragment = new Chapter3Fragment();
        }
        else   if (chapterKey.equals("search")) {
            fragment = new SearchFragment();
        }
        else {
            fragment = new ChapterListFragment();
        }

        ((HomeActivity) getActivity()).bindBackButton(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub34, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // The database must be open before initViews, which calls loadBookmarks during setup and
        // on every scroll event.
        bookmarkDb = new BookmarkDatabase(getActivity());
        bookmarkDb.open();
        // Without arguments every key field stays null, and initViews would then fail on
        // chapterKey.equals, so callers are expected to always pass at least "chapters".
        if (getArguments() != null) {
            chapterKey = getArguments().getString("chapters");
            searchKeyword = getArguments().getString("keyword");
            savedScrollX = getArguments().getString("mGetX");
            savedScrollY = getArguments().getString("mGetY");
        }
        // "is_bm34" must match the key passed to bindBookmarkFlags in
        // initViews.
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        isBookmarked = bookmarkPrefs.getBoolean("is_bm34", false);
        // Loaded here as well as in initViews, so bookmarks is populated before any view setup
        // runs.
        bookmarks = bookmarkDb.loadBookmarks();

        initViews();

        // The Handler is created on the main thread, so the runnable runs there after about 100
        // ms. The isAdded check returns early if the fragment was detached in the meantime,
        // because getResources on a detached fragment throws IllegalStateException.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                figureA.setImageDrawable(getResources().getDrawable(R.drawable.img341));
                figureB.setImageDrawable(getResources().getDrawable(R.drawable.img342));
                figureC.setImageDrawable(getResources().getDrawable(R.drawable.img343));
                figureD.setImageDrawable(getResources().getDrawable(R.drawable.img344));
            }
        }, 100);

        setBackFragment();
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
     * Wraps the current text in a SpannableStringBuilder, which keeps existing spans such as the
     * Html formatting. It then gives every case-insensitive occurrence of searchKeyword a yellow
     * background. Pattern.quote makes characters such as "(" or "." match literally. For example,
     * keyword "rca" marks both "RCA" in "Artery (RCA)" and "rca" inside lowercase words. The
     * matcher scans the same text the builder was made from, so match offsets line up with the
     * builder's indices.
     */
    public void highlightKeyword(TextView text){

        SpannableStringBuilder str = new SpannableStringBuilder(text.getText());

        Pattern wordToFind = Pattern.compile(Pattern.quote(searchKeyword), Pattern.CASE_INSENSITIVE);
        Matcher match = wordToFind.matcher(text.getText());

        // Each match gets its own span object, because a span instance can be attached to a
        // Spannable only once. Reusing one object would move the highlight instead of adding
        // another.
        while (match.find()){
            BackgroundColorSpan yellow = new BackgroundColorSpan(Color.rgb(255, 255, 0));
            str.setSpan(yellow,match.start(),match.end(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        text.setText(str);
    }

    /**
     * Maps a nominal size to a smaller dimension resource: 30 to txt_27, 24 to txt_21, 20 to
     * txt_17, 16 to txt_13, 15 to txt_12, 14 to txt_11 and 13 to txt_10. Any other value leaves
     * the size unchanged. The Float parameter is unboxed for each == comparison, so a null
     * argument would throw.
     */
    public void applySmallTextSize(TextView textView, Float orginalSize) {

        if (orginalSize == 30f) {
            // getDimension already returns pixels scaled for the screen density, so the unit must
            // be COMPLEX_UNIT_PX. Passing that number as sp would scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_27));
        }
        else if (orginalSize == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_21));
        }
        else if (orginalSize == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_12));
        }
        else if (orginalSize == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_17));
        }
        else if (orginalSize == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_13));
        }
        else if (orginalSize == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_11));
        }
        else if (orginalSize == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_10));
        }

    }

    /**
     * Maps each nominal size to the resource with the same number, for example 20 to txt_20 and 13
     * to txt_13. Unmatched sizes are left as in the layout, and the pixel unit is used for the
     * same reason as in applySmallTextSize.
     */
    public void applyMediumTextSize(TextView textView, Float orginalSize) {

        if (orginalSize == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_30));
        }
        else if (orginalSize == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_24));
        }
        else if (orginalSize == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_15));
        }
        else if (orginalSize == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_20));
        }
        else if (orginalSize == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_16));
        }
        else if (orginalSize == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_14));
        }
        else if (orginalSize == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_13));
        }

    }

    /**
     * Maps each nominal size to a larger resource: 30 to txt_33, 24 to txt_27, 20 to txt_23, 16 to
     * txt_19, 15 to txt_18, 14 to txt_17 and 13 to txt_16. Any other value leaves the size
     * untouched.
     */
    public void applyLargeTextSize(TextView textView, Float orginalSize) {

        if (orginalSize == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_33));
        }
        else if (orginalSize == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_27));
        }
        else if (orginalSize == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_18));
        }
        else if (orginalSize == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_23));
        }
        else if (orginalSize == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_19));
        }
        else if (orginalSize == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_17));
        }
        else if (orginalSize == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_16));
        }
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v1 = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        final PhotoView imgPreview = (PhotoView) v1.findViewById(R.id.img_preview);
        builder.setView(v1);

        final AlertDialog dialog = builder.create();
        // requestFeature has to be called before the dialog's content is created. create() builds
        // the dialog without showing it, so this step still comes early enough here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        v1.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle b;

        switch (v.getId()) {

            // Opens the next section with "chapters" set to "chapter3", so that section receives
            // the same key this one uses to return to Chapter3Fragment. The whole back stack is
            // popped first so the new section becomes the only entry.
            case R.id.rl_next_chapt:
                SubChapter35Fragment nextScreen = new SubChapter35Fragment();

                b = new Bundle();
                b.putString("chapters", "chapter3");
                nextScreen.setArguments(b);

                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.replace(R.id.container_body, nextScreen).addToBackStack(null).commit();
                break;

            // Each figure opens the same drawable that onCreateView loaded into its thumbnail,
            // shown in HomeActivity's full-screen previewImage rather than in the dialog built
            // above.
            case R.id.img_34a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img341);
                break;

            case R.id.img_34b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img342);
                break;

            case R.id.img_34c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img343);
                break;

            case R.id.img_34d:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img344);
                break;

            case R.id.rl_views:
                // Any state other than GONE, including INVISIBLE, counts as shown, so a tap from
                // INVISIBLE collapses the panel to GONE.
                if (viewsPanel.getVisibility() == View.GONE) {
                    viewsPanel.setVisibility(View.VISIBLE);
                }
                else {
                    viewsPanel.setVisibility(View.GONE);
                }
                break;
        }
    }
}
