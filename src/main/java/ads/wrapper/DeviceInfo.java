/*
 * Holds device and app attributes as a Serializable bean that Gson maps, with Lombok @Data
 * supplying accessors, equals and hashCode. The fields lonLat, pushDeviceCode and oaId get no
 * generated setter, so outside code can fill them only through reflective mappers such as Gson.
 * getScreenSize is a standalone helper that reads pixel dimensions from a Context. toString writes
 * every field in declaration order between decrypted labels.
 */
package ads.wrapper;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.gson.annotations.SerializedName;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@NoArgsConstructor
public class DeviceInfo implements Serializable {
    /**
     * appVersionCode : APP版本号
     */
    @SerializedName("appVersionCode")
    private int appVersionCode;
    /**
     * appVersionName : APP版本名称
     */
    @SerializedName("appVersionName")
    private String appVersionName;
    /**
     * brand : 手机品牌
     */
    @SerializedName("brand")
    private String brand;
    /**
     * carrier : 移动网络运营商
     */
    @SerializedName("carrier")
    private int carrier;
    /**
     * deviceCode : 设备唯一码
     */
    @SerializedName("deviceCode")
    private String deviceCode;
    /**
     * imei : imei
     */
    @SerializedName("imei")
    private String imei;
    /**
     * inviteCode : 邀请码
     */
    @SerializedName("inviteCode")
    private String inviteCode;
    /**
     * lonLat : 经纬度
     */
    @SerializedName("lonLat")
    @Setter(AccessLevel.NONE)
    private String lonLat;
    /**
     * mac : mac
     */
    @SerializedName("mac")
    private String mac;
    /**
     * model : 手机型号
     */
    @SerializedName("model")
    private String model;
    /**
     * networkType : 网络类型
     */
    @SerializedName("networkType")
    private int networkType;
    /**
     * osVersionLevel : 系统版本级别
     */
    @SerializedName("osVersionLevel")
    private int osVersionLevel;
    /**
     * osVersionName : 操作系统版本名称
     */
    @SerializedName("osVersionName")
    private String osVersionName;
    /**
     * pushDeviceCode : 推送设备号
     */
    @SerializedName("pushDeviceCode")
    @Setter(AccessLevel.NONE)
    private String pushDeviceCode;
    /**
     * screen : 手机屏幕 分辨率
     */
    @SerializedName("screen")
    private String screen;
    /**
     * sim : 手机 sim 卡
     */
    @SerializedName("sim")
    private String sim;
    /**
     * token : token
     */
    @SerializedName("token")
    private String token;
    /**
     * androidId : 设备ID
     */
    @SerializedName("androidId")
    private String androidId;

    @SerializedName("oaId")
    @Setter(AccessLevel.NONE)
    private String oaId;

    /** The screen's width and height in pixels, or null without a context. */
    public static int[] getScreenSize(Context context) {
        // A null context yields null rather than an array, so callers must check for null before
        // indexing.
        if (context == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height; for example, a 1080 by 2340 display returns
        // {1080, 2340}.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    @Override
    public String toString() {
        // Each value follows a label from StringDecryptor.decrypt. Int fields such as carrier and
        // networkType print as decimal numbers, null strings print as null, and the last decrypt
        // call closes the text.
        return StringDecryptor.decrypt("") +
                getAppVersionCode() +
                StringDecryptor.decrypt("") +
                getAppVersionName() +
                StringDecryptor.decrypt("") +
                getBrand() +
                StringDecryptor.decrypt("") +
                getCarrier() +
                StringDecryptor.decrypt("") +
                getDeviceCode() +
                StringDecryptor.decrypt("") +
                getImei() +
                StringDecryptor.decrypt("") +
                getInviteCode() +
                StringDecryptor.decrypt("") +
                getLonLat() +
                StringDecryptor.decrypt("") +
                getMac() +
                StringDecryptor.decrypt("") +
                getModel() +
                StringDecryptor.decrypt("") +
                getNetworkType() +
                StringDecryptor.decrypt("") +
                getOsVersionLevel() +
                StringDecryptor.decrypt("") +
                getOsVersionName() +
                StringDecryptor.decrypt("") +
                getPushDeviceCode() +
                StringDecryptor.decrypt("") +
                getScreen() +
                StringDecryptor.decrypt("") +
                getSim() +
                StringDecryptor.decrypt("") +
                getToken() +
                StringDecryptor.decrypt("") +
                getAndroidId() +
                StringDecryptor.decrypt("") +
                getOaId() +
                StringDecryptor.decrypt("");
    }
}
