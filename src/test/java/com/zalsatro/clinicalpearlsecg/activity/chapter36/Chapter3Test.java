/*
 * Drives chapter 3 through the App helpers in Robolectric: the chapter menu, sections 3.1 to 3.5
 * chained by next into the 3.6 quiz, the quiz's answer screens, and opening from search.
 * searchAndOpen and assertPanel are shared by several tests. Every test starts its own
 * HomeActivity, and most find screens and views by resource id on the activity. The last test
 * builds a section by hand with arguments that no search row supplies.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter36;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 3 (sections 3.1 to 3.5, the 3.6 quiz and its answers) as run from the chapters tab. */
@RunWith(RobolectricTestRunner.class)
public class Chapter3Test {

    /** Types the query on the search tab and taps the first result row. */
    private static Fragment searchAndOpen(HomeActivity home, String query) {
        App.search(home, query);
        RecyclerView list = App.view(home, R.id.list_search);
        // Exactly one result is required, so the row tapped below is the only one that can match
        // the query.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.ll_view).performClick();
        // The click only queues the fragment transaction. Idling runs it before the current screen
        // is read.
        App.idle();
        return App.screen(home);
    }

    /**
     * Checks only the one hidden panel that is named, not every other question panel.
     */
    private static void assertPanel(HomeActivity home, int shown, int hidden) {
        assertTrue(App.screen(home) instanceof QuizFragment);
        App.assertShownAndGone(home, shown, hidden);
    }

    @Test
    public void menuOpensEachSectionAndQuizTogglesViewsAndBacksToChapters() {
        HomeActivity home = App.start();
        assertTrue(App.openFromChaptersTab(home, R.id.ll_chapter3) instanceof Chapter3Fragment);

        App.assertViewsPanelToggles(home, View.GONE);

        int[] rows = {R.id.ll_chapt31, R.id.ll_chapt32, R.id.ll_chapt33, R.id.ll_chapt34,
                R.id.ll_chapt35, R.id.ll_chapt36};
        Class<?>[] screens = {IschemicEcgFragment.class, Chapter32Fragment.class,
                Chapter33Fragment.class, Chapter34Fragment.class, SubChapter35Fragment.class,
                QuizFragment.class};
        App.assertEachRowOpensItsScreenAndBackReturns(home, rows, screens, Chapter3Fragment.class);

        assertTrue(App.back(home) instanceof ChapterListFragment2);
    }

