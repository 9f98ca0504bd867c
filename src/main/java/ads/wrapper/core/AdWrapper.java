/*
 * Loads one interstitial or native ad through AdLoader and blocks the calling thread for up to 10
 * seconds. The wait ends when this listener hears success or failure. The result is whether
 * success came, so the call must not run on the main thread.
 */
package ads.wrapper.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.wy.sdk.AdConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ads.wrapper.AdLoader;
import ads.wrapper.AdLoader2;

/** Loads one ad into a container and waits for the answer; called off the main thread. */
public class AdWrapper implements AdLoader2.AdLoadListener {
    /**
     * Count of one, so the first answer ends the wait; one instance serves one load.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private boolean loaded;

    public boolean showInterstitial(Activity activity, ViewGroup container, AdConfig config) {
        AdLoader.getInstance().loadInterAd2(activity, config, container, 0, 0, this, null);
        return await();
    }

    public boolean showNative(Activity activity, ViewGroup container, AdConfig config) {
        AdLoader.getInstance().loadNativeAd2(activity, config, container, 0, 0, this, null);
        return await();
    }

    /**
     * Returns the value of loaded when the wait ends. A timeout or an interrupt before any answer
     * gives false.
     */
    private boolean await() {
        try {
            latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        return loaded;
    }

    @Override
    public void onSuccess(Object ad) {
        loaded = true;
        latch.countDown();
    }

    @Override
    public void onFailure() {
        // Ends the wait with loaded still false.
        latch.countDown();
    }
}
