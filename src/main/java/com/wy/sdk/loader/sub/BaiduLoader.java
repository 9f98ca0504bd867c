/*
 * Sends ad requests to the Baidu mobile ads SDK through wrapper loaders. The constructor stores
 * the first argument as the app id and initializes the SDK. Each load method first checks that the
 * config carries a non-empty ad source code, and reports error 90001 to the callback if it does
 * not. Splash and interstitial requests re-run the SDK setup before loading, while reward video,
 * custom native and native requests load without it. Inter reward video, banner text, banner image
 * and full screen video report 90004 and never build a loader.
 */
package com.wy.sdk.loader.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.wy.sdk.AdConfig;
import com.wy.sdk.loader.BaseLoader;
import com.wy.sdk.loader.callback.BannerImgAdListener;
import com.wy.sdk.loader.callback.BannerTextAdCallback;
import com.wy.sdk.loader.callback.CustomNativeAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoCallback;
import com.wy.sdk.loader.callback.InterAdListener;
import com.wy.sdk.loader.callback.InterVideoAdCallback;
import com.wy.sdk.loader.callback.NativeAdCallback;
import com.wy.sdk.loader.callback.SplashAdCallback;

import java.util.Map;

import ads.wrapper.CustomNativeLoader;
import ads.wrapper.FullScreenRewardVideoLoader;
import ads.wrapper.InterAdLoader;
import ads.wrapper.NativeAdLoader;
import ads.wrapper.SplashAdLoader;

public class BaiduLoader extends BaseLoader {

    /**
     * This is static, so initLoader always uses the app id from the most recently built loader.
     */
    public static String BAIDU_APPID="";

    /**
     * Expects at least one argument, and the first one is taken as the Baidu app id; with no
     * arguments, args[0] throws before any SDK setup runs.
     */
    public BaiduLoader(Context context,String... args) {
        super(context,args);
        // Assigned before the builder reads it, so the shared static and this instance's SDK
        // config hold the same id.
        BAIDU_APPID=args[0];
        //初始化SDK
        BDAdConfig baiduConfig = new BDAdConfig.Builder()
                .setAppsid(BAIDU_APPID)
                .setDialogParams(
                        new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0)
                                .build()
                )
                .build(context);
        // The SDK is initialized before the permission flags below are set, so those flags apply
        // to requests made after construction.
        baiduConfig.init();

        // Device-ID reading is allowed only when checkPermission reports READ_PHONE_STATE as held,
        // so an app without that permission does not expose the device id to the SDK.
        MobadsPermissionSettings.setPermissionReadDeviceID(checkPermission(Manifest.permission.READ_PHONE_STATE));
        //授权可获取应用列表信息
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    /**
     * Repeats the constructor's setup from the static id rather than from constructor arguments,
     * so a load method can call it with no arguments to refresh the SDK config just before it
     * loads.
     */
    private void initLoader(){

        //初始化SDK
        BDAdConfig baiduConfig = new BDAdConfig.Builder()
                .setAppsid(BAIDU_APPID)
                .setDialogParams(
                        new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0).build()
                )
                .build(context);
        baiduConfig.init();

