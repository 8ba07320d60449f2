/*
 * Shows a screen of clinical pearl sections in which each tappable row opens a detail fragment.
 * onCreateView reads the "chapters" and "keyword" arguments, then bindViews looks up the text
 * views, registers this fragment as the click listener on sixteen rows, sizes the text from
 * HomeActivity.fontSize, and highlights the keyword when the screen was opened from search. The
 * Back key and the activity's back button both lead to ChapterListFragment2 when chapterKey is
 * "chapters", and to SearchFragment otherwise. onClick maps the tapped row to a fragment class
 * plus a "chapters" argument and swaps it into container_body on the back stack.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.BroadComplexFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterSubFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.ConductionSystemFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.HeartBlockFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.IschemicEcgFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter32Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter33Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.SubChapter35Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter41Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter42Fragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements View.OnClickListener so that one instance serves all sixteen rows, and onClick tells
 * them apart by view id.
 */
public class ClinicalChaptersFragment extends Fragment implements View.OnClickListener {

    /**
     * text1, text6, text11 and text16 are sized as headings (key 18f), and the other views here as
     * body text (key 15f). In search mode, only views in these two rows of fields get the keyword
     * highlighted.
     */
    private TextView text1, text2, text3, text4, text5, text6, text7, text8, text9, text10;
    private TextView text11, text12, text13, text14, text15, text16, text17, text18, text19, text20;

    /**
     * These "a" views, and the txtSection fields below, are resized like body text but are never
     * passed to highlightKeyword.
     */
    private TextView text2a, text3a, text4a, text5a, text7a;
    private TextView txtSection8a, txtSection9a, txtSection10a;
    private TextView txtSection12a, txtSection13a, txtSection14a, txtSection15a;
    private TextView txtSection17a, txtSection18a, txtSection19a, txtSection20a;

    /**
     * Inflated in onCreateView and read by bindViews and setupBackKey, so it must be set before
     * either one runs.
     */
    private View rootView;
    /**
     * Taken from the "chapters" argument. "chapters" routes Back to the chapter list, "search"
     * turns on highlighting, and any other value routes Back to SearchFragment. It is compared
     * with equals in three methods, so it must be non-null by the time bindViews runs.
     */
    private String chapterKey;
    private ScrollView scrollView;
    /**
     * Only read by highlightKeyword, which runs only when chapterKey is "search".
     */
    private String keyword;

