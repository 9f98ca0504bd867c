package com.valvara.cleanmaster.serv;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valvara.cleanmaster.R;

/** The notification that keeps AService in the foreground; a tap opens the app. */
public class ForegroundNotifier {
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "resident";

    private final Context context;
    private Service service;

    public ForegroundNotifier(Context context) {
        this.context = context;
    }

    public void startNotification(Service service) {
        this.service = service;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true);
        service.startForeground(NOTIFICATION_ID, builder.build());
    }

    public void stopNotification() {
        if (service != null) {
            service.stopForeground(true);
        }
    }
}
