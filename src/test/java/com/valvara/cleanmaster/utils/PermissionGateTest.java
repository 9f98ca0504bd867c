/*
 * Drives the permission gate of PageNavigator and PermissionHelper in a plain AppCompatActivity,
 * with App.PERMISSIONS_NECESSARY narrowed to the one storage-read permission. The shared callback
 * counts onGranted and onDenied calls in two fields, which start at zero in each test because
 * JUnit makes a new instance per test. The tests cover the grant check, the two-button consent
 * dialogs and the answer to the system request.
 */
package com.valvara.cleanmaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ads.wrapper.PermissionHelper;

/** The splash's permission gate: the app's necessary permissions, the consent dialogs and the system request. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {
    private static final String PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE;
    private AppCompatActivity activity;
    private int granted;
    private int denied;

    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            granted++;
        }

        @Override
        public void onDenied() {
            denied++;
        }
    };

    @Before
    public void setUp() {
        // the app's own names are hidden; the gate is tried with a real one
        App.PERMISSIONS_NECESSARY = new String[]{PERMISSION};
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, because AppCompatActivity needs an
        // AppCompat theme by then.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    /**
     * Clicks the view with the given id in the dialog shown last, checking that the dialog was
     * showing before the click and is dismissed after it.
     */
    private void tapOnGate(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theGateIsPassedOnlyOnceTheNecessaryPermissionsAreGranted() {
        assertFalse(PageNavigator.isPermissionGranted(activity));
        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        assertTrue(PageNavigator.isPermissionGranted(activity));
    }

    @Test
    public void okOnTheGateGoesOnAndCancelDeclines() {
        PageNavigator.checkPermissions(activity, callback);
        // R.id.right confirms, so the gate reports granted without any system request.
        tapOnGate(R.id.right);
        assertEquals(1, granted);
        assertEquals(0, denied);
        PageNavigator.showPermissionRationale(activity, callback);
        // The rationale dialog's left button declines, so only the denied count moves.
        tapOnGate(R.id.left);
        assertEquals(1, granted);
        assertEquals(1, denied);
    }

    @Test
    public void theRequestAsksTheSystemAndPassesOnItsAnswer() {
        PermissionHelper.request(activity, callback);
        // Idles the main looper so that any work the request posted has run before the last
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PERMISSION, request.requestedPermissions[0]);
        // Answers the request by hand with a denial, as the system would, and PermissionHelper
        // turns it into onDenied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, denied);

        shadowOf(activity.getApplication()).grantPermissions(PERMISSION);
        // With the permission already granted, the request reports onGranted at once, with no
        // idling needed.
        PermissionHelper.request(activity, callback);
        assertEquals(1, granted);
    }
}
