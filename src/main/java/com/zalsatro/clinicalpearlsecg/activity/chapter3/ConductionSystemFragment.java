/*
 * Shows the chapter screen on the heart's conduction system, with a block of text views, two
 * figures and a "next chapter" link. It also reports scroll positions to the host activity so the
 * place can be bookmarked. onCreateView opens the bookmark store, reads the arguments (source
 * screen, search keyword, saved scroll offsets) and the bookmark flag, then calls initViews.
 * initViews sets the text, highlights and sizes it, schedules the first scroll and attaches the
 * scroll listener. chapterSource is shared state read by highlighting, the first scroll, the back
 * key and openChapterFragment. The store opened in onCreateView is closed in onDestroy.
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
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This fragment displays the chapter 2.1 details
 */
public class ConductionSystemFragment extends Fragment implements View.OnClickListener {

    /**
     * Inflated layout; every view lookup in this class goes through it, so it must be set before
     * initViews, initImages or initBackKeyListener run.
     */
    private View rootView;

    /**
     * Text views bound to txt_1 through txt_24a. Their text comes from the layout, except
     * conductionText, whose text is set in code; numbers 2, 3 and 11 live in the other fields.
     */
    private TextView textBlock1, textBlock4, textBlock5, textBlock6, textBlock7, textBlock8,
            textBlock9, textBlock9a, textBlock10, textBlock10a, textBlock12, textBlock13, textBlock14,
            textBlock15, textBlock16, textBlock16a, textBlock17, textBlock17a, textBlock18, textBlock18a,
            textBlock19, textBlock20, textBlock21, textBlock21a, textBlock22, textBlock22a,
            textBlock23, textBlock23a, textBlock24, textBlock24a, conductionText;

    /**
     * Bound to txt_2 and sized from the 30f row of the active font table.
     */
    private TextView titleText;
    private TextView subtitleText;

    private LinearLayout viewsLayout;

    /**
     * Scroll container whose offsets are restored on entry and reported to the activity on every
     * scroll change.
     */
    private NestedScrollView detailsScrollView;

    /**
     * Figure views; their drawables are set 100 ms after creation and a tap opens the activity's
     * photo view.
     */
    private ImageView imageFigure1, imageFigure2;

    /**
     * Opened in onCreateView before anything calls loadBookmarks, and closed in onDestroy.
     */
    private BookmarkDatabase bookmarkStore;
    private List<ChapterInfo> bookmarks = new ArrayList<>();

    /**
     * The bookmark_pref preferences; only the is_bm21 flag is read here.
     */
    private SharedPreferences bookmarkPrefs;

    private String conductionBodyText;

    /**
     * chapterSource is compared against "search", "bookmark", "clinical" and "chapter2".
     * scrollXArg and scrollYArg come from the mGetX/mGetY arguments. scrollXText and scrollYText
     * hold the latest scroll offsets as strings.
     */
    private String chapterSource, keyword, scrollXArg, scrollYArg, scrollXText, scrollYText;

    /**
     * Copy of the is_bm21 preference; chooses between bindBookmarkFlags and bindBookmarkSave when
     * reporting positions.
     */
    private boolean isBookmarked;

