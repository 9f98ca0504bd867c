/*
 * Shows short toasts and does nothing when the context is null.
 */
package ads.wrapper;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the feed screens.
 */
public final class ToastUtils2 {

    public static void showToast(Context context, String text) {
        // A null context is ignored instead of making Toast.makeText fail.
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
