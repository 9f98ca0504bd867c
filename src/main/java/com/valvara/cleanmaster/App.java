package com.valvara.cleanmaster;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hjq.toast.ToastUtils;
import com.imake.ForegroundTracker;
import com.imake.HostBridge;
import com.imake.IMakeSdk;
import com.imake.view.WebViewAgent;
import com.valvara.cleanmaster.activity.CleanMemoryActivity;
import com.valvara.cleanmaster.activity.VideoActivity;
import com.valvara.cleanmaster.serv.AService;
import com.valvara.cleanmaster.serv.PopupScheduler;
import com.valvara.cleanmaster.serv.WebActionHandler;
import com.valvara.cleanmaster.utils.ImageUtils;
import com.valvara.cleanmaster.utils.PayManager;
import com.valvara.cleanmaster.utils.WelfarePopupManager;
import com.valvara.cleanmaster.utils.ApiClient;
import com.valvara.cleanmaster.utils.AdConfigLoader;
import com.valvara.cleanmaster.utils.PageNavigator;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tendcloud.tenddata.TCAgent;
import com.wy.sdk.AdManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import common.lib.core.NetClient;
import common.lib.core.ActionRequest;
import common.lib.core.RuntimeConfig;
import ads.wrapper.AdLoader;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.CleanController;
import ads.wrapper.AdConfig2;
import ads.wrapper.AppInfoUtils;
import ads.wrapper.ActivityNavigator;
import common.lib.core.LoggingInterceptor;

public class App extends Application {
    public static Application application;

    private static Context appContext;
    private static Handler mainHandler;

    public static IWXAPI mWXApi;

    private static final String storeKey = StringDecryptor.decrypt("");

    public static boolean SHOW_TT_VIDEO = true;
    public static boolean SHOW_FEED_CONTENT = true;
    public static boolean SHOW_NO_FULI_PAGE = true;

    private static String activityClassName = StringDecryptor.decrypt("");

