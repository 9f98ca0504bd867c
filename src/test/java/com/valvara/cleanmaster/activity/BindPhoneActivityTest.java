/*
 * Drives the SMS-code button of BindPhoneActivity. askForCode builds the page, types a number,
 * calls the page's click handler with the button and runs one second of looper time. The tests
 * then read whether the button is still clickable.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Asking for the SMS code: only an 11-digit number starts the 60-second countdown on the code button. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

    private TextView askForCode(String number) {
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone_et)).setText(number);
        TextView codeButton = activity.findViewById(R.id.sms_verify_tv);
        // The handler is called directly with the button view rather than through performClick.
        activity.onViewClicked(codeButton);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return codeButton;
    }

    @Test
    public void aNumberThatIsNotElevenDigitsIsRefused() {
        // Ten digits: the button stays clickable, so no countdown started.
        assertTrue(askForCode("1380013800").isClickable());
    }

    @Test
    public void anElevenDigitNumberStartsTheCountdown() {
        TextView codeButton = askForCode("13800138000");
        assertFalse(codeButton.isClickable());
        // 61 seconds have now passed in all, past the 60-second countdown, so the button must be
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isClickable());
    }
}
