/*
 * Opens the feedback page through ActivityNavigator, types a message and submits it, then waits
 * for the toast that asks to check the network. The answer comes asynchronously, so the test polls
 * for the toast before asserting that the page stayed open.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ads.wrapper.ActivityNavigator;

/** Mine's feedback entry: the text goes to the server client; with no server it fails and the page asks to check the network. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void feedbackThatTheServerDoesNotTakeAsksToCheckTheNetwork() throws InterruptedException {
        ActivityNavigator.openFeedbackPage();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_et)).setText("The scan is slow");
        activity.findViewById(R.id.submit_tv).performClick();

        String expected = activity.getString(R.string.please_check_the_network_if_the_network_is_abnormal);
        // At most 500 rounds of 10 ms, about five seconds. Each round idles the main looper so
        // callbacks posted from elsewhere run and the toast appears.
        for (int i = 0; i < 500 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // A failed send leaves the page open.
        assertFalse(activity.isFinishing());
    }
}
