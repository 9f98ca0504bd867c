package com.valvara.cleanmaster.serv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.valvara.cleanmaster.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ads.wrapper.AdLoader;

/**
 * The receiver's own actions are hidden strings, so a package-removed broadcast matches none of them; what it does
 * before them runs: when the app was not started through the splash, it starts the SDKs as the splash does.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anUninstallBroadcastStartsTheSdksWhenTheSplashHasNot() {
        shadowOf(app).grantPermissions(App.PERMISSIONS_NECESSARY);
        App.inited = false;
        AdLoader.condition = null;

        // Robolectric registers manifest receivers by their actions only, so the system's broadcast, which carries
        // the package, is handed to the receiver registered for its action
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"));
        removed.putExtra(Intent.EXTRA_REPLACING, false);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_REMOVED));
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, removed);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(App.inited);
        assertNotNull(AdLoader.condition);
    }
}
