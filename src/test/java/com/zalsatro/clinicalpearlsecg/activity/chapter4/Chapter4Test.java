/*
 * Drives chapter 4 through the App helpers in Robolectric: the menu, sections 4.1 to 4.3 reached
 * by tap and by next, and the six-question 4.4 quiz. The private shown reads visibility from a
 * fragment's own view, so each check looks only inside that screen. The quiz test is driven by one
 * table that gives the pick, the verdict and the next control for each question. The last test
 * leaves screens before their delayed loading runs.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chapter 4 as a user runs it from the chapters tab: the menu, sections 4.1 to 4.3, the 4.4 quiz. */
@RunWith(RobolectricTestRunner.class)
public class Chapter4Test {

    private static boolean shown(Fragment screen, int id) {
        // True only for VISIBLE. INVISIBLE and GONE both count as not shown.
        return screen.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void menuOpensEachSectionAndTheQuizAndBackReturnsToTheChaptersTab() {
        HomeActivity home = App.start();
        assertTrue(App.openFromChaptersTab(home, R.id.ll_chapter4) instanceof Chapter4Fragment);

        int[] rows = {R.id.ll_chapt41, R.id.ll_chapt42, R.id.ll_chapt43, R.id.ll_chapt44};
        Class<?>[] screens = {Chapter41Fragment.class, Chapter42Fragment.class,
                Chapter43DetailFragment.class, Chapter44SubFragment.class};
        App.assertEachRowOpensItsScreenAndBackReturns(home, rows, screens, Chapter4Fragment.class);

        assertTrue(App.back(home) instanceof ChapterListFragment2);
        App.openFromChaptersTab(home, R.id.ll_chapter4);
        // The header back control leads to the same chapters list as the back key.
        assertTrue(App.headerBack(home) instanceof ChapterListFragment2);
    }

    @Test
    public void sectionsFollowTheTextSizeOpenTheirFiguresAndNextLeadsOnToTheQuiz() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_small);
        // The choice is kept in the static HomeActivity.fontSize as the string "small".
        assertEquals("small", HomeActivity.fontSize);
        App.openFromChaptersTab(home, R.id.ll_chapter4);

        Fragment s41 = App.tap(home, R.id.ll_chapt41);
        // Waits past the section's delayed work before its text sizes are read.
        App.idle(300);
        // Sizes are floats, so they are compared within 0.01 px.
        assertEquals(App.dimension(home, R.dimen.txt_27), App.textSize(s41, R.id.txt_2), 0.01f);
        assertEquals(App.dimension(home, R.dimen.txt_15), App.textSize(s41, R.id.txt_5), 0.01f);
        App.assertFigureOpens(home, R.id.img_41c, R.drawable.img413);
        assertTrue(App.back(home) instanceof Chapter4Fragment);

        App.tap(home, R.id.ll_chapt41);
        // 4.2 is reached by next from 4.1, not from the menu.
        Fragment s42 = App.tap(home, R.id.rl_next_chapt);
        assertTrue(s42 instanceof Chapter42Fragment);
        App.idle(300);
        assertEquals(App.dimension(home, R.dimen.txt_12), App.textSize(s42, R.id.txt_14), 0.01f);
        App.assertFigureOpens(home, R.id.img_42b, R.drawable.img422);

        Fragment s43 = App.tap(home, R.id.rl_next_chapt);
        assertTrue(s43 instanceof Chapter43DetailFragment);
        App.idle(300);
        assertEquals(App.dimension(home, R.dimen.txt_27), App.textSize(s43, R.id.txt_2), 0.01f);
        App.assertFigureOpens(home, R.id.img_43i, R.drawable.img439);
        // Back from 4.3, reached by next through 4.1 and 4.2, lands on the menu rather than on
        // 4.2.
        assertTrue(App.back(home) instanceof Chapter4Fragment);

