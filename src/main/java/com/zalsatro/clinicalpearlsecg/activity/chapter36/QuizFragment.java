/*
 * Drives the quiz from four parallel id tables indexed by question number. TABS and HEADINGS hold
 * one view per question, PANELS holds the panel each tab reveals, and CHOICES holds the four
 * choice views of each panel in order A to D. onCreateView reads the arguments, and bindViews
 * wires every tab and choice to onClick and picks the first panel from ans. Only after that is the
 * back target built, because backFragment reads the index bindViews chose. A tap either swaps the
 * visible panel in place or replaces the whole screen with an answer screen that answerFragment
 * builds and scores against RIGHT.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chapter 3.6 quiz: ten question tabs, each with a panel of four choices A to D. Tapping a choice
 * opens that question's answer screen with the picked letter ("answers" Q1_A..Q1_D), a "true" flag
 * and, for a wrong pick, the "chaptId" the answer screen pairs with it. Back returns to the screen
 * this quiz was opened from, chosen from the same arguments.
 */
public class QuizFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView, and every later lookup by id searches this tree, so no helper
     * may run before it is set.
     */
    private View rootView;
    /**
     * Copied from the arguments and left null when none came; chapters picks the back target and
     * turns on highlighting when it is "search".
     */
    private String ans, chapters, keyword, answers;
    // The question named by ans ("chapt36_qN"); 0, the first, for the start value "chapter3".
    private int shown;

    // The right choice of each question, as its answer screen judges it (Chapter36Answer1 B,
    // Chapt36Answer2 C, Chapt36Answer3 B, Chapt36Answer4 A, Chapter36Answer5..9 C, Chapter36Answer10 D).
    private static final String[] RIGHT = {"B", "C", "B", "A", "C", "C", "C", "C", "C", "D"};
    /**
     * Column c of CHOICES maps to LETTERS.charAt(c), so the choice ids must stay in order A, B, C,
     * D for picks and scoring to line up.
     */
    private static final String LETTERS = "ABCD";

    /**
     * Index q in every id table belongs to question q+1, so all the tables must keep the same
     * length and order.
     */
    private static final int[] TABS = {R.id.ll_q1, R.id.ll_q2, R.id.ll_q3, R.id.ll_q4, R.id.ll_q5,
            R.id.ll_q6, R.id.ll_q7, R.id.ll_q8, R.id.ll_q9, R.id.ll_q10};
    private static final int[] PANELS = {R.id.ll_chapt_q1, R.id.ll_chapt_q2, R.id.ll_chapt_q3,
            R.id.ll_chapt_q4, R.id.ll_chapt_q5, R.id.ll_chapt_q6, R.id.ll_chapt_q7, R.id.ll_chapt_q8,
            R.id.ll_chapt_q9, R.id.ll_chapt_q10};
    private static final int[] HEADINGS = {R.id.txt_que1, R.id.txt_que2, R.id.txt_que3,
            R.id.txt_que4, R.id.txt_que5, R.id.txt_que6, R.id.txt_que7, R.id.txt_que8,
            R.id.txt_que9, R.id.txt_que10};
    /**
     * One row per question with four ids in letter order; onClick and bindViews both assume
     * exactly four columns.
     */
    private static final int[][] CHOICES = {
            {R.id.ll_q1a, R.id.ll_q1b, R.id.ll_q1c, R.id.ll_q1d},
            {R.id.ll_q2a, R.id.ll_q2b, R.id.ll_q2c, R.id.ll_q2d},
            {R.id.ll_q3a, R.id.ll_q3b, R.id.ll_q3c, R.id.ll_q3d},
            {R.id.ll_q4a, R.id.ll_q4b, R.id.ll_q4c, R.id.ll_q4d},
            {R.id.ll_q5a, R.id.ll_q5b, R.id.ll_q5c, R.id.ll_q5d},
            {R.id.ll_q6a, R.id.ll_q6b, R.id.ll_q6c, R.id.ll_q6d},
            {R.id.ll_q7a, R.id.ll_q7b, R.id.ll_q7c, R.id.ll_q7d},
            {R.id.ll_q8a, R.id.ll_q8b, R.id.ll_q8c, R.id.ll_q8d},
            {R.id.ll_q9a, R.id.ll_q9b, R.id.ll_q9c, R.id.ll_q9d},
            {R.id.ll_q10a, R.id.ll_q10b, R.id.ll_q10c, R.id.ll_q10d}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chapt_sub36, container, false);
        ((HomeActivity) getActivity()).showBackButton();
        ((HomeActivity) getActivity()).hideBookmarkIcons();
        ((HomeActivity) getActivity()).hideHeaderLogo();
        ((HomeActivity) getActivity()).hidePhotoView();

        // "ans" and "chapters" are always passed; "keyword" only from search, "answers" only from
        // an answer screen's Next. Its "true" flag (and A4's chaptId) need not be read: both follow
        // from the letter, as answerFragment works them out.
        if (getArguments() != null) {
            ans = getArguments().getString("ans");
            chapters = getArguments().getString("chapters");
            keyword = getArguments().getString("keyword");
            answers = getArguments().getString("answers");
        }

        // Must run before backFragment below, because it sets shown, and shown picks the answer
        // screen that back returns to.
        bindViews();
        // The header back button and the back key open the same screen.
        ((HomeActivity) getActivity()).bindBackButton(backFragment());
        setupBackKeyListener();
        return rootView;
    }

    /**
     * Hooks up the tabs and choices, shows the panel named by ans ("chapt36_qN"; the start value
     * "chapter3" shows the first), sizes the texts for HomeActivity.fontSize and, when opened from
     * search, marks the keyword.
     */
    private void bindViews() {
        // Any fontSize other than "small" or "large" keeps the medium dimension.
        int size = R.dimen.txt_15;
        switch (HomeActivity.fontSize) {
            case "small":
                size = R.dimen.txt_12;
                break;
            case "large":
                size = R.dimen.txt_18;
                break;
        }
        for (int q = 0; q < TABS.length; q++) {
            rootView.findViewById(TABS[q]).setOnClickListener(this);
            bindText((TextView) rootView.findViewById(HEADINGS[q]), size);
            for (int c = 0; c < 4; c++) {
                rootView.findViewById(CHOICES[q][c]).setOnClickListener(this);
                bindText((TextView) rootView.findViewById(CHOICES[q][c]), size);
            }
            // Only an exact match counts: "chapt36_q1" selects index 0 and "chapt36_q10" index 9.
            // Any other value, including "chapter3" or null, leaves shown at 0.
            if (("chapt36_q" + (q + 1)).equals(ans))
                shown = q;
        }
        showQuestion(shown);
    }

    private void bindText(TextView textView, int size) {
        // getDimension already returns pixels for the current density, so the size is set in px to
        // avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        if (chapters.equals("search"))
            highlightKeyword(textView);
    }

    /**
     * Turns tab q blue and the others grey, and shows only panel q.
     */
    private void showQuestion(int q) {
        // Every tab and panel is reset on each call, so nothing from an earlier pick lingers; only
        // index q ends up blue and visible.
        for (int i = 0; i < TABS.length; i++) {
            rootView.findViewById(TABS[i]).setBackground(getResources().getDrawable(
                    i == q ? R.drawable.blue_btn_shape : R.drawable.lightgrey_btn_shape));
            rootView.findViewById(PANELS[i]).setVisibility(i == q ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The answer screen of question q for the pick answer ("Q1_A".."Q1_D"). A right pick goes with
     * "true"; a wrong one with "false" and a chaptId numbering the wrong choices from A to D:
     * getcall, getcall1, getcall2.
     */
    private Fragment answerFragment(int q, String answer) {
        Fragment fragment;
        switch (q) {
            case 0: fragment = new Chapter36Answer1Fragment(); break;
            case 1: fragment = new Chapt36Answer2Fragment(); break;
            case 2: fragment = new Chapt36Answer3Fragment(); break;
            case 3: fragment = new Chapt36Answer4Fragment(); break;
            case 4: fragment = new Chapter36Answer5Fragment(); break;
            case 5: fragment = new Chapter36Answer6Fragment(); break;
            case 6: fragment = new Chapter36Answer7Fragment(); break;
            case 7: fragment = new Chapter36Answer8Fragment(); break;
            case 8: fragment = new Chapter36Answer9Fragment(); break;
            default: fragment = new Chapter36Answer10Fragment(); break;
        }
        // The letter is everything after the three-character prefix, so "Q1_C" gives "C". The
        // prefix itself is never checked.
        String letter = answer.substring(3);
        Bundle bundle = new Bundle();
        bundle.putString("answers", answer);
        // Example: question 1 (index 0) has RIGHT "B", so "Q1_B" gets "true" and no chaptId.
        if (letter.equals(RIGHT[q])) {
            bundle.putString("true", "true");
        } else {
            // Numbers the wrong letters 0 to 2 by skipping the right one. With RIGHT "B" (index
            // 1), A is 0, C is 2-1=1 and D is 3-1=2. With RIGHT "A" (index 0), B, C and D become
            // 0, 1 and 2.
            int wrong = LETTERS.indexOf(letter) - (LETTERS.indexOf(letter) > LETTERS.indexOf(RIGHT[q]) ? 1 : 0);
            bundle.putString("true", "false");
            // Index 0 gives the bare "getcall"; 1 and 2 give "getcall1" and "getcall2".
            bundle.putString("chaptId", wrong == 0 ? "getcall" : "getcall" + wrong);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * "chapter33" (the chapter 3 menu, or back from an answer) returns to Chapter3Fragment.
     * "chapter3" with an answer (an answer screen's Next to "chapt36_qN") returns to answer N-1 as
     * it was shown. "search" returns to SearchFragment; anything else to the chapter list.
     */
    private Fragment backFragment() {
        // The branches are checked in order. The second needs an answer letter and a question past
        // the first, since no answer screen comes before question 1. Example: chapters "chapter3",
        // ans "chapt36_q4" and answers "Q1_C" give shown 3, so back returns question 3's answer
        // screen scored for C. With shown 0 the call falls through to the chapter list.
        if (chapters.equals("chapter33"))
            return new Chapter3Fragment();
        else if (chapters.equals("chapter3") && answers != null && shown > 0)
            return answerFragment(shown - 1, answers);
        else if (chapters.equals("search"))
            return new SearchFragment();
        else
            return new ChapterListFragment2();
    }

    private void setupBackKeyListener() {
        // The root view must hold focus, or its key listener never sees the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key's release, so the press's ACTION_DOWN does nothing and one
                // press swaps screens once. Returning false for anything else lets other keys pass
                // on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                    ((HomeActivity) getActivity()).hideBackButton();
                    ((HomeActivity) getActivity()).hidePhotoView();
                    // Empties the whole back stack, so after the replace below the back screen is
                    // the only entry. The pop is queued ahead of the commit, so it runs first.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // backFragment() builds a fresh screen on every press.
                    ft.replace(R.id.container_body, backFragment()).addToBackStack(null).commit();
                    return true;
                }
                return false;
            }
        });
    }

    // Marks every case-insensitive literal match of keyword in yellow.
    public void highlightKeyword(TextView txt) {
        // Spans go on a copy of the shown text, while the match runs over the original, whose
        // offsets are the same.
        SpannableStringBuilder str = new SpannableStringBuilder(txt.getText());
        // Pattern.quote makes the keyword match literally, so characters such as "." or "(" typed
        // into search are not read as regex syntax.
        Matcher mMatcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(txt.getText());
        while (mMatcher.find()) {
            // Each match gets its own span object, because setting one span instance again would
            // move it rather than mark a second range.
            str.setSpan(new BackgroundColorSpan(Color.rgb(255, 255, 0)), mMatcher.start(), mMatcher.end(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        txt.setText(str);
    }

    /**
     * A tab shows its question; a choice opens that question's answer screen.
     */
    @Override
    public void onClick(View v) {
        // Tab q is checked before its choices, and the first id found returns; a view id that
        // belongs to no table does nothing.
        for (int q = 0; q < TABS.length; q++) {
            if (v.getId() == TABS[q]) {
                showQuestion(q);
                return;
            }
            for (int c = 0; c < 4; c++) {
                if (v.getId() == CHOICES[q][c]) {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                    // The letter comes from the column, so c = 2 gives "Q1_C". The "Q1_" prefix is
                    // the same for every question because answerFragment reads only the letter
                    // after it.
                    ft.replace(R.id.container_body, answerFragment(q, "Q1_" + LETTERS.charAt(c))).addToBackStack(null).commit();
                    return;
                }
            }
        }
    }
}
