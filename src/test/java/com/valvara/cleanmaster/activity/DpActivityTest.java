package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The five link paths that DpActivity routes (ShowCp, memory boost, VIP prompt, Main at a tab, splash) are hidden
 * strings, so each is "" here: a link with an empty path takes the first route, to the ad page ShowCp, and a link
 * with any other path matches none and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DpActivityTest {

    private Intent follow(String link) {
        DpActivity activity = Robolectric.buildActivity(DpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aLinkWithAnEmptyPathOpensTheAdPageWithTheLink() {
        Intent next = follow("cleaner://open?type=1");
        assertEquals(ShowCpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cleaner://open?type=1", next.getStringExtra(StringDecryptor.decrypt("")));
    }

    @Test
    public void aLinkWithAnyOtherPathOpensNothing() {
        assertNull(follow("cleaner://open/main?tab=2"));
        assertNull(follow("cleaner:main"));
    }
}
