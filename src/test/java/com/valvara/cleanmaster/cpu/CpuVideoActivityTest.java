/*
 * Tests the content video page opened directly. Setup places one CpuAdView in the container. The
 * first options-menu item shows the settings panel. Confirming a typed appsid hides the panel,
 * swaps in a new view in place of the old one, and toasts the appsid.
 */
package com.valvara.cleanmaster.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app starts the Baidu video page: it starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class CpuVideoActivityTest {

    @Test
    public void showsTheContentViewAndReloadsItForTheTypedAppsid() {
        CpuVideoActivity activity = Robolectric.buildActivity(CpuVideoActivity.class).setup().get();
        RelativeLayout container = activity.findViewById(R.id.cpu_video_container);
        assertEquals(1, container.getChildCount());
        View first = container.getChildAt(0);
        assertTrue(first instanceof CpuAdView);

        // RoboMenu stands in for the system menu so onCreateOptionsMenu can fill it and its first
        // item can be selected.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
        View settings = activity.findViewById(R.id.settings);
        assertEquals(View.VISIBLE, settings.getVisibility());

        ((EditText) activity.findViewById(R.id.appsid)).setText("5830213");
        // The container still has one child, but a different instance, so the view was rebuilt for
        // the new appsid rather than added beside the old one.
        settings.performClick();
        assertEquals(View.GONE, settings.getVisibility());
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
        assertEquals("5830213", ShadowToast.getTextOfLatestToast());
    }
}
