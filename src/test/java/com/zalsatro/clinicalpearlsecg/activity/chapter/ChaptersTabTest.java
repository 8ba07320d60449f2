/*
 * Drives HomeActivity under Robolectric through the chapters tab and checks which fragment each
 * tap leaves in view, which panels show, which text sizes the screens use and where back leads.
 * Most tests begin with chaptersTab, which picks a text size before opening the tab, so every size
 * assert depends on that order. Navigation is checked by comparing the exact class of the current
 * fragment. The loops return to the list after each row, so every row is tapped from the same
 * starting screen.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.BroadComplexFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.Chapter1Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterSubFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.Chapter2Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.ConductionSystemFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.HeartBlockFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter32Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter33Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter3Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.IschemicEcgFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.SubChapter35Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter41Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter42Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter4Fragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chapters tab and what it opens (foreword, contributors, terms, clinical pearls,
 * ECG index with its picture overlay).
 */
@RunWith(RobolectricTestRunner.class)
public class ChaptersTabTest {

    /**
     * Starts the home screen, picks the size option given by its view id (for example
     * R.id.ll_medium), then taps the chapters tab. The size is chosen first so that every screen
     * opened afterwards is laid out with it.
     */
    private static HomeActivity chaptersTab(int size) {
        HomeActivity home = App.start();
        App.chooseTextSize(home, size);
        App.tap(home, R.id.rl_chapters);
        return home;
    }

    /**
     * Compares exact classes, so a subclass of the expected fragment fails the check.
     */
    private static void assertScreen(Class<?> expected, Fragment screen) {
        assertEquals(expected, screen.getClass());
    }

