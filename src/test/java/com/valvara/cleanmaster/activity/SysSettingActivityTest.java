/*
 * Checks that the notification switch on the settings page drives AService. The switch starts
 * checked. Unchecking it stops the service without starting another, and checking it again starts
 * the service.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Switch;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.serv.AService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class SysSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theNotificationSwitchStopsAndStartsTheResidentService() {
        ActivityNavigator.openSysSettingPage();
        SysSettingActivity activity = Robolectric.buildActivity(SysSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Switch notice = activity.findViewById(R.id.notice_switch);
        assertTrue(notice.isChecked());

        notice.setChecked(false);
        // Turning the switch off must issue only a stop. The null started-service queue shows no
        // restart happened alongside it.
        assertEquals(AService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
        notice.setChecked(true);
        assertEquals(AService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
