/*
 * Plays the cold start through the splash's two gates. The consent dialog is accepted first, which
 * makes the splash request permissions. The test grants them in the shadow and reports the result
 * back itself, then advances the clock until the splash starts MainActivity and finishes.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The app's start: the launcher's splash, its permission gate, then Main. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void consentAndGrantLeadFromTheSplashToMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must resolve to SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The latest dialog is the consent dialog; its view with id right accepts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        // Robolectric never shows a system prompt, so the last request is read back, granted in
        // the shadow application, and answered through onRequestPermissionsResult. This mirrors
        // what the system would deliver.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // There is one PERMISSION_GRANTED result per requested permission, matching the array
        // length the callback expects.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Six seconds covers the splash's delayed steps before it moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
