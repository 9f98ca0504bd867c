package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class CleanMemoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The memory service's name is hidden: the count-down stops at the missing service and the page goes on at its time limit. */
    @Test
    public void boostsForAFewSecondsThenShowsTheResult() throws Exception {
        ActivityNavigator.openCleanMemoryPage(null, CleanStepConfirmActivity.class.getSimpleName());
        CleanMemoryActivity activity =
                Robolectric.buildActivity(CleanMemoryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(CleanActivityStep4.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
