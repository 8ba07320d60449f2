/*
 * Drives the real screens through App, and each scenario starts from a fresh launch. It bookmarks
 * sections from the chapters tab at chosen scroll offsets. It then checks three places that must
 * agree: the header banners, the stored rows read straight from BookmarkDatabase, and the
 * bookmarks list. Swipes and taps are sent as raw window touches, so they pass through
 * SwipeRevealLayout's real drag handling.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.ChapterInfo;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter32Fragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Bookmarking a reading position, the bookmarks tab, opening and removing a bookmark. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Section titles exactly as stored and shown; the list checks compare against them.
     */
    private static final String NAME_32 = "Localising left anterior descending artery ischemia";
    private static final String NAME_42 = "Identifying Sites of Pacing";

    /** Opens a section from the chapters tab, scrolls it to y and taps the header bookmark icon. */
    private static void bookmark(HomeActivity home, int chapterRow, int sectionRow, int y) {
        App.openFromChaptersTab(home, chapterRow);
        App.tap(home, sectionRow);
        // The bookmark icon must be showing on a section screen before it can be tapped.
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_bookmark).getVisibility());
        ((NestedScrollView) App.view(home, R.id.view_details)).scrollTo(0, y);
        // Tapped after the scroll above, so the bookmark records that offset as its y.
        App.tap(home, R.id.img_bookmark);
    }

    /** Sections 3.2 (scrolled to 900) and 4.2 (scrolled to 400) bookmarked. */
    private static HomeActivity twoBookmarks() {
        HomeActivity home = App.start();
        bookmark(home, R.id.ll_chapter3, R.id.ll_chapt32, 900);
        bookmark(home, R.id.ll_chapter4, R.id.ll_chapt42, 400);
        return home;
    }

    private static List<ChapterInfo> stored(HomeActivity home) {
        // A separate database handle over the same storage, so the check reads what the app wrote.
        BookmarkDatabase database = new BookmarkDatabase(home);
        database.open();
        return database.loadBookmarks();
    }

    /**
     * ChapterInfo's getters hold other fields than their names suggest: the section id comes back
     * from getSummary, the title from getLink, x from getName and y from getImageUrl.
     */
    private static void assertStored(ChapterInfo row, String id, String name, String x, String y) {
        assertEquals(id, row.getSummary());
        assertEquals(name, row.getLink());
        assertEquals(x, row.getName());
        assertEquals(y, row.getImageUrl());
    }

    private static RecyclerView list(HomeActivity home) {
        App.tap(home, R.id.rl_bookmarks);
        assertTrue(App.screen(home) instanceof ChapterListFragment);
        return App.view(home, R.id.list_bookmark);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Sends one touch event to the activity's window at window coordinates. */
    private static void touch(HomeActivity home, long downTime, long time, int action, float x, float y) {
        // A metaState of 0 means no modifier keys are held.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        // Dispatched at the activity, so the window routes the event to views by hit testing, as
        // it does a real touch.
        home.dispatchTouchEvent(event);
        // obtain takes the event from a shared pool, so it is recycled after use.
        event.recycle();
    }

    @Test
    public void bookmarkStoresThePositionFirstThroughFlagsThenThroughSave() {
        HomeActivity home = App.start();
        bookmark(home, R.id.ll_chapter3, R.id.ll_chapt32, 900);

        View banner = home.findViewById(R.id.rl_bookmark);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The tap itself idled 200 ms, so the banner is still up 2.9 s after the bookmark and gone
        // by 3.1 s.
        App.idle(2700);
        assertEquals(View.VISIBLE, banner.getVisibility());
        App.idle(200);
        assertEquals(View.GONE, banner.getVisibility());
        // The per-section flag is set by the first bookmark, and it is what turns a later bookmark
        // of 3.2 into an update.
        assertTrue(home.getSharedPreferences("bookmark_pref", Context.MODE_PRIVATE).getBoolean("is_bm32", false));
        assertEquals(1, stored(home).size());
        // x is "0" here; y is the 900 the view was scrolled to.
        assertStored(stored(home).get(0), "3.2", NAME_32, "0", "900");

        bookmark(home, R.id.ll_chapter4, R.id.ll_chapt42, 400);
        // 3.2 is bookmarked already: its next bookmark updates the stored position in place.
        bookmark(home, R.id.ll_chapter3, R.id.ll_chapt32, 1500);
        assertEquals(View.VISIBLE, banner.getVisibility());
        List<ChapterInfo> rows = stored(home);
        // Still two rows: the third bookmark replaced 3.2's y with 1500 and kept 3.2 ahead of 4.2.
        assertEquals(2, rows.size());
        assertStored(rows.get(0), "3.2", NAME_32, "0", "1500");
        assertStored(rows.get(1), "4.2", NAME_42, "0", "400");
    }

    @Test
    public void bookmarksTabListsTheSectionsAndOpensOneAtItsPosition() {
        HomeActivity home = twoBookmarks();
        RecyclerView list = list(home);
        assertEquals(2, list.getChildCount());
        assertEquals("Chapter 3.2:", text(list.getChildAt(0), R.id.txt_chaptid));
        assertEquals(NAME_32, text(list.getChildAt(0), R.id.txt_chaptname));
        assertEquals("Chapter 4.2:", text(list.getChildAt(1), R.id.txt_chaptid));
        assertEquals(NAME_42, text(list.getChildAt(1), R.id.txt_chaptname));

        list.getChildAt(0).findViewById(R.id.ll_view).performClick();
        // The opening scroll is smooth, so it needs time and draw passes before the offset is
        // final.
        App.letSmoothScrollRun(home);
        assertTrue(App.screen(home) instanceof Chapter32Fragment);
        // The stored y of 900 comes back as the section's scroll position.
        assertEquals(900, App.view(home, R.id.view_details).getScrollY());
    }

    @Test
    public void swipingARowRevealsItsDeleteControlWhichRemovesTheBookmark() {
        HomeActivity home = twoBookmarks();
        RecyclerView list = list(home);
        View row = list.getChildAt(0);
        View front = row.findViewById(R.id.front_layout);
        View delete = row.findViewById(R.id.delete_layout);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // A point 10 px in from the row's right edge at half its height, which the front covers
        // before the swipe.
        float x = at[0] + row.getWidth() - 10, y = at[1] + row.getHeight() / 2f;

        long down = SystemClock.uptimeMillis();
        touch(home, down, down, MotionEvent.ACTION_DOWN, x, y);
        // Five leftward moves of 50 px each, 10 ms apart, then the release 250 px from the down: a
        // clearly horizontal drag.
        for (int i = 1; i <= 5; i++) {
            touch(home, down, down + 10 * i, MotionEvent.ACTION_MOVE, x - 50 * i, y);
        }
        touch(home, down, down + 60, MotionEvent.ACTION_UP, x - 250, y);
        App.idle();
        // Settled fully open: the front has moved left by exactly the delete layout's width.
        assertEquals(-delete.getWidth(), front.getLeft());

        long tap = SystemClock.uptimeMillis();
        // A tap at the same point now lands on the revealed delete layout, since the front has
        // moved aside.
        touch(home, tap, tap, MotionEvent.ACTION_DOWN, x, y);
        touch(home, tap, tap + 50, MotionEvent.ACTION_UP, x, y);
        App.idle();

        // Removal shows its own banner and deletes 3.2's stored row, leaving only 4.2.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_bookmarkRemove).getVisibility());
        List<ChapterInfo> rows = stored(home);
        assertEquals(1, rows.size());
        assertEquals("4.2", rows.get(0).getSummary());
        // Looked up again to read the list as it stands after the delete.
        list = App.view(home, R.id.list_bookmark);
        assertEquals(1, list.getChildCount());
        assertEquals("Chapter 4.2:", text(list.getChildAt(0), R.id.txt_chaptid));
    }

    @Test
    public void aBookmarkWithoutAChapterIdOpensNothing() {
        HomeActivity home = App.start();
        BookmarkDatabase database = new BookmarkDatabase(home);
        database.open();
        // A stored row whose section fields are null, so the bookmark has no chapter id.
        database.insertBookmark("0", "0", "add", null, null, "add");
        database.close();
        RecyclerView list = list(home);
        list.getChildAt(0).findViewById(R.id.ll_view).performClick();
        App.idle();
        // The tap leaves the bookmarks screen in place because there is nothing to open.
        assertTrue(App.screen(home) instanceof ChapterListFragment);
    }

    @Test
    public void bookmarksTabWithNoneShowsAnEmptyList() {
        HomeActivity home = App.start();
        RecyclerView list = list(home);
        // Both the adapter and the laid-out children are empty, so no row of any kind is drawn.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
        // ll_visible_bookmarks is shown when there are no bookmarks.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_visible_bookmarks).getVisibility());
    }
}
