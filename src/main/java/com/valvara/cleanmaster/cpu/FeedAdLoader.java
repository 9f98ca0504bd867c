package com.valvara.cleanmaster.cpu;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Puts a content feed ({@link FeedContentView}) into a page's container.
 */
public class FeedAdLoader {
    // 该频道的信息流在内容之间插入原生广告
    public static int nativeMode = 1022;

    private final Activity activity;
    private final boolean useSecondAppId;
    private final boolean autoClick;
    private FeedAdConfig config;

    public FeedAdLoader(Activity activity, boolean useSecondAppId, boolean autoClick) {
        this.activity = activity;
        this.useSecondAppId = useSecondAppId;
        this.autoClick = autoClick;
    }

    public void setAdConfig(FeedAdConfig config) {
        this.config = config;
    }

    public void loadInto(ViewGroup container) {
        FeedContentView contentView = new FeedContentView(activity, useSecondAppId, autoClick);
        if (config != null) {
            contentView.setChannelId(config.channelId);
        }
        container.addView(contentView.createView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
