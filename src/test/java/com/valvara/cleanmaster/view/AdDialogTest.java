/*
 * Runs the speed-up result page under Robolectric: it opens the page through ActivityNavigator,
 * taps close, and checks that the page finishes and starts CleanActivityStep4. Ads are switched on
 * first, but no ad network answers under test, so the dialog's no-ad path is the one exercised.
 */
package com.valvara.cleanmaster.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.CleanActivityStep4;
import com.valvara.cleanmaster.activity.SpeedUpCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdLoader;

/** Closing the speed-up result opens the ad dialog; with no ad served the flow goes on to the clean result. */
@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withNoAdTheFlowGoesOn() {
        // ads are on, as after the splash
        AdLoader.condition = null;
        AdLoader.getInstance().init(app).start();

        // The size is 300 MiB in bytes: 300 × 1024 × 1024 = 314,572,800.
        ActivityNavigator.openSpeedUpCompletePage(300L * 1024 * 1024);
        // The intent the navigator started is handed to buildActivity, so the page gets the same
        // extras.
        SpeedUpCompleteActivity activity = Robolectric.buildActivity(SpeedUpCompleteActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.ivClose).performClick();
        // Lets callbacks posted to the main looper, such as a failed ad load, run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(CleanActivityStep4.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
