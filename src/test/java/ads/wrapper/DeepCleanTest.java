/*
 * Checks DeepCleanPermissionHelper both ways. Without the permissions it grants,
 * requestPermissions shows a checklist dialog. With pendingStart set, startService disables
 * LuckMoneyService and opens the system app-details page for the given package. With an empty list
 * it posts one DeepCleanFinishedEvent and re-enables the service.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.SysSettingActivity;
import com.valvara.cleanmaster.module.redEnvelopeAssistant.LuckMoneyService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import ads.wrapper.core.DeepCleanFinishedEvent;

/** The File tab's deep clean (DeepCleanPermissionHelper, as FileManagerFragment drives it). */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int finished;

    /**
     * EventBus subscriber that counts finish events. It is registered only around the second
     * startService, so only that call's event is counted.
     */
    @Subscribe
    public void onFinished(DeepCleanFinishedEvent event) {
        finished++;
    }

    @Test
    public void withoutItsPermissionsItShowsWhatToAllow() {
        SysSettingActivity host = Robolectric.buildActivity(SysSettingActivity.class).setup().get();
        new DeepCleanPermissionHelper().requestPermissions(host, Collections.singletonList("com.example.game"));
        Dialog checklist = ShadowDialog.getLatestDialog();
        assertTrue(checklist.isShowing());
        // In the checklist, the acc_action_tv view shows and the acc_action_iv view is hidden
        // while the permission is still missing.
        assertEquals(View.VISIBLE, checklist.findViewById(R.id.acc_action_tv).getVisibility());
        assertEquals(View.GONE, checklist.findViewById(R.id.acc_action_iv).getVisibility());
    }

    @Test
    public void withThemItOpensEachAppsSettingsAndTellsWhenAllAreDone() {
        DeepCleanPermissionHelper helper = new DeepCleanPermissionHelper();
        // The test sets pendingStart before each startService call, here and again before the
        // empty-list call.
        helper.pendingStart = true;
        helper.startService(Collections.singletonList("com.example.game"));
        assertTrue(LuckMoneyService.disabled);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The package name goes into a package: URI so that settings opens that app's details
        // page.
        assertEquals("package:com.example.game", details.getDataString());

        EventBus.getDefault().register(this);
        helper.pendingStart = true;
        // An empty list means no app is left, which ends the flow with the finish event and
        // re-enables LuckMoneyService.
        helper.startService(Collections.emptyList());
        EventBus.getDefault().unregister(this);
        assertEquals(1, finished);
        assertFalse(LuckMoneyService.disabled);
    }
}
