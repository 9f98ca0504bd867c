package ads.wrapper;

/**
 * The partner name sent with each request.
 */
public final class PartnerUtils {

    /**
     * The configured partner; every category is served under the same one.
     */
    public static String getPartner(String category) {
        return SdkConfig.partner;
    }
}
