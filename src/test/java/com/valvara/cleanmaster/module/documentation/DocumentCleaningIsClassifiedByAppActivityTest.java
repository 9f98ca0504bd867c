/*
 * Runs the app-classified document cleaning page from the intent the navigator records and waits
 * for its loading animation to go. It then opens the sort menu and picks the
 * time-from-big-to-small row. While that click happens, the test itself is subscribed to the
 * default EventBus, so onSort collects the SortEvent the menu posts for the test to check.
 */
package com.valvara.cleanmaster.module.documentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.valvara.cleanmaster.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.SortEvent;

/**
 * The folder that the document scan walks is hidden (ScanFilesThread: dirPath), so it finds no document; this covers
 * the scan's end and the sort menu, which tells the open tab how to sort.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentCleaningIsClassifiedByAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onSort, but only while the test is registered on the bus around the menu click.
     */
    private final List<SortEvent> sorts = new ArrayList<>();

    @Subscribe
    public void onSort(SortEvent event) {
        sorts.add(event);
    }

    @Test
    public void theScanEndsAndTheSortMenuSortsTheOpenTab() throws Exception {
        // the Home document card opens it so
        ActivityNavigator.openDocumentClassifiedByApp();
        DocumentCleaningIsClassifiedByAppActivity activity = Robolectric.buildActivity(
                DocumentCleaningIsClassifiedByAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View loading = activity.findViewById(R.id.lavLoading);
        // The scan finishes off the main thread, so this polls up to 500 times with 10 ms sleeps
        // (about five seconds). Each idle runs whatever the scan posted back to the main looper.
        for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());

        View menu = activity.findViewById(R.id.clSort);
        activity.findViewById(R.id.ivSort).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Registering only around this one click keeps the list to the event that click posts. The
        // finally block unregisters even if the click throws, so no subscriber is left on the
        // shared bus.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.clTimeFromBigToSmall).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(1, sorts.size());
        // Position 0 is the tab that is open. Sort type 3 is what the clTimeFromBigToSmall row
        // posts.
        assertEquals(0, sorts.get(0).getPosition());
        assertEquals(3, sorts.get(0).getSortType());
    }
}
