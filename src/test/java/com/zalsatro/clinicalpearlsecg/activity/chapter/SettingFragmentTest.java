/*
 * Tests the text size setting. Choosing small, medium or large marks that option, resizes the
 * sample text and stores the name in the BookmarkDatabase setting row keyed by home.settingId.
 * Later screens and a new launch must use the stored size. SIZES, OPTION, MARK, SAMPLE and HEADING
 * are indexed alike: 0 small, 1 medium, 2 large.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.Splash;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.KeyValuePair;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static final String[] SIZES = {"small", "medium", "large"};
    private static final int[] OPTION = {R.id.ll_small, R.id.ll_medium, R.id.ll_large};
    private static final int[] MARK = {R.id.ll_small_visible, R.id.ll_medium_visible, R.id.ll_large_visible};
    private static final int[] SAMPLE = {R.dimen.txt_14, R.dimen.txt_17, R.dimen.txt_20};
    // ContributorsFragment's first heading (txt_1) per size.
    private static final int[] HEADING = {R.dimen.txt_15, R.dimen.txt_18, R.dimen.txt_21};

    /**
     * Opened lazily by stored on first use and kept open for the rest of the test.
     */
    private BookmarkDatabase database;

    /** The size stored for the setting row HomeActivity uses. */
    private String stored(HomeActivity home) {
        if (database == null) {
            database = new BookmarkDatabase(home);
            database.open();
        }
        // All setting rows are loaded; the value returned is the one keyed by home.settingId.
        List<KeyValuePair> rows = database.loadSettings();
        for (KeyValuePair row : rows) {
            if (row.getKey().equals(home.settingId)) {
                return row.getValue();
            }
        }
        throw new AssertionError("no setting row " + home.settingId);
    }

    private void assertChosen(HomeActivity home, int size) {
        for (int i = 0; i < SIZES.length; i++) {
            // The chosen size's mark shows and its option hides, while the other two sizes show
            // the reverse. The size name is the failure message.
            assertEquals(SIZES[i], i == size ? View.VISIBLE : View.GONE, App.view(home, MARK[i]).getVisibility());
            assertEquals(SIZES[i], i == size ? View.GONE : View.VISIBLE, App.view(home, OPTION[i]).getVisibility());
        }
        App.assertTextSize(home, SAMPLE[size], R.id.txt_msg);
        assertEquals(SIZES[size], stored(home));
    }

    private static float contributorsHeading(HomeActivity home) {
        assertTrue(App.openFromChaptersTab(home, R.id.ll_contributors) instanceof ContributorsFragment);
        return App.textSize(home, R.id.txt_1);
    }

    @Test
    public void choosingASizeMarksStoresAndResizesAndLaterScreensUseIt() {
        HomeActivity home = App.start();
        // Sizes are chosen small, large, medium, so each choice differs from the one before it.
        for (int size : new int[] {0, 2, 1}) {
            App.chooseTextSize(home, OPTION[size]);
            assertChosen(home, size);
            // Sizes are floats, so they are compared within 0.01.
            assertEquals(App.dimension(home, HEADING[size]), contributorsHeading(home), 0.01f);
        }
    }

    @Test
    public void choosingTheMarkedSizeChangesNothing() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_large);
        // Tapping the large option and its mark again after choosing large must leave large
        // marked, stored and in HomeActivity.fontSize.
        App.tap(home, R.id.ll_large);
        App.tap(home, R.id.ll_large_visible);
        assertChosen(home, 2);
        assertEquals("large", HomeActivity.fontSize);
    }

    @Test
    public void storedSizeIsInForceWhenTheAppIsOpenedAgain() {
        HomeActivity home = App.start();
        App.chooseTextSize(home, R.id.ll_small);
        App.tap(home, R.id.ll_large);
        App.back(home);
        // Back on the settings screen finishes HomeActivity.
        assertTrue(home.isFinishing());

        // A new process: the static size is unset until the stored one is read.
        HomeActivity.fontSize = null;
        // A fresh Splash is built and its portrait entry clicked. The HomeActivity it starts is
        // built from that intent, so the size is read as on a real launch.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.ll_enter_potrait).performClick();
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        App.idle();

        // The heading uses the large size although small was chosen first, proving the later tap
        // on large was stored.
        assertEquals(App.dimension(again, HEADING[2]), contributorsHeading(again), 0.01f);
        App.tap(again, R.id.rl_setting);
        assertChosen(again, 2);
    }
}
