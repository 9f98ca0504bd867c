// Stand-in for the Baidu mobads SDK's feed ad manager (not served); no ad is served, so its listener is never called.
package com.baidu.mobads.sdk.api;

public class BaiduNativeManager {

    public interface FeedAdListener {
    }
}
