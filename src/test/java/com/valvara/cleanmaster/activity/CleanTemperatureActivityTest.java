/*
 * Sends a battery broadcast, opens the cooling page through ActivityNavigator and runs it until it
 * starts its next page. It then checks that the page finished, that ProcessStats now reports the
 * cooling entry as blocked, and that CleanActivityStep4 follows.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.ProcessStats;

@RunWith(RobolectricTestRunner.class)
public class CleanTemperatureActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The battery action and its temperature key that the page reads are hidden, so it finds no temperature in the
     * battery broadcast and cools from its own starting value.
     */
    @Test
    public void coolsThenShowsTheResultAndRefusesAnotherCoolingForAWhile() throws Exception {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 420);
        // Sticky, so a receiver the page registers later still gets it. 420 is in tenths of a
        // degree Celsius, that is 42.0 degrees, as BatteryManager defines the extra.
        app.sendStickyBroadcast(battery);

        // Not blocked before any cooling, so the later check shows that the page set the block.
        assertFalse(ProcessStats.getInstance().isBlocked(50001, ProcessStats.PERMISSION_KEY));

        ActivityNavigator.openCleanTemperaturePage(null, MainActivity.class.getSimpleName());
        CleanTemperatureActivity activity =
                Robolectric.buildActivity(CleanTemperatureActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Polls up to 1000 rounds of 10 ms with a looper idle. peek leaves the intent queued, so
        // the last assertion can still take it.
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // After cooling the same check reports blocked, and this block is what refuses another
        // cooling for a while.
        assertTrue(ProcessStats.getInstance().isBlocked(50001, ProcessStats.PERMISSION_KEY));
        assertEquals(CleanActivityStep4.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
