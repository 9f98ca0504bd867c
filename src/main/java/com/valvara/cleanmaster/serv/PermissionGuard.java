package com.valvara.cleanmaster.serv;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;
import com.yhao.floatwindow.FloatActivity;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.PermissionUtil;

import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.AppInfoUtils;

public class PermissionGuard {


    public static void checkPermissions() {
        if(handleMissingUsageAccess()) {
            return;
        }
        handleMissingOverlay();
    }

    public static boolean handleMissingOverlay() {
        if (!PermissionUtil.hasPermission(App.getContext())) {
            final String tip = StringDecryptor.decrypt("");
            requestOverlayPermission(0);
            App.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.openPermissionDialogPage(tip);
                }
            }, 500);
            return true;
        }
        return false;
    }

    public static void requestOverlayPermission(final int type) {
        // 请求悬浮窗权限
        if (PermissionUtil.hasPermission(App.getContext())) {
            return;
        }
        FloatActivity.request(App.getContext(), new PermissionListener() {
            @Override
            public void onSuccess() {
                // 成功
            }

            @Override
            public void onFail() {
                // 失败
            }
        });
    }


    public static boolean handleMissingUsageAccess() {
        if(!PermissionGuard.hasUsageAccess(App.getContext())) {
            String app = AppInfoUtils.getAppLabel(App.getContext(), App.getMyPackageName());
            boolean openSuccess = PermissionGuard.openUsageSettings(App.getContext());
            if(openSuccess) {
                final String message = StringDecryptor.decrypt("") + app + StringDecryptor.decrypt("");
                App.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityNavigator.openPermissionDialogPage(message);
                    }
                }, 500);
            }
            return true;
        }
        return false;
    }


    public static boolean hasAllPermissions() {
        return hasUsageAccess(App.getContext()) && PermissionUtil.hasPermission(App.getContext());
    }

    public static boolean hasUsageAccess(Context context) {
        // 检查是否有应用使用权限
        //noinspection ResourceType
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (usageStatsManager == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 1000 * 60, now);
        return usageStatsList.size() != 0;
    }

    public static boolean openUsageSettings(Context context) {
        boolean success = false;
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return success;
    }

    public static void openPageWithTip() {
        App.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityNavigator.openPermissionDialogPage(StringDecryptor.decrypt(""));
            }
        }, 100);
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);
    }


}
