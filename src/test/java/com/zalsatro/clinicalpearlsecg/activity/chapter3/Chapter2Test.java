package com.zalsatro.clinicalpearlsecg.activity.chapter3;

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
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Chapter2Test {

    /** Chooses a text size on the setting tab, then opens the chapter 2 menu from the chapters tab. */
    private Fragment chapter2(HomeActivity home, int sizeOption) {
        App.tap(home, R.id.rl_setting);
        App.tap(home, sizeOption);
        App.tap(home, R.id.rl_chapters);
        return App.tap(home, R.id.ll_chapter2);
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

    @Test
    public void menuOpensSectionsTogglesViewsAndGoesBackToChapters() {
        HomeActivity home = App.start();
        assertTrue(chapter2(home, R.id.ll_medium) instanceof Chapter2Fragment);

        View panel = view(home, R.id.ll_views);
        assertEquals(View.GONE, panel.getVisibility());
        App.tap(home, R.id.rl_views);
        assertEquals(View.VISIBLE, panel.getVisibility());
        App.tap(home, R.id.rl_views);
        assertEquals(View.GONE, panel.getVisibility());

        int[] rows = {R.id.ll_chapt21, R.id.ll_chapt22, R.id.ll_chapt23};
        Class<?>[] sections = {ConductionSystemFragment.class, SinusNodeFragment.class,
                HeartBlockFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(sections[i], App.tap(home, rows[i]).getClass());
            assertTrue(App.back(home) instanceof Chapter2Fragment);
        }

        assertTrue(App.back(home) instanceof ChapterListFragment2);
        assertTrue(App.tap(home, R.id.ll_chapter2) instanceof Chapter2Fragment);
        assertTrue(App.tap(home, R.id.ll_back) instanceof ChapterListFragment2);
    }

    @Test
    public void readSectionsSizedZoomedNextAndBackToWhereOpened() {
        HomeActivity home = App.start();
        chapter2(home, R.id.ll_small);
        App.tap(home, R.id.ll_chapt21);

        // 2.1 -> 2.2 -> 2.3 by next; each title follows "small" and its last figure zooms.
        Class<?>[] sections = {ConductionSystemFragment.class, SinusNodeFragment.class,
                HeartBlockFragment.class};
        int[] figures = {R.id.img_21b, R.id.img_22d, R.id.img_23o};
        int[] pictures = {R.drawable.img212, R.drawable.img224, R.drawable.img2315};
        View overlay = home.findViewById(R.id.rl_photoView);
        for (int i = 0; i < sections.length; i++) {
            assertEquals(sections[i], App.screen(home).getClass());
            assertEquals(dimen(home, R.dimen.txt_27), px(home, R.id.txt_2), 0.01f);
            App.tap(home, figures[i]);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertEquals(pictures[i],
                    shadowOf(home.previewImage.getDrawable()).getCreatedFromResId());
            App.tap(home, R.id.rl_close);
            assertEquals(View.GONE, overlay.getVisibility());
            if (i < 2) {
                App.tap(home, R.id.rl_next_chapt);
            }
        }
        assertTrue(App.back(home) instanceof Chapter2Fragment);

        // From search: the result row opens 2.2, back returns to search.
        App.tap(home, R.id.rl_search);
        ((EditText) view(home, R.id.edt_search)).setText("sinus node");
        App.idle();
        assertTrue(tapRow(home, R.id.list_search, R.id.txt_title, "Sinus node")
                instanceof SinusNodeFragment);
        assertTrue(App.back(home) instanceof SearchFragment);

        // From clinical pearls: 2.3, back returns to the pearls list.
        App.tap(home, R.id.rl_chapters);
        App.tap(home, R.id.ll_clinical);
        assertTrue(App.tap(home, R.id.ll_view6) instanceof HeartBlockFragment);
        assertTrue(App.back(home) instanceof ClinicalChaptersFragment);

        // From bookmarks: bookmark 2.1, open it from the bookmarks tab, back returns there.
        App.tap(home, R.id.rl_chapters);
        App.tap(home, R.id.ll_chapter2);
        App.tap(home, R.id.ll_chapt21);
        App.tap(home, R.id.img_bookmark);
        App.tap(home, R.id.rl_bookmarks);
        assertTrue(tapRow(home, R.id.list_bookmark, R.id.txt_chaptid, "2.1")
                instanceof ConductionSystemFragment);
        assertTrue(App.back(home) instanceof ChapterListFragment);
    }

    /** HeartBlockFragment sized text72 twice in medium and large and left txt_72a unsized. */
    @Test
    public void heartBlockSizesText72aInEverySetting() {
        HomeActivity home = App.start();
        int[] options = {R.id.ll_medium, R.id.ll_large};
        int[][] sizes = {{R.dimen.txt_20, R.dimen.txt_16}, {R.dimen.txt_23, R.dimen.txt_19}};
        for (int i = 0; i < options.length; i++) {
            chapter2(home, options[i]);
            App.tap(home, R.id.ll_chapt23);
            assertEquals(dimen(home, sizes[i][0]), px(home, R.id.txt_72a), 0.01f);
            assertEquals(dimen(home, sizes[i][1]), px(home, R.id.txt_72), 0.01f);
        }
    }
}
