/*
 * Checks app start-up under Robolectric. After one simulated second on the main looper, the splash
 * screen must have started the main screen and be finishing. The main screen's bottom bar must
 * then have four items, and selecting each must bring its own fragment to the front of the
 * navigation host. shownFragment reads the host's primary navigation fragment, which is the
 * destination currently displayed.
 */
package kh.gov.rac.keadicd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kh.gov.rac.keadicd.activities.ActivitySplash;
import kh.gov.rac.keadicd.activities.MainActivity;
import kh.gov.rac.keadicd.fragments.BookmarkFragment;
import kh.gov.rac.keadicd.fragments.GlossaryFragment;
import kh.gov.rac.keadicd.fragments.HomeFragment;
import kh.gov.rac.keadicd.fragments.StatisticFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainScreenWhoseFourTabsSwitchScreens() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Advances the main looper's clock by one second so that posts due within it run; the test
        // relies on the splash screen handing off by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Starts the main screen with the very intent the splash screen produced, so any extras it
        // carries are kept.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        assertEquals(4, bar.getMenu().size());
        // tabs and screens are parallel arrays: entry i of one must match entry i of the other.
        int[] tabs = {R.id.navigation_home, R.id.navigation_bookmark, R.id.navigation_glossary, R.id.navigation_statistic};
        Class<?>[] screens = {HomeFragment.class, BookmarkFragment.class, GlossaryFragment.class, StatisticFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bar.setSelectedItemId(tabs[i]);
            // Navigation commits its fragment change on the main looper, so that change has to run
            // before the shown fragment is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shownFragment(main).getClass());
        }
    }

    static Fragment shownFragment(MainActivity main) {
        // Throws ClassCastException or NullPointerException if that container does not hold a
        // NavHostFragment.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
