package ads.wrapper;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;

/**
 * The application context the content SDK was started with (DPSdk.init, from DrawAdManager at App start).
 */
public final class AppContext {

    public static Context getContext() {
        return DPSdk.getContext();
    }
}
