package com.valvara.cleanmaster.serv;

import android.content.Context;

import com.valvara.cleanmaster.App;

import ads.wrapper.PermissionHelper;

/** Starts the SDKs, as the splash does, when a service or receiver runs before it: once, and only after the permission gate was passed. */
public class SdkInitializer {

    public static synchronized void init(Context context) {
        if (App.inited || App.application == null || !PermissionHelper.hasPermissions(context, App.PERMISSIONS_NECESSARY)) {
            return;
        }
        App.hardCodeInit();
        App.initEx();
        App.initTalkingData();
    }
}
