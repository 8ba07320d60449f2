/*
 * Builds each activity with Robolectric in the order a user meets them, reading each next intent
 * from the shadow of the previous activity. It then works on whatever fragment sits in
 * container_body. Each action ends by running the main looper for a set time, so fragment
 * transactions and delayed posts finish before the next lookup. Lookups go through screen(), so a
 * helper always acts on the current fragment and must not be given a view from an earlier one.
 */
package com.zalsatro.clinicalpearlsecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.activity.Splash;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.TermsOfUse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

/** Test helper: runs the app from its start as a user does, and drives its screens. */
public final class App {

    private App() {
    }

    /** Splash -> enter -> terms (both boxes ticked) -> agree: the home screen with its first tab. */
    public static HomeActivity start() {
        // setup() has already driven the activity to resumed; get() hands back the instance.
        return startHome().get();
    }

    /** The same start, keeping the home activity's controller to drive its lifecycle. */
    public static ActivityController<HomeActivity> startHome() {
        // Both boxes are ticked before agree is tapped, and only then is the terms screen's next
        // started intent read.
        TermsOfUse terms = openTerms();
        ((CheckBox) terms.findViewById(R.id.chk_aterm)).setChecked(true);
        ((CheckBox) terms.findViewById(R.id.chk_bterm)).setChecked(true);
        terms.findViewById(R.id.rl_agree).performClick();
        // Robolectric builds the started intent into a real HomeActivity, and the controller can
        // later pause, recreate or destroy it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(terms).getNextStartedActivity()).setup();
        idle();
        return home;
    }

