package com.valvara.cleanmaster.serv;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.Start;
import com.common.utils.ThreadUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.ProcessInitializer;
import com.valvara.cleanmaster.StringDecryptor;

import ads.wrapper.CleanPathConfig;
import ads.wrapper.SharedPrefs;

public class AService extends Service {
    private ForegroundNotifier notifier;



    private static boolean initialized;
    private static boolean delayedInitStarted;

    public static void start() {
        try {
            Intent intent = new Intent(App.getContext(), AService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(!SharedPrefs.getInstance(App.getContext()).getBoolean(StringDecryptor.decrypt(""), true)) {
                    ThreadUtils.execute(AService::initModules);
                } else {
                    App.getContext().startForegroundService(intent);
                }
            } else {
                App.getContext().startService(intent);
            }
        } catch (Exception e) {

        }
    }


    public static void stopService() {
        try {
            Intent intent = new Intent(App.getContext(), AService.class);
            App.getContext().stopService(intent);
        } catch (Exception e) {

        }
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThreadUtils.execute(AService::initModules);
        notifier = new ForegroundNotifier(getApplicationContext());
        notifier.startNotification(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (notifier != null) {
            notifier.stopNotification();
        }
    }

    public static void initModules() {
        if (initialized) {
            return;
        }
        Application app = App.application;
        if (app == null) {
            return;
        }
        SdkInitializer.init(app);
        Start.startService(App.application);
        ProcessInitializer.getInstance().init(app);
        initialized = true;
    }

    public static void prepare(Context context, Application app) {
    }

    public static void scheduleDelayedInit() {
        if(delayedInitStarted) {
            return;
        }
        delayedInitStarted = true;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
                App.initEx2();
                CleanPathConfig.getInstance().refresh();
            }
        });
    }


}
