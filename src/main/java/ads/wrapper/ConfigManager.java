/*
 * Creates the singleton lazily and, on that first call only, starts a fetch whose success stores
 * the reply's AppConfig. A failure leaves it null, and no retry is made. Each getter goes from
 * appConfig to the commerce or style section, then down to the subsection, through null-safe
 * helpers. It returns a fixed literal when any step is missing, so results change once the reply
 * lands.
 */
package ads.wrapper;

/**
 * The stream config in use: fetched once from the content server, with ConfigHelper's defaults until it comes.
 * The grid reads the suduku ad positions and font sizes, the video card the small video card's positions.
 */
public final class ConfigManager {
    private static ConfigManager instance;
    /**
     * Null until the fetch succeeds; the helpers copy it into a local before testing, so the null
     * check and the read use the same object.
     */
    AppConfig appConfig;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
            // Runs inside the synchronized first creation, so only one fetch is ever sent however
            // many threads call getInstance.
            FeedDataManager.getInstance().fetchConfigData(new ResultCallback<StreamConfigResponse>() {
                @Override
                public void onSuccess(StreamConfigResponse data) {
                    instance.appConfig = data.getAppConfig();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage, StreamConfigResponse data) {
                }
            });
        }
        return instance;
    }

    public int getFirstAdPosition() {
        // With no suduku section, the first ad sits at 4, interval 5, second position 5. Once a
        // section exists its values are returned as they are, zeros included.
        return suduku() == null ? 4 : suduku().getFirstAdPos();
    }

    public int getAdInterval() {
        return suduku() == null ? 5 : suduku().getFollowSep();
    }

    public int getSecondAdPosition() {
        return suduku() == null ? 5 : suduku().getFollowAdPos();
    }

    public int getAdFirstPos() {
        return videoCard() == null ? 4 : videoCard().getFirstAdPos();
    }

    public int getFollowSep() {
        return videoCard() == null ? 5 : videoCard().getFollowSep();
    }

    public int getFollowPos() {
        return videoCard() == null ? 5 : videoCard().getFollowAdPos();
    }

    public int getDescTextSize() {
        StyleConfig.FontSizeConfig font = fontSize();
        // The defaults 17 and 12 apply only when the font config is absent; a present config with
        // zero fields returns 0.
        return font == null ? 17 : font.getSudukuTitle();
    }

    public int getAuthorTextSize() {
        StyleConfig.FontSizeConfig font = fontSize();
        return font == null ? 12 : font.getSudukuAuthorName();
    }

    private CommerceConfig.AdPosition suduku() {
        CommerceConfig.AdSort adSort = adSort();
        return adSort == null ? null : adSort.getSuduku();
    }

    private CommerceConfig.AdPosition videoCard() {
        CommerceConfig.AdSort adSort = adSort();
        return adSort == null ? null : adSort.getSmallVideoCard();
    }

    private CommerceConfig.AdSort adSort() {
        AppConfig config = appConfig;
        return config == null || config.getCommerce() == null ? null : config.getCommerce().getAdSort();
    }

    private StyleConfig.FontSizeConfig fontSize() {
        AppConfig config = appConfig;
        return config == null || config.getStyle() == null ? null : config.getStyle().getFontSizeConfig();
    }
}