        MobadsPermissionSettings.setPermissionReadDeviceID(checkPermission(Manifest.permission.READ_PHONE_STATE));
        //授权可获取应用列表信息
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    @Override
    public void loadSplashAd(Activity activity, AdConfig config, SplashAdCallback splashAdCallback, Map<String, String> extra) {

        // Shared guard pattern: a null config or an empty ad source code sends 90001 and returns
        // before any SDK work, and a null callback is skipped silently.
        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=splashAdCallback) splashAdCallback.onError(90001,"请设置广告位ID");
            return;
        }


        // Re-initializes with the current static app id so the splash request uses the latest
        // configured id.
        initLoader();

        // Splash is the only wrapper here that is given the config timeout, which bounds how long
        // the splash load may take.
        SplashAdLoader splashAdLoader=new SplashAdLoader(activity,config.getAdCode().getAdsourceAdcode(), config.getTimeout());
        splashAdLoader.setCallback(splashAdCallback);
        splashAdLoader.load();
    }

    @Override
    public void loadFullScreenRewardVideo(Activity activity, AdConfig config, FullScreenVideoAdCallback callback, Map<String, String> extra) {

        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=callback) callback.onError(90001,"请设置广告位ID");
            return;
        }
        // initLoader is not called here, so SDK setup comes only from the constructor.
        FullScreenRewardVideoLoader loader=new FullScreenRewardVideoLoader(activity,config.getAdCode().getAdsourceAdcode());
        loader.setCallback(callback);
        loader.load();
    }

    @Override
    public void loadInterAd(Activity activity, AdConfig config, InterAdListener interstitialCallback, Map<String, String> extra) {

        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=interstitialCallback) interstitialCallback.onError(90001,"请设置广告位ID");
            return;
        }

        // Setup is refreshed here as it is for splash, before the interstitial wrapper is created.
        initLoader();

        InterAdLoader interAdLoader=new InterAdLoader(activity,config.getAdCode().getAdsourceAdcode());
        interAdLoader.setCallback(interstitialCallback);
        interAdLoader.load();

    }

    @Override
    public void loadInterRewardVideo(Activity activity, AdConfig config, InterVideoAdCallback rewardVideoCallback, Map<String, String> extra) {
        // 90004 is sent before validation, so an invalid config makes the callback receive two
        // errors (90004 then 90001), and a valid one gets 90004, then SDK init, and no ad.
        if(null!=rewardVideoCallback) rewardVideoCallback.onError(90004,"未实现");
        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=rewardVideoCallback) rewardVideoCallback.onError(90001,"请设置广告位ID");
            return;
        }

        initLoader();
    }

    @Override
    public void loadBannerText(Activity activity, AdConfig config, BannerTextAdCallback advBannerCallback, Map<String, String> extra) {

        // No initLoader call follows in this method, so a valid config only produces the 90004
        // error.
        if(null!=advBannerCallback) advBannerCallback.onError(90004,"未实现");

        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=advBannerCallback) advBannerCallback.onError(90001,"请设置广告位ID");
            return;
        }
    }

    @Override
    public void loadBannerImg(Activity activity, AdConfig config, BannerImgAdListener advBannerCallback, Map<String, String> extra) {

        // Same order as inter reward video: 90004 always comes first, then either 90001 or an SDK
        // re-init with no banner loaded.
        if(null!=advBannerCallback) advBannerCallback.onError(90004,"未实现");
        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=advBannerCallback) advBannerCallback.onError(90001,"请设置广告位ID");
            return;
        }

        initLoader();

    }

    @Override
    public void loadFullScreenVideo(Activity activity, AdConfig config, FullScreenVideoCallback callback, Map<String, String> extra) {
        // Reports 90004 before validating, so the callback can see both 90004 and 90001 for one
        // request.
        if(null!=callback) callback.onError(90004,"未实现");
        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=callback) callback.onError(90001,"请设置广告位ID");
            return;
        }

        initLoader();
    }

    /**
     * Left empty; no wrapper loader is kept in a field, so this class holds nothing per request
     * that would need releasing.
     */
    @Override
    public void dispose() {

    }

    @Override
    public void loadCustomNativeAd(Activity activity, AdConfig config, CustomNativeAdCallback customNativeAdCallback, Map<String, String> extra) {
        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=customNativeAdCallback) customNativeAdCallback.onError(90001,"请设置广告位ID");
            return;
        }
        // Receives the whole config rather than just the ad code, and is built without an
        // initLoader call.
        CustomNativeLoader customNativeLoader=new CustomNativeLoader(activity,config);
        customNativeLoader.setNativeAdCallback(customNativeAdCallback);
        customNativeLoader.load();

    }

    @Override
    public void loadNativeAd(Activity activity, AdConfig config, NativeAdCallback nativeAdCallback, Map<String, String> extra) {
        if(null==config || TextUtils.isEmpty(config.getAdCode().getAdsourceAdcode())){
            if(null!=nativeAdCallback) nativeAdCallback.onError(90001,"请设置广告位ID");
            return;
        }
        // Like the custom native path, the wrapper takes the full config and loads without a fresh
        // SDK init.
        NativeAdLoader nativeAdLoader=new NativeAdLoader(activity,config);

        nativeAdLoader.setCallback(nativeAdCallback);
        nativeAdLoader.load();
    }

    @Override
    public String getLoaderName() {
        // The short tag "bd" is what this loader reports as its name.
        return "bd";
    }

}