    /**
     * Function to initialize views
     */
    private void initViews() {
        // Both rows route to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);

        // Panel shown and hidden by the rl_views row in onClick.
        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        textBlock1 = (TextView) rootView.findViewById(R.id.txt_1);

        titleText = (TextView) rootView.findViewById(R.id.txt_2);

        conductionText = (TextView) rootView.findViewById(R.id.txt_3);
        // Body text is set in code rather than taken from the layout; it passes through
        // Html.fromHtml before display.
        conductionBodyText = "The electrical conduction system comprises 1% of all cardiac cells and " +
                "consists of a a series of pacemakers (Fig 2.1.1).  In a normal person, the SA " +
                "node is faster than the AV node which is faster than the His bundle which is " +
                "faster than the bundle branches.  As each upstream pacemaker fails, the next " +
                "pacemaker tends to takeover. Regardless of type of bradycardia, junctional escape " +
                "rhythms are usually the final escape pathway.";
        // This must come before the highlighting below, because highlightKeyword reads the view's
        // current text; setting the text afterwards would drop the spans.
        conductionText.setText(Html.fromHtml(conductionBodyText));

        textBlock4 = (TextView) rootView.findViewById(R.id.txt_4);
        textBlock5 = (TextView) rootView.findViewById(R.id.txt_5);
        textBlock6 = (TextView) rootView.findViewById(R.id.txt_6);
        textBlock7 = (TextView) rootView.findViewById(R.id.txt_7);

        textBlock8 = (TextView) rootView.findViewById(R.id.txt_8);
        textBlock9 = (TextView) rootView.findViewById(R.id.txt_9);
        textBlock9a = (TextView) rootView.findViewById(R.id.txt_9a);
        textBlock10 = (TextView) rootView.findViewById(R.id.txt_10);
        textBlock10a = (TextView) rootView.findViewById(R.id.txt_10a);

        subtitleText = (TextView) rootView.findViewById(R.id.txt_11);

        textBlock12 = (TextView) rootView.findViewById(R.id.txt_12);
        textBlock13 = (TextView) rootView.findViewById(R.id.txt_13);
        textBlock14 = (TextView) rootView.findViewById(R.id.txt_14);
        textBlock15 = (TextView) rootView.findViewById(R.id.txt_15);
        textBlock16 = (TextView) rootView.findViewById(R.id.txt_16);
        textBlock16a = (TextView) rootView.findViewById(R.id.txt_16a);
        textBlock17 = (TextView) rootView.findViewById(R.id.txt_17);
        textBlock17a = (TextView) rootView.findViewById(R.id.txt_17a);
        textBlock18 = (TextView) rootView.findViewById(R.id.txt_18);
        textBlock18a = (TextView) rootView.findViewById(R.id.txt_18a);
        textBlock19 = (TextView) rootView.findViewById(R.id.txt_19);
        textBlock20 = (TextView) rootView.findViewById(R.id.txt_20);
        textBlock21 = (TextView) rootView.findViewById(R.id.txt_21);
        textBlock21a = (TextView) rootView.findViewById(R.id.txt_21a);

        textBlock22 = (TextView) rootView.findViewById(R.id.txt_22);
        textBlock22a = (TextView) rootView.findViewById(R.id.txt_22a);

        textBlock23 = (TextView) rootView.findViewById(R.id.txt_23);
        textBlock23a = (TextView) rootView.findViewById(R.id.txt_23a);

        textBlock24 = (TextView) rootView.findViewById(R.id.txt_24);
        textBlock24a = (TextView) rootView.findViewById(R.id.txt_24a);

        // Only when arriving from search is every content block scanned for the keyword. Blocks 1,
        // 2 and 11 are left as they are. Requires chapterSource to have been set from the
        // arguments.
        if (chapterSource.equals("search")) {
            highlightKeyword(conductionText);
            highlightKeyword(textBlock4);
            highlightKeyword(textBlock5);
            highlightKeyword(textBlock6);
            highlightKeyword(textBlock7);
            highlightKeyword(textBlock8);
            highlightKeyword(textBlock9);
            highlightKeyword(textBlock9a);
            highlightKeyword(textBlock10);
            highlightKeyword(textBlock10a);
            highlightKeyword(textBlock12);
            highlightKeyword(textBlock13);
            highlightKeyword(textBlock14);
            highlightKeyword(textBlock15);
            highlightKeyword(textBlock16);
            highlightKeyword(textBlock16a);
            highlightKeyword(textBlock17);
            highlightKeyword(textBlock17a);
            highlightKeyword(textBlock18);
            highlightKeyword(textBlock18a);
            highlightKeyword(textBlock19);
            highlightKeyword(textBlock20);
            highlightKeyword(textBlock21);
            highlightKeyword(textBlock21a);
            highlightKeyword(textBlock22);
            highlightKeyword(textBlock22a);
            highlightKeyword(textBlock23);
            highlightKeyword(textBlock23a);
            highlightKeyword(textBlock24);
            highlightKeyword(textBlock24a);
        }

        // The table is chosen by HomeActivity.fontSize, and each call picks a dimension from the
        // nominal size passed in. Any value other than small, medium or large leaves the layout
        // sizes unchanged, as do the views left out of these lists (textBlock1, 12, 14 and 19).
        switch (HomeActivity.fontSize) {
            case "small":
                // The three tables share the same nominal sizes: 30 for the title, 20 for the
                // subtitle, 16 for body text, 14 and 13 for blocks 4–7.
                applySmallTextSize(titleText, 30f);
                applySmallTextSize(subtitleText, 20f);

                applySmallTextSize(conductionText, 16f);
                applySmallTextSize(textBlock8, 16f);
                applySmallTextSize(textBlock9, 16f);
                applySmallTextSize(textBlock9a, 16f);
                applySmallTextSize(textBlock10, 16f);
                applySmallTextSize(textBlock10a, 16f);
                applySmallTextSize(textBlock13, 16f);
                applySmallTextSize(textBlock15, 16f);
                applySmallTextSize(textBlock16, 16f);
                applySmallTextSize(textBlock17, 16f);
                applySmallTextSize(textBlock18, 16f);
                applySmallTextSize(textBlock16a, 16f);
                applySmallTextSize(textBlock17a, 16f);
                applySmallTextSize(textBlock18a, 16f);
                applySmallTextSize(textBlock20, 16f);
                applySmallTextSize(textBlock21, 16f);
                applySmallTextSize(textBlock22, 16f);
                applySmallTextSize(textBlock23, 16f);
                applySmallTextSize(textBlock24, 16f);
                applySmallTextSize(textBlock21a, 16f);
                applySmallTextSize(textBlock22a, 16f);
                applySmallTextSize(textBlock23a, 16f);
                applySmallTextSize(textBlock24a, 16f);

                // Blocks 4 and 6 use the 14f row; in the small table that resolves to txt_11.
                applySmallTextSize(textBlock4, 14f);
                applySmallTextSize(textBlock6, 14f);

                // Blocks 5 and 7 use the 13f row, the smallest nominal size here; small maps it to
                // txt_10.
                applySmallTextSize(textBlock5, 13f);
                applySmallTextSize(textBlock7, 13f);

                break;
            case "medium":
                // Same view-to-size pairs as the small case, but each size resolves through
                // applyMediumTextSize, so 16f becomes txt_16 instead of txt_13.
                applyMediumTextSize(titleText, 30f);
                applyMediumTextSize(subtitleText, 20f);

                applyMediumTextSize(conductionText, 16f);
                applyMediumTextSize(textBlock8, 16f);
                applyMediumTextSize(textBlock9, 16f);
                applyMediumTextSize(textBlock9a, 16f);
                applyMediumTextSize(textBlock10, 16f);
                applyMediumTextSize(textBlock10a, 16f);
                applyMediumTextSize(textBlock13, 16f);
                applyMediumTextSize(textBlock15, 16f);
                applyMediumTextSize(textBlock16, 16f);
                applyMediumTextSize(textBlock17, 16f);
                applyMediumTextSize(textBlock18, 16f);
                applyMediumTextSize(textBlock16a, 16f);
                applyMediumTextSize(textBlock17a, 16f);
                applyMediumTextSize(textBlock18a, 16f);
                applyMediumTextSize(textBlock20, 16f);
                applyMediumTextSize(textBlock21, 16f);
                applyMediumTextSize(textBlock22, 16f);
                applyMediumTextSize(textBlock23, 16f);
                applyMediumTextSize(textBlock24, 16f);
                applyMediumTextSize(textBlock21a, 16f);
                applyMediumTextSize(textBlock22a, 16f);
                applyMediumTextSize(textBlock23a, 16f);
                applyMediumTextSize(textBlock24a, 16f);

                applyMediumTextSize(textBlock4, 14f);
                applyMediumTextSize(textBlock6, 14f);

                applyMediumTextSize(textBlock5, 13f);
                applyMediumTextSize(textBlock7, 13f);

                break;
            case "large":
                // Same pairs again through applyLargeTextSize; for example, 16f becomes txt_19 and
                // 30f becomes txt_33.
                applyLargeTextSize(titleText, 30f);
                applyLargeTextSize(subtitleText, 20f);

                applyLargeTextSize(conductionText, 16f);
                applyLargeTextSize(textBlock8, 16f);
                applyLargeTextSize(textBlock9, 16f);
                applyLargeTextSize(textBlock9a, 16f);
                applyLargeTextSize(textBlock10, 16f);
                applyLargeTextSize(textBlock10a, 16f);
                applyLargeTextSize(textBlock13, 16f);
                applyLargeTextSize(textBlock15, 16f);
                applyLargeTextSize(textBlock16, 16f);
                applyLargeTextSize(textBlock17, 16f);
                applyLargeTextSize(textBlock18, 16f);
                applyLargeTextSize(textBlock16a, 16f);
                applyLargeTextSize(textBlock17a, 16f);
                applyLargeTextSize(textBlock18a, 16f);
                applyLargeTextSize(textBlock20, 16f);
                applyLargeTextSize(textBlock21, 16f);
                applyLargeTextSize(textBlock22, 16f);
                applyLargeTextSize(textBlock23, 16f);
                applyLargeTextSize(textBlock24, 16f);
                applyLargeTextSize(textBlock21a, 16f);
                applyLargeTextSize(textBlock22a, 16f);
                applyLargeTextSize(textBlock23a, 16f);
                applyLargeTextSize(textBlock24a, 16f);

                applyLargeTextSize(textBlock4, 14f);
                applyLargeTextSize(textBlock6, 14f);

                applyLargeTextSize(textBlock5, 13f);
                applyLargeTextSize(textBlock7, 13f);

                break;
        }

        // Looked up after the text is sized and before the delayed scrolls below capture it in
        // their runnables.
        detailsScrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);

