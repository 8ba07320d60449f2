package com.zalsatro.clinicalpearlsecg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.zalsatro.clinicalpearlsecg.activity.Splash;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.TermsOfUse;

import org.robolectric.Robolectric;

import java.time.Duration;

/** Test helper: runs the app from its start as a user does, and drives its screens. */
public final class App {

    private App() {
    }

    /** Splash -> enter -> terms (both boxes ticked) -> agree: the home screen with its first tab. */
    public static HomeActivity start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.ll_enter_potrait).performClick();
        TermsOfUse terms = Robolectric.buildActivity(TermsOfUse.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ((CheckBox) terms.findViewById(R.id.chk_aterm)).setChecked(true);
        ((CheckBox) terms.findViewById(R.id.chk_bterm)).setChecked(true);
        terms.findViewById(R.id.rl_agree).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(terms).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    /** Lets posted work (fragment transactions, the 60 ms first screen, banners' timers) run. */
    public static void idle() {
        idle(200);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The screen the home activity shows now. */
    public static Fragment screen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Taps a view of the current screen, or of the home activity, by id. */
    public static Fragment tap(HomeActivity home, int id) {
        View view = screen(home).getView().findViewById(id);
        (view != null ? view : home.findViewById(id)).performClick();
        idle();
        return screen(home);
    }

    /** The hardware back key, as the device sends it to the focused screen. */
    public static Fragment back(HomeActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        return screen(home);
    }
}
