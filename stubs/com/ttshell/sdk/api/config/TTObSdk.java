// Stand-in for the Pangle "ob" ad SDK (com.ttshell.sdk.api, not served): hands out loaders that serve no ad.
package com.ttshell.sdk.api.config;

import android.content.Context;

import com.ttshell.sdk.api.TTObNative;

public class TTObSdk {
    private static final TTObManager manager = new TTObManager();

    public static TTObManager getAdManager() {
        return manager;
    }

    public static class TTObManager {
        public TTObNative createObNative(Context context) {
            return new TTObNative();
        }
    }
}