        // The scroll is posted instead of done now because during onCreateView the view is not yet
        // attached or laid out. The 800 ms delay gives the content time to gain its height.
        if (chapterSource.equals("bookmark")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // A bookmark entry passes offsets as decimal strings; parseInt throws
                    // NumberFormatException if either is missing or not an integer.
                    detailsScrollView.smoothScrollTo(Integer.parseInt(scrollXArg), Integer.parseInt(scrollYArg));
                }
            }, 800);
        }

        // From the clinical list the page always opens at a fixed vertical offset, on the same 800
        // ms delay as a bookmark restore.
        if (chapterSource.equals("clinical")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Pixel offsets: x stays 0, y is 3444.
                    detailsScrollView.smoothScrollTo(0, 3444);
                }
            }, 800);
        }

        // Reports an initial position of "0","1" before any scrolling. An unbookmarked chapter
        // goes through bindBookmarkFlags with key is_bm21, chapter number 2.1 and its title. A
        // bookmarked one goes through bindBookmarkSave with only the number and position.
        if (!isBookmarked) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm21", "0", "1", "add", "2.1", "Conduction system of the heart", "add");
        } else {
            ((HomeActivity) getActivity()).bindBookmarkSave("2.1", "0", "1");
        }

        // Reloads the list after the report above, so it reflects whatever the activity call
        // wrote.
        bookmarks = bookmarkStore.loadBookmarks();

        // Fires for every scroll step, so the activity receives the position continuously rather
        // than once on leaving.
        detailsScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The offsets are turned into strings because the bookmark methods take positions
                // as strings, in the same format the mGetX/mGetY arguments arrive in.
                scrollXText = String.valueOf(scrollX);
                scrollYText = String.valueOf(scrollY);

                // isBookmarked is the value read once in onCreateView and never changes here. An
                // unbookmarked chapter keeps going through bindBookmarkFlags on every scroll.
                if (!isBookmarked) {
                    ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm21", scrollXText, scrollYText, "add", "2.1", "Conduction system of the heart", "add");
                } else {
                    ((HomeActivity) getActivity()).bindBookmarkSave("2.1", scrollXText, scrollYText);
                }
                // Reloaded after every report, so each scroll step costs one store query.
                bookmarks = bookmarkStore.loadBookmarks();

            }
        });

        // Called last, so both figure fields exist before the 100 ms image post in onCreateView
        // reads them.
        initImages();
    }

    /**
     * Function to initialize images
     */
    private void initImages() {
        // Both figures share the fragment as click listener; onClick picks the drawable from the
        // view id.
        imageFigure1 = (ImageView) rootView.findViewById(R.id.img_21a);
        imageFigure1.setOnClickListener(this);

        imageFigure2 = (ImageView) rootView.findViewById(R.id.img_21b);
        imageFigure2.setOnClickListener(this);
    }

    /**
     * Function to listen to press back key
     */
    private void initBackKeyListener() {

        // The root view must hold focus in touch mode for its key listener to receive the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-up half of the back press is handled, so one press navigates once.
                // Other keys and the key-down event return false and go on to the default
                // handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // The animation is set on a new transaction, which is committed only after the
                    // back stack is cleared.
                    FragmentManager fragMgr = getActivity().getSupportFragmentManager();

                    FragmentTransaction fragmentTransaction = fragMgr.beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.trans_right_in,
                            R.anim.trans_right_out);

                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    // Clears the whole back stack, so the screen opened below becomes the only
                    // entry instead of one stacked over old chapters.
                    fragMgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    // The destination follows the source screen. Any other value, including
                    // "bookmark" or a missing argument, falls through to ChapterListFragment. This
                    // choice mirrors openChapterFragment, so the two should be changed together.
                    Fragment newFragment = null;
                    if (chapterSource.equals("chapter2")) {
                        newFragment = new Chapter2Fragment();
                    } else if (chapterSource.equals("search")) {
                        newFragment = new SearchFragment();
                    } else if (chapterSource.equals("clinical")) {
                        newFragment = new ClinicalChaptersFragment();
                        // The clinical list gets chapters="chapters" as its argument, the same
                        // pair built in openChapterFragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("chapters", "chapters");
                        newFragment.setArguments(bundle);
                    } else {
                        newFragment = new ChapterListFragment();
                    }

                    // Replace and addToBackStack then leave exactly one entry after the clear
                    // above.
                    fragmentTransaction.replace(R.id.container_body, newFragment);
                    fragmentTransaction.addToBackStack(null);

                    fragmentTransaction.commit();

                    // Returning true consumes the event so the activity's own back handling does
                    // not also run.
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Builds the fragment matching the chapter source and passes it to the home activity
     */
    private void openChapterFragment() {
        // Builds the same destination as the back key, by the same rules, and hands it to
        // HomeActivity.bindBackButton instead of committing it here.
        Fragment newFragment;
        if (chapterSource.equals("chapter2")) {
            newFragment = new Chapter2Fragment();
        } else if (chapterSource.equals("search")) {
            newFragment = new SearchFragment();
        } else if (chapterSource.equals("clinical")) {
            newFragment = new ClinicalChaptersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            newFragment.setArguments(bundle);
        } else {
            newFragment = new ChapterListFragment();
        }

        ((HomeActivity) getActivity()).bindBackButton(newFragment);
    }

    /**
     * Order matters in this method. Arguments and the preference flag are read, and the store is
     * opened, before initViews, because initViews reads chapterSource, keyword, the scroll
     * arguments and isBookmarked and calls loadBookmarks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub21, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hidePhotoView();

        // The store stays open for the life of the fragment instance, not just the view, and is
        // closed in onDestroy.
        bookmarkStore = new BookmarkDatabase(getActivity());
        bookmarkStore.open();

        // With no arguments every string stays null, and initViews then fails on
        // chapterSource.equals, so callers must always pass at least "chapters".
        if (getArguments() != null) {
            chapterSource = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            scrollXArg = getArguments().getString("mGetX");
            scrollYArg = getArguments().getString("mGetY");
        }

        bookmarkPrefs = getActivity()
                .getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // Defaults to false when the key was never written, so a first visit takes the
        // bindBookmarkFlags path.
        isBookmarked = bookmarkPrefs.getBoolean("is_bm21", false);

        bookmarks = bookmarkStore.loadBookmarks();

        initViews();

        // The figures are loaded after a short delay rather than during inflation. The isAdded
        // check skips the work if the fragment was detached in the meantime, because getResources
        // needs an attached fragment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // Sets the same drawables that onClick later shows full size in the activity's
                // preview image.
                imageFigure1.setImageDrawable(getResources().getDrawable(R.drawable.img211));
                imageFigure2.setImageDrawable(getResources().getDrawable(R.drawable.img212));
            }
        }, 100);

        // Registers the back-button destination after the views are built; initBackKeyListener
        // covers the hardware key separately.
        openChapterFragment();

        initBackKeyListener();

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
     * Highlights every occurrence of the search keyword in the given text view
     */
    public void highlightKeyword(TextView textView) {

        // Copies the view's current text, keeping any existing spans, so several calls on one view
        // add highlights instead of replacing them.
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(textView.getText());

        // Pattern.quote makes the keyword match literally, so characters such as "." or "(" are
        // not read as regex syntax. CASE_INSENSITIVE lets the keyword "av" match "AV" in "AV
        // node".
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(textView.getText());

        // if we find a match, get the start and end positions
        // and highlight the text
        while (m.find()) {
            // Each match gets its own yellow background span over [start, end). For example,
            // "node" in the conduction text marks both "SA node" and "AV node".
            highlightedText.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), m.start(),
                    m.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The text is written back only after all matches are spanned, so the view is set once per
        // call.
        textView.setText(highlightedText);

    }

    /**
     * Sets the text size from the dimensions used for the small font setting
     */
    public void applySmallTextSize(TextView textView, Float sizeFloat) {
        // The boxed Float is unboxed for each ==, so the comparison is numeric. A size not listed
        // in the chain (for example 18f) leaves the view's text size unchanged. Dimensions are in
        // pixels, so they go through COMPLEX_UNIT_PX.
        if (sizeFloat == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_27));
        } else if (sizeFloat == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_21));
        } else if (sizeFloat == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_12));
        } else if (sizeFloat == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_17));
        } else if (sizeFloat == 16f) {
            // In the small table 16f maps to txt_13, three steps below the nominal size, as most
            // rows here are.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_13));
        } else if (sizeFloat == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_11));
        } else if (sizeFloat == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_10));
        }
    }

    /**
     * Sets the text size from the dimensions used for the medium font setting
     */
    public void applyMediumTextSize(TextView textView, Float sizeFloat) {
        // The medium table keeps each nominal size, so 30f maps to txt_30 and 16f to txt_16.
        if (sizeFloat == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_30));
        } else if (sizeFloat == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_24));
        } else if (sizeFloat == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_15));
        } else if (sizeFloat == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_20));
        } else if (sizeFloat == 16f) {
            // Body text in the medium setting uses the txt_16 dimension.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_16));
        } else if (sizeFloat == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_14));
        } else if (sizeFloat == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_13));
        }
    }

    /**
     * Sets the text size from the dimensions used for the large font setting
     */
    public void applyLargeTextSize(TextView textView, Float sizeFloat) {
        // The large table raises each size, mostly by three steps; for example 30f maps to txt_33
        // and 14f to txt_17.
        if (sizeFloat == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_33));
        } else if (sizeFloat == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_27));
        } else if (sizeFloat == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_18));
        } else if (sizeFloat == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_23));
        } else if (sizeFloat == 16f) {
            // Body text in the large setting uses txt_19.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_19));
        } else if (sizeFloat == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_17));
        } else if (sizeFloat == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.txt_16));
        }
    }

    @Override
    public void onClick(View v) {

        // A transaction and a zoom dialog are prepared on every click, whichever view was tapped.
        // Only the next-chapter case commits the transaction.
        final FragmentManager fragMgr = getActivity().getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragMgr.beginTransaction();
        Bundle bundle = new Bundle();
        final AlertDialog alertDialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with a null parent because the dialog supplies its own window.
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        final PhotoView imageView = (PhotoView) dialogLayout.findViewById(R.id.img_preview);
        builder.setView(dialogLayout);

        alertDialog = builder.create();

        // The window feature is requested before the dialog is shown, since requestFeature must
        // come before the window's content is installed.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The close row dismisses the dialog it was built with; each click creates a separate
        // dialog and listener.
        dialogLayout.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        SinusNodeFragment newFragment2;
        switch (v.getId()) {
            case R.id.rl_views:
                // Toggles the panel: GONE becomes VISIBLE, while VISIBLE or INVISIBLE becomes
                // GONE.
                if (viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);
                } else {
                    viewsLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_next_chapt:
                // The next chapter is opened with chapters="chapter2", so its own back navigation
                // resolves as coming from the chapter list.
                newFragment2 = new SinusNodeFragment();
                bundle.putString("chapters", "chapter2");
                newFragment2.setArguments(bundle);
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in,
                        R.anim.trans_left_out);
                // As with the back key, the stack is cleared first, so the new chapter is the only
                // entry.
                fragMgr.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                fragmentTransaction.replace(R.id.container_body, newFragment2);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            // The tap opens the activity's photo view with the full figure instead of showing the
            // dialog built above.
            case R.id.img_21a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img211);
                break;
            // Same as the first figure, using the second drawable.
            case R.id.img_21b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img212);
                break;
        }
    }
}
