// Stand-in for the Baidu mobads SDK's reward video (not served); no ad is served, so its listener is never called.
package com.baidu.mobads.sdk.api;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
    }
}