    @Test
    public void chaptersTabRowsOpenTheBook() {
        HomeActivity home = chaptersTab(R.id.ll_medium);
        assertScreen(ChapterListFragment2.class, App.screen(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_visible_chapters).getVisibility());

        // rows and screens are parallel arrays: the row at index i must open the class at index i,
        // so both must keep the same length and order.
        int[] rows = {R.id.ll_contributors, R.id.ll_chapter1, R.id.ll_chapter2, R.id.ll_chapter3,
                R.id.ll_chapter4, R.id.ll_clinical, R.id.ll_ecg_index, R.id.ll_terms};
        Class<?>[] screens = {ContributorsFragment.class, Chapter1Fragment.class, Chapter2Fragment.class,
                Chapter3Fragment.class, Chapter4Fragment.class, ClinicalChaptersFragment.class,
                EcgIndexFragment.class, TermsOfUseFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertScreen(screens[i], App.tap(home, rows[i]));
            // Tapping the tab again brings back ChapterListFragment2, so the next row id is looked
            // up on the list and not on the screen just opened.
            App.tap(home, R.id.rl_chapters);
        }

        // The foreword comes after the loop because opening it swaps the panels:
        // ll_visible_foreword shows and ll_visible_chapters goes, as the next two asserts check.
        assertScreen(ForewordFragment.class, App.tap(home, R.id.ll_foreword));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_visible_foreword).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_visible_chapters).getVisibility());
    }

    @Test
    public void forewordFollowsTheTextSizeAndLinksToTheChapters() {
        HomeActivity home = chaptersTab(R.id.ll_small);
        App.tap(home, R.id.ll_foreword);
        // The expected dimensions belong to the small setting chosen above; the two titles share
        // txt_37.
        App.assertTextSize(home, R.dimen.txt_37, R.id.txt_t1);
        App.assertTextSize(home, R.dimen.txt_37, R.id.txt_t2);
        App.assertTextSize(home, R.dimen.txt_13, R.id.txt_desc);
        App.assertTextSize(home, R.dimen.txt_16, R.id.txt_vchapt);

        // The foreword's own chapters link (not the tab bar's).
        App.view(home, R.id.rl_chapters).performClick();
        // performClick bypasses App.tap, so the looper is idled here to let the fragment
        // transaction finish before the screen is read.
        App.idle();
        assertScreen(ChapterListFragment2.class, App.screen(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_visible_chapters).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_visible_foreword).getVisibility());
    }

    @Test
    public void contributorsAndTermsFollowTheTextSizeAndGoBackToTheChapters() {
        HomeActivity home = chaptersTab(R.id.ll_large);
        App.tap(home, R.id.ll_contributors);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_back).getVisibility());
        App.assertTextSize(home, R.dimen.txt_21, R.id.txt_1);
        App.assertTextSize(home, R.dimen.txt_18, R.id.txt_2);
        App.assertTextSize(home, R.dimen.txt_19, R.id.txt_4);
        // Both routes out are checked, App.back and then App.headerBack, and each must land on
        // ChapterListFragment2; ll_back must be hidden once the list shows.
        assertScreen(ChapterListFragment2.class, App.back(home));
        assertEquals(View.GONE, home.findViewById(R.id.ll_back).getVisibility());
        // The back above left the list in view, so contributors is opened again to test the header
        // back.
        App.tap(home, R.id.ll_contributors);
        assertScreen(ChapterListFragment2.class, App.headerBack(home));

        App.tap(home, R.id.ll_terms);
        App.assertTextSize(home, R.dimen.txt_33, R.id.txt_1);
        App.assertTextSize(home, R.dimen.txt_33, R.id.txt_2);
        App.assertTextSize(home, R.dimen.txt_19, R.id.txt_3);
        assertScreen(ChapterListFragment2.class, App.back(home));
        assertEquals(View.GONE, home.findViewById(R.id.ll_back).getVisibility());
        App.tap(home, R.id.ll_terms);
        assertScreen(ChapterListFragment2.class, App.headerBack(home));
    }

    @Test
    public void termsOpenedWithoutTheChaptersArgumentLeaveBackToThePreviousScreen() {
        HomeActivity home = App.start();
        App.tap(home, R.id.rl_search);
        // The fragment gets no arguments, so there is no chapters value. Back must then pop to
        // SearchFragment, the screen under it on the back stack, and not to the chapter list.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new TermsOfUseFragment()).addToBackStack(null).commit();
        // commit is asynchronous, so the looper runs the transaction before back is pressed.
        App.idle();
        assertScreen(SearchFragment.class, App.back(home));
    }

    @Test
    public void clinicalPearlsRowsOpenTheirSectionAtTheRowsOffset() {
        HomeActivity home = chaptersTab(R.id.ll_medium);
        App.tap(home, R.id.ll_clinical);
        // rows, sections and offsets are parallel arrays: row i must open sections[i] with
        // view_details scrolled to offsets[i].
        int[] rows = {R.id.ll_view1, R.id.ll_view2, R.id.ll_view3, R.id.ll_view4, R.id.ll_view5,
                R.id.ll_view6, R.id.ll_view7, R.id.ll_view8, R.id.ll_view9, R.id.ll_view10,
                R.id.ll_view11, R.id.ll_view12, R.id.ll_view13, R.id.ll_view14, R.id.ll_view15,
                R.id.ll_view16};
        Class<?>[] sections = {ChapterSubFragment.class, ChapterSubFragment.class,
                BroadComplexFragment.class, BroadComplexFragment.class, ConductionSystemFragment.class,
                HeartBlockFragment.class, HeartBlockFragment.class, HeartBlockFragment.class,
                IschemicEcgFragment.class, Chapter32Fragment.class, Chapter33Fragment.class,
                SubChapter35Fragment.class, Chapter41Fragment.class, Chapter41Fragment.class,
                Chapter41Fragment.class, Chapter42Fragment.class};
        int[] offsets = {2857, 15675, 2628, 16027, 3444, 8510, 16152, 27997, 966, 4035, 4012, 606,
                2822, 1684, 6472, 472};
        for (int i = 0; i < rows.length; i++) {
            assertScreen(sections[i], App.tap(home, rows[i]));
            // The section scrolls to its offset smoothly, so the scroll must run to completion
            // before getScrollY is read.
            App.letSmoothScrollRun(home);
            ViewGroup scroll = App.view(home, R.id.view_details);
            // Offsets past the end of the text as laid out here stop at its end.
            int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
            // end is how far the content can scroll: child height minus viewport height. If the
            // child were 20000 high in a 1000 viewport, end is 19000, so row 8's 27997 is expected
            // as 19000. The message counts rows from 1.
            assertEquals("row " + (i + 1), Math.min(offsets[i], end), scroll.getScrollY());
            // Even indexes leave with back and odd ones with the header back, so over the sixteen
            // rows both routes to ClinicalChaptersFragment are covered.
            assertScreen(ClinicalChaptersFragment.class, i % 2 == 0 ? App.back(home) : App.headerBack(home));
        }
        assertScreen(ChapterListFragment2.class, App.back(home));

        App.search(home, "clinical pearls");
        RecyclerView results = App.view(home, R.id.list_search);
        // Every result row whose title equals Clinical pearls exactly is clicked. If none matches,
        // the class check below fails.
        for (int i = 0; i < results.getChildCount(); i++) {
            View row = results.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txt_title)).getText().toString().equals("Clinical pearls")) {
                row.findViewById(R.id.ll_view).performClick();
            }
        }
        App.idle();
        assertScreen(ClinicalChaptersFragment.class, App.screen(home));
        // Opened from search, back from the pearls returns to SearchFragment, not the chapter
        // list.
        assertScreen(SearchFragment.class, App.back(home));
    }

    @Test
    public void ecgIndexLinksOpenTheirPictureInTheOverlay() {
        HomeActivity home = chaptersTab(R.id.ll_small);
        App.tap(home, R.id.ll_ecg_index);
        // Every link follows the text size, 28.1 and 28.2 as well.
        App.assertTextSize(home, R.dimen.txt_12, R.id.txt_img28);
        App.assertTextSize(home, R.dimen.txt_12, R.id.txt_img281);
        App.assertTextSize(home, R.dimen.txt_12, R.id.txt_img282);

        // The picture overlay starts hidden. The 28.1 link must then show img434 and close again.
        assertEquals(View.GONE, home.findViewById(R.id.rl_photoView).getVisibility());
        App.assertFigureOpensAndCloses(home, R.id.txt_img281, R.drawable.img434);

        // A second link, opened after the overlay has closed, must show its own picture.
        App.assertFigureOpens(home, R.id.txt_img1, R.drawable.img231);
    }
}
