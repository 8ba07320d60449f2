/*
 * Shows one reading page of the ECG book: it inflates a fixed layout, fills two paragraphs from
 * inline HTML, highlights a search keyword, scales text to the app-wide font size and loads three
 * figures shortly after the view exists. Opening arguments decide where the page scrolls first and
 * which parent page the back key and the activity's back button rebuild. Bookmark state comes from
 * shared preferences under "is_bm31" and the open bookmark database; each scroll reports the
 * position to the host activity. Images, the next-chapter row and the views toggle all go through
 * one click handler.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IschemicEcgFragment extends Fragment implements View.OnClickListener {
    private NestedScrollView scrollView;
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text9a, text10, text10a,
            text11, text12, text13, text14, text15, text16;
    /**
     * Read once from the "is_bm31" preference in onCreateView and not changed afterwards; it
     * decides whether scroll positions go to bindBookmarkFlags or bindBookmarkSave.
     */
    private boolean isBookmarked;
    /**
     * The "chapters" argument, such as "search", "bookmark", "clinical" or "chapter3"; it picks
     * the first scroll and the parent page, and it is dereferenced with equals, so it must be
     * non-null.
     */
    private String source;
    private SharedPreferences prefs;
    private ImageView image31a, image31b, image31c;
    private LinearLayout viewsLayout;
    private View rootView;
    private BookmarkDatabase bookmarkDatabase;
    private List<ChapterInfo> bookmarks = new ArrayList<>();
    /**
     * Search text taken literally by highlightKeyword; it is only used when source is "search".
     */
    private String keyword;
    /**
     * The saved pair comes from the "mGetX"/"mGetY" arguments for bookmark openings, and the
     * current pair is rewritten on every scroll; all four are kept as decimal strings because the
     * activity's bookmark methods take strings.
     */
    private String savedScrollX,savedScrollY,currentX,currentY;
    /**
     * Kept as HTML because the text needs line breaks and a degree sign that Html.fromHtml turns
     * into styled text.
     */
    private String html1, html2;


    // This method is to initialize the views
    private void initViews() {
        // Both rows send clicks to onClick, which tells them apart by view id.
        rootView.findViewById(R.id.rl_views).setOnClickListener(this);
        rootView.findViewById(R.id.rl_next_chapt).setOnClickListener(this);
        // Its visibility is flipped by the rl_views case in onClick.
        viewsLayout = (LinearLayout)rootView.findViewById(R.id.ll_views);

        text1 = (TextView) rootView.findViewById(R.id.txt_1);
        text2 = (TextView) rootView.findViewById(R.id.txt_2);
        text3 = (TextView) rootView.findViewById(R.id.txt_3);
        text4 = (TextView) rootView.findViewById(R.id.txt_4);
        text5 = (TextView) rootView.findViewById(R.id.txt_5);

        // Html.fromHtml folds the "\n" characters into plain whitespace, so the "<br>" tags are
        // what actually break the lines.
        html1="1) ST elevation of > 1 mm in limb leads or > 2 mm in chest leads. ST elevation should be present in at least 2 contiguous leads \n" +
                "<br>2) New LBBB (or presumed new LBBB)\n" +
                "<br><br>The exact site of the occlusion in the culprit artery can often be predicted by looking at the 12-lead electrocardiogram. This can be simplified by understanding the vector diagram and the normal depolarization of the heart. The mean vector of depolarization lies between -30° to +90°. See Fig 3.1.1.";
        text5.setText(Html.fromHtml(html1));

        text6 = (TextView) rootView.findViewById(R.id.txt_6);
        text7 = (TextView) rootView.findViewById(R.id.txt_7);
        text8 = (TextView) rootView.findViewById(R.id.txt_8);

        html2="The next step is to understand what happens when acute myocardial infarction occurs. Due to the myocardial damage, there is a current of injury which we commonly refer to as an “infarct vector”. The origin and direction of infarct vector will depend on the site of the occlusion of the artery. \n" +
                "<br>In case of transmural injury –full thickness of myocardium is involved, there are 2 main principles:";
        text8.setText(Html.fromHtml(html2));

        text9 = (TextView) rootView.findViewById(R.id.txt_9);
        text9a = (TextView) rootView.findViewById(R.id.txt_9a);
        text10 = (TextView) rootView.findViewById(R.id.txt_10);
        text10a = (TextView) rootView.findViewById(R.id.txt_10a);
        text11 = (TextView) rootView.findViewById(R.id.txt_11);
        text12 = (TextView) rootView.findViewById(R.id.txt_12);
        text13 = (TextView) rootView.findViewById(R.id.txt_13);
        text14 = (TextView) rootView.findViewById(R.id.txt_14);
        text15 = (TextView) rootView.findViewById(R.id.txt_15);
        text16 = (TextView) rootView.findViewById(R.id.txt_16);

        // This runs after text5 and text8 get their HTML text, so the highlight is built on top of
        // that styled text instead of being overwritten by it; text1, text2 and text4 are never
        // highlighted.
        if (source.equals("search")){
            highlightKeyword(text3);
            highlightKeyword(text5);
            highlightKeyword(text6);
            highlightKeyword(text7);
            highlightKeyword(text8);
            highlightKeyword(text9);
            highlightKeyword(text10);
            highlightKeyword(text9a);
            highlightKeyword(text10a);
            highlightKeyword(text11);
            highlightKeyword(text12);
            highlightKeyword(text13);
            highlightKeyword(text14);
            highlightKeyword(text15);
            highlightKeyword(text16);
        }



        // Each view passes its base size, and the helper for the chosen level maps it to a
        // dimension; a fontSize value other than the three cases leaves the sizes from the layout
        // unchanged.
        switch (HomeActivity.fontSize) {
            case "small":
                applySmallTextSize(text2, 30f);
                applySmallTextSize(text4, 20f);
                applySmallTextSize(text3, 16f);
                applySmallTextSize(text5, 16f);
                applySmallTextSize(text8, 16f);
                applySmallTextSize(text9, 16f);
                applySmallTextSize(text10, 16f);
                applySmallTextSize(text9a, 16f);
                applySmallTextSize(text10a, 16f);
                applySmallTextSize(text11, 16f);
                applySmallTextSize(text14, 16f);
                applySmallTextSize(text6, 14f);
                applySmallTextSize(text12, 14f);
                applySmallTextSize(text15, 14f);
                applySmallTextSize(text7, 13f);
                applySmallTextSize(text13, 13f);
                applySmallTextSize(text16, 13f);
                break;
            case "medium":
                applyMediumTextSize(text2, 30f);
                applyMediumTextSize(text4, 20f);
                applyMediumTextSize(text3, 16f);
                applyMediumTextSize(text5, 16f);
                applyMediumTextSize(text8, 16f);
                applyMediumTextSize(text9, 16f);
                applyMediumTextSize(text10, 16f);
                applyMediumTextSize(text9a, 16f);
                applyMediumTextSize(text10a, 16f);
                applyMediumTextSize(text11, 16f);
                applyMediumTextSize(text14, 16f);
                applyMediumTextSize(text6, 14f);
                applyMediumTextSize(text12, 14f);
                applyMediumTextSize(text15, 14f);
                applyMediumTextSize(text7, 13f);
                applyMediumTextSize(text13, 13f);
                applyMediumTextSize(text16, 13f);
                break;
            case "large":
                applyLargeTextSize(text2, 30f);
                applyLargeTextSize(text4, 20f);
                applyLargeTextSize(text3, 16f);
                applyLargeTextSize(text5, 16f);
                applyLargeTextSize(text8, 16f);
                applyLargeTextSize(text9, 16f);
                applyLargeTextSize(text10, 16f);
                applyLargeTextSize(text9a, 16f);
                applyLargeTextSize(text10a, 16f);
                applyLargeTextSize(text11, 16f);
                applyLargeTextSize(text14, 16f);
                applyLargeTextSize(text6, 14f);
                applyLargeTextSize(text12, 14f);
                applyLargeTextSize(text15, 14f);
                applyLargeTextSize(text7, 13f);
                applyLargeTextSize(text13, 13f);
                applyLargeTextSize(text16, 13f);
                break;

        }

        // The scroll listener below and both delayed scrolls use this view.
        scrollView = (NestedScrollView) rootView.findViewById(R.id.view_details);
        if (source.equals("bookmark")) {
            // savedScrollX and savedScrollY must parse as integers here, or Integer.parseInt throws
            // inside the posted runnable. The 800 ms delay lets the content lay out first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(Integer.parseInt(savedScrollX), Integer.parseInt(savedScrollY));
                }
            }, 800);
        }
        if (source.equals("clinical")){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A clinical opening always jumps to the same fixed vertical offset, again
                    // after 800 ms so the text has been laid out.
                    scrollView.smoothScrollTo(0,966);
                }
            }, 800);

        }


        // Registers the page with the activity at position "0","1" before any scrolling happens,
        // as a new flag entry when not yet bookmarked and as a save of chapter "3.1" when it is.
        if (!isBookmarked){
            ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm31","0","1","add","3.1","Interpreting the ischemic ECG","add");
        }else {
            ((HomeActivity) getActivity()).bindBookmarkSave("3.1","0","1");

        }

        // Refreshes the cached bookmark list after the activity has been told about the page.
        bookmarks = bookmarkDatabase.loadBookmarks();
        // Every scroll change sends the new position to the activity, so an update arrives for
        // each frame of a scroll, and the bookmark list is reloaded each time.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                currentX = String.valueOf(scrollX);
                currentY = String.valueOf(scrollY);
                if (!isBookmarked){
                    ((HomeActivity) getActivity()).bindBookmarkFlags("is_bm31",currentX,currentY,"add","3.1","Interpreting the ischemic ECG","add");
                }else {
                    ((HomeActivity) getActivity()).bindBookmarkSave("3.1",currentX,currentY);
                }
                bookmarks = bookmarkDatabase.loadBookmarks();
            }
        });

        // Runs last, so the image fields exist before the delayed loader in onCreateView uses
        // them.
        bindImageViews();
    }

    /*
      This method is for initializing all the ImageView
     */
    private void bindImageViews() {
        // Each figure gets the fragment as its click listener; onClick picks the drawable to
        // preview from the view id.
        image31a = (ImageView) rootView.findViewById(R.id.img_31a);
        image31a.setOnClickListener(this);
        image31b = (ImageView) rootView.findViewById(R.id.img_31b);
        image31b.setOnClickListener(this);
        image31c = (ImageView) rootView.findViewById(R.id.img_31c);
        image31c.setOnClickListener(this);

    }

    /*
        This method is to provide the back button functionality
     */
    private void setBackKeyListener() {
        // The root view has to be focusable and focused, or key events never reach its
        // OnKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one back press acts once; the press itself
                // returns false and is left to other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // Popping with a null name and the inclusive flag clears the whole back stack,
                    // so the parent page added below becomes its only entry.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment fragment;
                    // The same choice as in showParentFragment: a search page, a clinical chapters
                    // page with the "chapters" argument, the chapter 3 page, or the chapter list
                    // for any other source, bookmark included.
                    if (source.equals("chapter3")) {
                        fragment = new Chapter3Fragment();
                    } else if (source.equals("search")) {
                        fragment = new SearchFragment();
                    } else if (source.equals("clinical")) {
                        fragment = new ClinicalChaptersFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("chapters", "chapters");
                        fragment.setArguments(bundle);
                    } else {
                        fragment = new ChapterListFragment();
                    }

                    // The replace slides in from the right, matching a move back.
                    ft.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    /*
       This method builds the fragment to return to, depending on where this page was opened from,
       and hands it to the activity
    */

    private void showParentFragment() {
        // A new parent fragment is built on each call; nothing is cached between the back key and
        // the activity's back button.
        Fragment mFragment;
        if (source.equals("chapter3")) {
            mFragment = new Chapter3Fragment();
        } else if (source.equals("search")) {
            mFragment = new SearchFragment();
        } else if (source.equals("clinical")) {
            mFragment = new ClinicalChaptersFragment();
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "chapters");
            mFragment.setArguments(bundle);
        } else {
            mFragment = new ChapterListFragment();
        }

        ((HomeActivity)getActivity()).bindBackButton(mFragment);

    }


    /**
     * this method is to inflate the view for the fragment
     *
     * @param inflater           Layout inflator instance
     * @param container          view group container
     * @param savedInstanceState saved state of the fragment
     * @return view after inflating the xml to java instance
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third inflate argument is false because the fragment manager attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_chapt_sub31, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).showBookmarkIcon();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();
        // Opened here and closed in onDestroy, so the scroll listener can still read bookmarks
        // while the view is leaving.
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        bookmarkDatabase.open();
        // Without arguments, source stays null and the equals calls in initViews fail, so this
        // page must be opened with a bundle.
        if (getArguments() != null) {
            source = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            savedScrollX = getArguments().getString("mGetX");
            savedScrollY = getArguments().getString("mGetY");

        }

        // The "is_bm31" key in "bookmark_pref" is the same key that is passed to
        // bindBookmarkFlags, which keeps the two in step.
        prefs = getActivity().getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE);
        isBookmarked = prefs.getBoolean("is_bm31",false);

        bookmarks = bookmarkDatabase.loadBookmarks();


        // This must run after the argument and preference reads, because initViews uses source,
        // keyword, savedScrollX, savedScrollY and isBookmarked.
        initViews();

        // The figures are set 100 ms later, so the first layout and the text appear before the
        // large drawables load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the fragment was detached during the delay, getResources would throw, so the
                // load is skipped.
                if (!isAdded()) {
                    return;
                }
                image31a.setImageDrawable(getResources().getDrawable(R.drawable.img311));
                image31b.setImageDrawable(getResources().getDrawable(R.drawable.img312));
                image31c.setImageDrawable(getResources().getDrawable(R.drawable.img313));
            }
        }, 100);

        // Both back paths are set up after initViews, once source is known.
        showParentFragment();
        setBackKeyListener();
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

    /*
          This method is to highlight all the keyword words which are searched by user
    */
    public void highlightKeyword(TextView text) {
        // The builder copies the current text with its spans, so styles from Html.fromHtml survive
        // next to the new highlights.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text.getText());
        // Pattern.quote makes the keyword match literally, so characters such as "." or "(" in a
        // search have no regex meaning; for example "st" matches both the "ST" in "ST elevation"
        // and the "st" inside "first".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        // The matcher runs on the same text that the builder copied, so match offsets line up with
        // span positions.
        Matcher matcher = pattern.matcher(text.getText());
        // Each match gets its own yellow span; one span object cannot cover two ranges.
        while (matcher.find()) {
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.rgb(255, 255, 0));
            spannableString.setSpan(backgroundColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Without this setText the spans exist only in the local builder and nothing on screen
        // changes.
        text.setText(spannableString);

    }

    /*
        This method is to apply small text size to each text view
     */
    public void applySmallTextSize(TextView textView, Float size) {
        // getDimension returns pixels already scaled for the screen, so the unit is set to pixels
        // to avoid scaling twice; each base size steps down one notch, for example 16f becomes
        // txt_13 and 30f becomes txt_27.
        if (size == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (size == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (size == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        } else if (size == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (size == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        } else if (size == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_11));
        } else if (size == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_10));
        }

    }

    /*
          This method is to apply medium text size to each text view
    */
    public void applyMediumTextSize(TextView textView, Float size) {
        // Medium keeps the base size, so 16f uses txt_16 and 13f uses txt_13.
        if (size == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_30));
        } else if (size == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_24));
        } else if (size == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (size == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_20));
        } else if (size == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        } else if (size == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_14));
        } else if (size == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_13));
        }

    }


    /*
          This method is to apply large text size to each text view
     */
    public void applyLargeTextSize(TextView textView, Float size) {
        // Large steps up, for example 16f becomes txt_19, 14f becomes txt_17 and 30f becomes
        // txt_33.
        if (size == 30f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_33));
        } else if (size == 24f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_27));
        } else if (size == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (size == 20f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_23));
        } else if (size == 16f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_19));
        } else if (size == 14f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_17));
        } else if (size == 13f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_16));
        }

    }


    /*
          This method builds the image zoom dialog layout and handles clicks on the images,
          the next chapter button and the views toggle
     */
    @Override
    public void onClick(View v) {
        // This dialog and its close listener are built on every click, whatever the clicked view
        // is.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_image_zooming, null);
        final PhotoView zoomImage = (PhotoView) dialogView.findViewById(R.id.img_preview);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialogView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The transaction is created for every click but only committed in the next-chapter case.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle;
        switch (v.getId()) {
            // Each figure shows the activity's shared preview view with the matching drawable, and
            // the back key's hidePhotoView call hides that view again.
            case R.id.img_31a:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img311);
                break;

            case R.id.img_31b:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img312);
                break;

            case R.id.img_31c:
                ((HomeActivity) getActivity()).showPhotoView();
                ((HomeActivity) getActivity()).previewImage.setImageResource(R.drawable.img313);
                break;

            // The next page gets "chapter3" as its source, so its own back handling returns to the
            // chapter 3 list and not to wherever this page was opened from.
            case R.id.rl_next_chapt:
                Fragment fragment = new Chapter32Fragment();
                bundle = new Bundle();
                bundle.putString("chapters", "chapter3");
                fragment.setArguments(bundle);
                ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                // popBackStack is queued before the commit, so the stack is emptied first and the
                // new chapter becomes the only entry.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                ft.replace(R.id.container_body, fragment).addToBackStack(null).commit();
                break;

            // Only GONE counts as hidden here; a layout that is INVISIBLE is set to GONE, not to
            // VISIBLE.
            case R.id.rl_views:
                if (viewsLayout.getVisibility()==View.GONE){
                    viewsLayout.setVisibility(View.VISIBLE);
                }else {
                    viewsLayout.setVisibility(View.GONE);
                }
                break;

        }
    }

}
