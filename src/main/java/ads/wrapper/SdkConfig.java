package ads.wrapper;

/**
 * The content SDK's keys. DrawAdManager hands them to DPSdk.init as hidden strings, so they stay empty here.
 */
public final class SdkConfig {
    public static String partner = "";
    public static String signKey = "";
    public static String originalPartner = "";
    public static String originalUuid = "";
    public static String devLogAid = "";
}
