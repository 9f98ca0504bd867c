/*
 * Installs a fake user package whose source is a real 3000-byte file, opens the app manager
 * through ActivityNavigator and waits for that package's row. It then checks the row's size text,
 * ticks the row and taps delete, expecting a system uninstall intent for the package.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ads.wrapper.ActivityNavigator;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsAUserAppWithItsSizeAndUninstallsItWhenTicked() throws Exception {
        File apk = new File(app.getCacheDir(), "notes.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[3000]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        // Both source paths point at the 3000-byte file, the only source of that size the row can
        // show.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
        // the permission that the app list asks for is hidden; the user grants it
        shadowOf(app).grantPermissions(StringDecryptor.decrypt(""));

        ActivityNavigator.openAppManagerPage();
        // openAppManagerPage only records the intent with the shadow application. Building the
        // activity from that intent keeps its extras exactly as the navigator set them.
        AppManagerActivity activity =
                Robolectric.buildActivity(AppManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View row = null;
        // Polls up to 500 rounds of 10 ms with a looper idle, until a row whose version_tv shows
        // Notes appears.
        for (int i = 0; i < 500 && row == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < list.getChildCount(); j++) {
                TextView name = list.getChildAt(j).findViewById(R.id.version_tv);
                if (name != null && "Notes".contentEquals(name.getText())) {
                    row = list.getChildAt(j);
                }
            }
        }
        assertNotNull(row);
        // The expected text comes from the same formatter, so the check does not depend on how
        // 3000 bytes is rounded, only on the size text ending the label.
        assertTrue(((TextView) row.findViewById(R.id.label_tv)).getText().toString().endsWith(FileSizeFormatter.formatSize(3000)));

        row.findViewById(R.id.checkbox).performClick();
        activity.findViewById(R.id.del_tv).performClick();

        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // ACTION_DELETE with a package: URI is the standard request that the system uninstaller
        // answers.
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }
}
