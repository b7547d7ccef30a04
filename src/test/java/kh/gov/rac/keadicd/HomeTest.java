/*
 * Tests the Home tab: listing the stored category's words, switching category through the drawer
 * menu, the starts-with or contains search toggle, and opening an entry. MATHS holds category 1's
 * words in the order displayed and serves as the expected rows. Drawer checks go through settle,
 * because the drawer's slide advances only when something drives it.
 */
package kh.gov.rac.keadicd;

import static kh.gov.rac.keadicd.Screens.icon;
import static kh.gov.rac.keadicd.Screens.openTab;
import static kh.gov.rac.keadicd.Screens.prefs;
import static kh.gov.rac.keadicd.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.CustomTypefaceSpan;
import kh.gov.rac.keadicd.activities.KhmDetail;
import kh.gov.rac.keadicd.adapters.AdapterMain;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static final String[] MATHS = {"កម្ពស់", "គុណ", "ចែក", "ចំនួន", "ដក", "ត្រីកោណ", "បូក"};

    private static String title(View home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Lets the drawer's slide run to its end, drawing the frame that nothing draws here. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Screens.idle();
    }

    @Test
    public void listsStoredCategoryAndDrawerSwitchesIt() {
        View home = openTab(R.id.navigation_home);
        RecyclerView list = home.findViewById(R.id.main_frag);
        // Opens on category 1, showing exactly the MATHS words in that order.
        assertEquals(Config.catArray[1], title(home));
        assertEquals(Arrays.asList(MATHS), rows(list, R.id.txtMain));

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // leftRight opens the drawer from the start edge; settle lets the slide finish before the
        // check.
        home.findViewById(R.id.leftRight).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // One menu item per category plus one more, which makes CAT_TOTAL + 1 in all.
        assertEquals(Config.CAT_TOTAL + 1, menu.size());
        SpannableString firstTitle = (SpannableString) menu.getItem(0).getTitle();
        // The first title must carry exactly one CustomTypefaceSpan, so that it is drawn in the
        // custom typeface.
        assertEquals(1, firstTitle.getSpans(0, firstTitle.length(), CustomTypefaceSpan.class).length);

        // Choosing item ID 0 stores catID 0, retitles the tab, reloads its words and closes the
        // drawer.
        menu.performIdentifierAction(0, 0);
        assertEquals(0, prefs().getInt("catID", -1));
        assertEquals(Config.catArray[0], title(home));
        assertEquals(Arrays.asList("ជី", "ដី", "ស្រូវ", "ស្រែ"), rows(list, R.id.txtMain));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Category 5 has no words here, so the list must be empty while the title still changes.
        menu.performIdentifierAction(5, 0);
        assertEquals(Config.catArray[5], title(home));
        assertTrue(rows(list, R.id.txtMain).isEmpty());
    }

    @Test
    public void searchStartsWithThenContainsAndTheToggleIsKept() {
        View home = openTab(R.id.navigation_home);
        RecyclerView list = home.findViewById(R.id.main_frag);
        SearchView search = home.findViewById(R.id.searchView);
        // By default a query matches only words that start with it, which here gives one of the
        // seven.
        search.setQuery("ក", false);
        assertEquals(Arrays.asList("កម្ពស់"), rows(list, R.id.txtMain));

        home.findViewById(R.id.btnStartSearch).performClick();
        assertEquals(R.mipmap.i_start_search24wno, icon(home, R.id.btnStartSearch));
        // Cleared before retyping so the same letter is searched again under the new mode, where
        // five of the seven words contain it.
        search.setQuery("", false);
        search.setQuery("ក", false);
        assertEquals(Arrays.asList("កម្ពស់", "ចែក", "ដក", "ត្រីកោណ", "បូក"), rows(list, R.id.txtMain));

        // A new Home tab keeps contains mode: both the icon and the five-row result persist.
        View again = openTab(R.id.navigation_home);
        assertEquals(R.mipmap.i_start_search24wno, icon(again, R.id.btnStartSearch));
        ((SearchView) again.findViewById(R.id.searchView)).setQuery("ក", false);
        assertEquals(5, rows(again.findViewById(R.id.main_frag), R.id.txtMain).size());
    }

    @Test
    public void tappingAWordOpensItsEntry() {
        View home = openTab(R.id.navigation_home);
        RecyclerView list = home.findViewById(R.id.main_frag);
        rows(list, R.id.txtMain);
        // Row 4 is the fifth word of MATHS, whose ID is 7; the intent also carries the category ID
        // and title.
        list.getChildAt(4).performClick();

        Intent open = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        assertEquals(KhmDetail.class.getName(), open.getComponent().getClassName());
        assertEquals(7, open.getIntExtra("t_id", 0));
        assertEquals(1, open.getIntExtra("t_cat_id", -1));
        assertEquals("ដក", open.getStringExtra("t_main"));
        assertEquals(Config.catArray[1], open.getStringExtra("t_title"));
    }

    @Test
    public void setLoadedAfterLoadingKeepsTheList() {
        RecyclerView list = openTab(R.id.navigation_home).findViewById(R.id.main_frag);
        rows(list, R.id.txtMain);
        ((AdapterMain) list.getAdapter()).setLoaded();
        assertEquals(Arrays.asList(MATHS), rows(list, R.id.txtMain));
    }
}
