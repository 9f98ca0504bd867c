// Stand-in for the Pangle "vf" ad loader (com.bykv.vk.openvk, not served): each load reports that no ad came.
package com.bykv.vk.openvk;

import android.os.Handler;
import android.os.Looper;

/**
 * Loads ignore the slot and post onError(-1, "no ad") on the main looper instead of requesting an
 * ad.
 */
public class TTVfNative {

    public interface NtExpressVfListener {
        default void onError(int code, String message) {
        }
    }

    public interface VfListListener {
        default void onError(int code, String message) {
        }
    }

    public void loadExpressDrawVf(VfSlot slot, final NtExpressVfListener listener) {
        post(() -> listener.onError(-1, "no ad"));
    }

    public void loadNtExpressVn(VfSlot slot, final NtExpressVfListener listener) {
        post(() -> listener.onError(-1, "no ad"));
    }

    public void loadVfList(VfSlot slot, final VfListListener listener) {
        post(() -> listener.onError(-1, "no ad"));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
