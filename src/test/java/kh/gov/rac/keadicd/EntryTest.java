/*
 * Tests the entry screens opened from the Home list: the HTML page each one builds, the bookmark
 * toggle and its stored row, and links from one entry to another. The helpers are shared with
 * other tests. tapInHome yields the intent a real tap would start, and page returns the HTML
 * loaded into the entry's WebView. bookmarkOf reads the bookmark table straight from the app's
 * database file, without going through the app's helper.
 */
package kh.gov.rac.keadicd;

import static kh.gov.rac.keadicd.Screens.icon;
import static kh.gov.rac.keadicd.Screens.openTab;
import static kh.gov.rac.keadicd.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import kh.gov.rac.keadicd.activities.Config;
import kh.gov.rac.keadicd.activities.KhmDetail;
import kh.gov.rac.keadicd.activities.KhmDetailExt;
import kh.gov.rac.keadicd.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /** Taps the word in the Home list of the stored category and returns the intent it starts. */
    static Intent tapInHome(String word) {
        // Opens a fresh Home tab on every call, so the list reflects the catID stored at that
        // moment.
        View home = openTab(R.id.navigation_home);
        RecyclerView list = home.findViewById(R.id.main_frag);
        List<String> words = rows(list, R.id.txtMain);
        // Relies on the word being among the rows in place. If it is absent, indexOf gives -1,
        // getChildAt returns null and the click throws NullPointerException.
        list.getChildAt(words.indexOf(word)).performClick();
        return shadowOf((Activity) home.getContext()).getNextStartedActivity();
    }

    static String page(Activity entry) {
        ShadowWebView web = shadowOf((WebView) entry.findViewById(R.id.webloadhtml));
        // The page must be loaded with the asset folder as its base URL, so that relative links
        // such as style.css resolve to bundled files.
        assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
        return web.getLastLoadDataWithBaseURL().data;
    }

    /** The bookmark rows stored for the entry, as "m_main m_isimg m_group". */
    static String bookmarkOf(int id) {
        // Opened read-only on a separate connection, so the check sees what is actually stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("db_keracdic8.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT m_main, m_isimg, m_group, m_date FROM tb_bookmark WHERE m_id = ?",
                new String[]{String.valueOf(id)});
        // Returns a string only when a row exists and its m_date is non-empty; otherwise returns
        // null. Columns are read by position: 0 m_main, 1 m_isimg, 2 m_group, 3 m_date.
        String row = c.moveToNext() && !c.getString(3).isEmpty()
                ? c.getString(0) + " " + c.getInt(1) + " " + c.getInt(2) : null;
        // A second matching row fails the test, so each entry may have at most one bookmark row.
        assertFalse(c.moveToNext());
        c.close();
        db.close();
        return row;
    }

    @Test
    public void entryPageShowsWordsAndDescriptionAndBackReturns() {
        KhmDetail entry = Robolectric.buildActivity(KhmDetail.class, tapInHome("ចំនួន")).setup().get();
        String page = page(entry);
        // Each span class marks one part of the entry: the headword, the English and French words
        // after their labels, and the description.
        assertTrue(page.contains("<span class='skk'>ចំនួន</span>"));
        assertTrue(page.contains("អ.  </span><span class='ske'>number</span>"));
        assertTrue(page.contains("បារ. </span><span class='skf'>nombre</span>"));
        assertTrue(page.contains("<span class='skd'>តម្លៃដែលប្រើសម្រាប់រាប់ ឬវាស់។</span>"));
        assertTrue(page.contains("href=\"style.css\""));
        assertEquals(Config.catArray[1], ((TextView) entry.findViewById(R.id.toolbar_title)).getText().toString());

        // The toolbar's back arrow must finish the activity.
        Screens.tapBackArrow(entry);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void emptyFrenchLeavesItsLineOut() {
        String page = page(Robolectric.buildActivity(KhmDetail.class, tapInHome("កម្ពស់")).setup().get());
        assertTrue(page.contains("<span class='ske'>height</span>"));
        // When the French word is empty, its whole line is left out of the page, label included.
        assertFalse(page.contains("បារ."));
    }

    @Test
    public void bookmarkIsAddedRemovedAndShownOnReopen() {
        Intent open = tapInHome("គុណ");
        KhmDetail entry = Robolectric.buildActivity(KhmDetail.class, open).setup().get();
        View root = entry.getWindow().getDecorView();
        // i_bookmarka marks an entry that is not bookmarked and i_bookmarkb one that is; each
        // click flips the icon and either adds or clears the stored row.
        assertEquals(R.mipmap.i_bookmarka, icon(root, R.id.bookmark));
        entry.findViewById(R.id.bookmark).performClick();
        assertEquals(R.mipmap.i_bookmarkb, icon(root, R.id.bookmark));
        assertEquals("គុណ 0 2", bookmarkOf(8));

        // A second activity built from the same intent must read the stored state and start with
        // i_bookmarkb.
        KhmDetail again = Robolectric.buildActivity(KhmDetail.class, open).setup().get();
        assertEquals(R.mipmap.i_bookmarkb, icon(again.getWindow().getDecorView(), R.id.bookmark));
        again.findViewById(R.id.bookmark).performClick();
        assertEquals(R.mipmap.i_bookmarka, icon(again.getWindow().getDecorView(), R.id.bookmark));
        assertEquals(null, bookmarkOf(8));
    }

    @Test
    public void linkOpensTheLinkedEntryWhichCanBeBookmarked() {
        KhmDetail entry = Robolectric.buildActivity(KhmDetail.class, tapInHome("ដក")).setup().get();
        // Links use the racapp scheme with the target entry's ID as host; here 6 opens the entry
        // checked below.
        assertTrue(page(entry).contains("<a href=\"racapp://6\">បូក</a>"));
        WebView web = entry.findViewById(R.id.webloadhtml);
        // Calls the page's WebViewClient as a click on the link would; it must start KhmDetailExt.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "racapp://6");
        Intent link = shadowOf(entry).getNextStartedActivity();
        assertEquals(KhmDetailExt.class.getName(), link.getComponent().getClassName());

        KhmDetailExt linked = Robolectric.buildActivity(KhmDetailExt.class, link).setup().get();
        assertTrue(page(linked).contains("<span class='skk'>បូក</span>"));
        linked.findViewById(R.id.bookmark).performClick();
        assertEquals("បូក 0 2", bookmarkOf(6));
        KhmDetailExt again = Robolectric.buildActivity(KhmDetailExt.class, link).setup().get();
        assertEquals(R.mipmap.i_bookmarkb, icon(again.getWindow().getDecorView(), R.id.bookmark));

        // The entry for this word must contain no anchor at all.
        KhmDetail plain = Robolectric.buildActivity(KhmDetail.class, tapInHome("គុណ")).setup().get();
        assertFalse(page(plain).contains("<a "));
    }

    @Test
    public void findingABookmarkClosesTheDatabase() {
        // addRecord writes entry 7 directly. The database handle is taken before the lookup, so
        // isOpen then shows whether chkRecordExist closed it.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.addRecord(7, "ដក", 0, "2026-12-17 15:00:00", 1);
        SQLiteDatabase open = db.getReadableDatabase();
        assertTrue(db.chkRecordExist(7));
        assertFalse(open.isOpen());
    }
}
