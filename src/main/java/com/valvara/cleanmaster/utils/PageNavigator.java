package com.valvara.cleanmaster.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.PermissionDialog;
import ads.wrapper.PermissionHelper;

/** The splash's permission gate, the privacy and protocol pages, and whether the network is up. */
public class PageNavigator {
    private static final String PRIVACY_URL = StringDecryptor.decrypt("");
    private static final String PROTOCOL_URL = StringDecryptor.decrypt("");

    /** Whether the app's necessary permissions are granted. */
    public static boolean isPermissionGranted(Activity activity) {
        return PermissionHelper.hasPermissions(activity, App.PERMISSIONS_NECESSARY);
    }

    /** Tells why the permissions are needed; OK goes on (onGranted), Cancel declines (onDenied). */
    public static void checkPermissions(Activity activity, PermissionHelper.PermissionCallback callback) {
        showGate(activity, R.string.necessary_permissions_authorization_tip, callback);
    }

    /** Asked after a decline: OK goes on after all, Cancel gives up. */
    public static void showPermissionRationale(Activity activity, PermissionHelper.PermissionCallback callback) {
        showGate(activity, R.string.necessary_permissions_authorization_failed, callback);
    }

    private static void showGate(Activity activity, final int message, final PermissionHelper.PermissionCallback callback) {
        PermissionDialog.show((AppCompatActivity) activity, R.layout.permission_gate_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(final PermissionDialog dialog, View view) {
                ((TextView) view.findViewById(R.id.msg)).setText(message);
                view.findViewById(R.id.left).setOnClickListener(v -> {
                    dialog.dismiss();
                    callback.onDenied();
                });
                view.findViewById(R.id.right).setOnClickListener(v -> {
                    dialog.dismiss();
                    callback.onGranted();
                });
            }
        }).setCancelable(false);
    }

    /** Shows the privacy policy, or the given page instead when there is one. */
    public static void openPrivacy(Activity activity, String url) {
        openPage(activity, url != null ? url : PRIVACY_URL);
    }

    /** Shows the user protocol, or the given page instead when there is one; title and channel aren't shown by the browser. */
    public static void openProtocol(Activity activity, String url, String title, String channel) {
        openPage(activity, url != null ? url : PROTOCOL_URL);
    }

    private static void openPage(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether a network connection is up. */
    public static boolean isActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
