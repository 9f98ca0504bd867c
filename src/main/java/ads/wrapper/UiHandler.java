/*
 * Runs each message on the given looper's thread and hands it to a MessageCallback, so callers
 * supply a callback instead of subclassing Handler.
 */
package ads.wrapper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that passes its messages to a callback.
 */
public class UiHandler extends Handler {
    private final MessageCallback callback;

    public UiHandler(Looper looper, MessageCallback callback) {
        // The looper decides which thread handleMessage runs on.
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, messages are dropped.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public interface MessageCallback {
        void handleMessage(Message msg);
    }
}
