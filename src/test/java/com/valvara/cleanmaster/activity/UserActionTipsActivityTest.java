/*
 * Checks the popup throttle behind ActivityNavigator.checkAndRecordLaunch. The first event starts
 * UserActionTipsActivity and records the time in the static PopupScheduler.lastPopupTime. A later
 * event is dropped even for a different action, until that time lies ten minutes back. The test
 * moves the stored time instead of the clock.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.serv.PopupScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class UserActionTipsActivityTest {

    @Test
    public void aPopupShowsOnceAndNotAgainWithinTenMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission in App.permissions2 is granted before the first launch is checked.
        shadowOf(app).grantPermissions(App.permissions2);

        ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_WIFI_CONNECTED, "");
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(UserActionTipsActivity.class.getName(), popup.getComponent().getClassName());

        // A different action is dropped too, so the window spans all actions, not one per action.
        ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_WIFI_DISCONNECTED, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        // nine minutes later, then ten
        PopupScheduler.lastPopupTime -= TimeUnit.MINUTES.toMillis(9);
        // Nine minutes back still falls inside the window.
        ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_WIFI_DISCONNECTED, "");
        assertNull(shadowOf(app).getNextStartedActivity());

        // At exactly ten minutes back the next event goes through, so the window ends at the
        // ten-minute mark.
        PopupScheduler.lastPopupTime -= TimeUnit.MINUTES.toMillis(1);
        ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_WIFI_DISCONNECTED, "");
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }
}