        App.tap(home, R.id.ll_chapt43);
        // Next from 4.3 leads on to the quiz.
        assertTrue(App.tap(home, R.id.rl_next_chapt) instanceof Chapter44SubFragment);
        assertTrue(App.back(home) instanceof Chapter4Fragment);
    }

    @Test
    public void quizPicksOpenTheirVerdictNextOpensTheNextQuestionAndBackReturnsToIt() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_large);
        assertEquals("large", HomeActivity.fontSize);
        App.openFromChaptersTab(home, R.id.ll_chapter4);
        Fragment quiz = App.tap(home, R.id.ll_chapt44);
        // Under large, the quiz's question text is txt_18.
        assertEquals(App.dimension(home, R.dimen.txt_18), App.textSize(quiz, R.id.txt_que1), 0.01f);

        int[] panels = {R.id.view_chapt4_q1, R.id.view_chapt4_q2, R.id.view_chapt4_q3,
                R.id.view_chapt4_q4, R.id.view_chapt4_q5, R.id.view_chapt4_q6};
        // Per question: the option picked, whether it is right, its answer screen, the verdict,
        // the answer screen's next control (0: the last question has none).
        Object[][] picks = {
                {R.id.ll_q1c, true, Chapt44Answer1Fragment.class, "Q1.C is the right answer", R.id.view_qus2},
                {R.id.ll_q2b, false, Chapt44Answer2Fragment.class, "Q2.B is the wrong answer", R.id.view_qus3},
                {R.id.ll_q3d, true, Chapter44Answer3Fragment.class, "Q3.D is the right answer", R.id.view_qus4},
                {R.id.ll_q4a, false, Chapter44Answer4Fragment.class, "Q4.A is the wrong answer", R.id.view_qus5},
                {R.id.ll_q5d, true, Chapter44Answer5Fragment.class, "Q5.D is the right answer", R.id.view_qus6},
                {R.id.ll_q6c, false, Chapter44Answer6Fragment.class, "Q6.C is the wrong answer", 0},
        };
        // Example, question 2: ll_q2b is wrong, so Chapt44Answer2Fragment shows ll_wrong_view,
        // txt1 reads "Q2.B is the wrong answer", and view_qus3 then opens question 3.
        for (int q = 0; q < picks.length; q++) {
            int option = (Integer) picks[q][0];
            boolean right = (Boolean) picks[q][1];
            String where = "question " + (q + 1);

            Fragment answer = App.tap(home, option);
            assertEquals(where, picks[q][2], answer.getClass());
            assertEquals(where, right, shown(answer, R.id.ll_Right_view));
            assertEquals(where, !right, shown(answer, R.id.ll_wrong_view));
            // A right verdict is written in txt1a and a wrong one in txt1.
            TextView verdict = answer.getView().findViewById(right ? R.id.txt1a : R.id.txt1);
            assertEquals(where, picks[q][3], verdict.getText().toString());

            // Back from an answer must return to the quiz with the same question still showing.
            quiz = App.back(home);
            assertTrue(where, quiz instanceof Chapter44SubFragment);
            assertTrue(where, shown(quiz, panels[q]));

            int next = (Integer) picks[q][4];
            if (next != 0) {
                // Re-picking the option reopens its answer screen. Its next control must show
                // question q+2 and hide question q+1, which leaves the quiz ready for the next
                // pass.
                App.tap(home, option);
                quiz = App.tap(home, next);
                assertTrue(where, quiz instanceof Chapter44SubFragment);
                assertTrue(where, shown(quiz, panels[q + 1]));
                assertTrue(where, !shown(quiz, panels[q]));
            }
        }
    }

    @Test
    public void leavingASectionOrTheQuizBeforeItsFiguresLoadDoesNotCrash() {
        HomeActivity home = App.start();
        App.openFromChaptersTab(home, R.id.ll_chapter4);
        for (int row : new int[] {R.id.ll_chapt42, R.id.ll_chapt44}) {
            // The screen opens and back is pressed at once, before its 200 ms figure loader runs.
            App.view(home, row).performClick();
            // executePendingTransactions commits the transaction without running the looper, so
            // the delayed figure loader stays queued while back is pressed.
            home.getSupportFragmentManager().executePendingTransactions();
            assertTrue(App.back(home) instanceof Chapter4Fragment);
            // Idling now runs the queued loader after its screen is gone. The test passes only if
            // nothing throws.
            App.idle(300);
        }
    }
}
