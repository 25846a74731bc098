/*
 * Counts BaseLazyFragment's lifecycle callbacks through Probe, which only increments one counter
 * per hook. The fragment is added with commitNow and the main looper is idled, so posted work runs
 * before the counts are read. Then a detach and attach rebuild its view, and a hide and show
 * through setUserVisibleHint follow.
 */
package com.qt.common.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.fragment.app.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import resources.R;

@RunWith(RobolectricTestRunner.class)
public class BaseLazyFragmentTest {

    public static class Probe extends BaseLazyFragment {
        int firstViewCreated, firstVisible, visible;
        @Override protected void onFirstViewCreated(View view) { firstViewCreated++; }
        @Override protected void onFirstVisible() { firstVisible++; }
        @Override protected void onVisible() { visible++; }
        /**
         * Supplies the layout the fragment inflates; its content is not checked.
         */
        @Override protected int getLayoutId() { return R.layout.calendar_guide_install_dialog; }
    }

    @Test
    public void firstViewCreatedAndFirstVisibleComeOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        Probe fragment = new Probe();
        fm.beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(getMainLooper()).idle();
        // After the first add, each of the three hooks has run once.
        assertEquals("1 1 1", fragment.firstViewCreated + " " + fragment.firstVisible + " " + fragment.visible);

        // the view is destroyed and made again, then the fragment is hidden and shown again
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        shadowOf(getMainLooper()).idle();
        // Rebuilding the view and toggling the hint leave the two first-time hooks at 1, while
        // onVisible rises by two to 3.
        assertEquals("1 1 3", fragment.firstViewCreated + " " + fragment.firstVisible + " " + fragment.visible);
    }
}
