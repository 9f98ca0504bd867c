// Stand-in for the Baidu mobads SDK's interstitial listener (not served); no ad is served, so it is never called.
package com.baidu.mobads.sdk.api;

public interface InterstitialAdListener {
}
