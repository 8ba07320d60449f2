/*
 * Shows a long scrolling reading page of HTML-formatted text and six thumbnail images inside
 * HomeActivity, and keeps reporting the reader's scroll position for bookmarking. onCreateView
 * inflates the layout and reads the source tag ("chapters"), the search keyword and a saved scroll
 * position from the arguments. It also reads a bookmark flag from shared preferences and then
 * calls setupViews. setupViews fills three text views from HTML, highlights the keyword when
 * opened from search, and sizes the text by HomeActivity.fontSize. It then restores a scroll
 * position and reports every later scroll to HomeActivity through one of two bookmark methods. The
 * same source tag picks the fragment that both the back key and HomeActivity's back button open.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
 * Serves as the click listener for the six thumbnails and the two rows rl_views and rl_next_chapt,
 * so all taps go through one onClick switch keyed on the view id.
 */
public class SubChapter35Fragment extends android.support.v4.app.Fragment implements View.OnClickListener{

    /**
     * Collapsible block shown or hidden by each tap on rl_views; its first state comes from the
     * layout, not from this code.
     */
    private LinearLayout viewsLayout;

    /**
     * Bound by id txt_N in setupViews. textView1 is only bound. textView8, 15, 22 and 29 are
     * resized but never highlighted, and textView2 gets the largest size tier (30).
     */
    private TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView9a,textView10,textView10a,textView11,textView11a,textView12,textView13,textView14,textView15,textView16,textView17,textView18,textView19,textView20,textView21,textView22,textView23,textView24,textView25,textView26,textView27,textView28,textView29,textView30,textView31,textView32,textView33,textView34,textView35,textView36,textView37;

    private BookmarkDatabase bookmarkDatabase;
    /**
     * Replaced with a fresh list from bookmarkDatabase after each bookmark call to HomeActivity;
     * this class never changes the list itself.
     */
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * Compared against "search", "bookmark", "clinical" and "chapter3". Any other value sends both
     * back paths to ChapterListFragment.
     */
    private String chaptersSource;
    private View rootView;
    /**
     * HTML sources for textView7, textView16 and textView30, kept as fields after setupViews fills
     * those views.
     */
    private String lbbbText, sgarbossaCriteriaText, rbbbText;
    private ImageView previewImage1, previewImage2, previewImage3, previewImage4, previewImage5, previewImage6;
    private SharedPreferences bookmarkPrefs;
    /**
     * Read once in onCreateView under "is_bm35" and never changed here. The branch it picks at
     * creation is used for the first report and for every scroll event after it.
     */
    private boolean isBookmarked;
    /**
     * Positions are held as strings because the HomeActivity bookmark methods take strings. When
     * the source is "bookmark", bookmarkX and bookmarkY must be decimal integers, since they are
     * passed to Integer.parseInt inside the delayed scroll.
     */
    private String scrollXText, scrollYText, keyword, bookmarkX, bookmarkY;

