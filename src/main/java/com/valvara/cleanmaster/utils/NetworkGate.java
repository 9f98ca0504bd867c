package com.valvara.cleanmaster.utils;

import ads.wrapper.AdLoader;

/** Whether the flows skip their ad steps: offline, or ads are off for this user (VIP or a blocked package). */
public class NetworkGate {

    public static boolean shouldSkipAds() {
        return !AdLoader.isAdEnabled() || AdLoader.isAdBlocked();
    }
}
