/*
 * Covers the APK page. One test fakes two APK files on external storage, one of them for an
 * installed package, opens the page, clicks the kept file's checkbox and checks what reaches the
 * cleaner. The other test checks that clearing the scanner's cache and scanning again counts a
 * file once. The fakes rely on the shadow package manager answering for each file's path, so the
 * files themselves hold only zero bytes.
 */
package com.valvara.cleanmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.utils.NetworkGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import ads.wrapper.CleanController;
import ads.wrapper.JunkScanner;
import ads.wrapper.ScanCache;

@RunWith(RobolectricTestRunner.class)
public class ApkFileActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void findsTheApksAndSendsTheStillTickedOnesToTheCleaner() throws Exception {
        File old = apk("Download/old.apk", "com.example.old", 4000);
        File kept = apk("Download/kept.apk", "com.example.kept", 2000);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.kept";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.sourceDir = "/data/app/com.example.kept/base.apk";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The scanner comes from a shared controller, so it is emptied first to keep items from
        // another test out of the rows.
        CleanController.getInstance(app).getFileGroups().clearItems();

        // the Home APK card opens it so
        Intent intent = new Intent(App.getContext(), ApkFileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApkFileActivity activity = Robolectric.buildActivity(ApkFileActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls for up to 500 rounds of 10 ms real time plus a main-looper idle, because the list
        // fills asynchronously. Four rows end the wait early.
        for (int i = 0; i < 500 && list.getChildCount() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, list.getChildCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        for (int i = 0; i < list.getChildCount(); i++) {
            TextView path = list.getChildAt(i).findViewById(R.id.path_tv);
            // Matched by its ending, so any text shown before the path does not matter. Only the
            // kept.apk row gets its checkbox clicked.
            if (path != null && path.getText().toString().endsWith(kept.getAbsolutePath())) {
                list.getChildAt(i).findViewById(R.id.checkbox).performClick();
            }
        }
        // Runs what the checkbox click posted before the clean button reads the selection.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.scan_layout_wrapper).performClick();

        assertTrue(activity.isFinishing());
        // The page that follows depends on NetworkGate.shouldSkipAds(), which is read here rather
        // than fixed, so the test holds either way.
        Class<?> next = NetworkGate.shouldSkipAds() ? CleanFileActivity.class : CleanStepConfirmActivity.class;
        assertEquals(next.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Entry 333 of the scan cache holds the paths sent for cleaning: only old.apk, the
        // 4000-byte file whose box was left alone.
        assertEquals(Collections.singletonList(old.getAbsolutePath()), ScanCache.getInstance().getEntry(333));
    }

    @Test
    public void aScanAfterACleanCountsTheApksThatTheListStillHolds() throws Exception {
        File kept = apk("Download/kept.apk", "com.example.kept", 2000);
        JunkScanner apks = CleanController.getInstance(app).getFileGroups();
        apks.clearItems();
        apks.startScan(null);
        // a clean drops the cache, and the page scans again when it opens next
        apks.clearCache();
        apks.startScan(null);

        // 2000 bytes means the file is counted once; adding the second scan's total to the first
        // would give 4000.
        assertEquals(kept.length(), apks.totalSize);
    }

    /** A file that the package manager reads as the given package's APK. */
    private File apk(String path, String packageName, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
        return file;
    }
}
