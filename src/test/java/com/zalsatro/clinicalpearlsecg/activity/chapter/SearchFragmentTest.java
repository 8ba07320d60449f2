/*
 * Tests the search screen of HomeActivity. Typing filters the result list by title or keywords,
 * and Clear empties the field and hides the list. Each content entry's row opens its screen with
 * search arguments and marks the keyword. A parenthesis keyword must open sections without a
 * crash. shownTitles and tapRow read only the RecyclerView's attached child rows, so they see just
 * the rows that are laid out. tapRow idles the looper, so the fragment it returns is the one the
 * click put in view.
 */
package com.zalsatro.clinicalpearlsecg.activity.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zalsatro.clinicalpearlsecg.App;
import com.zalsatro.clinicalpearlsecg.R;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.BroadComplexFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterQuestionFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter2.ChapterSubFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.ConductionSystemFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.HeartBlockFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter3.SinusNodeFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter32Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter33Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.Chapter34Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.IschemicEcgFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.QuizFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter36.SubChapter35Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter41Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter42Fragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter43DetailFragment;
import com.zalsatro.clinicalpearlsecg.activity.chapter4.Chapter44SubFragment;
import com.zalsatro.clinicalpearlsecg.activity.viewActivity.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /** The titles of the rows the result list shows. */
    private static List<String> shownTitles(HomeActivity home) {
        // Titles come back in the order the list shows them, which the ordered asserts below
        // depend on.
        RecyclerView list = App.view(home, R.id.list_search);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Clicks ll_view in the first row whose title equals title exactly, idles, and returns the
     * screen then in view. If no row matches, it fails and lists the titles that were shown.
     */
    private static Fragment tapRow(HomeActivity home, String title) {
        RecyclerView list = App.view(home, R.id.list_search);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.txt_title)).getText().toString())) {
                row.findViewById(R.id.ll_view).performClick();
                App.idle();
                return App.screen(home);
            }
        }
        throw new AssertionError("no row " + title + " in " + shownTitles(home));
    }

    @Test
    public void typingFiltersByTitleOrKeywordsAndClearHidesTheList() {
        HomeActivity home = App.start();
        App.tap(home, R.id.rl_search);
        View clear = App.view(home, R.id.img_clear);
        View list = App.view(home, R.id.list_search);
        View none = App.view(home, R.id.txt_no_search);
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(View.GONE, list.getVisibility());  // opens as after Clear

        App.typeInSearch(home, "av BLOCK");  // in the keywords of both
        // The list is compared in order, so a change in result order fails here as well.
        assertEquals(Arrays.asList("ECG index", "Heart blocks"), shownTitles(home));
        assertEquals(View.VISIBLE, clear.getVisibility());
        App.typeInSearch(home, "BROAD complex");  // a title, and the keywords of the 1.3 questions
        assertEquals(Arrays.asList("Broad complex tachycardias", "Chapter 1.3 questions"), shownTitles(home));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, none.getVisibility());

        // With no match, the no-results text takes the list's place.
        App.typeInSearch(home, "no such words");
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        App.typeInSearch(home, "heart");
        // Clear empties the field and hides both the list and its own icon, even though heart had
        // matches.
        App.tap(home, R.id.img_clear);
        assertEquals("", App.text(home, R.id.edt_search));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void tappingAResultOpensItsScreenWithTheKeywordMarked() throws Exception {
        // Maps each viewLink in the content data to the class its row must open. A link missing
        // from this map gives null and fails the class check.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("foreword", ForewordFragment.class);
        screens.put("clinicalPearls", ClinicalChaptersFragment.class);
        screens.put("ecgIndex", EcgIndexFragment.class);
        screens.put("chapter11", ChapterSubFragment.class);
        screens.put("chapter12", BroadComplexFragment.class);
        screens.put("chapter13", ChapterQuestionFragment.class);
        screens.put("chapter21", ConductionSystemFragment.class);
        screens.put("chapter22", SinusNodeFragment.class);
        screens.put("chapter23", HeartBlockFragment.class);
        screens.put("chapter31", IschemicEcgFragment.class);
        screens.put("chapter32", Chapter32Fragment.class);
        screens.put("chapter33", Chapter33Fragment.class);
        screens.put("chapter34", Chapter34Fragment.class);
        screens.put("chapter35", SubChapter35Fragment.class);
        screens.put("chapter36", QuizFragment.class);
        screens.put("chapter41", Chapter41Fragment.class);
        screens.put("chapter42", Chapter42Fragment.class);
        screens.put("chapter43", Chapter43DetailFragment.class);
        screens.put("chapter44", Chapter44SubFragment.class);
        // Only these three links expect an ans argument. For every other link get returns null, so
        // ans must be absent there.
        Map<String, String> answers = new HashMap<>();
        answers.put("chapter13", "chapter1");
        answers.put("chapter36", "chapter3");
        answers.put("chapter44", "chapter4");

        HomeActivity home = App.start();
        JSONArray contents = App.contents(home);
        // Each entry is searched by its own title, so its row must be among the shown results for
        // tapRow to find it. The link is the failure message.
        for (int i = 0; i < contents.length(); i++) {
            JSONObject entry = contents.getJSONObject(i);
            String link = entry.getString("viewLink");
            String title = entry.getString("title");
            App.search(home, title);
            Fragment screen = tapRow(home, title);

            assertEquals(link, screens.get(link), screen.getClass());
            // The foreword is checked only by its visible panel; its arguments are not read.
            if (link.equals("foreword")) {
                assertEquals(View.VISIBLE, home.findViewById(R.id.ll_visible_foreword).getVisibility());
                continue;
            }
            Bundle args = screen.getArguments();
            // Every other screen must get chapters=search, the entry's title as keyword, and ans
            // from the map; chapter13, for example, expects ans chapter1.
            assertEquals(link, "search", args.getString("chapters"));
            assertEquals(link, title, args.getString("keyword"));
            assertEquals(link, answers.get(link), args.getString("ans"));
        }

        // Highlighting: the first match of av block in the first text must carry exactly one
        // yellow BackgroundColorSpan covering just the keyword's 8 characters. If the match starts
        // at 10, the span must run from 10 to 18.
        App.search(home, "av block");
        assertTrue(tapRow(home, "ECG index") instanceof EcgIndexFragment);
        TextView first = App.view(home, R.id.txt_1);
        String text = first.getText().toString();
        // Locale.ROOT keeps the lowercasing independent of the device locale, so the match is
        // found whatever the case of the shown text.
        int at = text.toLowerCase(Locale.ROOT).indexOf("av block");
        assertTrue(text, at >= 0);
        BackgroundColorSpan[] marks = ((Spanned) first.getText())
                .getSpans(at, at + "av block".length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(Color.YELLOW, marks[0].getBackgroundColor());
        assertEquals(at, ((Spanned) first.getText()).getSpanStart(marks[0]));
        assertEquals(at + "av block".length(), ((Spanned) first.getText()).getSpanEnd(marks[0]));
    }

    @Test
    public void keywordWithParenthesisOpensSectionsWithoutCrash() {
        HomeActivity home = App.start();
        // Each section is opened directly with the arguments a search row gives it, after a search
        // for ( has put the search screen underneath.
        for (Fragment section : new Fragment[] {new ClinicalChaptersFragment(), new Chapter33Fragment()}) {
            App.search(home, "(");
            // The section opened as SearchFragment's row opens it, with the typed keyword.
            Bundle bundle = new Bundle();
            bundle.putString("chapters", "search");
            bundle.putString("keyword", "(");
            section.setArguments(bundle);
            home.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out)
                    .replace(R.id.container_body, section).addToBackStack(null).commit();
            // commit is asynchronous; idling runs it, so a crash while the section builds its view
            // surfaces here.
            App.idle();
            // The section must be the current screen and must have a view, meaning its view was
            // created with the ( keyword.
            assertEquals(section, App.screen(home));
            assertNotNull(section.getView());
        }
    }
}
