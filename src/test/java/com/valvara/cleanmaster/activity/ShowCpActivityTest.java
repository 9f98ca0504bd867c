package com.valvara.cleanmaster.activity;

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
import ads.wrapper.AdLoader;

/** The ad-only page, opened by a deep link as DpActivity opens it: with no ad served it closes itself. */
@RunWith(RobolectricTestRunner.class)
public class ShowCpActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void closesWhenNoAdComes() throws InterruptedException {
        // ads are on, as after the splash
        AdLoader.condition = null;
        AdLoader.getInstance().init(app).start();

        ActivityNavigator.openShowCpPage("cleaner://open?type=1&source=push");
        ShowCpActivity activity = Robolectric.buildActivity(ShowCpActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
