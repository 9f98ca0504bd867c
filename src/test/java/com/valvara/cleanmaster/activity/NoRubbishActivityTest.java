/*
 * Opens the no-junk page from Main with ads on and follows its five-second countdown on the main
 * looper clock. The label reads 5 at start and 4 after one second, with the page still open. Six
 * seconds later the page has finished and started CleanNoRubbishActivityStep4.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AdLoader;

@RunWith(RobolectricTestRunner.class)
public class NoRubbishActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countsDownThenGoesOnToTheNothingToCleanResult() {
        // ads are on, as after the splash
        AdLoader.condition = null;
        AdLoader.getInstance().init(app).start();
        ActivityNavigator.openNoRubbishPage(MainActivity.class.getSimpleName(), 10000);
        NoRubbishActivity activity =
                Robolectric.buildActivity(NoRubbishActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView countdown = activity.findViewById(R.id.rubbish_detail_no_ad_tv);
        assertEquals("5", countdown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4", countdown.getText().toString());
        assertFalse(activity.isFinishing());
        // Seven seconds in all pass the five-second count, so its end and the start of the next
        // page both fall inside.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertTrue(activity.isFinishing());
        assertEquals(CleanNoRubbishActivityStep4.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
