/*
 * Checks where the splash screen's enter control leads before and after the terms are accepted, by
 * reading the intent the splash starts and setting the stored flag that decides it.
 */
package com.zalsatro.clinicalpearlsecg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.TermsOfUse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Intent enter() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.ll_enter_potrait).performClick();
        // Enter finishes the splash, so it is not left under the next screen.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void enterOpensTermsOnFirstRunAndHomeOnceAccepted() {
        assertEquals(TermsOfUse.class.getName(), enter().getComponent().getClassName());

        // commit() writes synchronously, so the second enter already sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("reg_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("is_terms", true).commit();
        // Same control, different target: only the is_terms flag in reg_pref changed.
        assertEquals(HomeActivity.class.getName(), enter().getComponent().getClassName());
    }
}
