/*
 * Opens the short-video page through ActivityNavigator and checks that setup has both made a draw
 * widget in the DrawAdManager singleton and attached a fragment to the video container.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.valvara.cleanmaster.DrawAdManager;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.wrapper.ActivityNavigator;

/** The rewards pages' "video" bridge opens the short-video page: it hosts the content SDK's draw widget. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hostsTheDrawWidgetsPage() {
        ActivityNavigator.openVideoPage();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(DrawAdManager.getInstance().getDrawWidget());
        // The fragment must sit in video_container; a missing fragment means the page showed
        // nothing.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.video_container));
    }
}
