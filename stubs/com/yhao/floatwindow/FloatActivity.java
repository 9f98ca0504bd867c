// Stand-in for FloatWindow (com.yhao.floatwindow), which no registry serves: a screen without a view of its own that
// opens the system's overlay permission settings and, back from them, tells the waiting listeners the outcome.
package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {

    private static final List<PermissionListener> waiting = new ArrayList<>();

    public static synchronized void request(Context context, PermissionListener listener) {
        if (PermissionUtil.hasPermission(context)) {
            listener.onSuccess();
            return;
        }
        waiting.add(listener);
        if (waiting.size() == 1) {
            context.startActivity(new Intent(context, FloatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted = PermissionUtil.hasPermission(this);
        List<PermissionListener> listeners;
        synchronized (FloatActivity.class) {
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (PermissionListener listener : listeners) {
            if (granted) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
        finish();
    }
}
