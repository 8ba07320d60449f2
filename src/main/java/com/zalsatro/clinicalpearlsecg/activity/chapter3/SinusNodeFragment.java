/*
 * Shows the sinus node dysfunction page (chapter entry 2.2): a scrolling column of text blocks and
 * four images, with the host activity's bookmark state kept in step with the reader's scroll
 * position. onCreateView reads the launch arguments and the saved bookmark flag and opens the
 * bookmark database, then calls initViews. initViews fills in the HTML passages, highlights a
 * search keyword, applies the chosen font scale and installs the scroll listener. The chapterKey
 * argument then decides where both the activity's back button and the hardware back key lead, and
 * whether a saved scroll position is restored. Taps on an image open the activity's photo view,
 * and the next-chapter row replaces this page with HeartBlockFragment.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter3;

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
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the single click listener for the views row, the next-chapter row and all four images,
 * so onClick tells them apart by view id.
 */
public class SinusNodeFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Only parts 10, 12, 18, 20 and 29a get their text in code; the others keep what the inflated
     * layout gives them.
     */
    private TextView textPart1,textPart2,textPart3,textPart4,textPart4a,textPart5,textPart6,textPart7,textPart8,textPart9,textPart10,textPart11,textPart12,textPart13,textPart14,textPart15,textPart16,textPart17,textPart18,textPart19,textPart20,textPart21,textPart22,textPart23,textPart24,textPart25,textPart26,textPart27,textPart28,textPart29,textPart29a;
    private ImageView imageA,imageB,imageC,imageD;
    /**
     * Section shown or hidden by each tap on the rl_views row.
     */
    private LinearLayout viewsLayout;

    private NestedScrollView detailScrollView;
    /**
     * Source of the is_bm22 flag, read once in onCreateView.
     */
    private SharedPreferences bookmarkPrefs;
    /**
     * Opened in onCreateView and closed in onDestroy; the bookmark list is reloaded from it on
     * creation and on every scroll step.
     */
    private BookmarkDatabase bookmarkStore;
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    /**
     * Assigned only in onCreateView, so the add-or-save branch picked at creation holds for every
     * scroll of this view.
     */
    private boolean bookmarked;
    /**
     * Latest scroll offsets as strings, rewritten by the scroll listener and handed to the
     * activity's bookmark calls.
     */
    private String scrollX, scrollY;
    /**
     * Launch arguments: chapterKey names the source screen ("chapter2", "search", "bookmark" or
     * anything else), scrollXArg and scrollYArg are the saved offset used only for "bookmark", and
     * searchKeyword is highlighted only for "search".
     */
    private String chapterKey, scrollXArg, scrollYArg, searchKeyword;
    private String rhythmSummaryText, atenololNotesText, morphologyText, asystoleText,causesText;

    /**
     * Needs rootView, chapterKey and bookmarkStore already set by onCreateView, since it
     * dereferences all three; chapterKey.equals means the chapters argument has to be present.
     */
    private void initViews() {
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);
        viewsLayout = rootView.findViewById(R.id.ll_views);
        textPart1 = rootView.findViewById(R.id.txt_1);
        textPart2 = rootView.findViewById(R.id.txt_2);
        textPart3 = rootView.findViewById(R.id.txt_3);
        textPart4 = rootView.findViewById(R.id.txt_4);
        textPart4a = rootView.findViewById(R.id.txt_4a);
        textPart5 = rootView.findViewById(R.id.txt_5);
        textPart6 = rootView.findViewById(R.id.txt_6);
        textPart7 = rootView.findViewById(R.id.txt_7);
        textPart8 = rootView.findViewById(R.id.txt_8);
        textPart9 = rootView.findViewById(R.id.txt_9);
        textPart10 = rootView.findViewById(R.id.txt_10);
        rhythmSummaryText = "The rhythm is slow about 43bpm. The QRS complexes are narrow";
        textPart10.setText(Html.fromHtml(rhythmSummaryText));
        textPart11 = rootView.findViewById(R.id.txt_11);
        textPart12 = rootView.findViewById(R.id.txt_12);
        atenololNotesText = "There are no p waves seen. The rhythm shown is a junctional rhythm. The rhythm is an escape rhythm from the \u201cnext pacemaker in line\u201d (ie the AV node) to maintain electrical conduction within the heart.\n" +
                "<br><br>Of note, atenolol is renally cleared and can accumulated in chronic kidney disease. Use of atenolol  in CKD patients is not uncommon and one should not that elderly patients with CKD on high doses of atenolol are at risk of are in danger of toxicity. Bisoprolol and carvedilol are predominantly hepatically metabolised and may be reasonable alternatives" +
                "<br><br>The following day, your MO highlights to you that the patient has gone into an irregular rhythm.";
        textPart12.setText(Html.fromHtml(atenololNotesText));
        textPart13 = rootView.findViewById(R.id.txt_13);
        textPart14 = rootView.findViewById(R.id.txt_14);
        textPart15 = rootView.findViewById(R.id.txt_15);
        textPart16 = rootView.findViewById(R.id.txt_16);
        textPart17 = rootView.findViewById(R.id.txt_17);
        textPart18 = rootView.findViewById(R.id.txt_18);
        morphologyText = "The rhythm is slow. The QRS complexes are seen but there are 2 morphologies noted.";
        textPart18.setText(Html.fromHtml(morphologyText));
        textPart19 = rootView.findViewById(R.id.txt_19);
        textPart20 = rootView.findViewById(R.id.txt_20);
        asystoleText = "There are occasional p waves seen. Analysing the ECG from left to right, the first beat is a junctional rhythm as there is no P wave preceeding it. The following beat is a sinus beat as it has a small P wave which conducts down the AV node to give the QRS complexes. The intermittent sinus rhythm with intermittent junctional rhythm continues for the other complexes.  There is no evidence of AV node disease because of the appropriate conduction whenever there is a P wave but however the SA node has issues as the P wave generation is not consistent. The junctional rhythm likely originates from slightly below the AV node as the QRS complex is narrow albeit still a bit different from the sinus morphology." +
                "<br><br>After 1 week of stopping atenolol, you are called by the MO on call subsequently for episodes of “intermittent asystole”.";
        textPart20.setText(Html.fromHtml(asystoleText));
        textPart21 = rootView.findViewById(R.id.txt_21);
        textPart22 = rootView.findViewById(R.id.txt_22);
        textPart23 = rootView.findViewById(R.id.txt_23);
        textPart24 = rootView.findViewById(R.id.txt_24);
        textPart25 = rootView.findViewById(R.id.txt_25);
        textPart26 = rootView.findViewById(R.id.txt_26);
        textPart27 = rootView.findViewById(R.id.txt_27);
        textPart28 = rootView.findViewById(R.id.txt_28);
        textPart29 = rootView.findViewById(R.id.txt_29);
        textPart29a = rootView.findViewById(R.id.txt_29a);
        // Html.fromHtml treats "\n" as ordinary whitespace, so every visible line break comes from
        // <br>. The runs of &nbsp; stay as indentation because non-breaking spaces do not
        // collapse.
        causesText = "<br><b>1) Medications (eg betablockers)</b>" +
                "\n<br><br><b>2) Acute myocardial infarction involving the sino-nodal artery</b>" +
                "\n<br><br><b>3) Metabolic and endocrinological derangements</b>" +
                "\n<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Hypothermia, hypokalemia/" +
                "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;hyperkalemia, hypocalcemia\n" +
                "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Severe acidosis\n" +
                "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Hypothyroidism" +
                "\n<br><br><b>4) Cardiothoracic surgeries that injure the sinus node</b>" +
                "\n<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Mustard, Senning, Fontan procedures" +
                "\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Repair of sinus venosus ASDs" +
                "\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Cannulation of superior vena cava <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(e.g. ECMO circuitry, CABG) " +
                "\n<br><br><b>5) Neurological conditions</b>" +
                "\n<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Cervical and thoracic cord injuries <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;that affect sympathetic tone" +
                "\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Raised intracranial pressure <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;(intracranial haemorrhage, ischemic <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;stroke)" +
                "\n<br><br><b>6) Obstructive sleep apnoea</b>" +
                "\n<br><br><b>7) Other vagal mediated reasons</b>" +
                "\n<br><br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Conditioning in athletes" +
                "\n<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;High vagal tone" +
                "\n<br><br>Management should be focused on reversal of any underlying cause. In the event the patient is still symptomatic despite the resolution of reversible causes, then a pace-maker can be considered for symptomatic benefit (no mortality benefit). A treadmill test may sometimes be used to assess for chronotropic response." +
                "\n<br><br>In an emergency situation, agents to increase the rate (atropine, dopamine) or temporary transcutaneous  (as a bridge to transvenous pacing)/transvenous pacing can be utilised";
        textPart29a.setText(Html.fromHtml(causesText));
        // Runs after every setText above: the highlighter rebuilds each view's current text with
        // spans, so a later setText would wipe them, and on the HTML views it matches rendered
        // text rather than tags. Parts 1, 2, 8, 16 and 28 are left unhighlighted.
        if(chapterKey.equals("search")){
            highlightSearchTerm(textPart3);
            highlightSearchTerm(textPart4);
            highlightSearchTerm(textPart4a);
            highlightSearchTerm(textPart5);
            highlightSearchTerm(textPart6);
            highlightSearchTerm(textPart7);
            highlightSearchTerm(textPart9);
            highlightSearchTerm(textPart10);
            highlightSearchTerm(textPart11);
            highlightSearchTerm(textPart12);
            highlightSearchTerm(textPart13);
            highlightSearchTerm(textPart14);
            highlightSearchTerm(textPart15);
            highlightSearchTerm(textPart17);
            highlightSearchTerm(textPart18);
            highlightSearchTerm(textPart19);
            highlightSearchTerm(textPart20);
            highlightSearchTerm(textPart21);
            highlightSearchTerm(textPart22);
            highlightSearchTerm(textPart23);
            highlightSearchTerm(textPart24);
            highlightSearchTerm(textPart25);
            highlightSearchTerm(textPart26);
            highlightSearchTerm(textPart27);
            highlightSearchTerm(textPart29);
            highlightSearchTerm(textPart29a);
        }
        // The float passed with each view is a key, not a size: the helpers map it to a dimension
        // resource for the chosen scale, so 20f ends up as txt_17 under small and txt_23 under
        // large. Part 1 is never resized, and a fontSize other than these three strings leaves
        // every layout size as it is.
        switch (HomeActivity.fontSize){
            case "small":
                setTextSizeSmall(textPart2, 30f);
                setTextSizeSmall(textPart7, 20f);
                setTextSizeSmall(textPart15, 20f);
                setTextSizeSmall(textPart23, 20f);
                setTextSizeSmall(textPart29, 20f);
                setTextSizeSmall(textPart4, 20f);
                setTextSizeSmall(textPart8, 20f);
                setTextSizeSmall(textPart16, 20f);
                setTextSizeSmall(textPart28, 20f);
                setTextSizeSmall(textPart3, 15f);
                setTextSizeSmall(textPart4a, 16f);
                setTextSizeSmall(textPart9, 16f);
                setTextSizeSmall(textPart10, 16f);
                setTextSizeSmall(textPart11, 16f);
                setTextSizeSmall(textPart12, 16f);
                setTextSizeSmall(textPart17, 16f);
                setTextSizeSmall(textPart18, 16f);
                setTextSizeSmall(textPart19, 16f);
                setTextSizeSmall(textPart20, 16f);
                setTextSizeSmall(textPart24, 16f);
                setTextSizeSmall(textPart27, 16f);
                setTextSizeSmall(textPart29a, 16f);
                setTextSizeSmall(textPart5, 14f);
                setTextSizeSmall(textPart13, 14f);
                setTextSizeSmall(textPart21, 14f);
                setTextSizeSmall(textPart25, 14f);
                setTextSizeSmall(textPart6, 13f);
                setTextSizeSmall(textPart14, 13f);
                setTextSizeSmall(textPart22, 13f);
                setTextSizeSmall(textPart26, 13f);
                break;
            case "medium":
                setTextSizeMedium(textPart2, 30f);
                setTextSizeMedium(textPart7, 20f);
                setTextSizeMedium(textPart15, 20f);
                setTextSizeMedium(textPart23, 20f);
                setTextSizeMedium(textPart29, 20f);
                setTextSizeMedium(textPart4, 20f);
                setTextSizeMedium(textPart8, 20f);
                setTextSizeMedium(textPart16, 20f);
                setTextSizeMedium(textPart28, 20f);
                setTextSizeMedium(textPart3, 15f);
                setTextSizeMedium(textPart4a, 16f);
                setTextSizeMedium(textPart9, 16f);
                setTextSizeMedium(textPart10, 16f);
                setTextSizeMedium(textPart11, 16f);
                setTextSizeMedium(textPart12, 16f);
                setTextSizeMedium(textPart17, 16f);
                setTextSizeMedium(textPart18, 16f);
                setTextSizeMedium(textPart19, 16f);
                setTextSizeMedium(textPart20, 16f);
                setTextSizeMedium(textPart24, 16f);
                setTextSizeMedium(textPart27, 16f);
                setTextSizeMedium(textPart29a, 16f);
                setTextSizeMedium(textPart5, 14f);
                setTextSizeMedium(textPart13, 14f);
                setTextSizeMedium(textPart21, 14f);
                setTextSizeMedium(textPart25, 14f);
                setTextSizeMedium(textPart6, 13f);
                setTextSizeMedium(textPart14, 13f);
                setTextSizeMedium(textPart22, 13f);
                setTextSizeMedium(textPart26, 13f);
                break;
            case "large":
                setTextSizeLarge(textPart2, 30f);
                setTextSizeLarge(textPart7, 20f);
                setTextSizeLarge(textPart15, 20f);
                setTextSizeLarge(textPart23, 20f);
                setTextSizeLarge(textPart29, 20f);
                setTextSizeLarge(textPart4a, 16f);
                setTextSizeLarge(textPart4, 20f);
                setTextSizeLarge(textPart8, 20f);
                setTextSizeLarge(textPart16, 20f);
                setTextSizeLarge(textPart28, 20f);
                setTextSizeLarge(textPart3, 15f);
                setTextSizeLarge(textPart9, 16f);
                setTextSizeLarge(textPart10, 16f);
                setTextSizeLarge(textPart11, 16f);
                setTextSizeLarge(textPart12, 16f);
                setTextSizeLarge(textPart17, 16f);
                setTextSizeLarge(textPart18, 16f);
                setTextSizeLarge(textPart19, 16f);
                setTextSizeLarge(textPart20, 16f);
                setTextSizeLarge(textPart24, 16f);
                setTextSizeLarge(textPart27, 16f);
                setTextSizeLarge(textPart29a, 16f);
                setTextSizeLarge(textPart5, 14f);
                setTextSizeLarge(textPart13, 14f);
                setTextSizeLarge(textPart21, 14f);
                setTextSizeLarge(textPart25, 14f);
                setTextSizeLarge(textPart6, 13f);
                setTextSizeLarge(textPart14, 13f);
                setTextSizeLarge(textPart22, 13f);
                setTextSizeLarge(textPart26, 13f);
                break;
        }


        detailScrollView = rootView.findViewById(R.id.view_details);
        // A bookmark launch scrolls back to the saved offset after 800 ms. smoothScrollTo clamps
        // to the content height measured at that moment, so scrolling before layout has settled
        // could stop short of the target.
        if (chapterKey.equals("bookmark")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both arguments go through Integer.parseInt and so must be integer strings;
                    // for example "0" and "1520" scroll to the left edge, 1520 px down.
                    detailScrollView.smoothScrollTo(Integer.parseInt(scrollXArg),Integer.parseInt(scrollYArg));
                }
            }, 800);
        }
        // Registers the page with the activity at offset x "0", y "1" before any scroll: the
        // flag-binding call under is_bm22 while the page is not bookmarked, the save call under id
        // 2.2 once it is.
        if (!bookmarked) {
            ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm22", "0", "1","add","2.2","Sinus node dysfunction","add");
        }else{
            ((HomeActivity)getActivity()).bindBookmarkSave("2.2","0","1");
        }
        bookmarks = bookmarkStore.loadBookmarks();
        // Fires on every scroll step, so the activity is re-bound with the newest offset each
        // time, in the same argument positions as the initial call above, and the bookmark list is
        // reloaded each time.
        detailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
                scrollX = String.valueOf(x);
                scrollY = String.valueOf(y);
                if (!bookmarked) {
                    ((HomeActivity)getActivity()).bindBookmarkFlags("is_bm22", scrollX, scrollY,"add","2.2","Sinus node dysfunction","add");

                }else{
                    ((HomeActivity)getActivity()).bindBookmarkSave("2.2",scrollX,scrollY);
                }
                bookmarks = bookmarkStore.loadBookmarks();
            }
        });

        // Must run before the 100 ms task in onCreateView, which dereferences imageA to imageD;
        // this method only wires clicks, and the drawables arrive in that task.
        initImageViews();
    }


    private void initImageViews() {
        imageA = rootView.findViewById(R.id.img_22a);
        imageA.setOnClickListener(this);
        imageB = rootView.findViewById(R.id.img_22b);
        imageB.setOnClickListener(this);
        imageC = rootView.findViewById(R.id.img_22c);
        imageC.setOnClickListener(this);
        imageD = rootView.findViewById(R.id.img_22d);
        imageD.setOnClickListener(this);
    }

    private void setupBackKeyListener() {
        // The root view has to be focusable in touch mode and hold focus, otherwise key events are
        // delivered elsewhere and this listener never sees the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release; the down event and every other key return false so
                // normal key handling still runs.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        ((HomeActivity) getActivity()).hideBackButton();
                        ((HomeActivity) getActivity()).hidePhotoView();
                        // Clears every back-stack entry so the replacement committed below is left
                        // as the only entry.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        Fragment fragment;
                        // Same destination choice as openChapterPage: "chapter2" leads to
                        // Chapter2Fragment, "search" to SearchFragment, and anything else,
                        // "bookmark" included, to ChapterListFragment.
                        if (chapterKey.equals("chapter2")) {
                            fragment = new Chapter2Fragment();
                        } else if (chapterKey.equals("search")) {
                            fragment = new SearchFragment();
                        } else {
                            fragment = new ChapterListFragment();
                        }
                        fragmentTransaction.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                        // Returning true consumes the release so the activity's own back handling
                        // does not also act on it.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // Hands the screen this chapter was opened from over to the activity.
    private void openChapterPage() {
        // Mirrors the choice in the back-key listener so both ways back reach the same screen; a
        // change to one branch list needs the same change in the other.
        Fragment fragment;
        if (chapterKey.equals("chapter2")) {
            fragment = new Chapter2Fragment();
        } else if (chapterKey.equals("search")) {
            fragment = new SearchFragment();
        } else {
            fragment = new ChapterListFragment();
        }
        ((HomeActivity)getActivity()).bindBackButton(fragment);
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        rootView = layoutInflater.inflate(R.layout.fragment_chapt_sub22, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        bookmarkStore = new BookmarkDatabase(getActivity());
        bookmarkStore.open();

        // Without arguments chapterKey stays null, and initViews and both back paths call
        // chapterKey.equals, so callers must supply at least the chapters key.
        if (getArguments() != null) {
            chapterKey = getArguments().getString("chapters");
            searchKeyword = getArguments().getString("keyword");
            scrollXArg = getArguments().getString("mGetX");
            scrollYArg = getArguments().getString("mGetY");
        }
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // The same is_bm22 key that initViews passes to the activity's flag-binding call.
        bookmarked = bookmarkPrefs.getBoolean("is_bm22", false);
        bookmarks = bookmarkStore.loadBookmarks();

        initViews();
        // Images load 100 ms after the view is returned rather than during inflation; isAdded
        // returns early when the fragment has left its activity in the meantime, since
        // getResources needs an attached fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                imageA.setImageDrawable(getResources().getDrawable(R.drawable.img221));
                imageB.setImageDrawable(getResources().getDrawable(R.drawable.img222));
                imageC.setImageDrawable(getResources().getDrawable(R.drawable.img223));
                imageD.setImageDrawable(getResources().getDrawable(R.drawable.img224));
            }
        }, 100);
        // Both calls read chapterKey, and setupBackKeyListener needs the inflated rootView, so
        // they follow the arguments and initViews.
        openChapterPage();
        setupBackKeyListener();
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

    /**
     * Copies the view's current text, marks every case-insensitive match with a yellow background
     * span and sets the copy back. The matcher scans getText() while spans go on the copy; both
     * hold the same characters, so the offsets line up. With keyword "av node", each "AV node" in
     * part 20 is marked. find resumes after each match, so marked runs never overlap.
     */
    public void highlightSearchTerm(TextView textView){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
        // The keyword is matched literally, so characters like "(" or "+" do not break the pattern.
        Pattern mPattern = Pattern.compile(Pattern.quote(searchKeyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = mPattern.matcher(textView.getText());
        while (matcher.find()) {
            Object mBackgroundColorSpan = new BackgroundColorSpan(Color.rgb(255, 255, 0));
            spannableStringBuilder.setSpan(mBackgroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableStringBuilder);
    }

    /**
     * Picks a dimension whose resource name is three below the key (30f gives txt_27, 16f gives
     * txt_13) and applies it in pixels, since getDimension already returns px. fontNo is a boxed
     * Float, so == unboxes and compares numerically; a key other than 30, 24, 20, 16, 15, 14 or 13
     * leaves the size unchanged.
     */
    public void setTextSizeSmall(TextView textView, Float fontNo) {
        if (fontNo == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (fontNo == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (fontNo == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (fontNo == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (fontNo == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (fontNo == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (fontNo == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Same scheme as the small scale, but the resource name equals the key: 30f gives txt_30 and
     * 13f gives txt_13.
     */
    public void setTextSizeMedium(TextView textView, Float fontNo) {
        if (fontNo == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (fontNo == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (fontNo == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (fontNo == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (fontNo == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (fontNo == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (fontNo == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Same scheme with the resource name three above the key: 30f gives txt_33 and 13f gives
     * txt_16.
     */
    public void setTextSizeLarge(TextView textView, Float fontNo) {
        if (fontNo == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (fontNo == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (fontNo == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (fontNo == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (fontNo == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (fontNo == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (fontNo == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_image_zooming, null);
        PhotoView photoView = dialogView.findViewById(R.id.img_preview);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundleFrag2 = new Bundle();
        // Only views registered in initViews and initImageViews reach here; any other id falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.rl_views:
                // Each tap flips the section between GONE and VISIBLE; INVISIBLE also falls into
                // the else branch and becomes GONE.
                if (viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);
                } else {
                    viewsLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_next_chapt:
                // Hands the next page "chapter2" as its launch key, slides it in from the left and
                // clears the back stack so the new page is left as its only entry.
                HeartBlockFragment f2 = new HeartBlockFragment();
                bundleFrag2.putString("chapters", "chapter2");
                f2.setArguments(bundleFrag2);
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.container_body, f2).addToBackStack(null).commit();
                break;
            // Each image tap shows the activity's photo view with the same drawable its thumbnail
            // loads in onCreateView.
            case R.id.img_22a:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img221);
                break;
            case R.id.img_22b:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img222);
                break;
            case R.id.img_22c:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img223);
                break;
            case R.id.img_22d:
                ((HomeActivity)getActivity()).showPhotoView();
                ((HomeActivity)getActivity()).previewImage.setImageResource(R.drawable.img224);
                break;
        }
    }
}
