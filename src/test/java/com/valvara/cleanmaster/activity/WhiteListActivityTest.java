/*
 * Tests the whitelist page with one extra package installed in the shadow package manager. The
 * test waits for the app list to load, ticks the app labeled Notes, and expects it to move into
 * the whitelist list. WhiteListStore should then hold it, blocked, first in line.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.clean.core.model.BlockedAppModel;
import com.valvara.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ads.wrapper.WhiteListStore;

/** No screen opens the whitelist: it starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tickingAnAppPutsItOnTheSavedWhitelist() throws Exception {
        // Both packageName fields and a nonLocalizedLabel are set. installPackage then makes the
        // app appear in the package manager's list under the label Notes.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);

        WhiteListActivity activity = Robolectric.buildActivity(WhiteListActivity.class).setup().get();
        RecyclerView others = activity.findViewById(R.id.not_white_list_rv);
        RecyclerView whitelisted = activity.findViewById(R.id.white_list_rv);
        // The loop polls up to about five seconds until the non-whitelist adapter holds at least
        // two entries, idling so loaded rows reach the list. The idle after it settles the layout.
        for (int i = 0; i < 500 && others.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, whitelisted.getAdapter().getItemCount());

        // Only attached rows are searched, and the Notes row is found by label because the test
        // does not fix its position.
        for (int i = 0; i < others.getChildCount(); i++) {
            View row = others.getChildAt(i);
            if ("Notes".contentEquals(((TextView) row.findViewById(R.id.app_name_tv)).getText())) {
                row.findViewById(R.id.checkbox).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The tick moves the app into the whitelist adapter and saves it. On load, the model's
        // toString gives the package name and isBlocked is true.
        assertEquals(1, whitelisted.getAdapter().getItemCount());
        List<BlockedAppModel> saved = WhiteListStore.load(app);
        assertEquals("com.example.notes", saved.get(0).toString());
        assertTrue(saved.get(0).isBlocked());
    }
}
