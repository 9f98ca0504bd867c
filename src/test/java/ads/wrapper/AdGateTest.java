/*
 * Checks that the AdLoader gate refuses ads for a VIP user, a blocked package, a facade started
 * without a context, and a device with no network, while a free online user passes. A refused load
 * must call onFailure at once, add nothing to the container, and leave AdWrapper.showNative false.
 * The listener counts failures, and setUp installs a Condition that reads the test's vip and
 * blocked fields.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.core.AdWrapper;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private FrameLayout container;
    private boolean vip;
    private boolean blocked;
    /**
     * Incremented by the listener's onFailure. A test reads it before and after idling the main
     * looper to tell a synchronous refusal from a later SDK failure.
     */
    private int failures;

    private final AdLoader2.AdLoadListener listener = new AdLoader2.AdLoadListener() {
        @Override
        public void onSuccess(Object ad) {
        }

        @Override
        public void onFailure() {
            failures++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // AdLoader.condition is static and replaced in each setUp. Its methods read the fields on
        // every call, so a test can set vip or blocked after setUp and still be seen.
        AdLoader.condition = new AdLoader.Condition() {
            @Override
            public boolean isBlocked() {
                return blocked;
            }

            @Override
            public boolean isVip() {
                return vip;
            }
        };
        // Each test starts from a facade initialised with the application, so a test that re-inits
        // it with null does not leak into the next.
        AdLoader.getInstance().init(app).start();
    }

    private void assertNoAdAndFlowGoesOn() {
        // Two separate loads, native and splash, each give one failure, which is why the count
        // checked below is 2.
        AdLoader.getInstance().loadNativeAd2(activity, AdConfigFactory.createPlainConfig(), container, 0, 0, listener, null);
        AdLoader.getInstance().loadSplashAd2(activity, AdConfigFactory.createPlainConfig(), container, listener, null);
        // the gate answers at once, without asking the ad SDK
        assertEquals(2, failures);
        assertEquals(0, container.getChildCount());
        assertFalse(new AdWrapper().showNative(activity, container, AdConfigFactory.createPlainConfig()));
    }

    @Test
    public void anOnlineFreeUserPassesTheGates() {
        assertFalse(AdLoader.isVip());
        assertFalse(AdLoader.isAdBlocked());
        assertTrue(AdLoader.isAdEnabled());
        assertTrue(AdSwitch.isEnabled(app));
        AdLoader.getInstance().loadNativeAd2(activity, AdConfigFactory.createPlainConfig(), container, 0, 0, listener, null);
        // Zero right after the call shows the load was handed on rather than refused at the gate.
        assertEquals(0, failures);
        // the SDK serves no ad here: its failure leads the flow on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures);
    }

    @Test
    public void vipUserIsShownNoAd() {
        vip = true;
        assertTrue(AdLoader.isVip());
        // A VIP user also reads as ad-blocked, so both flags shut AdSwitch off.
        assertTrue(AdLoader.isAdBlocked());
        assertFalse(AdSwitch.isEnabled(app));
        assertNoAdAndFlowGoesOn();
    }

    @Test
    public void blockedPackageIsShownNoAd() {
        blocked = true;
        assertFalse(AdLoader.isVip());
        assertTrue(AdLoader.isAdBlocked());
        assertFalse(AdSwitch.isEnabled(app));
        assertNoAdAndFlowGoesOn();
    }

    @Test
    public void facadeNotStartedShowsNoAd() {
        // Re-initialising with a null context leaves isAdEnabled false.
        AdLoader.getInstance().init(null).start();
        assertFalse(AdLoader.isAdEnabled());
        assertNoAdAndFlowGoesOn();
    }

    @Test
    public void offlineDeviceIsShownNoAd() {
        // Clearing the active network info makes the device offline, and both isAdEnabled and
        // AdSwitch.isEnabled then report off.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AdLoader.isAdEnabled());
        assertFalse(AdSwitch.isEnabled(app));
        assertNoAdAndFlowGoesOn();
    }
}
