package kh.gov.rac.keadicd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kh.gov.rac.keadicd.activities.MainActivity;

/** Drives the app as a user does: opens the main screen on a tab and reads what it shows. */
final class Screens {

    private Screens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** Starts MainActivity and selects the given bottom tab; returns that tab's view. */
    static View openTab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tabId);
        idle();
        return shown(main).requireView();
    }

    static Fragment shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The texts of the given view in each row that the list shows. */
    static List<String> rows(ViewGroup list, int textId) {
        idle();
        // tall enough for every row of the sample data
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Taps the back arrow of the screen's own toolbar: its button without an id. */
    static void tapBackArrow(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton && child.getId() == View.NO_ID) child.performClick();
        }
    }

    static int icon(View root, int buttonId) {
        ImageButton button = root.findViewById(buttonId);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /** Volley's request dispatcher threads that are running now. */
    static Set<Thread> requestThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.android.volley.")) threads.add(thread);
        }
        return threads;
    }

    /** The request threads started since {@code before} that still run after a short wait. */
    static List<Thread> requestThreadsLeft(Set<Thread> before) throws InterruptedException {
        List<Thread> left = new ArrayList<>();
        for (Thread thread : requestThreads()) {
            if (before.contains(thread)) continue;
            thread.join(2000);
            if (thread.isAlive()) left.add(thread);
        }
        return left;
    }
}
