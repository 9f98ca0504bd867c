/*
 * Checks that the very-clean page closes itself and starts CleanNoRubbishActivityStep4 once six
 * seconds of main-looper time have passed. The page is opened through ActivityNavigator with
 * argument 2 and has no ad to show.
 */
package com.valvara.cleanmaster.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvara.cleanmaster.activity.CleanNoRubbishActivityStep4;
import com.valvara.cleanmaster.module.wqVeryClean.WQVeryCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class WQVeryCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withNoAdItGoesOnToTheNothingToCleanResult() {
        ActivityNavigator.openWQVeryCleanPage(2);
        // The navigator call only records a start intent on the shadow application, so the
        // activity is built from that intent to see the same extras.
        WQVeryCleanActivity activity =
                Robolectric.buildActivity(WQVeryCleanActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Moves the paused main looper's clock on six seconds, which runs every message posted
        // with a delay due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(activity.isFinishing());
        assertEquals(CleanNoRubbishActivityStep4.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
