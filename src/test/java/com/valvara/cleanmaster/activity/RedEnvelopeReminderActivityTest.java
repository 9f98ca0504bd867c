/*
 * Opens the red-envelope reminder page through ActivityNavigator and checks that each of its six
 * tip views holds text after setup. It also checks that tvBack finishes the page.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeReminderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsItsSixTipsAndGoesBack() {
        ActivityNavigator.openRedEnvelopeReminderPage();
        // Building from the started intent gives the page what the app's own navigation passes.
        RedEnvelopeReminderActivity activity = Robolectric.buildActivity(RedEnvelopeReminderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.textView22, R.id.textView23, R.id.textView24, R.id.textView26, R.id.textView27, R.id.textView28}) {
            assertFalse(((TextView) activity.findViewById(id)).getText().toString().isEmpty());
        }
        // Only finishing is checked on back; no next page is looked for.
        activity.findViewById(R.id.tvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
