/*
 * Loads ads through the AdManager singleton and hands them to callers through the optional
 * AdLoadListener. Every load method first asks AdLoader whether ads are blocked or disabled and,
 * if so, reports onFailure and returns without loading. Most of them also reject a null activity.
 * The callback passed to AdManager takes only the first ad of the result and attaches the caller's
 * interaction callback. It then posts the success call and any view work to
 * AdManager.getHandler(). A null list, an empty list or a null first element is routed into the
 * same onError path as a library error, so a failure reaches the listener in one place. The reward
 * video method passes the caller's callback straight to AdManager.
 */
package ads.wrapper;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.valvara.cleanmaster.StringDecryptor;
import com.wy.sdk.AdConfig;
import com.wy.sdk.AdManager;
import com.wy.sdk.loader.callback.CustomNativeAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoAdCallback;
import com.wy.sdk.loader.callback.FullScreenVideoCallback;
import com.wy.sdk.loader.callback.InterAdListener;
import com.wy.sdk.loader.callback.NativeAdCallback;
import com.wy.sdk.loader.callback.SplashAdCallback;
import com.wy.sdk.loader.callback.VideoAdCallback;
import com.wy.sdk.sub.CustomNativeAd;
import com.wy.sdk.sub.FullScreenVideoAd;
import com.wy.sdk.sub.InterAd;
import com.wy.sdk.sub.NativeAd;
import com.wy.sdk.sub.SplashAd;

import java.util.List;

public class AdLoader2 {

    /**
     * Screen width from DeviceInfo converted with px2dp, less a 20 margin. It returns 0 when the
     * screen size is missing or has fewer than two entries. For example, if px2dp turns 1080 into
     * 360, the result is 340.
     */
    public static int getNativeAdWidth() {
        int[] screenSize = DeviceInfo.getScreenSize(AdManager.getContext());
        int width;
        if (screenSize == null || screenSize.length < 2)
            width = 0;
        else
            width = DensityUtils.px2dp(screenSize[0]) - 20;

        return width;
    }

