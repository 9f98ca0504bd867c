package com.valvara.cleanmaster.module;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.notification.NotificationClearActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens the notification clean page: it starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClearActivityTest {

    @Test
    public void showsItsAnimation() {
        NotificationClearActivity activity = Robolectric.buildActivity(NotificationClearActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottieAnimationView).getVisibility());
    }
}
