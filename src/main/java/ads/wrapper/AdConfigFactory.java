/*
 * Builds AdConfig objects for the AdManager ad library and holds the app id, app key and
 * ad-position prefix they share. init stores those values, starts AdManager and sets its load
 * method type. Each create method then returns a fresh AdConfig from AdConfig.Builder whose
 * position is adPrefix plus a decrypted suffix, with debug(true) and size(1); they differ in size,
 * timeout and, for the two reward builders, video settings. adPrefix is read each time a config is
 * built, so configs made before init use the static default prefix.
 */
package ads.wrapper;

import android.app.Application;

import com.valvara.cleanmaster.StringDecryptor;
import com.wy.sdk.AdConfig;
import com.wy.sdk.AdManager;
import com.wy.sdk.Const;

public class AdConfigFactory {
    /**
     * Stored by init together with appKey, and passed to AdManager.init in the same call.
     */
    static String appId;
    /**
     * Default prefix, computed when the class loads and replaced by init; it is the first part of
     * every position string built below.
     */
    static String adPrefix = StringDecryptor.decrypt("");
    static String appKey;

    /**
     * Call once at startup with the Application: the fields are stored first, then AdManager is
     * started, and only after that is the load method type set to 2. Calling init again changes
     * the prefix only for configs built afterwards.
     */
    public static void init(Application application, String appId, String appKey, String adPrefix) {
        AdConfigFactory.appId = appId;
        AdConfigFactory.adPrefix = adPrefix;
        AdConfigFactory.appKey = appKey;
        AdManager.init(application, appId, appKey);
        AdManager.setLoadMethodType(2);
    }

    /**
     * Sizes the ad from the current screen via AdManager's context: the full width, and the height
     * minus 100, in whatever units DensityUtils returns. For example, a 1080 by 2340 screen gives
     * a 1080 by 2240 config.
     */
    public static AdConfig createFullScreenConfig() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true)
                .width(DensityUtils.getScreenWidth(AdManager.getContext()))
                .height(DensityUtils.getScreenHeight(AdManager.getContext()) - 100)
                .timeout(6000).size(1).build();
    }


    /**
     * Fixed 300 by 450 size with the usual 6000 timeout and a single ad.
     */
    public static AdConfig create300x450Config() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true)
                .width(300)
                .height(450)
                .timeout(6000).size(1).build();
    }

    /**
     * No width or height is set, so the size is left to the builder's defaults.
     */
    public static AdConfig createBasicConfig() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true)
                .timeout(6000).size(1).build();
    }
    /**
     * Calls the same setters as createBasicConfig, only in a different order.
     */
    public static AdConfig createBasicConfigAlt() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).size(1)
                .timeout(6000).build();
    }
    /**
     * The plain chain, also used by the later createPlainConfig and createBasicConfigB variants:
     * position, debug, timeout 6000 and size 1, with no dimensions.
     */
    public static AdConfig createPlainConfig() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }
    /**
     * The only builder here with timeout 10000 instead of 6000; the size is 300 by 450.
     */
    public static AdConfig create10sTimeoutConfig() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .timeout(10000)
                .width(300)
                .height(450)
                .debug(true).size(1).build();
    }
    public static AdConfig create280x420Config() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .timeout(6000)
                .width(280)
                .height(420)
                .debug(true).size(1).build();
    }
    /**
     * Same setter chain and values as create280x420Config.
     */
    public static AdConfig create280x420ConfigAlt() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .timeout(6000)
                .width(280)
                .height(420)
                .debug(true).size(1).build();
    }
    public static AdConfig create300x200Config() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .width(300).height(200).timeout(6000).debug(true).size(1).build();
    }

    public static AdConfig createPlainConfigB() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }
    public static AdConfig createPlainConfigC() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }
    public static AdConfig createPlainConfigD() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig createPlainConfigE() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig createPlainConfigF() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    /**
     * Largest fixed size in this class, a 600 by 600 square.
     */
    public static AdConfig create600x600Config() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .width(600).height(600).timeout(6000).debug(true).size(1).build();
    }

    public static AdConfig create300x200ConfigAlt() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .width(300).height(200).debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig createPlainConfigG() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig create300x450ConfigAlt() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .timeout(6000)
                .width(300)
                .height(450)
                .debug(true).size(1).build();
    }
    public static AdConfig create300x450ConfigB() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .timeout(6000)
                .debug(true)
                .width(300)
                .height(450)
                .size(1).build();
    }

    public static AdConfig createPlainConfigH() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    /**
     * Sets 300 by 450 but no timeout, so the builder's default timeout applies.
     */
    public static AdConfig create300x450ConfigC() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .width(300).height(450).debug(true).size(1).build();
    }

    public static AdConfig createPlainConfigI() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig createPlainConfigJ() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig createPlainConfigK() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    public static AdConfig createPlainConfigL() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }
    /**
     * Neither timeout nor dimensions are set; only position, debug and size are given.
     */
    public static AdConfig createSizedConfig() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).size(1).build();
    }

    public static AdConfig createPlainConfigM() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }
    public static AdConfig createPlainConfigN() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }
    public static AdConfig createPlainConfigO() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true).timeout(6000).size(1).build();
    }

    /**
     * Video reward config: portrait, no close or pause while the video plays, autoplay once with
     * sound, and the reward amount from the argument paired with a decrypted unit string. No width
     * or height is set.
     */
    public static AdConfig createRewardConfig(int rewardAmount) {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .orientation(Const.SCREEN_ORIENTATION_PORTRAIT).debug(true)
                .isVideoClosablePlaying(false).isCanPause(false)
                .timeout(6000).size(1)
                .autoPlayVideo(true).isPlayOnce(true).isVideoMute(false)
                .rewardAmount(rewardAmount).rewardUnit(StringDecryptor.decrypt(""))
                .build();
    }

    /**
     * Uses exactly the same settings as createRewardConfig for the given reward amount.
     */
    public static AdConfig createRewardVideoConfig(int rewardAmount) {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .orientation(Const.SCREEN_ORIENTATION_PORTRAIT).debug(true)
                .isVideoClosablePlaying(false).isCanPause(false)
                .timeout(6000).size(1)
                .autoPlayVideo(true).isPlayOnce(true).isVideoMute(false)
                .rewardAmount(rewardAmount).rewardUnit(StringDecryptor.decrypt(""))
                .build();
    }

    /**
     * Same chain as createBasicConfig.
     */
    public static AdConfig createBasicConfigB() {
        return AdConfig.Builder.get().adPosition(adPrefix + StringDecryptor.decrypt(""))
                .debug(true)
                .timeout(6000).size(1).build();
    }
}