    public static String[] PERMISSIONS_NECESSARY = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
    };

    public static String[] PERMISSIONS_All = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
    };

    public static String[] permissions2 = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
    };

    public static boolean inited = false;


    public static Context getContext() {
        return appContext;
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static IWXAPI getWXApi() {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(application, StringDecryptor.decrypt(""), false);
        }
        return mWXApi;
    }

    public static String getMyPackageName() {
        return getContext()!=null ? getContext().getPackageName() : null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AService.prepare(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        application = this;

        com.StartupInitializer.getInstance().init(getApplicationContext());


        StringConstants.primaryValue = StringDecryptor.decrypt("");
        StringConstants.secondaryValue = StringDecryptor.decrypt("");

        RuntimeConfig.value = StringDecryptor.decrypt("");

        ToastUtils.init(this);

        appContext = getApplicationContext();
        mainHandler = new Handler();

        CleanController.setContext(application.getApplicationContext());

        PopupScheduler.getInstance();
    }

    public static boolean mainProcess() {
        if (getContext() == null || getContext().getPackageName()==null) {
            return false;
        }

        String packageName = getContext().getPackageName();

        String processName = getCurProcessName(getContext());

        if (packageName.equals(processName)) {
            return true;
        }

        return false;
    }

    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

            if(processInfoList==null || processInfoList.isEmpty()){
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }

        return null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        PopupScheduler.getInstance().unregisterAll();
    }


    public static void initEx() {

        System.out.println(StringDecryptor.decrypt(""));

        if (inited) {
            return;
        }

        ForegroundTracker.init(application);


        // callback webview
        registerWebCallbacks();

        // init okgo http
        initHttpAndLog();

        CleanController.getInstance(application).reload();


        AdLoader.getInstance().init(application).start();


        inited = true;

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AService.scheduleDelayedInit();
            }
        }, 100L);


        ApiClient.syncRemoteFlag();
    }

    public static void initEx2() {
        if( SHOW_NO_FULI_PAGE && !SHOW_FEED_CONTENT ) {
            return;
        }

        // tx x5 core
        QbSdk.initX5Environment(getContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });
    }

    public static void initTalkingData() {
        TCAgent.LOG_ON = true;
        TCAgent.init(application);
        TCAgent.setReportUncaughtExceptions(true);
    }


    /**
     * 向JS注册回调事件
     */
    private static void registerWebCallbacks() {
        IMakeSdk.registerCallback(StringDecryptor.decrypt(""),
                                    new IMakeSdk.JsCallback() {
            @Override
            public String onCall(WebViewAgent agent, String key, String value) {
                ActivityNavigator.openBindPhonePage(agent.getActivity());
                return StringDecryptor.decrypt("");
            }
        });

        IMakeSdk.registerCallback(StringDecryptor.decrypt(""),
                                    new IMakeSdk.JsCallback() {
            @Override
            public String onCall(WebViewAgent agent, String key, String value) {
                ActivityNavigator.openFeedPage(agent.getActivity());
                return StringDecryptor.decrypt("");
            }
        });

        IMakeSdk.registerCallback(StringDecryptor.decrypt(""),
                new IMakeSdk.JsCallback() {
                    @Override
                    public String onCall(WebViewAgent agent, String key, String value) {

                        Intent it = new Intent(agent.getActivity(), VideoActivity.class);

                        it.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

                        try{
                            it.putExtra(StringDecryptor.decrypt(""),
                                    value);

                            application.startActivity(it);

                            return StringDecryptor.decrypt("");
                        } catch(Exception e){
                            e.printStackTrace();
                        }

                        return null;
                    }
                });

        IMakeSdk.registerCallback(StringDecryptor.decrypt(""),
                                    new IMakeSdk.JsCallback() {
            @Override
            public String onCall(WebViewAgent agent, String key, String value) {

                Intent it = new Intent(agent.getActivity(), CleanMemoryActivity.class);

                it.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

                try{
                    it.putExtra(StringDecryptor.decrypt(""), value);
                    it.putExtra(StringDecryptor.decrypt(""), agent.getWebTag());

                    it.putExtra(StringConstants.extraKey, StringDecryptor.decrypt(""));

                    application.startActivity(it);

                    return StringDecryptor.decrypt("");
                } catch(Exception e){
                    e.printStackTrace();
                }

                return null;
            }
        });

        IMakeSdk.registerCallback(StringDecryptor.decrypt(""),
                                    new IMakeSdk.JsCallback() {
            @Override
            public String onCall(WebViewAgent agent, String key, String value) {

                if (value != null && !TextUtils.isEmpty(value)) {
                    final String localValue = value;

                    new WebActionHandler(agent.getActivity()).handle(agent, localValue);
                }

                return null;
            }
        });

        ForegroundTracker.hostBridge = new HostBridge() {

            @Override
            public void onActivityResumed(Activity activity) {
                if (activityClassName.equalsIgnoreCase(activity.getLocalClassName())) {
                    WelfarePopupManager.getInstance().onResume();
                }
            }

            @Override
            public void onActivityCreated(Activity activity) {
                if (activityClassName.equalsIgnoreCase(activity.getLocalClassName())) {
                    WelfarePopupManager.getInstance().setActivity(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (activityClassName.equalsIgnoreCase(activity.getLocalClassName())) {
                    WelfarePopupManager.getInstance().disable();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activityClassName.equalsIgnoreCase(activity.getLocalClassName())) {
                    WelfarePopupManager.getInstance().clearActivity();
                }
            }

            @Override
            public void report(String packageName) {
                ApiClient.reportWithRetry(StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""),
                        ApiClient.mCstId);
            }

            @Override
            public boolean isPackageAllowed() {
                return ApiClient.isPackageAllowed();
            }

            @Override
            public void openNewsPage() {
                ActivityNavigator.openWatchNewsGetCoinsPage();
            }

            @Override
            public void openVideoPage() {
                ActivityNavigator.openVideoPage();
            }

            @Override
            public void openCleanPage() {
                ActivityNavigator.openCleanMemoryWithAutoRun();
            }

            @Override
            public void copyAssets() {
                ImageUtils.copyAssetToStorage();
            }

            @Override
            public String getAuthToken() {
                return ApiClient.requestAuthToken();
            }

            @Override
            public String sign(String str, String str2) {
                return ApiClient.requestSignedValue(str, str2);
            }

            @Override
            public String getUserName() {
                return ApiClient.getUserName();
            }

            @Override
            public String getUserAvatar() {
                return ApiClient.getUserAvatar();
            }

            @Override
            public String getStaticParam() {
                return ApiClient.getStaticParam();
            }

            @Override
            public void handleAction(Activity activity, ActionRequest request) {
                new WebActionHandler(activity).handle(request);
            }
        };
    }

    private static void initHttpAndLog() {
        com.lzy.okgo.OkGo.getInstance().init(application);

        NetClient.Builder builder = new NetClient.Builder();

        File flagFile = new File(StringDecryptor.decrypt(""));
        boolean shouldLog = flagFile.exists();

        if (shouldLog) {
            LoggingInterceptor logInterceptor;
            logInterceptor = new LoggingInterceptor(StringDecryptor.decrypt(""));
            logInterceptor.setPrintLevel(LoggingInterceptor.PrintLevel.BODY);
            logInterceptor.setLogLevel(Level.INFO);

            builder.addInterceptor(logInterceptor);

            com.lzy.okgo.OkGo.getInstance().setOkHttpClient(builder.build());

            Logger.clearLogAdapters();

            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .tag(StringDecryptor.decrypt(""))
                    .methodCount(0)
                    .methodOffset(0)
                    .showThreadInfo(false)
                    .build();
            Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(formatStrategy));
        } else {
            LoggingInterceptor logInterceptor;
            logInterceptor = new LoggingInterceptor(StringDecryptor.decrypt(""));
            logInterceptor.setPrintLevel(LoggingInterceptor.PrintLevel.NONE);
            logInterceptor.setLogLevel(Level.INFO);

            builder.addInterceptor(logInterceptor);

            com.lzy.okgo.OkGo.getInstance().setOkHttpClient(builder.build());
        }
    }

    public static void hardCodeInit() {

        AdConfig2.AdConfigItem config = AdConfigLoader.getConfig();
        if (config != null) {
            System.out.println(StringDecryptor.decrypt("") + config.getBdId1());
            System.out.println(StringDecryptor.decrypt("") + config.getBdId2());

            if (!TextUtils.isEmpty(config.getBdId1()) && config.getBdId1().length() > 0) {
                StringConstants.baiduAppId = config.getBdId1();
            }

            if (!TextUtils.isEmpty(config.getBdId2()) && config.getBdId2().length() > 0) {
                StringConstants.baiduSecondaryId = config.getBdId2();
            }

            System.out.println(StringDecryptor.decrypt("") + StringConstants.baiduAppId);
            System.out.println(StringDecryptor.decrypt("") + StringConstants.baiduSecondaryId);
        }

        // 初始化DrawAdManager
        DrawAdManager.getInstance().init(application);

        AdConfigFactory.init(application,
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        );

        AdLoader.condition = new AdLoader.Condition() {
            @Override
            public boolean isBlocked() {
                return ApiClient.isPackageBlocked();
            }

            @Override
            public boolean isVip() {
                return PayManager.isVip();
            }
        };


        //百度
        BDAdConfig bdAdConfig = new BDAdConfig
                .Builder()
                .setAppsid(StringConstants.baiduAppId)
                .setDialogParams(new BDDialogParams
                        .Builder()
                        .setDlDialogType(0)
                        .setDlDialogAnimStyle(0)
                        .build())
                .build(application);
        bdAdConfig.init();

        MobadsPermissionSettings.setPermissionReadDeviceID(AppInfoUtils.hasPermission(getContext(),
                StringDecryptor.decrypt("")));
        MobadsPermissionSettings.setPermissionAppList(true);


        //今日头条
        TTAdConfig config2 = new TTAdConfig.Builder()
                .appId(StringDecryptor.decrypt("")).useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(StringDecryptor.decrypt(""))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4, 3, 2, 5, 1) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
        TTAdSdk.init(appContext, config2);


        if (!PageNavigator.isActive(getContext())) {
            System.out.println(StringDecryptor.decrypt("") + BooleanFlags.enabled);

            if (BooleanFlags.enabled) {
                AdManager.storeLocal(getContext(), getAdStoreName());
            }
        }

    }


    private static String getAdStoreName() {
        return StringDecryptor.decrypt("");
    }


    // Looks up, by reflection, the first record whose flag field is false and returns its activity.
    public static Activity getActivity() {
        try {
            Class<?> targetClass = Class.forName(StringDecryptor.decrypt(""));
            Object instance = targetClass.getMethod(StringDecryptor.decrypt("")).invoke(null);
            Field recordsField = targetClass.getDeclaredField(StringDecryptor.decrypt(""));
            recordsField.setAccessible(true);
            Map<Object, Object> records = (Map<Object, Object>) recordsField.get(instance);
            for (Object record : records.values()) {
                Class<?> recordClass = record.getClass();
                Field flagField = recordClass.getDeclaredField(StringDecryptor.decrypt(""));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField(StringDecryptor.decrypt(""));
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(record);
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
