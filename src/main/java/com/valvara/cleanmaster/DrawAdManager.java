/*
 * Sets up the analytics log and the content SDK, then creates and keeps one feed widget on the
 * shared singleton. Callers should run init with a Context before loadDrawWidget, because
 * loadDrawWidget builds its widget from the factory that DPSdk.factory() returns. The widget's
 * listener callbacks write lastPageChangeTime and videoPlayed, and getSecondsSincePageChange reads
 * that same time to report idle seconds.
 */
package com.valvara.cleanmaster;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.Map;

public final class DrawAdManager {

    /**
     * volatile so that the double-checked lock in getInstance shows other threads a fully built
     * instance.
     */
    private static volatile DrawAdManager instance;

    private DrawAdManager() {

    }

    public static DrawAdManager getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DrawAdManager.class) {
                if (instance == null) {
                    instance = new DrawAdManager();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        InitConfig config = new InitConfig(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        config.ˊ(0);
        config.ˎ(false);
        config.ˊ(true);
        // AppLog is started here directly, and the DPSdk builder below sets needInitAppLog(false)
        // so that it does not start it a second time.
        AppLog.init(context, config);
        DPSdk.init(context, new DPSdkConfig.Builder()
                .debug(true)
                .needInitAppLog(false)
                .partner(StringDecryptor.decrypt(""))
                .secureKey(StringDecryptor.decrypt(""))
                .appId(StringDecryptor.decrypt(""))
                .initListener(new DPSdkConfig.InitListener() {
                    @Override
                    public void onInitComplete(boolean isSuccess) {
                        // The result is only logged; nothing stores it, so no later method checks
                        // whether init succeeded.
                        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + isSuccess);
                    }
                })
                .build());
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        IDPWidgetFactory factory = getWidgetFactory();
        // The new widget is returned, not stored; loadDrawWidget keeps its own result in
        // drawWidget.
        return factory.createDraw(params);
    }

    private IDPWidgetFactory getWidgetFactory() {
        return DPSdk.factory();
    }

    private IDPWidget drawWidget;

    /**
     * Null until loadDrawWidget has run.
     */
    public IDPWidget getDrawWidget() {
        return drawWidget;
    }

    public int getSecondsSincePageChange() {
        // Integer division truncates, so 2900 ms since the last change gives 2. While
        // lastPageChangeTime is still 0 the result counts seconds since the epoch.
        return (int) ((System.currentTimeMillis() - lastPageChangeTime) / 1000);
    }

    public int getSecondsSinceLaunch() {
        // launchTime is a public static that this class never assigns; while it stays 0 the result
        // counts from the epoch.
        return (int) ((System.currentTimeMillis() - launchTime) / 1000);
    }

    /**
     * Written by the listener on page change and on video play, which both reset the idle clock.
     */
    private long lastPageChangeTime = 0;
    public static long launchTime = 0;
    /**
     * Set to true on video play; nothing in this class reads or resets it.
     */
    private boolean videoPlayed = false;

    /**
     * Each call builds a new widget and replaces the one held in drawWidget; the previous widget
     * is not released here.
     */
    public void loadDrawWidget() {
        //Draw信息流
        drawWidget = DrawAdManager.getInstance().createDrawWidget(
                DPWidgetDrawParams.obtain()
                        .adCodeId(StringDecryptor.decrypt(""))
                        .hideClose(true, null)
                        .listener(new IDPDrawListener() {
                            @Override
                            public void onDPRefreshFinish() {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                            }

                            @Override
                            public void onDPPageChange(int position) {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + position);
                                // Resets the idle time that getSecondsSincePageChange reports.
                                lastPageChangeTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onDPVideoPlay(Map<String, Object> map) {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                // Starting a video also counts as activity, so idle time restarts
                                // here too.
                                lastPageChangeTime = System.currentTimeMillis();
                                videoPlayed = true;
                            }

                            @Override
                            public void onDPVideoOver(Map<String, Object> map) {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                            }

                            @Override
                            public void onDPClose() {
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        }));

    }

}
