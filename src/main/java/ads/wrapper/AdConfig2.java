/*
 * Holds ad and reward settings read from a JSON response: AdConfig2 is the response wrapper and
 * AdConfigItem is its payload type. AdConfigItem has one field per JSON key named in its
 * SerializedName annotations, so renaming a Java field keeps the mapping while editing an
 * annotation changes which key Gson reads. Lombok generates the accessors for both classes, and
 * equals and hashCode for both, while each class writes its own toString.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper, the generated equals and hashCode begin from BaseResponse's own versions; this
 * class declares no fields, so nothing further is compared.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdConfig2 extends BaseResponse<AdConfig2.AdConfigItem> implements Serializable {

    /**
     * Declared explicitly, so Lombok generates no toString here; the text comes only from
     * StringDecryptor and includes none of the response's data.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }

    /**
     * A non-static inner class, so creating an item with new needs an enclosing AdConfig2
     * instance; fields missing from the JSON keep Java defaults, null for objects and 0 for ints.
     */
    @Data
    public class AdConfigItem implements Serializable {
        @SerializedName("contactUrl")
        public String contactUrl;
        @SerializedName("goldRule")
        public String goldRule;
        @SerializedName("memberRule")
        public String memberRule;
        /**
         * Parsed as a nested ExtraParams object and left null when the key is absent.
         */
        @SerializedName("respDict")
        public ExtraParams respDict;
        @SerializedName("shengQianUrl")
        public String shengQianUrl;
        @SerializedName("guideUrl")
        public String guideUrl;
        @SerializedName("faqUrl")
        public String faqUrl;
        @SerializedName("rebateUrl")
        public String rebateUrl;
        @SerializedName("closeInterceptGuideUrl")
        public String closeInterceptGuideUrl;
        @SerializedName("openHelperGuideUrl")
        public String openHelperGuideUrl;
        /**
         * A missing key and an explicit 0 look the same in this and the other int fields.
         */
        @SerializedName("videoDailyRewardCount")
        public int videoDailyRewardCount;
        @SerializedName("videoOnceRewardGold")
        public int videoOnceRewardGold;
        @SerializedName("enableTabSwitchAd")
        public int enableTabSwitchAd;
        /**
         * Package-private; code outside the package reaches it only through the getter and setter
         * generated by Data.
         */
        @SerializedName("goldToBalanceRateText")
        String goldToBalanceRateText;
        @SerializedName("goldToBalanceRateDateText")
        String goldToBalanceRateDateText;
        @SerializedName("xmDownloadUrl")
        public String xmDownloadUrl;
        @SerializedName("bindPhoneRewardGold")
        public int bindPhoneRewardGold;
        @SerializedName("showCleanLastScreenAdRatio")
        public int showCleanLastScreenAdRatio;
        @SerializedName("notShowLcScreenCh")
        private String notShowLcScreenCh;
        @SerializedName("notShowCCH")
        private String notShowCCH;
        @SerializedName("showTTVideo")
        private String showTTVideo;
        @SerializedName("showFeed")
        private String showFeed;
        @SerializedName("notShowFuli")
        private String notShowFuli;
        /**
         * The JSON key differs from the field name, so the accessors are getPopAppOpen and
         * setPopAppOpen while Gson still reads popOpen.
         */
        @SerializedName("popOpen")
        private String popAppOpen;
        @SerializedName("popUnLock")
        private String popUnLock;
        @SerializedName("popLimitAs")
        private String popLimitAs;
        @SerializedName("")
        String floatH5Url;
        @SerializedName("")
        String floatH5ImgUrl;
        @SerializedName("bdId1")
        String bdId1;
        @SerializedName("bdId2")
        String bdId2;
        /**
         * A String, unlike the int ratios below, so callers must parse it before any arithmetic.
         */
        @SerializedName("cfratio")
        String cleanFinishedAdRatio;
        @SerializedName("efratio")
        String exitFinishedAdRatio;
        @SerializedName("spcRatio")
        int splashClcRatio;
        @SerializedName("incRatio")
        int interClcRatio;
        @SerializedName("fucRatio")
        int fullVideoClcRatio;

        /**
         * Concatenates every field in declaration order with a StringDecryptor result before,
         * between and after them; nulls print as null. Because this replaces Lombok's toString, a
         * newly added field appears only if it is added here too.
         */
        @Override
        public String toString() {
            return StringDecryptor.decrypt("")

                    + contactUrl + StringDecryptor.decrypt("") + goldRule + StringDecryptor.decrypt("")
                    + memberRule + StringDecryptor.decrypt("") + respDict + StringDecryptor.decrypt("") + shengQianUrl + StringDecryptor.decrypt("") +
                    guideUrl + StringDecryptor.decrypt("") + faqUrl + StringDecryptor.decrypt("")
                    + rebateUrl + StringDecryptor.decrypt("") + closeInterceptGuideUrl + StringDecryptor.decrypt("") + openHelperGuideUrl + StringDecryptor.decrypt("")
                    + videoDailyRewardCount + StringDecryptor.decrypt("") + videoOnceRewardGold + StringDecryptor.decrypt("") + enableTabSwitchAd + StringDecryptor.decrypt("") +
                    goldToBalanceRateText + StringDecryptor.decrypt("")
                    + goldToBalanceRateDateText + StringDecryptor.decrypt("") + xmDownloadUrl + StringDecryptor.decrypt("") + bindPhoneRewardGold + StringDecryptor.decrypt("")
                    + showCleanLastScreenAdRatio + StringDecryptor.decrypt("") + notShowLcScreenCh + StringDecryptor.decrypt("") + notShowCCH + StringDecryptor.decrypt("")


                    + showTTVideo + StringDecryptor.decrypt("")

                    + showFeed + StringDecryptor.decrypt("")

                    + notShowFuli + StringDecryptor.decrypt("") + popAppOpen + StringDecryptor.decrypt("")
                    + popUnLock + StringDecryptor.decrypt("") + popLimitAs + StringDecryptor.decrypt("") + floatH5Url + StringDecryptor.decrypt("") + floatH5ImgUrl + StringDecryptor.decrypt("") +
                    bdId1 + StringDecryptor.decrypt("") + bdId2 + StringDecryptor.decrypt("")
                    + cleanFinishedAdRatio + StringDecryptor.decrypt("") + exitFinishedAdRatio + StringDecryptor.decrypt("") + splashClcRatio + StringDecryptor.decrypt("") +
                    interClcRatio + StringDecryptor.decrypt("") + fullVideoClcRatio + StringDecryptor.decrypt("");
        }
    }
}
