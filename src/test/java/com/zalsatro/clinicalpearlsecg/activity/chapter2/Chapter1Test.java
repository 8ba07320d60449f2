/*
 * Tests chapter 1 in HomeActivity: its menu and sections, text sizes and figures in the read
 * sections, where back leads from each route into a section, and the 1.3 quiz with its answer
 * screens. Each test starts the app, picks a text size and opens chapter 1 from the chapters tab.
 * Later steps depend on the screens earlier taps left on the back stack.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer1Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.answer.Chapter13Answer5Fragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Chapter1Test {

    @Test
    public void menuOpensSectionsTogglesViewsAndGoesBackToChapters() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_medium);
        assertTrue(App.openFromChaptersTab(home, R.id.ll_chapter1) instanceof Chapter1Fragment);

        App.assertViewsPanelToggles(home, View.VISIBLE);

        int[] rows = {R.id.ll_chapt11, R.id.ll_chapt12, R.id.ll_chapt13};
        Class<?>[] sections = {ChapterSubFragment.class, BroadComplexFragment.class,
                ChapterQuestionFragment.class};
        // rows and sections are parallel arrays: each row must open its class, with back returning
        // to Chapter1Fragment between rows.
        App.assertEachRowOpensItsScreenAndBackReturns(home, rows, sections, Chapter1Fragment.class);

        // Back from the chapter 1 menu reaches the chapter list; after reopening the menu, the
        // header back must land there too.
        assertTrue(App.back(home) instanceof ChapterListFragment2);
        assertTrue(App.tap(home, R.id.ll_chapter1) instanceof Chapter1Fragment);
        assertTrue(App.headerBack(home) instanceof ChapterListFragment2);
    }

    /**
     * With "large", txt_21 and txt_62 get their large sizes (both kept the layout size before the
     * mend).
     */
    @Test
    public void readSectionsSizedZoomedNextAndBackToWhereOpened() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_large);
        App.openFromChaptersTab(home, R.id.ll_chapter1);

        // The expected dimensions belong to the large setting chosen above.
        assertTrue(App.tap(home, R.id.ll_chapt11) instanceof ChapterSubFragment);
        App.assertTextSize(home, R.dimen.txt_33, R.id.txt_2);
        App.assertTextSize(home, R.dimen.txt_19, R.id.txt_21);
        App.assertTextSize(home, R.dimen.txt_16, R.id.txt_62);
        App.assertFigureOpensAndCloses(home, R.id.img_11c, R.drawable.img113);

        // rl_next_chapt steps through the sections in order: 1.1, then 1.2, then the 1.3
        // questions.
        assertTrue(App.tap(home, R.id.rl_next_chapt) instanceof BroadComplexFragment);
        App.assertTextSize(home, R.dimen.txt_33, R.id.txt_2);
        App.assertFigureOpensAndCloses(home, R.id.img_12b, R.drawable.img122);
        assertTrue(App.tap(home, R.id.rl_next_chapt) instanceof ChapterQuestionFragment);

        // From search: the result row opens 1.1, back returns to search.
        App.search(home, "narrow complex");
        // The result row is found by part of its title rather than the whole title.
        assertTrue(App.tapRowWhoseTitleContains(home, R.id.list_search, R.id.txt_title, "Narrow complex")
                instanceof ChapterSubFragment);
        assertTrue(App.back(home) instanceof SearchFragment);

        // From clinical pearls: 1.2, back returns to the pearls list.
        App.openFromChaptersTab(home, R.id.ll_clinical);
        // In the pearls list ll_view3 opens 1.2, and back must return to that list.
        assertTrue(App.tap(home, R.id.ll_view3) instanceof BroadComplexFragment);
        assertTrue(App.back(home) instanceof ClinicalChaptersFragment);

        // From bookmarks: bookmark 1.1, open it from the bookmarks tab, back returns there.
        App.openFromChaptersTab(home, R.id.ll_chapter1);
        App.tap(home, R.id.ll_chapt11);
        // Bookmarking 1.1 puts it in the bookmarks list, where its row is found by the chapter id
        // 1.1. Back from it goes to ChapterListFragment, not ChapterListFragment2.
        App.tap(home, R.id.img_bookmark);
        App.tap(home, R.id.rl_bookmarks);
        assertTrue(App.tapRowWhoseTitleContains(home, R.id.list_bookmark, R.id.txt_chaptid, "1.1")
                instanceof ChapterSubFragment);
        assertTrue(App.back(home) instanceof ChapterListFragment);
    }

    /**
     * A right pick on question 5; next opens question 6, whose back returns to the answer, and
     * the answer's header back shows question 5 again (it showed question 1 before the mend).
     */
    @Test
    public void quizRightPickSaysRightAndNextAndBackKeepTheQuestion() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_medium);
        App.openFromChaptersTab(home, R.id.ll_chapter1);
        App.tap(home, R.id.ll_chapt13);

        // Choosing question 5 shows its panel and hides question 1's.
        App.tap(home, R.id.ll_q5);
        App.assertShownAndGone(home, R.id.ll_chapt_q5, R.id.ll_chapt_q1);

        // D is the pick the answer screen reports as right for question 5.
        assertTrue(App.tap(home, R.id.ll_q5d) instanceof Chapter13Answer5Fragment);
        App.assertShownAndGone(home, R.id.ll_Right_view, R.id.ll_wrong_view);
        assertEquals("Q5.D is the right answer", App.text(home, R.id.txt1a));

        // view_qus6 on the answer screen opens the question screen at question 6, with question
        // 5's panel hidden.
        assertTrue(App.tap(home, R.id.view_qus6) instanceof ChapterQuestionFragment);
        App.assertShownAndGone(home, R.id.ll_chapt_q6, R.id.ll_chapt_q5);

        // Back pops to the same answer, still showing its right view. Its header back then shows
        // question 5, not question 1.
        assertTrue(App.back(home) instanceof Chapter13Answer5Fragment);
        assertEquals(View.VISIBLE, App.view(home, R.id.ll_Right_view).getVisibility());
        assertTrue(App.headerBack(home) instanceof ChapterQuestionFragment);
        App.assertShownAndGone(home, R.id.ll_chapt_q5, R.id.ll_chapt_q1);
    }

    /**
     * A wrong pick on question 1; back from question 2 slides the answer in again (a stray
     * transaction dropped the slide), and the answer's header back leads to a question 1 whose
     * own back returns to the chapter 1 menu (it fell to the chapter list before the mend).
     */
    @Test
    public void quizWrongPickSaysWrongAndNextAndBackKeepTheQuestion() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_medium);
        App.openFromChaptersTab(home, R.id.ll_chapter1);
        App.tap(home, R.id.ll_chapt13);

        // Question 2 is opened first, so choosing question 1 is a real switch that hides question
        // 2's panel.
        App.tap(home, R.id.ll_q2);
        App.tap(home, R.id.ll_q1);
        App.assertShownAndGone(home, R.id.ll_chapt_q1, R.id.ll_chapt_q2);

        assertTrue(App.tap(home, R.id.ll_q1c) instanceof Chapter13Answer1Fragment);
        App.assertShownAndGone(home, R.id.ll_wrong_view, R.id.ll_Right_view);
        assertEquals("Q1.C is the wrong answer", App.text(home, R.id.txt1));

        assertTrue(App.tap(home, R.id.view_qus2) instanceof ChapterQuestionFragment);
        assertEquals(View.VISIBLE, App.view(home, R.id.ll_chapt_q2).getVisibility());

        assertTrue(App.back(home) instanceof Chapter13Answer1Fragment);
        // The shadow records the animations started on the answer's view; exactly one means the
        // slide ran on this back.
        assertEquals("the answer slides in", 1,
                shadowOf(App.screen(home).getView()).getAnimations().size());
        assertEquals("Q1.C is the wrong answer", App.text(home, R.id.txt1));

        assertTrue(App.headerBack(home) instanceof ChapterQuestionFragment);
        assertEquals(View.VISIBLE, App.view(home, R.id.ll_chapt_q1).getVisibility());
        // Back from the question 1 reached through the header back must return to the chapter 1
        // menu.
        assertTrue(App.back(home) instanceof Chapter1Fragment);
    }
}
