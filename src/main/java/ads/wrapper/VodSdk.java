package ads.wrapper;

/**
 * The video engine the feed plays with; none is built in here, so it has no version.
 */
public final class VodSdk {

    public static String getVersion() {
        return "";
    }
}
