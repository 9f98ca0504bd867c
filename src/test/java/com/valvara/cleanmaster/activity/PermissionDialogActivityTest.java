/*
 * Opens the permission tip page with a message through ActivityNavigator and checks that the msg
 * view shows that message. It also checks that a tap on the root view finishes the page.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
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
public class PermissionDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheTipOverTheSettingsAndATapClosesIt() {
        ActivityNavigator.openPermissionDialogPage("Find Cleaner and turn it on");
        // The message reaches the activity as an extra of the intent the navigator started.
        PermissionDialogActivity activity = Robolectric.buildActivity(PermissionDialogActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Find Cleaner and turn it on", ((TextView) activity.findViewById(R.id.msg)).getText().toString());

        activity.findViewById(R.id.root).performClick();
        assertTrue(activity.isFinishing());
    }
}
