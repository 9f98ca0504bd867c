package com.valvara.cleanmaster.cpu;

/**
 * The content channel that a {@link FeedAdLoader} shows.
 */
public class FeedAdConfig {
    public int channelId = FeedAdLoader.nativeMode;

    public static FeedAdConfig getConfig() {
        return new FeedAdConfig();
    }
}
