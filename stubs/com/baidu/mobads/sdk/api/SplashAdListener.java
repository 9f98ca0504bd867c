// Stand-in for the Baidu mobads SDK's splash listener (not served); no splash ad is served, so it is never called.
package com.baidu.mobads.sdk.api;

public interface SplashAdListener {
}
