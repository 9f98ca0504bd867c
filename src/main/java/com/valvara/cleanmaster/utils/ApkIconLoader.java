package com.valvara.cleanmaster.utils;

import android.graphics.drawable.Drawable;

import com.valvara.clean.core.model.AppInfo;
import com.valvara.cleanmaster.App;

import ads.wrapper.AppInfoUtils;

/**
 * The icon inside an APK file.
 */
public class ApkIconLoader {

    // null when the file is no APK that parses
    public static Drawable loadApkIcon(String path) {
        AppInfo info = AppInfoUtils.getApkInfo(App.getContext(), path);
        return info == null ? null : info.icon;
    }
}
