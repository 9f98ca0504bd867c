// Stand-in for the Pangle "ob" ad loader (com.ttshell.sdk.api, not served): each load reports that no ad came.
package com.ttshell.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.ttshell.sdk.api.model.TTObSlot;

public class TTObNative {

    public interface NativeExpressObListener {
        default void onError(int code, String message) {
        }
    }

    public void loadNativeExpressOb(TTObSlot slot, final NativeExpressObListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }
}