    /** Splash -> enter: the terms screen, as a first-time user reaches it. */
    public static TermsOfUse openTerms() {
        // Relies on a first run with no accepted terms, so enter leads to TermsOfUse; SplashTest
        // shows that the is_terms flag changes this target.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.ll_enter_potrait).performClick();
        return Robolectric.buildActivity(TermsOfUse.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Lets posted work (fragment transactions, the 60 ms first screen, banners' timers) run. */
    public static void idle() {
        // A fixed 200 ms of looper time; longer waits pass their own millis.
        idle(200);
    }

    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs every task that
        // comes due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the home activity shows now. */
    public static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** A view of the current screen, by id. */
    public static <T extends View> T view(HomeActivity home, int id) {
        // Finds ids only inside the current fragment's view, so the activity's header and tab
        // views are not reached here.
        return screen(home).getView().findViewById(id);
    }

    /** The text a text view of the current screen shows. */
    public static String text(HomeActivity home, int id) {
        return ((TextView) view(home, id)).getText().toString();
    }

    /** The text size, in px, of a text view of the given screen. */
    public static float textSize(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getTextSize();
    }

    /** The text size, in px, of a text view of the current screen. */
    public static float textSize(HomeActivity home, int id) {
        return textSize(screen(home), id);
    }

    /** A dimension resource (R.dimen) in px. */
    public static float dimension(HomeActivity home, int dimen) {
        return home.getResources().getDimension(dimen);
    }

    /** Asserts that a text view of the current screen has the text size of a dimension resource. */
    public static void assertTextSize(HomeActivity home, int dimen, int id) {
        assertEquals(dimension(home, dimen), textSize(home, id), 0.01f);
    }

    /** Asserts that one view of the current screen is visible and another is gone. */
    public static void assertShownAndGone(HomeActivity home, int shownId, int goneId) {
        assertEquals(View.VISIBLE, view(home, shownId).getVisibility());
        assertEquals(View.GONE, view(home, goneId).getVisibility());
    }

    /** Taps a view of the current screen, or of the home activity, by id. */
    public static Fragment tap(HomeActivity home, int id) {
        // Falls back to the activity's own views, such as the header's ll_back or the tab bar,
        // when the screen holds no view with that id.
        View view = screen(home).getView().findViewById(id);
        (view != null ? view : home.findViewById(id)).performClick();
        idle();
        // Returns the fragment shown once the tap has settled, which may be a new screen.
        return screen(home);
    }

    /** The hardware back key, as the device sends it to the focused screen. */
    public static Fragment back(HomeActivity home) {
        // Sends down, then up, as a device does; QuizFragment, for one, acts only on the up.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        return screen(home);
    }

    /** The header's back control (ll_back): the screen it leads to. */
    public static Fragment headerBack(HomeActivity home) {
        return tap(home, R.id.ll_back);
    }

    /** Chooses a text size on the setting tab (R.id.ll_small, ll_medium or ll_large). */
    public static void chooseTextSize(HomeActivity home, int option) {
        tap(home, R.id.rl_setting);
        tap(home, option);
    }

    /** The chapters tab, then one of its rows (a chapter, the pearls, the index...): the screen it opens. */
    public static Fragment openFromChaptersTab(HomeActivity home, int row) {
        tap(home, R.id.rl_chapters);
        return tap(home, row);
    }

    /** Types a text into the search field of the current screen and lets the results filter. */
    public static void typeInSearch(HomeActivity home, String text) {
        ((EditText) view(home, R.id.edt_search)).setText(text);
        idle();
    }

    /** The search tab, with a query typed into its field. */
    public static void search(HomeActivity home, String query) {
        tap(home, R.id.rl_search);
        typeInSearch(home, query);
    }

    /** Taps the first row of a list of the current screen whose title contains the given text. */
    public static Fragment tapRowWhoseTitleContains(HomeActivity home, int listId, int titleId, String title) {
        // Only rows already laid out as children are searched, so a row scrolled out of view is
        // not found.
        RecyclerView list = view(home, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(titleId)).getText().toString().contains(title)) {
                // ll_view is the row's tap target; the title view only serves to match.
                row.findViewById(R.id.ll_view).performClick();
                idle();
                return screen(home);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Each row of a menu opens its screen, and back from there returns to the menu. */
    public static void assertEachRowOpensItsScreenAndBackReturns(HomeActivity home, int[] rows,
            Class<?>[] screens, Class<?> menu) {
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], tap(home, rows[i]).getClass());
            assertTrue(menu.isInstance(back(home)));
        }
    }

    /** The views panel (ll_views) shows as given, and each tap of its header (rl_views) flips it. */
    public static void assertViewsPanelToggles(HomeActivity home, int firstVisibility) {
        View panel = view(home, R.id.ll_views);
        // The visibility expected after one tap: VISIBLE turns to GONE, and anything else turns to
        // VISIBLE.
        int otherVisibility = firstVisibility == View.VISIBLE ? View.GONE : View.VISIBLE;
        assertEquals(firstVisibility, panel.getVisibility());
        tap(home, R.id.rl_views);
        assertEquals(otherVisibility, panel.getVisibility());
        tap(home, R.id.rl_views);
        assertEquals(firstVisibility, panel.getVisibility());
    }

    /** Taps a figure and checks the picture overlay shows that figure's drawable. */
    public static void assertFigureOpens(HomeActivity home, int figure, int picture) {
        tap(home, figure);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_photoView).getVisibility());
        // getCreatedFromResId compares the resource the overlay's drawable was loaded from, not
        // its pixels.
        assertEquals(picture, shadowOf(home.previewImage.getDrawable()).getCreatedFromResId());
    }

    /** Opens a figure, checks the overlay shows that picture, and closes it. */
    public static void assertFigureOpensAndCloses(HomeActivity home, int figure, int picture) {
        assertFigureOpens(home, figure, picture);
        tap(home, R.id.rl_close);
        assertEquals(View.GONE, home.findViewById(R.id.rl_photoView).getVisibility());
    }

    /** Lets a smooth scroll run: a second, then three frames drawn as the screen shows them, 300 ms apart. */
    public static void letSmoothScrollRun(HomeActivity home) {
        idle(1000);
        View decor = home.getWindow().getDecorView();
        // Sized to the decor view; a window that is not laid out has width 0, and createBitmap
        // rejects that.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            decor.draw(new Canvas(frame));
            idle(300);
        }
    }

    /** The entries of assets/contents.json (its "contents" array), which the search tab lists. */
    public static JSONArray contents(Context context) throws Exception {
        // try-with-resources closes both the scanner and the stream, even when the JSON does not
        // parse.
        try (InputStream in = context.getAssets().open("contents.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            return new JSONObject(scanner.next()).getJSONArray("contents");
        }
    }
}
