/*
 * Tests the Glossary tab, which searches entries across all categories. Each test gets a fresh tab
 * from the field initialisers, which JUnit runs again for every test instance. search resets the
 * query, enters the new text and reads the rows. The btnSearchAll and btnStartSearch toggles are
 * checked for their icons, the values they store in preferences, and whether those values survive
 * reopening the tab.
 */
package kh.gov.rac.keadicd;

import static kh.gov.rac.keadicd.Screens.icon;
import static kh.gov.rac.keadicd.Screens.openTab;
import static kh.gov.rac.keadicd.Screens.prefs;
import static kh.gov.rac.keadicd.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.KhmDetail;
import kh.gov.rac.keadicd.adapters.AdapterGlossary;
import kh.gov.rac.keadicd.models.DataSet;

@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

    /** Every headword of the bundled sample data. */
    private static final List<String> ALL = Arrays.asList("ស្រូវ", "ជី", "ដី", "ស្រែ", "ចំនួន", "បូក", "ដក",
            "គុណ", "ចែក", "ត្រីកោណ", "កម្ពស់", "អាស៊ីត", "អាតូម", "ម៉ូលេគុល", "អុកស៊ីសែន", "ទឹក");

    private View tab = openTab(R.id.navigation_glossary);
    private RecyclerView list = tab.findViewById(R.id.gloss_frag);

    private List<String> search(String text) {
        SearchView search = tab.findViewById(R.id.searchView);
        // Clearing first makes every call start from an empty query, whatever the previous search
        // left behind.
        search.setQuery("", false);
        search.setQuery(text, false);
        return rows(list, R.id.txtMain);
    }

    @Test
    public void searchFindsAnEnglishWordInAnyCategoryAndOpensIt() {
        // An English word finds an entry outside the stored category. The second line shows both
        // foreign words joined by a slash, and the third shows the entry's category name.
        assertEquals(Arrays.asList("ទឹក"), search("water"));
        assertEquals(Arrays.asList("water/eau"), rows(list, R.id.txtMain1));
        assertEquals(Arrays.asList(Config.catArray[2]), rows(list, R.id.txtMain2));
        // A partial English text matches two entries, listed in the order given here.
        assertEquals(Arrays.asList("ស្រូវ", "ស្រែ"), search("ri"));

        search("height");
        assertEquals(Arrays.asList("height"), rows(list, R.id.txtMain1));
        list.getChildAt(0).performClick();
        Intent open = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(KhmDetail.class.getName(), open.getComponent().getClassName());
        // Opening from the glossary passes the entry's own ID, here 11.
        assertEquals(11, open.getIntExtra("t_id", 0));
        assertEquals("កម្ពស់", open.getStringExtra("t_main"));
    }

    @Test
    public void searchAllOffMatchesKhmerOnlyAndIsKept() {
        // One click turns search-all off: the icon becomes i_search_all_no and iSearchAll becomes
        // 2. After that, English text finds nothing while Khmer prefixes still match.
        tab.findViewById(R.id.btnSearchAll).performClick();
        assertEquals(R.mipmap.i_search_all_no, icon(tab, R.id.btnSearchAll));
        assertEquals(2, prefs().getInt("iSearchAll", 0));
        assertTrue(search("water").isEmpty());
        assertEquals(Arrays.asList("កម្ពស់"), search("ក"));

        // A fresh tab must restore the stored setting, both its icon and its behaviour.
        tab = openTab(R.id.navigation_glossary);
        assertEquals(R.mipmap.i_search_all_no, icon(tab, R.id.btnSearchAll));
        list = tab.findViewById(R.id.gloss_frag);
        assertTrue(search("water").isEmpty());
    }

    @Test
    public void containsModeMatchesInsideWordsAndIsKept() {
        tab.findViewById(R.id.btnStartSearch).performClick();
        assertEquals(R.mipmap.i_start_search24wno, icon(tab, R.id.btnStartSearch));
        assertEquals(2, prefs().getInt("iStartSearch2", 0));
        // In contains mode the letter may appear anywhere in a word, across all categories, and
        // results come in the order listed.
        assertEquals(Arrays.asList("កម្ពស់", "ចែក", "ដក", "ត្រីកោណ", "ទឹក", "បូក", "អុកស៊ីសែន"), search("ក"));
        assertEquals(R.mipmap.i_start_search24wno, icon(openTab(R.id.navigation_glossary), R.id.btnStartSearch));
    }

    @Test
    public void emptySearchShowsTheWordsOfARandomLetterAndRefreshPicksAgain() {
        Set<String> letters = new HashSet<>();
        // Stops at two distinct letters or after 300 tries, because each refresh picks a letter at
        // random and may pick the same one again.
        for (int i = 0; i < 300 && letters.size() < 2; i++) {
            List<String> shown = rows(list, R.id.txtMain);
            if (!shown.isEmpty()) {
                // Takes the first UTF-16 char of the first row as the chosen letter. Every word in
                // ALL that starts with it must be listed, sorted, and nothing else may appear.
                String letter = shown.get(0).substring(0, 1);
                List<String> expected = new ArrayList<>();
                for (String word : ALL) if (word.startsWith(letter)) expected.add(word);
                Collections.sort(expected);
                assertEquals(expected, shown);
                letters.add(letter);
            }
            tab.findViewById(R.id.refresh).performClick();
        }
        assertEquals(2, letters.size());
    }

    @Test
    public void setLoadedDropsAdjacentPlaceholders() {
        rows(list, R.id.txtMain);
        List<DataSet> items = new ArrayList<>(Arrays.asList(null, null));
        // Two adjacent null placeholders must both be removed from the list passed in, leaving it
        // empty.
        new AdapterGlossary(tab.getContext(), items).setLoaded();
        assertTrue(items.isEmpty());
    }
}
