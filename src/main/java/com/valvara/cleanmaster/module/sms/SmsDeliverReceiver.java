package com.valvara.cleanmaster.module.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The SMS delivery receiver that Android asks of a default SMS app; like HeadlessSmsSendService, it does nothing.
 * Each receiver that the role asks for has its own permission, so the MMS (WAP push) one is declared as WapPush.
 */
public class SmsDeliverReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public static class WapPush extends SmsDeliverReceiver {
    }
}