    /**
     * Guard order is blocked, then enabled, then a null activity, and each one ends with
     * onFailure. A width or height above zero overwrites the matching field of the caller's
     * config, while zero or a negative value keeps the config's own value.
     */
    public void loadNativeAd2(Activity activity,
                              AdConfig config, ViewGroup container, int width, int height,
                              AdLoader2.AdLoadListener loadListener, NativeAd.NativeAdInteractionCallback callback2) {
        // With a null loadListener every failure here is silent, because the listener is the only
        // channel for results.
        if (AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (!AdLoader.isAdEnabled()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (activity == null) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }


        // These setters change the config object that was passed in, so a config reused for a
        // later load keeps these sizes. AdConfigFactory avoids this by returning a new object on
        // each call.
        if (height > 0)
            config.setHeight(height);
        if (width > 0)
            config.setWidth(width);
        AdManager.getInstance().loadNativeAd(activity, config, new NativeAdCallback() {
            @Override
            public void onNativeAdLoad(List<NativeAd> list) {
                // An empty result is sent to onError, so the caller sees it exactly like a load
                // error.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    onError(0, StringDecryptor.decrypt(""));
                    return;
                }
                // Only the first ad is used; any further ads in the list are ignored.
                NativeAd ad = list.get(0);
                if (callback2 != null)
                    ad.setNativeAdInteractionCallback(callback2);

                // The listener runs before the view is added, and both run on the thread behind
                // AdManager's handler rather than the one that delivered the callback.
                AdManager.getHandler().post(() -> {
                    if (loadListener != null) {
                        loadListener.onSuccess(ad);
                    }

                    // Clearing the container first means a repeated load replaces the previous ad
                    // view instead of adding another one.
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                        container.setBackgroundColor(Color.WHITE);
                        container.removeAllViews();
                        container.addView(ad.getView());
                    }
                });
            }

            // Unlike the other loaders, native load errors are not logged.
            @Override
            public void onError(int i, String s) {
                if (loadListener != null) {
                    loadListener.onFailure();
                }
            }
        });
    }

    /**
     * Applies the same guards and the same size overrides as loadNativeAd2; the container argument
     * is not used in this method.
     */
    public void loadInterAd2(Activity activity,
                             AdConfig config,
                             ViewGroup container,
                             int width, int height,
                             AdLoader2.AdLoadListener loadListener, InterAd.InterAdInteractionCallback callback2) {

        if (AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (!AdLoader.isAdEnabled() || AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (activity == null) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (height > 0)
            config.setHeight(height);
        if (width > 0)
            config.setWidth(width);

        AdManager.getInstance().loadInterAd(activity, config, new InterAdListener() {
            @Override
            public void onInterAdLoad(List<InterAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    onError(0, StringDecryptor.decrypt(""));
                    return;
                }
            }

            @Override
            public void onError(int i, String s) {
                // The log line holds the error code, the message and the config's ad position,
                // which identifies which placement failed.
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s + "  " + config.getAdPosition());
                if (loadListener != null) {
                    loadListener.onFailure();
                }
            }
        });
    }


    /**
     * No size override is applied here, so the splash ad uses the config exactly as given.
     */
    public void loadSplashAd2(Activity activity,
                              AdConfig config,
                              ViewGroup container,
                              AdLoader2.AdLoadListener loadListener, SplashAd.SplashAdInteractionCallback callback2) {

        if (AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (!AdLoader.isAdEnabled() || AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (activity == null) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        AdManager.getInstance().loadSplashAd(activity, config, new SplashAdCallback() {
            @Override
            public void onSplashAdLoad(List<SplashAd> list) {
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    onError(0, StringDecryptor.decrypt(""));
                    return;
                }
                SplashAd ad = list.get(0);
                if (callback2 != null)
                    ad.setSplashAdInteractionCallback(callback2);
                // onSuccess is called before showInContainer. If showing throws, onFailure
                // follows, so a listener can receive both calls for one load.
                AdManager.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadListener != null) {
                            loadListener.onSuccess(ad);
                        }
                        try {
                            ad.showInContainer(container);
                        } catch (Exception exception) {
                            if (loadListener != null) {
                                loadListener.onFailure();
                            }
                        }
                    }
                });

            }

            @Override
            public void onError(int i, String s) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s + "  " + config.getAdPosition());
                if (loadListener != null) {
                    loadListener.onFailure();
                }
            }
        });
    }

    /**
     * Nothing is added to a view here: the ad reaches the caller only through onSuccess, and the
     * caller must render it.
     */
    public void loadCustomNativeAd2(Activity activity, AdConfig config,
                                    AdLoader2.AdLoadListener loadListener, CustomNativeAd.NativeAdInteractionCallback callback2) {

        if (AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (!AdLoader.isAdEnabled() || AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (activity == null) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        AdManager.getInstance().loadCustomNativeAd(activity, config, new CustomNativeAdCallback() {
            @Override
            public void onNativeAdLoad(List<CustomNativeAd> list) {
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    onError(0, StringDecryptor.decrypt(""));
                    return;
                }
                CustomNativeAd ad = list.get(0);
                if (callback2 != null)
                    ad.setNativeAdInteractionCallback(callback2);

                AdManager.getHandler().post(() -> {
                    if (loadListener != null) {
                        loadListener.onSuccess(ad);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s + "  " + config.getAdPosition());
                if (loadListener != null) {
                    loadListener.onFailure();
                }
            }
        });
    }

    /**
     * There is no null activity check, so a null activity goes straight to AdManager and later to
     * ad.show.
     */
    public void loadFullScreenVideoAd2(Activity activity,
                                       AdConfig config,
                                       AdLoader2.AdLoadListener loadListener,
                                       SplashAd.SplashAdInteractionCallback callback2,
                                       VideoAdCallback callback3) {

        if (AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        if (!AdLoader.isAdEnabled() || AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        AdManager.getInstance().loadFullScreenVideoAd(activity, config, new FullScreenVideoCallback() {
            @Override
            public void onFullScreenVideoLoad(List<FullScreenVideoAd> list) {
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    onError(0, StringDecryptor.decrypt(""));
                    return;
                }
                FullScreenVideoAd ad = list.get(0);
                // onSuccess runs directly in the load callback rather than through the handler,
                // and it runs before the interaction and video callbacks are attached.
                if (loadListener != null) {
                    loadListener.onSuccess(ad);
                }
                if (callback2 != null) {
                    ad.setSplashAdInteractionCallback(callback2);
                }
                if (callback3 != null) {
                    ad.setVideoAdCallback(callback3);
                }
                // The video is shown as soon as it loads; the caller does not decide when.
                ad.show(activity);
            }

            @Override
            public void onError(int i, String s) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + i + StringDecryptor.decrypt("") + s + "  " + config.getAdPosition());
                if (loadListener != null) {
                    loadListener.onFailure();
                }
            }
        });
    }

    /**
     * Only the blocked and disabled guards report to loadListener. Every load result and error
     * goes to videoAdCallback, which is passed to AdManager unchanged.
     */
    public void loadFullScreenRewardVideoAd2(Activity activity,
                                             AdConfig config,
                                             AdLoader2.AdLoadListener loadListener, FullScreenVideoAdCallback videoAdCallback) {
        if (AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }
        if (!AdLoader.isAdEnabled() || AdLoader.isAdBlocked()) {
            if (loadListener != null)
                loadListener.onFailure();
            return;
        }

        AdManager.getInstance().loadFullScreenRewardVideoAd(activity, config, videoAdCallback);
    }

    /**
     * onSuccess receives the ad as an Object. The caller casts it to the type its loader delivers:
     * NativeAd, SplashAd, CustomNativeAd or FullScreenVideoAd.
     */
    public interface AdLoadListener {
        void onSuccess(Object ad);

        void onFailure();
    }
}
