/*
 * Drives chapter 2 through the App helpers in Robolectric. Each test starts its own HomeActivity,
 * picks a text size, opens chapter 2 from the chapters tab, then taps views by id and checks which
 * fragment is on screen after each step. The first test covers the chapter menu, its views panel
 * and the two ways back to the chapters list. The second reads the three sections by the next
 * control, then checks that back returns to whatever opened a section: the menu, search, the
 * clinical pearls list or bookmarks. The third checks the 2.3 text sizes under two settings.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ClinicalChaptersFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Chapter2Test {

    @Test
    public void menuOpensSectionsTogglesViewsAndGoesBackToChapters() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_medium);
        // openFromChaptersTab hands back the fragment it left on screen, so the instanceof check
        // confirms the menu opened.
        assertTrue(App.openFromChaptersTab(home, R.id.ll_chapter2) instanceof Chapter2Fragment);

        App.assertViewsPanelToggles(home, View.GONE);

        // rows and sections are paired by index: the i-th row must open the i-th section, and back
        // from it must land on Chapter2Fragment again.
        int[] rows = {R.id.ll_chapt21, R.id.ll_chapt22, R.id.ll_chapt23};
        Class<?>[] sections = {ConductionSystemFragment.class, SinusNodeFragment.class,
                HeartBlockFragment.class};
        App.assertEachRowOpensItsScreenAndBackReturns(home, rows, sections, Chapter2Fragment.class);

        // Back from the chapter menu leaves chapter 2 for ChapterListFragment2. Reopening the
        // chapter then checks that the header back control leads to the same list.
        assertTrue(App.back(home) instanceof ChapterListFragment2);
        assertTrue(App.tap(home, R.id.ll_chapter2) instanceof Chapter2Fragment);
        assertTrue(App.headerBack(home) instanceof ChapterListFragment2);
    }

    @Test
    public void readSectionsSizedZoomedNextAndBackToWhereOpened() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_small);
        App.openFromChaptersTab(home, R.id.ll_chapter2);
        App.tap(home, R.id.ll_chapt21);

        // 2.1 -> 2.2 -> 2.3 by next; each title follows "small" and its last figure zooms.
        Class<?>[] sections = {ConductionSystemFragment.class, SinusNodeFragment.class,
                HeartBlockFragment.class};
        int[] figures = {R.id.img_21b, R.id.img_22d, R.id.img_23o};
        // Each picture is the drawable that the zoom view must show for the figure at the same
        // index.
        int[] pictures = {R.drawable.img212, R.drawable.img224, R.drawable.img2315};
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], App.screen(home).getClass());
            App.assertTextSize(home, R.dimen.txt_27, R.id.txt_2);
            App.assertFigureOpensAndCloses(home, figures[i], pictures[i]);
            // Only 2.1 and 2.2 tap next. 2.3 is the last section, so the loop ends there and back
            // then goes to the menu.
            if (i < 2) {
                App.tap(home, R.id.rl_next_chapt);
            }
        }
        assertTrue(App.back(home) instanceof Chapter2Fragment);

        // From search: the result row opens 2.2, back returns to search.
        App.search(home, "sinus node");
        // The result row is picked by its title text rather than its position, so the order of
        // results does not matter.
        assertTrue(App.tapRowWhoseTitleContains(home, R.id.list_search, R.id.txt_title, "Sinus node")
                instanceof SinusNodeFragment);
        assertTrue(App.back(home) instanceof SearchFragment);

        // From clinical pearls: 2.3, back returns to the pearls list.
        App.openFromChaptersTab(home, R.id.ll_clinical);
        // On the clinical pearls list, ll_view6 leads to 2.3.
        assertTrue(App.tap(home, R.id.ll_view6) instanceof HeartBlockFragment);
        assertTrue(App.back(home) instanceof ClinicalChaptersFragment);

        // From bookmarks: bookmark 2.1, open it from the bookmarks tab, back returns there.
        App.openFromChaptersTab(home, R.id.ll_chapter2);
        App.tap(home, R.id.ll_chapt21);
        App.tap(home, R.id.img_bookmark);
        App.tap(home, R.id.rl_bookmarks);
        assertTrue(App.tapRowWhoseTitleContains(home, R.id.list_bookmark, R.id.txt_chaptid, "2.1")
                instanceof ConductionSystemFragment);
        // ChapterListFragment is the screen of the bookmarks tab (see HomeActivityTest), so back
        // returns to where the section was opened from, not to the chapter menu.
        assertTrue(App.back(home) instanceof ChapterListFragment);
    }

    /** HeartBlockFragment sized text72 twice in medium and large and left txt_72a unsized. */
    @Test
    public void heartBlockSizesText72aInEverySetting() {
        HomeActivity home = App.start();
        int[] options = {R.id.ll_medium, R.id.ll_large};
        // sizes[i] pairs with options[i]. Medium expects txt_20 on txt_72a and txt_16 on txt_72;
        // large expects txt_23 and txt_19. Small is not checked here.
        int[][] sizes = {{R.dimen.txt_20, R.dimen.txt_16}, {R.dimen.txt_23, R.dimen.txt_19}};
        for (int i = 0; i < options.length; i++) {
            App.chooseTextSize(home, options[i]);
            // Each pass reopens the chapter and section, so 2.3 is rebuilt under the size just
            // chosen.
            App.openFromChaptersTab(home, R.id.ll_chapter2);
            App.tap(home, R.id.ll_chapt23);
            App.assertTextSize(home, sizes[i][0], R.id.txt_72a);
            App.assertTextSize(home, sizes[i][1], R.id.txt_72);
        }
    }
}