    /**
     * Runs once per view creation: it finds the views, wires the row clicks, applies the font
     * size, and then applies search highlighting. Sizing and highlighting touch different
     * properties, so their order does not change the result.
     */
    private void bindViews() {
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
        text15 = (TextView) rootView.findViewById(R.id.txt_15);
        text16 = (TextView) rootView.findViewById(R.id.txt_16);
        text17 = (TextView) rootView.findViewById(R.id.txt_17);
        text18 = (TextView) rootView.findViewById(R.id.txt_18);
        text19 = (TextView) rootView.findViewById(R.id.txt_19);
        text20 = (TextView) rootView.findViewById(R.id.txt_20);
        text2a = (TextView) rootView.findViewById(R.id.txt_2a);
        text3a = (TextView) rootView.findViewById(R.id.txt_3a);
        text4a = (TextView) rootView.findViewById(R.id.txt_4a);
        text5a = (TextView) rootView.findViewById(R.id.txt_5a);
        text7a = (TextView) rootView.findViewById(R.id.txt_7a);

        txtSection8a = (TextView) rootView.findViewById(R.id.txt_8a);
        txtSection9a = (TextView) rootView.findViewById(R.id.txt_9a);
        txtSection10a = (TextView) rootView.findViewById(R.id.txt_10a);

        txtSection12a = (TextView) rootView.findViewById(R.id.txt_12a);
        txtSection13a = (TextView) rootView.findViewById(R.id.txt_13a);
        txtSection14a = (TextView) rootView.findViewById(R.id.txt_14a);
        txtSection15a = (TextView) rootView.findViewById(R.id.txt_15a);

        txtSection17a = (TextView) rootView.findViewById(R.id.txt_17a);
        txtSection18a = (TextView) rootView.findViewById(R.id.txt_18a);
        txtSection19a = (TextView) rootView.findViewById(R.id.txt_19a);
        txtSection20a = (TextView) rootView.findViewById(R.id.txt_20a);

        // All sixteen rows share this listener; the ids listed here must match the cases in
        // onClick, or a tap falls through to its default branch and does nothing.
        rootView.findViewById(R.id.ll_view1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view3).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view4).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view5).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view6).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view7).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view8).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view9).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view10).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view11).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view12).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view13).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view14).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view15).setOnClickListener(this);
        rootView.findViewById(R.id.ll_view16).setOnClickListener(this);

        // A value other than the three cases leaves the sizes defined in the layout. A null
        // fontSize would throw NullPointerException, because switching on a null String does.
        switch (HomeActivity.fontSize) {
            case "small":
                // The 18f and 15f arguments act as keys rather than sizes. For example, under
                // "small" a heading (18f) gets the txt_15 dimension and body text (15f) gets
                // txt_12.
                applySmallTextSize(text1, 18f);
                applySmallTextSize(text6, 18f);
                applySmallTextSize(text11, 18f);
                applySmallTextSize(text16, 18f);
                applySmallTextSize(text2, 15f);
                applySmallTextSize(text3, 15f);
                applySmallTextSize(text4, 15f);
                applySmallTextSize(text5, 15f);
                applySmallTextSize(text7, 15f);
                applySmallTextSize(text8, 15f);
                applySmallTextSize(text9, 15f);
                applySmallTextSize(text10, 15f);
                applySmallTextSize(text12, 15f);
                applySmallTextSize(text13, 15f);
                applySmallTextSize(text14, 15f);
                applySmallTextSize(text15, 15f);
                applySmallTextSize(text17, 15f);
                applySmallTextSize(text18, 15f);
                applySmallTextSize(text19, 15f);
                applySmallTextSize(text20, 15f);
                applySmallTextSize(text2a, 15f);
                applySmallTextSize(text3a, 15f);
                applySmallTextSize(text4a, 15f);
                applySmallTextSize(text5a, 15f);
                applySmallTextSize(text7a, 15f);
                applySmallTextSize(txtSection8a, 15f);
                applySmallTextSize(txtSection9a, 15f);
                applySmallTextSize(txtSection10a, 15f);
                applySmallTextSize(txtSection12a, 15f);
                applySmallTextSize(txtSection13a, 15f);
                applySmallTextSize(txtSection14a, 15f);
                applySmallTextSize(txtSection15a, 15f);
                applySmallTextSize(txtSection17a, 15f);
                applySmallTextSize(txtSection18a, 15f);
                applySmallTextSize(txtSection19a, 15f);
                applySmallTextSize(txtSection20a, 15f);
                break;
            case "medium":
                // Under "medium", headings get txt_18 and body text gets txt_15.
                applyMediumTextSize(text1, 18f);
                applyMediumTextSize(text6, 18f);
                applyMediumTextSize(text11, 18f);
                applyMediumTextSize(text16, 18f);
                applyMediumTextSize(text2, 15f);
                applyMediumTextSize(text3, 15f);
                applyMediumTextSize(text4, 15f);
                applyMediumTextSize(text5, 15f);
                applyMediumTextSize(text7, 15f);
                applyMediumTextSize(text8, 15f);
                applyMediumTextSize(text9, 15f);
                applyMediumTextSize(text10, 15f);
                applyMediumTextSize(text12, 15f);
                applyMediumTextSize(text13, 15f);
                applyMediumTextSize(text14, 15f);
                applyMediumTextSize(text15, 15f);
                applyMediumTextSize(text17, 15f);
                applyMediumTextSize(text18, 15f);
                applyMediumTextSize(text19, 15f);
                applyMediumTextSize(text20, 15f);
                applyMediumTextSize(text2a, 15f);
                applyMediumTextSize(text3a, 15f);
                applyMediumTextSize(text4a, 15f);
                applyMediumTextSize(text5a, 15f);
                applyMediumTextSize(text7a, 15f);
                applyMediumTextSize(txtSection8a, 15f);
                applyMediumTextSize(txtSection9a, 15f);
                applyMediumTextSize(txtSection10a, 15f);
                applyMediumTextSize(txtSection12a, 15f);
                applyMediumTextSize(txtSection13a, 15f);
                applyMediumTextSize(txtSection14a, 15f);
                applyMediumTextSize(txtSection15a, 15f);
                applyMediumTextSize(txtSection17a, 15f);
                applyMediumTextSize(txtSection18a, 15f);
                applyMediumTextSize(txtSection19a, 15f);
                applyMediumTextSize(txtSection20a, 15f);
                break;
            case "large":
                // Under "large", headings get txt_21 and body text gets txt_18, one step above
                // medium.
                applyLargeTextSize(text1, 18f);
                applyLargeTextSize(text6, 18f);
                applyLargeTextSize(text11, 18f);
                applyLargeTextSize(text16, 18f);
                applyLargeTextSize(text2, 15f);
                applyLargeTextSize(text3, 15f);
                applyLargeTextSize(text4, 15f);
                applyLargeTextSize(text5, 15f);
                applyLargeTextSize(text7, 15f);
                applyLargeTextSize(text8, 15f);
                applyLargeTextSize(text9, 15f);
                applyLargeTextSize(text10, 15f);
                applyLargeTextSize(text12, 15f);
                applyLargeTextSize(text13, 15f);
                applyLargeTextSize(text14, 15f);
                applyLargeTextSize(text15, 15f);
                applyLargeTextSize(text17, 15f);
                applyLargeTextSize(text18, 15f);
                applyLargeTextSize(text19, 15f);
                applyLargeTextSize(text20, 15f);
                applyLargeTextSize(text2a, 15f);
                applyLargeTextSize(text3a, 15f);
                applyLargeTextSize(text4a, 15f);
                applyLargeTextSize(text5a, 15f);
                applyLargeTextSize(text7a, 15f);
                applyLargeTextSize(txtSection8a, 15f);
                applyLargeTextSize(txtSection9a, 15f);
                applyLargeTextSize(txtSection10a, 15f);
                applyLargeTextSize(txtSection12a, 15f);
                applyLargeTextSize(txtSection13a, 15f);
                applyLargeTextSize(txtSection14a, 15f);
                applyLargeTextSize(txtSection15a, 15f);
                applyLargeTextSize(txtSection17a, 15f);
                applyLargeTextSize(txtSection18a, 15f);
                applyLargeTextSize(txtSection19a, 15f);
                applyLargeTextSize(txtSection20a, 15f);
                break;
        }


        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);

        // Runs only for screens opened from search, and covers only text1 through text20.
        if (chapterKey.equals("search")) {
            highlightKeyword(text1);
            highlightKeyword(text2);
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
            highlightKeyword(text15);
            highlightKeyword(text16);
            highlightKeyword(text17);
            highlightKeyword(text18);
            highlightKeyword(text19);
            highlightKeyword(text20);
        }

    }

    /**
     * The root view has to be focusable in touch mode and hold focus, or it never receives key
     * events and this listener never fires.
     */
    private void setupBackKey() {
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is consumed and triggers navigation; its key-down and
                // every other key return false and are left for other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // The right-side animations play the transition in the opposite direction
                        // to the left-side ones used by onClick.
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                        ((HomeActivity) getActivity()).hideBackButton();
                        // Uses the same choice as showChapterFragment, so the Back key and the
                        // activity's back button lead to the same screen.
                        Fragment mFragment = chapterKey.equals("chapters") ? new ChapterListFragment2() : new SearchFragment();
                        // The destination is pushed as a new back-stack entry rather than popping
                        // this one.
                        ft.replace(R.id.container_body, mFragment).addToBackStack(null).commit();
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the same destination the Back key handler picks, and hands it to
     * HomeActivity.bindBackButton. A fresh instance is created here, separate from the one the key
     * handler creates.
     */
    private void showChapterFragment() {
        Fragment chapterFragment = chapterKey.equals("chapters") ? new ChapterListFragment2() : new SearchFragment();
        ((HomeActivity) getActivity()).bindBackButton(chapterFragment);

    }


    /**
     * Adjusts the activity header before any views are bound: it shows the back button and hides
     * the bookmark icons and logo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_clinical_pearls, container, false);

        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();

        // Without arguments, chapterKey and keyword stay null, and the later equals calls on
        // chapterKey would throw NullPointerException.
        if (getArguments() != null) {
            chapterKey = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");

        }
        // Must come after the arguments are read, because it compares chapterKey and may call
        // highlightKeyword, which uses keyword.
        bindViews();
        // Placed after bindViews, but it depends only on chapterKey, not on the bound views.
        showChapterFragment();
        setupBackKey();

        return rootView;
    }


    /**
     * The keyword is quoted and matched literally, not as a regular expression, so characters
     * such as '.', '*' or '(' match only themselves. Matching ignores case: "st" highlights both
     * "ST" and "st". The builder starts from the view's current text, so spans already on it are
     * carried over. If nothing matches, the same text is set back unchanged.
     */
    public void highlightKeyword(TextView textView) {
        // The builder copies the same characters the matcher scans, so match offsets from the
        // view's text are valid indices into spanText.
        SpannableStringBuilder spanText = new SpannableStringBuilder(textView.getText());
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(textView.getText());
        // find resumes after the end of the previous match, so matches never overlap. For example,
        // keyword "aa" in "aaa" highlights only offsets 0 to 2.
        while (matcher.find()) {
            // Each match gets its own yellow BackgroundColorSpan, since one span object cannot
            // cover two ranges.
            spanText.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(spanText);
    }

    /**
     * The boxed Float is unboxed for the == comparison, so only exactly 18f or 15f changes the
     * size; any other value leaves it alone, and null would throw NullPointerException.
     * COMPLEX_UNIT_PX is used because getDimension already returns a value converted to pixels,
     * and a scaled unit would scale it a second time.
     */
    public void applySmallTextSize(TextView textView, Float textSize) {
        if (textSize == 18f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        } else if (textSize == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_12));
        }
    }

    /**
     * Same key scheme as applySmallTextSize: the heading key 18f maps to txt_18 and the body key
     * 15f to txt_15.
     */
    public void applyMediumTextSize(TextView textView, Float textSize) {
        if (textSize == 18f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        } else if (textSize == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_15));
        }
    }

    /**
     * Same key scheme: the heading key 18f maps to txt_21 and the body key 15f to txt_18.
     */
    public void applyLargeTextSize(TextView textView, Float textSize) {
        if (textSize == 18f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_21));
        } else if (textSize == 15f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_18));
        }
    }

    /**
     * Each row maps to a fragment class and a "chapters" string. The same class serves several
     * rows with different strings; for example, ll_view7 opens HeartBlockFragment with "clinical1"
     * and ll_view8 opens it with "clinical2".
     */
    @Override
    public void onClick(View v) {
        // The transaction is begun before the id is known. On the default branch it is dropped
        // without being committed, so nothing changes.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Stays null only when the default branch returns early, so replace is never reached with
        // a null fragment.
        Fragment mFragment = null;
        // A single Bundle is filled in each case, and setArguments is called before the
        // transaction commits, so the new fragment has its arguments when it is created.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_view1:
                mFragment = new ChapterSubFragment();
                // Rows sharing a fragment class differ only in this value: ll_view1 sends
                // "clinical" and ll_view2 sends "clinical1".
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view2:
                mFragment = new ChapterSubFragment();
                bundle.putString("chapters", "clinical1");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view3:
                // BroadComplexFragment serves two rows, ll_view3 with "clinical" and ll_view4 with
                // "clinical1".
                mFragment = new BroadComplexFragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view4:
                mFragment = new BroadComplexFragment();
                bundle.putString("chapters", "clinical1");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view5:
                mFragment = new ConductionSystemFragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view6:
                // HeartBlockFragment serves three rows, ll_view6 to ll_view8, with the values
                // "clinical", "clinical1" and "clinical2".
                mFragment = new HeartBlockFragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view7:
                mFragment = new HeartBlockFragment();
                bundle.putString("chapters", "clinical1");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view8:
                mFragment = new HeartBlockFragment();
                bundle.putString("chapters", "clinical2");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view9:
                mFragment = new IschemicEcgFragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view10:
                mFragment = new Chapter32Fragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view11:
                mFragment = new Chapter33Fragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view12:
                mFragment = new SubChapter35Fragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view13:
                // Chapter41Fragment serves three rows, ll_view13 to ll_view15, with the values
                // "clinical", "clinical1" and "clinical2".
                mFragment = new Chapter41Fragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view14:
                mFragment = new Chapter41Fragment();
                bundle.putString("chapters", "clinical1");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view15:
                mFragment = new Chapter41Fragment();
                bundle.putString("chapters", "clinical2");
                mFragment.setArguments(bundle);
                break;

            case R.id.ll_view16:
                mFragment = new Chapter42Fragment();
                bundle.putString("chapters", "clinical");
                mFragment.setArguments(bundle);
                break;

            // Covers any id not registered in bindViews; returning here skips the animation and
            // the commit.
            default:
                return;
        }

        // setCustomAnimations must be called before replace for the animations to apply to that
        // operation.
        ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        // addToBackStack lets the system back stack return to this list. This fragment's own Back
        // handler only sees key events while its root view holds focus.
        ft.replace(R.id.container_body, mFragment).addToBackStack(null).commit();
    }

}
