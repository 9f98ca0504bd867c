package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class CleanStepConfirmActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The size, the type and the page name go under one hidden extra key, the name last: the page reads no type (0),
     * so its clean takes the generic file clean.
     */
    @Test
    public void withNoAdTheCleanOpensTheCleanPage() {
        ActivityNavigator.openCleanStepConfirmPage(5000, StringDecryptor.decrypt(""), 10000);
        CleanStepConfirmActivity activity =
                Robolectric.buildActivity(CleanStepConfirmActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // no ad is served: the page shows its no-ad layout and lets the clean go on
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llClearNoAd).getVisibility());
        activity.findViewById(R.id.clean_action_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(CleanFileActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
