/*
 * Covers the TermsOfUse screen in Robolectric. The agree helper ticks the two boxes as asked and
 * presses agree. accepted reads the flag that an agreement stores in shared preferences.
 * Acceptance must store the flag, start HomeActivity and finish. Any unticked box must only raise
 * a toast. Reaching the first terms screen fills the search table from the app's contents exactly
 * once.
 */
package com.zalsatro.clinicalpearlsecg.activity.viewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.widget.CheckBox;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.bookmark.QuizItem;
import com.zalsatro.clinicalpearlsecg.database.BookmarkDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TermsOfUseTest {

    private void agree(TermsOfUse terms, boolean a, boolean b) {
        ((CheckBox) terms.findViewById(R.id.chk_aterm)).setChecked(a);
        ((CheckBox) terms.findViewById(R.id.chk_bterm)).setChecked(b);
        terms.findViewById(R.id.rl_agree).performClick();
        // Idling lets the click's toast or activity start finish before the test inspects them.
        App.idle();
    }

    private boolean accepted() {
        // A missing "is_terms" key reads as false, so this is true only after an agreement wrote
        // it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("reg_pref", Context.MODE_PRIVATE)
                .getBoolean("is_terms", false);
    }

    @Test
    public void agreeWithBothBoxesTickedStoresTermsAndOpensHome() {
        TermsOfUse terms = App.openTerms();
        agree(terms, true, true);

        assertTrue(accepted());
        // getNextStartedActivity removes the intent it returns, and the untick test expects null
        // from it.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void agreeWithABoxUntickedShowsToastAndStays() {
        TermsOfUse terms = App.openTerms();
        // Every combination except both ticked. The same activity is reused across passes, so each
        // pass also proves that the one before did not finish it.
        boolean[][] ticks = {{true, false}, {false, true}, {false, false}};
        for (boolean[] tick : ticks) {
            // Resetting means the toast read below can only come from this pass.
            ShadowToast.reset();
            agree(terms, tick[0], tick[1]);
            assertEquals("Check the terms & conditions", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(terms).getNextStartedActivity());
            assertFalse(terms.isFinishing());
            assertFalse(accepted());
        }
    }

    @Test
    public void firstTermsScreenSeedsSearchIndexFromContentsOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookmarkDatabase database = new BookmarkDatabase(app);
        database.open();
        // Robolectric gives each test a fresh application, so the table starts empty.
        assertTrue(database.loadSearchItems().isEmpty());

        App.start();
        JSONArray contents = App.contents(app);
        List<QuizItem> rows = database.loadSearchItems();
        assertEquals(contents.length(), rows.size());
        for (int i = 0; i < contents.length(); i++) {
            JSONObject entry = contents.getJSONObject(i);
            QuizItem row = rows.get(i);
            // Rows follow contents order, with fields mapped across: id to title, title to
            // subtitle, keywords to caption, viewLink to footer.
            assertEquals(entry.getString("id"), row.getTitle());
            assertEquals(entry.getString("title"), row.getSubtitle());
            assertEquals(entry.getString("keywords"), row.getCaption());
            assertEquals(entry.getString("viewLink"), row.getFooter());
        }

        // Opening terms a second time must not add rows, so the seeding runs once.
        App.openTerms();
        assertEquals(contents.length(), database.loadSearchItems().size());
    }
}