    /**
     * Reads rootView, chaptersSource, keyword, bookmarkDatabase and isBookmarked, so onCreateView
     * must set all of them before calling it.
     */
    private void setupViews() {

        // Both rows share this fragment's onClick, which tells them apart by id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);
        viewsLayout = (LinearLayout) rootView.findViewById(R.id.ll_views);

        textView1 = (TextView) rootView.findViewById(R.id.txt_1);
        textView2 = (TextView) rootView.findViewById(R.id.txt_2);
        textView3 = (TextView) rootView.findViewById(R.id.txt_3);
        textView4 = (TextView) rootView.findViewById(R.id.txt_4);
        textView5 = (TextView) rootView.findViewById(R.id.txt_5);
        textView6 = (TextView) rootView.findViewById(R.id.txt_6);
        textView7 = (TextView) rootView.findViewById(R.id.txt_7);
        lbbbText="In patients with LBBB, the direction of septal depolarization is reversed, with the impulses spreading to the right ventricular via the right bundle branch and then the left ventricular via the septum (Right to Left activation). This typically produces tall R waves in the lateral leads (I, aVL, V5-V6) and deep S wave in the right precordial leads (V1-V3). There is also broadening of QRS duration to more than 120ms. Due to the sequential activation of the ventricle from right to left, there can be a broad or notched (\u201cM\u201d shaped) R wave in the lateral leads. \n<br><br>The definition of a LBBB is that of QRS duration of at least 120ms, a QS and rS complex in lead V1, and an R wave peak time of at least 0.06 seconds in lead I, V5 or V6 associated with absence of Q eave in the same lead. \n<br><br>In both LBBB and paced rhythm, the ST segments and T wave are typically deflected opposite to the majority of QRS complex (leads with mostly positive QRS complexes are expected to show ST segment depressions, and leads with mostly negative QRS complexes are expected to show ST segment elevations).\n<br><br>Due to pre-existing ST segment deviations, the diagnosis of ST elevation myocardial infarction (STEMI) in the setting of a patient with pre-existing LBBB or paced rhythm can be challenging. \n<br><br>Traditionally, Sgarbossa\u2019s criteria was used to diagnose the presence of STEMI in a patient with pre-existing LBBB. Sgarbossa found high specificity of an ST segment that is concordant to the QRS. For instance, in lateral leads there is always an upright R-wave and so, if the ST segment is elevated, as it may be in lateral STEMI, it is diagnostic of STEMI if there is just one lead with \u2265 1 mm of concordant ST elevation. In LBBB, V1-V3 always have a predominant S-wave (QRS is predominantly negative) and therefore ST depression in V1-V3 is always concordant; \u2265 1 mm of ST depression in just one of these leads is diagnostic of STEMI (posterior STEMI).\u00a0 In addition, a discordant ST elevation of 5mm was found to be fairly specific for STEMI. According to the Sgarbossa\u2019s criteria summarized below, a score of 3 or more was deemed to be highly specific for STEMI.";
        // Sets the parsed HTML before any highlighting, so highlightKeyword later reads the
        // formatted text rather than the raw tags.
        textView7.setText(Html.fromHtml(lbbbText));

        textView8 = (TextView) rootView.findViewById(R.id.txt_8);
        textView9 = (TextView) rootView.findViewById(R.id.txt_9);
        textView9a = (TextView) rootView.findViewById(R.id.txt_9a);
        textView10 = (TextView) rootView.findViewById(R.id.txt_10);
        textView10a = (TextView) rootView.findViewById(R.id.txt_10a);
        textView11 = (TextView) rootView.findViewById(R.id.txt_11);
        textView11a = (TextView) rootView.findViewById(R.id.txt_11a);
        textView12 = (TextView) rootView.findViewById(R.id.txt_12);
        textView13 = (TextView) rootView.findViewById(R.id.txt_13);
        textView14 = (TextView) rootView.findViewById(R.id.txt_14);
        textView15 = (TextView) rootView.findViewById(R.id.txt_15);

        textView16 = (TextView) rootView.findViewById(R.id.txt_16);
        // Numbered lines are split by single <br> tags. The "\n" before each one adds only
        // whitespace after parsing.
        sgarbossaCriteriaText="1. At least one lead with concordant STE (Sgarbossa criterion 1) or\n<br>2. At least one lead of V1-V3 with concordant ST depression (Sgarbossa criterion 2) or\n<br>3. Proportionally excessively discordant ST elevation in V1-V4, as defined by an ST/S ratio of equal to or more than 0.25 and at least 1 mm of STE. (this replaces Sgarbossa criterion 3 which uses an absolute of 5mm)";
        textView16.setText(Html.fromHtml(sgarbossaCriteriaText));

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
        // Same format as lbbbText: paragraphs are separated by <br><br>, and the newlines collapse
        // to whitespace.
        rbbbText="In patients with typical right bundle branch block (RBBB), there is delayed right ventricular depolarization as depolarization spreads across the septum from the left ventricle. This results in secondary depolarization changes with ST segment depressions and T wave inversions in the right precordial leads. \n<br><br>In RBBB, like LBBB, the ST segments and T wave should be deflected opposite to the majority of the QRS complexes. Concordant changes are suggestive of ischemia. In a patient with new onset RBBB in the appropriate chest pain setting, a proximal LAD occlusion should be suspected.";
        textView30.setText(Html.fromHtml(rbbbText));
        textView31 = (TextView) rootView.findViewById(R.id.txt_31);
        textView32 = (TextView) rootView.findViewById(R.id.txt_32);
        textView33 = (TextView) rootView.findViewById(R.id.txt_33);
        textView34 = (TextView) rootView.findViewById(R.id.txt_34);
        textView35 = (TextView) rootView.findViewById(R.id.txt_35);
        textView36 = (TextView) rootView.findViewById(R.id.txt_36);
        textView37 = (TextView) rootView.findViewById(R.id.txt_37);

        // Runs after all three setText calls above. If those calls came afterwards, they would
        // replace the spannable text and drop the yellow spans. Each call rebuilds one view's text
        // with the matches marked.
        if (chaptersSource.equals("search")) {
            highlightKeyword(textView3);
            highlightKeyword(textView4);
            highlightKeyword(textView5);
            highlightKeyword(textView6);
            highlightKeyword(textView7);
            highlightKeyword(textView9);
            highlightKeyword(textView10);
            highlightKeyword(textView11);
            highlightKeyword(textView9a);
            highlightKeyword(textView10a);
            highlightKeyword(textView11a);
            highlightKeyword(textView12);
            highlightKeyword(textView13);
            highlightKeyword(textView14);
            highlightKeyword(textView16);
            highlightKeyword(textView17);
            highlightKeyword(textView18);
            highlightKeyword(textView19);
            highlightKeyword(textView20);
            highlightKeyword(textView21);
            highlightKeyword(textView23);
            highlightKeyword(textView24);
            highlightKeyword(textView25);
            highlightKeyword(textView26);
            highlightKeyword(textView27);
            highlightKeyword(textView28);
            highlightKeyword(textView30);
            highlightKeyword(textView31);
            highlightKeyword(textView32);
            highlightKeyword(textView33);
            highlightKeyword(textView34);
            highlightKeyword(textView35);
            highlightKeyword(textView36);
            highlightKeyword(textView37);
        }
/////////////different size
        switch (HomeActivity.fontSize) {
            // With "small", for example, textView2 is passed 30, and applySmallTextSize gives it
            // R.dimen.txt_27.
            case "small":
                applySmallTextSize(textView2, (float) 30.0);
                applySmallTextSize(textView3, (float) 20.0);
                applySmallTextSize(textView8, (float) 20.0);
                applySmallTextSize(textView15, (float) 20.0);
                applySmallTextSize(textView18, (float) 20.0);
                applySmallTextSize(textView22, (float) 20.0);
                applySmallTextSize(textView25, (float) 20.0);
                applySmallTextSize(textView29, (float) 20.0);
                applySmallTextSize(textView32, (float) 20.0);

                // Second size class (16). It maps to txt_13, txt_16 or txt_19 for small, medium or
                // large.
                applySmallTextSize(textView4, (float) 16.0);
                applySmallTextSize(textView7, (float) 16.0);
                applySmallTextSize(textView9, (float) 16.0);
                applySmallTextSize(textView10, (float) 16.0);
                applySmallTextSize(textView11, (float) 16.0);
                applySmallTextSize(textView9a, (float) 16.0);
                applySmallTextSize(textView10a, (float) 16.0);
                applySmallTextSize(textView11a, (float) 16.0);
                applySmallTextSize(textView14, (float) 16.0);
                applySmallTextSize(textView16, (float) 16.0);
                applySmallTextSize(textView21, (float) 16.0);
                applySmallTextSize(textView23, (float) 16.0);
                applySmallTextSize(textView28, (float) 16.0);
                applySmallTextSize(textView30, (float) 16.0);
                applySmallTextSize(textView35, (float) 16.0);

                // Class 15, used by three views. It maps to txt_12, txt_15 or txt_18.
                applySmallTextSize(textView17, (float) 15.0);
                applySmallTextSize(textView24, (float) 15.0);
                applySmallTextSize(textView31, (float) 15.0);

                // Class 14, which maps to txt_11, txt_14 or txt_17.
                applySmallTextSize(textView5, (float) 14.0);
                applySmallTextSize(textView12, (float) 14.0);
                applySmallTextSize(textView19, (float) 14.0);
                applySmallTextSize(textView26, (float) 14.0);
                applySmallTextSize(textView33, (float) 14.0);
                applySmallTextSize(textView36, (float) 14.0);

                // Class 13, the smallest one. It maps to txt_10, txt_13 or txt_16.
                applySmallTextSize(textView6, (float) 13.0);
                applySmallTextSize(textView13, (float) 13.0);
                applySmallTextSize(textView20, (float) 13.0);
                applySmallTextSize(textView27, (float) 13.0);
                applySmallTextSize(textView34, (float) 13.0);
                applySmallTextSize(textView37, (float) 13.0);
                break;

            // Medium passes every class to a dimension of the same number, for example 20 to
            // txt_20.
            case "medium":
                applyMediumTextSize(textView2, (float) 30.0);
                applyMediumTextSize(textView3, (float) 20.0);
                applyMediumTextSize(textView8, (float) 20.0);
                applyMediumTextSize(textView15, (float) 20.0);
                applyMediumTextSize(textView18, (float) 20.0);
                applyMediumTextSize(textView22, (float) 20.0);
                applyMediumTextSize(textView25, (float) 20.0);
                applyMediumTextSize(textView29, (float) 20.0);
                applyMediumTextSize(textView32, (float) 20.0);

                applyMediumTextSize(textView4, (float) 16.0);
                applyMediumTextSize(textView7, (float) 16.0);
                applyMediumTextSize(textView9, (float) 16.0);
                applyMediumTextSize(textView10, (float) 16.0);
                applyMediumTextSize(textView11, (float) 16.0);
                applyMediumTextSize(textView9a, (float) 16.0);
                applyMediumTextSize(textView10a, (float) 16.0);
                applyMediumTextSize(textView11a, (float) 16.0);
                applyMediumTextSize(textView14, (float) 16.0);
                applyMediumTextSize(textView16, (float) 16.0);
                applyMediumTextSize(textView21, (float) 16.0);
                applyMediumTextSize(textView23, (float) 16.0);
                applyMediumTextSize(textView28, (float) 16.0);
                applyMediumTextSize(textView30, (float) 16.0);
                applyMediumTextSize(textView35, (float) 16.0);

                applyMediumTextSize(textView17, (float) 15.0);
                applyMediumTextSize(textView24, (float) 15.0);
                applyMediumTextSize(textView31, (float) 15.0);

                applyMediumTextSize(textView5, (float) 14.0);
                applyMediumTextSize(textView12, (float) 14.0);
                applyMediumTextSize(textView19, (float) 14.0);
                applyMediumTextSize(textView26, (float) 14.0);
                applyMediumTextSize(textView33, (float) 14.0);
                applyMediumTextSize(textView36, (float) 14.0);

                applyMediumTextSize(textView6, (float) 13.0);
                applyMediumTextSize(textView13, (float) 13.0);
                applyMediumTextSize(textView20, (float) 13.0);
                applyMediumTextSize(textView27, (float) 13.0);
                applyMediumTextSize(textView34, (float) 13.0);
                applyMediumTextSize(textView37, (float) 13.0);

                break;

            // Large passes every class to a dimension three higher, for example 16 to txt_19 and
            // 30 to txt_33.
            case "large":
                applyLargeTextSize(textView2, (float) 30.0);
                applyLargeTextSize(textView3, (float) 20.0);
                applyLargeTextSize(textView8, (float) 20.0);
                applyLargeTextSize(textView15, (float) 20.0);
                applyLargeTextSize(textView18, (float) 20.0);
                applyLargeTextSize(textView22, (float) 20.0);
                applyLargeTextSize(textView25, (float) 20.0);
                applyLargeTextSize(textView29, (float) 20.0);
                applyLargeTextSize(textView32, (float) 20.0);

                applyLargeTextSize(textView4, (float) 16.0);
                applyLargeTextSize(textView7, (float) 16.0);
                applyLargeTextSize(textView9, (float) 16.0);
                applyLargeTextSize(textView10, (float) 16.0);
                applyLargeTextSize(textView11, (float) 16.0);
                applyLargeTextSize(textView9a, (float) 16.0);
                applyLargeTextSize(textView10a, (float) 16.0);
                applyLargeTextSize(textView11a, (float) 16.0);
                applyLargeTextSize(textView14, (float) 16.0);
                applyLargeTextSize(textView16, (float) 16.0);
                applyLargeTextSize(textView21, (float) 16.0);
                applyLargeTextSize(textView23, (float) 16.0);
                applyLargeTextSize(textView28, (float) 16.0);
                applyLargeTextSize(textView30, (float) 16.0);
                applyLargeTextSize(textView35, (float) 16.0);

                applyLargeTextSize(textView17, (float) 15.0);
                applyLargeTextSize(textView24, (float) 15.0);
                applyLargeTextSize(textView31, (float) 15.0);

                applyLargeTextSize(textView5, (float) 14.0);
                applyLargeTextSize(textView12, (float) 14.0);
                applyLargeTextSize(textView19, (float) 14.0);
                applyLargeTextSize(textView26, (float) 14.0);
                applyLargeTextSize(textView33, (float) 14.0);
                applyLargeTextSize(textView36, (float) 14.0);

                applyLargeTextSize(textView6, (float) 13.0);
                applyLargeTextSize(textView13, (float) 13.0);
                applyLargeTextSize(textView20, (float) 13.0);
                applyLargeTextSize(textView27, (float) 13.0);
                applyLargeTextSize(textView34, (float) 13.0);
                applyLargeTextSize(textView37, (float) 13.0);
                break;

            default:
                //do nothing
        }

//////scrollview
        scrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);

