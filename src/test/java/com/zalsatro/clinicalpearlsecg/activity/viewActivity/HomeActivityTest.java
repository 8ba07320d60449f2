/*
 * Checks HomeActivity's five bottom tabs in Robolectric. Four parallel arrays give, for each tab
 * number (0 foreword to 4 setting), its button, its pair of marker layouts and the screen it
 * shows. assertCurrentTab uses them to check both the screen and every tab's markers at once.
 * Other tests cover the back key on a top tab, the end of the settings refresh on destroy, and the
 * header back control, which returns to the screen each path registered and closes an open
 * picture.
 */
package com.zalsatro.clinicalpearlsecg.activity.viewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ChapterListFragment2;
import com.zalsatro.clinicalpearlsecg.activity.chapter.EcgIndexFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.ForewordFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SearchFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    // Per tab: its button, its gone and visible layouts, and the screen it shows.
    private static final int[] TABS = {R.id.rl_foreword, R.id.rl_bookmarks, R.id.rl_chapters, R.id.rl_search, R.id.rl_setting};
    private static final int[] GONE = {R.id.ll_gone_foreword, R.id.ll_gone_bookmarks, R.id.ll_gone_chapters,
            R.id.ll_gone_search, R.id.ll_gone_setting};
    private static final int[] VISIBLE = {R.id.ll_visible_foreword, R.id.ll_visible_bookmarks,
            R.id.ll_visible_chapters, R.id.ll_visible_search, R.id.ll_visible_setting};
    /**
     * The bookmarks tab shows ChapterListFragment and the chapters tab shows ChapterListFragment2.
     */
    private static final Class<?>[] SCREENS = {ForewordFragment.class, ChapterListFragment.class,
            ChapterListFragment2.class, SearchFragment.class, SettingFragment.class};

    /**
     * Returns the raw visibility constant, not a boolean, so callers can compare against VISIBLE
     * or GONE.
     */
    private static int shown(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    /**
     * Only the current tab's visible layout shows and its gone layout hides. Every other tab must
     * show the opposite pair.
     */
    private static void assertCurrentTab(HomeActivity home, int tab) {
        assertEquals(SCREENS[tab], App.screen(home).getClass());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals("visible layout of tab " + i, i == tab ? View.VISIBLE : View.GONE, shown(home, VISIBLE[i]));
            assertEquals("gone layout of tab " + i, i == tab ? View.GONE : View.VISIBLE, shown(home, GONE[i]));
        }
    }

    @Test
    public void opensWithForewordAndEachTabShowsItsScreenAndMarksItself() {
        HomeActivity home = App.start();
        assertCurrentTab(home, 0);
        // Ending on 0 taps the foreword tab after the others, not only as the starting screen.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            App.tap(home, TABS[tab]);
            assertCurrentTab(home, tab);
        }
    }

    @Test
    public void backKeyOnATopTabFinishesHome() {
        for (int tab = 0; tab < TABS.length; tab++) {
            // Back finishes the activity, so each tab needs a fresh one.
            HomeActivity home = App.start();
            App.tap(home, TABS[tab]);
            App.back(home);
            assertTrue("tab " + tab, home.isFinishing());
        }
    }

    @Test
    public void destroyingHomeStopsItsSettingsRefresh() {
        App.startHome().pause().stop().destroy();
        App.idle();
        // After destroy and idling, no task may remain queued on the main looper. Robolectric
        // reports Duration.ZERO when nothing is scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void toolbarBackReturnsToTheRegisteredScreenAndClosesThePicture() {
        HomeActivity home = App.start();
        assertTrue(App.openFromChaptersTab(home, R.id.ll_ecg_index) instanceof EcgIndexFragment);
        App.tap(home, R.id.txt_img1);
        // Opening a picture also shows the header back control ll_back.
        assertEquals(View.VISIBLE, shown(home, R.id.rl_photoView));
        assertEquals(View.VISIBLE, shown(home, R.id.ll_back));

        // One header back both leaves EcgIndexFragment and hides the picture and the back control.
        assertTrue(App.headerBack(home) instanceof ChapterListFragment2);
        assertEquals(View.GONE, shown(home, R.id.rl_photoView));
        assertEquals(View.GONE, shown(home, R.id.ll_back));

        // The same screen opened from the search tab registers the search tab.
        App.search(home, "ECG index");
        // The lookup on the activity returns the first ll_view it finds, which is the top result
        // row.
        App.tap(home, R.id.ll_view);
        assertTrue(App.screen(home) instanceof EcgIndexFragment);
        assertTrue(App.headerBack(home) instanceof SearchFragment);
    }
}
