package ads.wrapper;

import android.content.Context;

import com.ali.auth.third.core.util.NetworkUtils;

/** The ad switch: on for a user that is neither VIP nor blocked, while the device is online. */
public class AdSwitch {
    public static boolean isEnabled(Context context) {
        return !AdLoader.isAdBlocked() && context != null && NetworkUtils.isNetworkAvaiable(context);
    }
}
