package ads.wrapper;

import android.content.Context;

import com.valvara.cleanmaster.utils.PayManager;

/** Offers VIP to a user who isn't VIP yet. */
public class VipHelper {

    /** Opens the VIP buying page unless the user is VIP already; whether it opened. */
    public static boolean promptVip(Context context) {
        if (PayManager.isVip()) {
            return false;
        }
        ActivityNavigator.openVipBuyPage();
        return true;
    }
}
