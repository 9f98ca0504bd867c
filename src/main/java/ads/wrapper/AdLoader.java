package ads.wrapper;

import android.app.Application;

import com.ali.auth.third.core.util.NetworkUtils;

/**
 * The app's ad facade: the gates that every load of {@link AdLoader2} passes (VIP, blocked package, network)
 * and the one loader instance that callers use.
 */
public class AdLoader extends AdLoader2 {
    private static final AdLoader instance = new AdLoader();

    /** Set by App: answers whether the package is blocked by the server and whether the user is VIP. */
    public static Condition condition;

    private static Application application;
    private static boolean started;

    public static AdLoader getInstance() {
        return instance;
    }

    public AdLoader init(Application application) {
        AdLoader.application = application;
        return this;
    }

    public void start() {
        started = application != null;
    }

    public static boolean isVip() {
        return condition != null && condition.isVip();
    }

    /** No ads for a VIP user or a package that the server blocks. */
    public static boolean isAdBlocked() {
        return condition != null && (condition.isBlocked() || condition.isVip());
    }

    /** Ads load once the facade is started and the device is online. */
    public static boolean isAdEnabled() {
        return started && NetworkUtils.isNetworkAvaiable(application);
    }

    public interface Condition {
        boolean isBlocked();

        boolean isVip();
    }
}