    @Test
    public void sectionsFollowTextSizeZoomFiguresChainToQuizAndGoBackToTheirSource() {
        HomeActivity home = App.start();
        // The list rebinds within 50 ms of a text size choice.
        App.chooseTextSize(home, R.id.ll_large);
        // 300 ms leaves ample margin over the 50 ms rebind before the chapter is opened.
        App.idle(300);
        App.openFromChaptersTab(home, R.id.ll_chapter3);
        App.tap(home, R.id.ll_chapt31);

        Class<?>[] screens = {IschemicEcgFragment.class, Chapter32Fragment.class,
                Chapter33Fragment.class, Chapter34Fragment.class, SubChapter35Fragment.class};
        int[] figures = {R.id.img_31a, R.id.img_32a, R.id.img_33a, R.id.img_34a, R.id.img_35a};
        int[] pictures = {R.drawable.img311, R.drawable.img321, R.drawable.img331,
                R.drawable.img341, R.drawable.img351};
        // The zoom overlay belongs to HomeActivity, not to a section, so one lookup serves every
        // screen in the loop.
        View overlay = home.findViewById(R.id.rl_photoView);
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], App.screen(home).getClass());
            // Both sizes are floats, cast to whole pixels before they are compared.
            assertEquals((int) App.dimension(home, R.dimen.txt_33), (int) App.textSize(home, R.id.txt_2));
            // The previous figure is left open when next is tapped, so this proves that each new
            // section starts with the overlay closed.
            assertEquals(View.GONE, overlay.getVisibility());
            App.assertFigureOpens(home, figures[i], pictures[i]);
            // On the fifth pass (3.5), next leads to the quiz, which is checked after the loop.
            App.tap(home, R.id.rl_next_chapt);
        }
        assertTrue(App.screen(home) instanceof QuizFragment);

        // Opened from search, a section goes back to search (from the menu: see the menu test).
        App.chooseTextSize(home, R.id.ll_small);
        App.idle(300);
        assertTrue(searchAndOpen(home, "infarct") instanceof IschemicEcgFragment);
        // The small size chosen afterwards applies to a section opened from search as well.
        assertEquals((int) App.dimension(home, R.dimen.txt_27), (int) App.textSize(home, R.id.txt_2));
        assertTrue(App.back(home) instanceof SearchFragment);
    }

    @Test
    public void quizRightPickSaysRightAndNextAndBackKeepTheQuestion() {
        HomeActivity home = App.start();
        App.openFromChaptersTab(home, R.id.ll_chapter3);
        App.tap(home, R.id.ll_chapt36);
        assertPanel(home, R.id.ll_chapt_q1, R.id.ll_chapt_q2);

        // B is the right pick for Q1, so the right view shows and its verdict is in txt1a. A wrong
        // verdict is in txt1 (see the next test).
        assertTrue(App.tap(home, R.id.ll_q1b) instanceof Chapter36Answer1Fragment);
        App.assertShownAndGone(home, R.id.ll_Right_view, R.id.ll_wrong_view);
        assertEquals("Q1. B is the right answer", App.text(home, R.id.txt1a));

        App.back(home);
        assertPanel(home, R.id.ll_chapt_q1, R.id.ll_chapt_q2);

        // The same pick reopens the answer screen, whose view_qus2 control moves the quiz on to
        // question 2.
        App.tap(home, R.id.ll_q1b);
        App.tap(home, R.id.view_qus2);
        assertPanel(home, R.id.ll_chapt_q2, R.id.ll_chapt_q1);
        // Back from the next question shows the answer it came from again.
        assertTrue(App.back(home) instanceof Chapter36Answer1Fragment);
        assertEquals("Q1. B is the right answer", App.text(home, R.id.txt1a));
    }

    @Test
    public void quizWrongPickSaysWrongAndNextAndBackKeepTheQuestion() {
        HomeActivity home = App.start();
        App.openFromChaptersTab(home, R.id.ll_chapter3);
        App.tap(home, R.id.ll_chapt36);
        // ll_q2 jumps straight to question 2 without answering question 1.
        App.tap(home, R.id.ll_q2);
        assertPanel(home, R.id.ll_chapt_q2, R.id.ll_chapt_q1);

        // D comes after the right answer C: the answer screen pairs it with "getcall2".
        assertTrue(App.tap(home, R.id.ll_q2d) instanceof Chapt36Answer2Fragment);
        App.assertShownAndGone(home, R.id.ll_wrong_view, R.id.ll_Right_view);
        assertEquals("Q2.D is the wrong answer", App.text(home, R.id.txt1));

        // The answer screen's view_qus3 control opens question 3 in the quiz.
        App.tap(home, R.id.view_qus3);
        assertPanel(home, R.id.ll_chapt_q3, R.id.ll_chapt_q2);
        assertTrue(App.back(home) instanceof Chapt36Answer2Fragment);
        assertEquals("Q2.D is the wrong answer", App.text(home, R.id.txt1));

        // The header back control returns to the question as the back key does.
        App.headerBack(home);
        assertPanel(home, R.id.ll_chapt_q2, R.id.ll_chapt_q1);
    }

    @Test
    public void quizFromSearchOpensOnFirstQuestionAndBacksToSearch() {
        HomeActivity home = App.start();
        assertTrue(searchAndOpen(home, "3.6") instanceof QuizFragment);
        // The hidden panel checked is question 10's, so the quiz must open on question 1 and not
        // elsewhere.
        assertPanel(home, R.id.ll_chapt_q1, R.id.ll_chapt_q10);
        assertTrue(App.back(home) instanceof SearchFragment);
    }

    /** Chapter33Fragment:690 compiled the search keyword as a regex: "(" threw on opening 3.3. */
    @Test
    public void section33FromSearchTakesTheKeywordLiterally() {
        HomeActivity home = App.start();
        // Putting SearchFragment on screen first gives back a screen to return to once the section
        // is pushed on top.
        App.tap(home, R.id.rl_search);
        // Opened as SearchFragment's chapter33 row opens it, with a keyword no result row offers.
        Bundle bundle = new Bundle();
        bundle.putString("chapters", "search");
        bundle.putString("keyword", "(ST");
        Fragment section = new Chapter33Fragment();
        section.setArguments(bundle);
        // replace with addToBackStack is what lets back pop to SearchFragment. commit only queues
        // the change, so the idle below runs it.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, section).addToBackStack(null).commit();
        App.idle();

        // The section is on screen only if it built its view without throwing on the "(" in the
        // keyword.
        assertTrue(App.screen(home) instanceof Chapter33Fragment);
        assertTrue(App.back(home) instanceof SearchFragment);
    }
}
