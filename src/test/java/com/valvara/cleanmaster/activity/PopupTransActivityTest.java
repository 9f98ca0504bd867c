package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valvara.cleanmaster.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.wrapper.AdLoader;

/** While the translucent popup host is up, the lock screen does not come over it. */
@RunWith(RobolectricTestRunner.class)
public class PopupTransActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLockScreenWaitsUntilThePopupIsGone() {
        // as on a fresh start: feed content on (before Main asks the server), no lock screen up, ads not blocked
        App.SHOW_FEED_CONTENT = true;
        LockerActivity.instance = null;
        AdLoader.condition = null;
        shadowOf(app).grantPermissions(App.permissions2);
        ActivityController<PopupTransActivity> popup = Robolectric.buildActivity(PopupTransActivity.class).setup();

        LockerActivity.startActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        popup.pause().stop().destroy();
        LockerActivity.startActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
