package com.valvara.cleanmaster.cpu;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.wy.sdk.AdConfig;
import com.wy.sdk.sub.NativeAd;

/**
 * One row of the content feed: type 1 is a native ad slot, type 2 a content item.
 */
public class FeedItem implements MultiItemEntity {
    public int type;
    public IBasicCPUData iBasicCPUData;
    public NativeAd nativeAd;
    private AdConfig adConfig;

    @Override
    public int getItemType() {
        return type;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
