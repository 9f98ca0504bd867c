// Stand-in for the Pangle "vf" ad SDK (com.bykv.vk.openvk, not served): hands out loaders that serve no ad.
package com.bykv.vk.openvk;

import android.content.Context;

public class TTVfSdk {
    private static final TTVfManager manager = new TTVfManager();

    public static TTVfManager getVfManager() {
        return manager;
    }

    public static class TTVfManager {
        public TTVfNative createVfNative(Context context) {
            return new TTVfNative();
        }
    }
}