        //load from bookmark
        if (chaptersSource.equals("bookmark")) {
            // The Handler is created on the main thread, so the Runnable runs there after 800 ms,
            // once the content has been laid out. Before layout the scroll range is zero, and
            // smoothScrollTo would clamp the target to the top.
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    // Restores the saved offsets passed in as "mGetX" and "mGetY".
                    scrollView.smoothScrollTo(Integer.parseInt(bookmarkX), Integer.parseInt(bookmarkY));
                }
            }, 800);
        }

        //load from clinical 3.5
        if (chaptersSource.equals("clinical")) {
            new android.os.Handler().postDelayed(new Runnable() {
                public void run() {
                    // Opening from the clinical list always lands at this fixed vertical offset,
                    // after the same 800 ms delay.
                    scrollView.smoothScrollTo(0, 606);
                }
            }, 800);
        }

        // Makes an initial bookmark report with "0" and "1" as the position, so HomeActivity has
        // values before the reader scrolls at all. The section label and title passed here match
        // the ones sent on each scroll.
        if (!isBookmarked) {
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm35", "0", "1", "add", "3.5", "Identifying ischemia in special situations", "add");
        } else {
            ((HomeActivity) getActivity()).bindBookmarkSave("3.5", "0","1");
        }
        // Reloaded after the report so the list reflects whatever the bookmark call stored.
        bookmarks = bookmarkDatabase.loadBookmarks();

        // Fires on every scroll step, so the bookmark call and the database reload run many times
        // during a single fling. The last call holds the final position.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                          int scrollY, int oldScrollX, int oldScrollY) {
                // The raw pixel offsets are converted to decimal strings, for example scrollY 1240
                // becomes "1240", and then passed on.
                scrollXText = String.valueOf(scrollX);
                scrollYText = String.valueOf(scrollY);

                // Unflagged pages go through bindBookmarkFlags with the "is_bm35" key and the
                // "add" arguments. Flagged pages go through bindBookmarkSave with only the section
                // and position.
                if (!isBookmarked) {
                    ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm35", scrollXText, scrollYText,"add","3.5","Identifying ischemia in special situations","add");
                } else {
                    ((HomeActivity) getActivity()).bindBookmarkSave("3.5", scrollXText, scrollYText);
                }

                bookmarks = bookmarkDatabase.loadBookmarks();
            }
        });


        // Binds the thumbnails last. Their drawables are set 100 ms later by onCreateView, which
        // needs these fields to be assigned by then.
        setupImageViews();

    }

