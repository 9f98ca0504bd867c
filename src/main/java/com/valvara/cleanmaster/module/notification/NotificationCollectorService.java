/*
 * Listens to the system notification stream and only logs it: on creation it logs how many
 * notifications are active, for each posted notification it logs the source package, ticker text
 * and current active count, and for each removed one the package. No notification is changed or
 * cancelled.
 */
package com.valvara.cleanmaster.module.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.valvara.cleanmaster.StringDecryptor;

public class NotificationCollectorService extends NotificationListenerService {

    private String tag = StringDecryptor.decrypt("");

    @Override
    public void onCreate() {
        super.onCreate();
        StatusBarNotification[] activeNotifications = getActiveNotifications();
        // A null array is treated the same as an empty one.
        if (activeNotifications == null || activeNotifications.length == 0) {
            Log.e(tag, StringDecryptor.decrypt(""));
        } else {
            Log.e(tag, StringDecryptor.decrypt("") + getActiveNotifications().length);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(tag, StringDecryptor.decrypt("") + sbn.getPackageName());//消息来源的包名
        Log.i(tag, StringDecryptor.decrypt("") + sbn.getNotification().tickerText);//状态栏的显示的信息
        StatusBarNotification[] activeNotifications = getActiveNotifications();
        Log.i(tag, StringDecryptor.decrypt("") + activeNotifications.length);//当前通知的数量
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(tag, StringDecryptor.decrypt("") + sbn.getPackageName());
    }



}
