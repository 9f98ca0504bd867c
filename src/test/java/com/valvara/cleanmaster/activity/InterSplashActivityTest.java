/*
 * Turns ads on as after the splash and opens the interstitial splash page with the values the
 * clean flow passes. With no ad in three seconds of looper time, the page finishes and starts
 * MainActivity.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvara.cleanmaster.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdLoader;

/** The splash-ad page that the clean result opens at its end: with no ad it goes on to Main. */
@RunWith(RobolectricTestRunner.class)
public class InterSplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void goesOnToMainWhenNoAdComes() {
        // ads are on, as after the splash
        App.hardCodeInit();
        AdLoader.getInstance().init(app).start();

        ActivityNavigator.openInterSplashWithExtras(null, true, "CleanActivityStep4", 1, 10000);
        InterSplashActivity activity = Robolectric.buildActivity(InterSplashActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Three seconds on the main looper clock are enough for the page's wait for an ad to run
        // out and for the next page to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
