package com.zalsatro.clinicalpearlsecg.activity.chapter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

    /** Chooses a text size on the setting tab, then opens the chapter 1 menu from the chapters tab. */
    private Fragment chapter1(HomeActivity home, int sizeOption) {
        App.tap(home, R.id.rl_setting);
        App.tap(home, sizeOption);
        App.tap(home, R.id.rl_chapters);
        return App.tap(home, R.id.ll_chapter1);
    }

    private View view(HomeActivity home, int id) {
        return App.screen(home).getView().findViewById(id);
    }

    private float px(HomeActivity home, int id) {
        return ((TextView) view(home, id)).getTextSize();
    }

    private float dimen(HomeActivity home, int dimen) {
        return home.getResources().getDimension(dimen);
    }

    private String text(HomeActivity home, int id) {
        return ((TextView) view(home, id)).getText().toString();
    }

    /** Taps the first row of a list of the current screen whose title reads the given text. */
    private Fragment tapRow(HomeActivity home, int listId, int titleId, String title) {
        RecyclerView list = (RecyclerView) view(home, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(titleId)).getText().toString().contains(title)) {
                row.findViewById(R.id.ll_view).performClick();
                App.idle();
                return App.screen(home);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens a figure, checks the overlay shows that picture, and closes it. */
    private void zoom(HomeActivity home, int figure, int picture) {
        View overlay = home.findViewById(R.id.rl_photoView);
        App.tap(home, figure);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(picture, shadowOf(home.previewImage.getDrawable()).getCreatedFromResId());
        App.tap(home, R.id.rl_close);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void menuOpensSectionsTogglesViewsAndGoesBackToChapters() {
        HomeActivity home = App.start();
        assertTrue(chapter1(home, R.id.ll_medium) instanceof Chapter1Fragment);

        View panel = view(home, R.id.ll_views);
        assertEquals(View.VISIBLE, panel.getVisibility());
        App.tap(home, R.id.rl_views);
        assertEquals(View.GONE, panel.getVisibility());
        App.tap(home, R.id.rl_views);
        assertEquals(View.VISIBLE, panel.getVisibility());

        int[] rows = {R.id.ll_chapt11, R.id.ll_chapt12, R.id.ll_chapt13};
        Class<?>[] sections = {ChapterSubFragment.class, BroadComplexFragment.class,
                ChapterQuestionFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(sections[i], App.tap(home, rows[i]).getClass());
            assertTrue(App.back(home) instanceof Chapter1Fragment);
        }

        assertTrue(App.back(home) instanceof ChapterListFragment2);
        assertTrue(App.tap(home, R.id.ll_chapter1) instanceof Chapter1Fragment);
        assertTrue(App.tap(home, R.id.ll_back) instanceof ChapterListFragment2);
    }

    /**
     * With "large", txt_21 and txt_62 get their large sizes (both kept the layout size before the
     * mend).
     */
    @Test
    public void readSectionsSizedZoomedNextAndBackToWhereOpened() {
        HomeActivity home = App.start();
        chapter1(home, R.id.ll_large);

        assertTrue(App.tap(home, R.id.ll_chapt11) instanceof ChapterSubFragment);
        assertEquals(dimen(home, R.dimen.txt_33), px(home, R.id.txt_2), 0.01f);
        assertEquals(dimen(home, R.dimen.txt_19), px(home, R.id.txt_21), 0.01f);
        assertEquals(dimen(home, R.dimen.txt_16), px(home, R.id.txt_62), 0.01f);
        zoom(home, R.id.img_11c, R.drawable.img113);

        assertTrue(App.tap(home, R.id.rl_next_chapt) instanceof BroadComplexFragment);
        assertEquals(dimen(home, R.dimen.txt_33), px(home, R.id.txt_2), 0.01f);
        zoom(home, R.id.img_12b, R.drawable.img122);
        assertTrue(App.tap(home, R.id.rl_next_chapt) instanceof ChapterQuestionFragment);

        // From search: the result row opens 1.1, back returns to search.
        App.tap(home, R.id.rl_search);
        ((EditText) view(home, R.id.edt_search)).setText("narrow complex");
        App.idle();
        assertTrue(tapRow(home, R.id.list_search, R.id.txt_title, "Narrow complex")
                instanceof ChapterSubFragment);
        assertTrue(App.back(home) instanceof SearchFragment);

        // From clinical pearls: 1.2, back returns to the pearls list.
        App.tap(home, R.id.rl_chapters);
        App.tap(home, R.id.ll_clinical);
        assertTrue(App.tap(home, R.id.ll_view3) instanceof BroadComplexFragment);
        assertTrue(App.back(home) instanceof ClinicalChaptersFragment);

        // From bookmarks: bookmark 1.1, open it from the bookmarks tab, back returns there.
        App.tap(home, R.id.rl_chapters);
        App.tap(home, R.id.ll_chapter1);
        App.tap(home, R.id.ll_chapt11);
        App.tap(home, R.id.img_bookmark);
        App.tap(home, R.id.rl_bookmarks);
        assertTrue(tapRow(home, R.id.list_bookmark, R.id.txt_chaptid, "1.1")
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
        chapter1(home, R.id.ll_medium);
        App.tap(home, R.id.ll_chapt13);

        App.tap(home, R.id.ll_q5);
        assertEquals(View.VISIBLE, view(home, R.id.ll_chapt_q5).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ll_chapt_q1).getVisibility());

        assertTrue(App.tap(home, R.id.ll_q5d) instanceof Chapter13Answer5Fragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_Right_view).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ll_wrong_view).getVisibility());
        assertEquals("Q5.D is the right answer", text(home, R.id.txt1a));

        assertTrue(App.tap(home, R.id.view_qus6) instanceof ChapterQuestionFragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_chapt_q6).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ll_chapt_q5).getVisibility());

        assertTrue(App.back(home) instanceof Chapter13Answer5Fragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_Right_view).getVisibility());
        assertTrue(App.tap(home, R.id.ll_back) instanceof ChapterQuestionFragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_chapt_q5).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ll_chapt_q1).getVisibility());
    }

    /**
     * A wrong pick on question 1; back from question 2 slides the answer in again (a stray
     * transaction dropped the slide), and the answer's header back leads to a question 1 whose
     * own back returns to the chapter 1 menu (it fell to the chapter list before the mend).
     */
    @Test
    public void quizWrongPickSaysWrongAndNextAndBackKeepTheQuestion() {
        HomeActivity home = App.start();
        chapter1(home, R.id.ll_medium);
        App.tap(home, R.id.ll_chapt13);

        App.tap(home, R.id.ll_q2);
        App.tap(home, R.id.ll_q1);
        assertEquals(View.VISIBLE, view(home, R.id.ll_chapt_q1).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ll_chapt_q2).getVisibility());

        assertTrue(App.tap(home, R.id.ll_q1c) instanceof Chapter13Answer1Fragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_wrong_view).getVisibility());
        assertEquals(View.GONE, view(home, R.id.ll_Right_view).getVisibility());
        assertEquals("Q1.C is the wrong answer", text(home, R.id.txt1));

        assertTrue(App.tap(home, R.id.view_qus2) instanceof ChapterQuestionFragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_chapt_q2).getVisibility());

        assertTrue(App.back(home) instanceof Chapter13Answer1Fragment);
        assertEquals("the answer slides in", 1,
                shadowOf(App.screen(home).getView()).getAnimations().size());
        assertEquals("Q1.C is the wrong answer", text(home, R.id.txt1));

        assertTrue(App.tap(home, R.id.ll_back) instanceof ChapterQuestionFragment);
        assertEquals(View.VISIBLE, view(home, R.id.ll_chapt_q1).getVisibility());
        assertTrue(App.back(home) instanceof Chapter1Fragment);
    }
}
