// Stand-in for the content SDK's network receiver (com.bytedance.sdk.dp.act, not served, obfuscated names): tells its
// listeners when the network type changes.
package com.bytedance.sdk.dp.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DPGlobalReceiver extends BroadcastReceiver {
    private static final List<lo0l0olo0l10o> listeners = new CopyOnWriteArrayList<>();
    private static int netType = -1;

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new DPGlobalReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new DPGlobalReceiver(), filter);
        }
    }

    public static void ˊ(lo0l0olo0l10o listener) {
        listeners.add(listener);
    }

    public static void ˋ(lo0l0olo0l10o listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        int type = info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
        int lastType = netType;
        netType = type;
        for (lo0l0olo0l10o listener : listeners) {
            listener.ˊ(lastType, type);
        }
    }
}
