/*
 * Opens the feed and content splash pages through ActivityNavigator and builds each one from the
 * intent that call started, so the activity gets the extras the app itself sets. With no content
 * arriving, the feed shows its no-content view. A retry hides that view and shows the refresh list
 * until the next load fails. The content splash finishes when no splash ad comes.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedActivityTest {

    /**
     * Pops the next intent the application was asked to start, or null when none is pending; each
     * call consumes one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theFeedPageShowsItsRetryWhenNoContentComesAndLoadsAgainOnRetry() {
        ActivityNavigator.openFeedPage(null);
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, started()).setup().get();
        // Moves the main looper clock two seconds ahead so the load attempt runs out.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View noContent = activity.findViewById(R.id.no_network_layout);
        assertEquals(View.VISIBLE, noContent.getVisibility());

        activity.findViewById(R.id.retry_tv).performClick();
        // The retry click hides the no-content view at once, before any looper work runs.
        assertEquals(View.GONE, noContent.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refreshLayout).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, noContent.getVisibility());
    }

    @Test
    public void theContentSplashClosesWhenNoSplashAdComes() {
        ActivityNavigator.openContentSplashPage();
        ContentSplashActivity activity = Robolectric.buildActivity(ContentSplashActivity.class, started()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