/////////////////////image view action
    private void setupImageViews() {
        // Each thumbnail starts without an image in this code and is filled by the delayed
        // Runnable in onCreateView. A tap goes to onClick, where the view id picks the full-size
        // drawable.
        previewImage1 = (ImageView) rootView.findViewById(R.id.img_35a);
        previewImage1.setOnClickListener(this);

        previewImage2 = (ImageView) rootView.findViewById(R.id.img_35b);
        previewImage2.setOnClickListener(this);

        previewImage3 = (ImageView) rootView.findViewById(R.id.img_35c);
        previewImage3.setOnClickListener(this);

        previewImage4 = (ImageView) rootView.findViewById(R.id.img_35d);
        previewImage4.setOnClickListener(this);

        previewImage5 = (ImageView) rootView.findViewById(R.id.img_35e);
        previewImage5.setOnClickListener(this);

        previewImage6 = (ImageView) rootView.findViewById(R.id.img_35f);
        previewImage6.setOnClickListener(this);

    }


    /**
     * The root view must be focusable and hold focus, or key events never reach its OnKeyListener.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of the back key is handled, so one press runs this block once.
                // Every other key returns false and goes on to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    //Hide the current fragment
                    android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                    android.support.v4.app.FragmentTransaction t = fm.beginTransaction();
                    t.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();

                    // Clears the whole back stack first. The replace below then leaves the chosen
                    // fragment as its only entry.
                    fm.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);


                    //Select previous fragment
                    android.support.v4.app.Fragment frg = null;
                    // This mapping from source to fragment matches the one in openTargetFragment.
                    // A new source must be added to both, or the back key and the back button will
                    // go to different places.
                    if (chaptersSource.equals("chapter3")) {
                        frg = new Chapter3Fragment();
                    }else if (chaptersSource.equals("search")) {
                        frg = new SearchFragment();
                    }else if(chaptersSource.equals("clinical")){
                        frg = new ClinicalChaptersFragment();
                        // ClinicalChaptersFragment is always given "chapters" = "chapters" as its
                        // own source tag.
                        Bundle args2 = new Bundle();
                        args2.putString("chapters", "chapters");
                        frg.setArguments(args2);
                    }else{
                        frg = new ChapterListFragment();
                    }
                    // Swaps the new fragment into container_body with the right-slide animation
                    // set above. It is added to the back stack as a single entry.
                    t.replace(R.id.container_body,frg).addToBackStack(null).commit();
                    // Consumes the event so the activity does not also handle the back key.
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Builds the same target fragment as the back-key handler and passes it to
     * HomeActivity.bindBackButton. Calling it once at creation is enough, because chaptersSource
     * does not change afterwards.
     */
    private void openTargetFragment(){
        android.support.v4.app.Fragment frag;

        if (chaptersSource.equals("chapter3")) {

            frag = new Chapter3Fragment();

        }else if (chaptersSource.equals("search")) {

            frag = new SearchFragment();
        }else if(chaptersSource.equals("clinical")){
            frag = new ClinicalChaptersFragment();
            Bundle args2 = new Bundle();
            args2.putString("chapters", "chapters");
            frag.setArguments(args2);
        }else {
            frag = new ChapterListFragment();

        }

        ((HomeActivity) getActivity()).bindBackButton(frag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub35, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // Opened here for the loads done at creation and on scroll. It is closed only in
        // onDestroy.
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        bookmarkDatabase.open();

        // Without arguments these four fields stay null, and the string comparisons in setupViews
        // depend on chaptersSource being set.
        if (getArguments() != null) {
            chaptersSource = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            bookmarkX = getArguments().getString("mGetX");
            bookmarkY = getArguments().getString("mGetY");
        }

        //////bookmark
        bookmarkPrefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        // Uses the same preference key, "is_bm35", that setupViews passes to bindBookmarkFlags. A
        // missing key counts as not bookmarked.
        isBookmarked = bookmarkPrefs.getBoolean("is_bm35", false);

        bookmarks = bookmarkDatabase.loadBookmarks();

        // Must follow the argument, preference and database setup above, because setupViews reads
        // all of them.
        setupViews();

        // Sets the six thumbnail drawables 100 ms after the view is returned, rather than during
        // inflation. The isAdded check matters because getResources throws if the fragment was
        // detached in the meantime.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // Each thumbnail shows the same drawable that onClick later loads into the
                // activity's full-size preview, for example img351 for img_35a.
                previewImage1.setImageDrawable(getResources().getDrawable(R.drawable.img351));
                previewImage2.setImageDrawable(getResources().getDrawable(R.drawable.img352));
                previewImage3.setImageDrawable(getResources().getDrawable(R.drawable.img353));
                previewImage4.setImageDrawable(getResources().getDrawable(R.drawable.img354));
                previewImage5.setImageDrawable(getResources().getDrawable(R.drawable.img355));
                previewImage6.setImageDrawable(getResources().getDrawable(R.drawable.img356));

            }
        }, 100);


        //open previous fragment
        openTargetFragment();

        //enable back key and select previous fragment
        setupBackKey();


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


    ///////////////highlight kw method
    public void highlightKeyword(TextView txt) {
        // Copies the view's current text into a builder, which keeps any spans it already has. The
        // matcher scans that same text, so every match offset lines up with the builder. For
        // example, keyword "st" matches both "ST" and "st" in "ST segment", and each match gets
        // its own span. Matches do not overlap: each search starts after the end of the previous
        // match.
        String findStr = keyword;
        SpannableStringBuilder str = new SpannableStringBuilder(txt.getText());
        // the keyword is matched literally, not as a regular expression
        Pattern mPattern = Pattern.compile(Pattern.quote(findStr), Pattern.CASE_INSENSITIVE);

        Matcher mMatcher = mPattern.matcher(txt.getText());
        while (mMatcher.find()) {
            // Each match gets its own yellow background span, the color being red 255, green 255,
            // blue 0.
            str.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), mMatcher.start(), mMatcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Replaces the text with the spanned copy. A later setText with plain text would remove
        // the highlights.
        txt.setText(str);
    }

    /////different size
    public void applySmallTextSize(TextView textView, Float size) {
        // The Float is unboxed and compared as a number, so a size written as (float) 30.0 equals
        // 30. Small maps each class to a dimension three lower, for example 20 to txt_17.
        // getDimension already returns pixels, so the unit is set to pixels to avoid scaling the
        // size a second time. A class with no branch leaves the view unchanged.
        if (size == 30) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (size == 24) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (size == 15) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (size == 20) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (size == 16) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (size == 14) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        }else if(size==13){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.txt_10));
        }
    }

    public void applyMediumTextSize(TextView textView, Float size) {
        // Same comparison and pixel unit as applySmallTextSize, but each class maps to the
        // dimension with the same number, for example 14 to txt_14.
        if (size == 30) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (size == 24) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (size == 15) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (size == 20) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (size == 16) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (size == 14) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (size == 13) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }

    }

    public void applyLargeTextSize(TextView textView, Float size) {
        // Each class maps to a dimension three higher, for example 13 to txt_16 and 15 to txt_18.
        // The pixel unit is used for the same reason as in the other two methods.
        if (size == 30) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (size == 24) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (size == 15) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (size == 20) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (size == 16) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (size == 14) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (size == 13) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }
    }



    @Override
    public void onClick(View v) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        LayoutInflater mInflater = this.getLayoutInflater();
        View alertView = mInflater.inflate(R.layout.dialog_image_zooming, null);
        PhotoView view = (PhotoView) alertView.findViewById(R.id.img_preview);

        builder.setView(alertView);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        alertView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        // The transaction and the argument bundle are used only by the rl_next_chapt branch. The
        // other branches never commit this transaction.
        android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction t = fm.beginTransaction();
        Bundle args = new Bundle();

        // Dispatches on the tapped view's id. The six image ids show the activity's photo view
        // with the matching full drawable, rl_views toggles viewsLayout, and rl_next_chapt opens
        // the quiz.
        switch (v.getId()) {

            // showPhotoView comes before the image is set on HomeActivity's previewImage. The
            // onCreateView and back-key paths call hidePhotoView to close it again.
            case R.id.img_35a:
                ((HomeActivity) getActivity()).showPhotoView();

                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img351);
                break;

            case R.id.img_35b:
                ((HomeActivity) getActivity()).showPhotoView();

                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img352);
                break;

            case R.id.img_35c:
                ((HomeActivity) getActivity()).showPhotoView();

                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img353);
                break;

            case R.id.img_35d:
                ((HomeActivity) getActivity()).showPhotoView();

                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img354);
                break;

            case R.id.img_35e:
                ((HomeActivity) getActivity()).showPhotoView();

                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img355);
                break;

            case R.id.img_35f:
                ((HomeActivity) getActivity()).showPhotoView();

                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img356);
                break;

            case R.id.rl_views:

                // A view that is only INVISIBLE also takes the else branch and becomes GONE, so
                // two taps are needed to show it from that state.
                if (viewsLayout.getVisibility() == View.GONE) {
                    viewsLayout.setVisibility(View.VISIBLE);

                } else {
                    viewsLayout.setVisibility(View.GONE);
                }
                break;

            // The default case sits before the last case, but Java switch order has no effect on
            // matching. Every branch ends in break, so no case falls through.
            default:
                //do nothing
                break;

            case R.id.rl_next_chapt:
                // The quiz receives "chapter3" as both its source tag and its "ans" value.
                QuizFragment frg = new QuizFragment();
                args.putString("chapters", "chapter3");
                args.putString("ans", "chapter3");
                frg.setArguments(args);
                // The left-slide animation must be set on the transaction before replace, or it
                // would not apply. The back stack is then cleared, so the quiz becomes its only
                // entry.
                t.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);

                //Hide current fragment
                fm.popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);

                //2. Show next Fragment
                t.replace(R.id.container_body, frg).addToBackStack(null).commit();

                break;
        }
    }


}
