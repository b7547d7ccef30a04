/*
 * Tests the bookmark tab. Before each test, three words are bookmarked through the real entry
 * screen, one in category 0 and two in category 1. This leaves catID at 1, so the tab opens on
 * category 1's two bookmarks. Tests drive the list with synthetic touch streams and clicks, then
 * check both the rows shown and the rows stored in the database through bookmarkOf. A swipe
 * deletion takes effect only after SwipeToDismissTouchListener.DISMISS_DELAY_MS has passed, so the
 * tests wait that long before checking it.
 */
package kh.gov.rac.keadicd;

import static kh.gov.rac.keadicd.EntryTest.bookmarkOf;
import static kh.gov.rac.keadicd.EntryTest.tapInHome;
import static kh.gov.rac.keadicd.Screens.openTab;
import static kh.gov.rac.keadicd.Screens.prefs;
import static kh.gov.rac.keadicd.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.hudomju.swipe.SwipeToDismissTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.KhmDetail;
import kh.gov.rac.keadicd.activities.MainActivity;
import kh.gov.rac.keadicd.adapters.AdapterListWord;
import kh.gov.rac.keadicd.models.DataMain;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    private View tab;
    private ListView list;

    /**
     * Stores the category as catID before tapping, because tapInHome picks the word from the Home
     * list of the stored category; the entry screen's bookmark button then saves it.
     */
    private static void bookmark(int category, String word) {
        prefs().edit().putInt("catID", category).commit();
        Robolectric.buildActivity(KhmDetail.class, tapInHome(word)).setup().get()
                .findViewById(R.id.bookmark).performClick();
    }

    @Before
    public void bookmarkThreeWordsAndOpenTheTab() {
        bookmark(0, "ស្រូវ");
        bookmark(1, "ដក");
        bookmark(1, "គុណ");
        tab = openTab(R.id.navigation_bookmark);
        list = tab.findViewById(R.id.list_bookmark);
    }

    private List<String> shown() {
        return rows(list, R.id.txtMain);
    }

    /** Moves a finger over the list from the first row's left side by dx, dy, in small steps. */
    private void swipeFirstRow(float dx, float dy) {
        // The result is unused; the call comes first so the list has rows in place before
        // getChildAt(0) reads the first one.
        shown();
        long t = SystemClock.uptimeMillis();
        // Starts 20 px in from the left edge, halfway down the first row.
        float x = 20, y = list.getChildAt(0).getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 10 ms apart, reach the target in equal quarters. With dx 260 the finger
        // passes x 85, 150, 215 and 280, and the lift at t + 50 ends at 280.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static void waitForDismissal() {
        // Advances the looper by exactly the listener's dismissal delay, so only tasks due within
        // that delay, such as a pending deletion, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SwipeToDismissTouchListener.DISMISS_DELAY_MS));
    }

    @Test
    public void listsBookmarksOfTheCategoryAndOpensOne() {
        // Category 1 is shown because it was the last catID stored during setup.
        assertEquals(Arrays.asList("គុណ", "ដក"), shown());
        TextView title = tab.findViewById(R.id.toolbar_title);
        assertEquals(Config.catArray[1], title.getText().toString());

        Menu menu = ((NavigationView) tab.findViewById(R.id.nav_view)).getMenu();
        // Item ID 0 chooses category 0: the tab stores it as catID, retitles itself and reloads
        // the list.
        menu.performIdentifierAction(0, 0);
        assertEquals(0, prefs().getInt("catID", -1));
        assertEquals(Config.catArray[0], title.getText().toString());
        assertEquals(Arrays.asList("ស្រូវ"), shown());

        list.performItemClick(list.getChildAt(0), 0, 0);
        // The row's click must start the entry screen with the word's ID, headword and category
        // title as extras.
        Intent open = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(KhmDetail.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("t_id", 0));
        assertEquals("ស្រូវ", open.getStringExtra("t_main"));
        assertEquals(Config.catArray[0], open.getStringExtra("t_title"));
    }

    @Test
    public void swipingARowDeletesItsBookmarkAfterTheDelay() {
        // A 260 px swipe with 4 px of drift counts as a dismiss. The row stays listed until the
        // delay passes; after that the first word's row, ID 8, is cleared from the table, while ID
        // 7 keeps its row.
        swipeFirstRow(260, 4);
        assertEquals(Arrays.asList("គុណ", "ដក"), shown());
        waitForDismissal();
        assertEquals(Arrays.asList("ដក"), shown());
        assertNull(bookmarkOf(8));
        assertEquals("ដក 0 2", bookmarkOf(7));
    }

    @Test
    public void aTapWhileADeletionIsPendingUndoesIt() {
        // A leftward swipe also arms the deletion. A tap within the delay must cancel it, open
        // nothing, and slide the row back to zero offset.
        swipeFirstRow(-260, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitForDismissal();
        assertEquals(Arrays.asList("គុណ", "ដក"), shown());
        assertEquals("គុណ 0 2", bookmarkOf(8));
        assertNull(shadowOf((Activity) tab.getContext()).getNextStartedActivity());
        assertEquals(0f, list.getChildAt(0).getTranslationX(), 0f);
    }

    @Test
    public void shortOrVerticalMovesDeleteNothing() {
        // Neither a 60 px sideways move nor a 200 px move that is mostly vertical may arm a
        // deletion.
        swipeFirstRow(60, 0);
        swipeFirstRow(20, 200);
        waitForDismissal();
        assertEquals(Arrays.asList("គុណ", "ដក"), shown());
        assertEquals("គុណ 0 2", bookmarkOf(8));
    }

    @Test
    public void closingTheTabStopsItsRequestThreads() throws InterruptedException {
        // Snapshot of the request threads already alive, so that only threads started after this
        // point count against the main screen.
        Set<Thread> before = Screens.requestThreads();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_bookmark);
        Screens.idle();
        // After the activity is destroyed, none of the threads started since the snapshot may
        // still be left.
        main.destroy();
        assertTrue(Screens.requestThreadsLeft(before).isEmpty());
    }

    @Test
    public void aWordListKeepsItsOwnRowsWhenAnotherIsMade() {
        // Two adapters are built back to back. The second, empty one must not change what the
        // first returns for its row 0, as it would if the rows lived in state shared by all
        // instances.
        ArrayList<DataMain> words = new ArrayList<>(Arrays.asList(new DataMain("5", "ដក", "", "1")));
        AdapterListWord older = new AdapterListWord(words, tab.getContext());
        new AdapterListWord(new ArrayList<>(), tab.getContext());
        assertEquals("ដក", ((TextView) older.getView(0, null, list)).getText().toString());
    }
}
