/*
 * Follows memory speed-up through three pages. The speed-up page shows the amount it was opened
 * with, then finishes on its own after a timed delay and starts the complete page. The complete
 * page's close button starts CleanActivityStep4. Each page is built from the intent its
 * predecessor started.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class SpeedUpActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void speedsUpThenShowsTheCompletePageThenTheResult() {
        // The value is 3 × 2^30 = 3,221,225,472 bytes. Shifting a long keeps it from overflowing
        // int.
        long memory = 3L << 30;
        ActivityNavigator.openSpeedUpPage(memory);
        SpeedUpActivity activity =
                Robolectric.buildActivity(SpeedUpActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(FileSizeFormatter.formatSize(memory),
                ((TextView) activity.findViewById(R.id.cleanning_no_ad_tv1)).getText().toString());

        // idleFor moves Robolectric's clock three seconds ahead and runs every task that falls
        // due, including the page's delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
        Intent complete = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeedUpCompleteActivity.class.getName(), complete.getComponent().getClassName());

        SpeedUpCompleteActivity completeActivity =
                Robolectric.buildActivity(SpeedUpCompleteActivity.class, complete).setup().get();
        // Closing the complete page through its no-ad close button leads to step 4. The idle runs
        // whatever the click posted.
        completeActivity.findViewById(R.id.ivCloseHaveNotAdPage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(completeActivity.isFinishing());
        assertEquals(CleanActivityStep4.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
