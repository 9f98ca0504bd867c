package com.valvara.cleanmaster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.module.watchNewsGetCoins.WatchNewsGetCoinsActivity;

public class NormalCreateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String fromPage = intent.getStringExtra(StringDecryptor.decrypt(""));
        WatchNewsGetCoinsActivity.class.getSimpleName().equals(fromPage);
    }
}
