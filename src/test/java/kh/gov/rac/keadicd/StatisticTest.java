/*
 * Robolectric tests of the statistic tab: each test opens MainActivity on that tab, then checks
 * the per-category word counts and their sort toggle, or the info and help screens its buttons
 * start. A button's tap is read back as the Intent the host activity started. That Intent is then
 * passed to Robolectric.buildActivity, so each screen is built as the app would launch it.
 */
package kh.gov.rac.keadicd;

import static kh.gov.rac.keadicd.Screens.icon;
import static kh.gov.rac.keadicd.Screens.openTab;
import static kh.gov.rac.keadicd.Screens.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import kh.gov.rac.keadicd.activities.ActivityHelp;
import kh.gov.rac.keadicd.activities.InfoActivity;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    /**
     * JUnit makes a new instance for every test, so each test gets its own MainActivity, already
     * idled until the tab's view exists.
     */
    private final View tab = openTab(R.id.navigation_statistic);

    /**
     * Clicks a button on the tab and pops the next Intent its activity started; this gives null if
     * the click started nothing.
     */
    private Intent tap(int buttonId) {
        tab.findViewById(buttonId).performClick();
        return shadowOf((Activity) tab.getContext()).getNextStartedActivity();
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void countsWordsPerCategoryAndSortTogglesTheOrder() {
        RecyclerView list = tab.findViewById(R.id.statis_frag);
        // The sample data gives rows in alphabetical order, with counts 4, 7 and 5.
        assertEquals(Arrays.asList("កសិកម្ម", "គណិតវិទ្យា", "គីមីវិទ្យា"), rows(list, R.id.txtMain));
        assertEquals(Arrays.asList("4", "7", "5"), rows(list, R.id.txtCount));

        // The first click orders rows by count, ascending: 4, 5, 7. The icon then shows the
        // numeric sort.
        tab.findViewById(R.id.iSort).performClick();
        assertEquals(R.mipmap.i_sort_num, icon(tab, R.id.iSort));
        assertEquals(Arrays.asList("កសិកម្ម", "គីមីវិទ្យា", "គណិតវិទ្យា"), rows(list, R.id.txtMain));
        assertEquals(Arrays.asList("4", "5", "7"), rows(list, R.id.txtCount));

        // A second click brings back the alphabetical order, so the counts return to 4, 7, 5 and
        // the alpha icon returns.
        tab.findViewById(R.id.iSort).performClick();
        assertEquals(R.mipmap.i_sort_alpha, icon(tab, R.id.iSort));
        assertEquals(Arrays.asList("4", "7", "5"), rows(list, R.id.txtCount));
    }

    @Test
    public void infoShowsTheBundledPageAndBackReturns() {
        Intent open = tap(R.id.info);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        WebView web = info.findViewById(R.id.webloadhtml);
        assertEquals("file:///android_asset/about_info.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("ព័ត៌មាន", title(info));

        // The arrow is the toolbar's ImageButton without an id; isFinishing shows that the tap
        // finished the screen.
        Screens.tapBackArrow(info);
        assertTrue(info.isFinishing());
    }

    @Test
    public void helpFillsVersionAndYearAndHandsMailAndPhoneLinksOn() throws Exception {
        Intent open = tap(R.id.btnHelp);
        // iFrom 3 selects about_help3.html, as the URL check below confirms.
        assertEquals(3, open.getIntExtra("iFrom", -1));
        ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, open).setup().get();
        assertEquals("ជំនួយ", title(help));
        WebView web = help.findViewById(R.id.webloadhtml);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/about_help3.html", url);
        // The bundled page must define replace() and the elements replace0 and replace1, which the
        // activity fills through JavaScript.
        try (InputStream page = help.getAssets().open("about_help3.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("function replace(id, value)"));
            assertTrue(html.contains("id=\"replace0\"") && html.contains("id=\"replace1\""));
        }

        WebViewClient client = shadowOf(web).getWebViewClient();
        // The page is never really rendered here, so the client's onPageFinished is called
        // directly.
        client.onPageFinished(web, url);
        // After the page finishes, the last URL loaded is the script call that writes the current
        // year into replace1.
        assertEquals("javascript:replace('replace1'," + Calendar.getInstance().get(Calendar.YEAR) + ")",
                shadowOf(web).getLastLoadedUrl());

        // A mailto link is handled by the app: it starts ACTION_SEND with the address as a
        // one-element EXTRA_EMAIL array.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:support@helpdesk.example"));
        Intent mail = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@helpdesk.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Ver.5.0"));

        assertTrue(client.shouldOverrideUrlLoading(web, "tel:+85500000000"));
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:+85500000000"), dial.getData());

        // Any other link returns false, leaving the WebView to load it, and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/"));
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void otherHelpPagesLoadByTheirNumber() {
        // Index i is the iFrom value: 0, 1 and 2 map to these pages in order.
        String[] pages = {"about_help0_mony.html", "about_help.html", "about_help2.html"};
        for (int i = 0; i < pages.length; i++) {
            Intent open = new Intent().putExtra("iFrom", i).putExtra("sTitle", "");
            ActivityHelp help = Robolectric.buildActivity(ActivityHelp.class, open).setup().get();
            WebView web = help.findViewById(R.id.webloadhtml);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
