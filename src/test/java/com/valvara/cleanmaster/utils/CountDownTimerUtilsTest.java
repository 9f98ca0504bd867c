/*
 * Checks, on Robolectric's paused main looper, that a 60 s countdown with 1 s ticks keeps its
 * button unclickable midway and makes it clickable once the time has run out.
 */
package com.valvara.cleanmaster.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerUtilsTest {

    @Test
    public void codeButtonIsLockedUntilTheCountdownEnds() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        new CountDownTimerUtils(button, 60000, 1000).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(button.isClickable());
        // 30 s plus 31 s is 61 s in all, past the 60 s total, so the countdown has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(button.isClickable());
    }
}
