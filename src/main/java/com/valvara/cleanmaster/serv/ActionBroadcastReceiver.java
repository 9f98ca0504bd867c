package com.valvara.cleanmaster.serv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.activity.UserActionTipsActivity;

import ads.wrapper.ActivityNavigator;

public class ActionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        SdkInitializer.init(context);
        if (StringDecryptor.decrypt("").equals(action)) {
            final int type = intent.getIntExtra(StringDecryptor.decrypt(""), -1111);
            App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    switch (type) {
                        case 1:
                            ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_WIFI_DISCONNECTED, "");
                            break;
                        case 3:
                            ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_WIFI_CONNECTED, "");
                            break;
                    }
                }
            }, FileSizeFormatter.randomInRange(1000, 3000));
        }

        if (StringDecryptor.decrypt("").equals(action) && intent.getData() != null) {
            String pkg = intent.getData().getSchemeSpecificPart();
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pkg);
            PopupScheduler.getInstance().cacheAppLabelAsync(pkg);
        }
        if (StringDecryptor.decrypt("").equals(action) && intent.getData() != null) {
            if (!intent.getBooleanExtra(StringDecryptor.decrypt(""), false)) {
                String pkg = intent.getData().getSchemeSpecificPart();
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + pkg);
                ActivityNavigator.checkAndRecordLaunch(UserActionTipsActivity.ACTION_APP_UNINSTALLED, pkg);
            }
        }

        StringDecryptor.decrypt("").equals(action);
    }
}
