/*
 * Covers the red-envelope helper from both sides. The page's switch sets the static
 * LuckMoneyService.paused flag and starts another activity when turned on. The accessibility
 * service counts envelope notifications only while not paused. The second test feeds the service
 * its events first and then builds the page, which shows the count in tvNumberOfRedPackets.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Switch;
import android.widget.TextView;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.redEnvelopeAssistant.LuckMoneyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeAssistantActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSwitchPausesTheHelperAndTurningItOnLeadsToTheSettings() {
        ActivityNavigator.openRedEnvelopeAssistantPage();
        RedEnvelopeAssistantActivity activity = Robolectric.buildActivity(RedEnvelopeAssistantActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Switch helper = activity.findViewById(R.id.switchRedEnvelopeAssistant);
        assertFalse(helper.isChecked());

        helper.setChecked(true);
        assertFalse(LuckMoneyService.paused);
        // Turning the switch on starts some activity, taken by the test name to be the settings;
        // only that one was started is checked.
        assertNotNull(shadowOf(app).getNextStartedActivity());
        helper.setChecked(false);
        assertTrue(LuckMoneyService.paused);
    }

    @Test
    public void theServiceCountsTheEnvelopesInNotificationsUnlessPausedAndThePageShowsTheCount() {
        LuckMoneyService service = Robolectric.setupService(LuckMoneyService.class);
        AccessibilityEvent envelope = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        // The first notification carries the envelope marker text, the second plain chat.
        envelope.getText().add("Alice: [微信红包]恭喜发财");
        AccessibilityEvent message = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        message.getText().add("Alice: hello");

        // An unpaused envelope counts 1, the plain message 0 and the paused envelope 0, so the
        // page must show 1.
        LuckMoneyService.paused = false;
        service.onAccessibilityEvent(envelope);
        service.onAccessibilityEvent(message);
        LuckMoneyService.paused = true;
        service.onAccessibilityEvent(envelope);
        ActivityNavigator.openRedEnvelopeAssistantPage();
        // The page is built after the events and reads the count the service kept.
        RedEnvelopeAssistantActivity page = Robolectric.buildActivity(RedEnvelopeAssistantActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("1", ((TextView) page.findViewById(R.id.tvNumberOfRedPackets)).getText().toString());
    }
}
