/*
 * Checks that CleanController.getLargeFiles reports folders under Android/data whose package is
 * not installed. Each package gives one AppFileGroup holding its top folder, and the scanner
 * totals the file count and bytes. One package is installed through the shadow package manager and
 * must be left out. The results are read right after getLargeFiles returns, with a listener that
 * ignores every event.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.valvara.clean.core.model.AppFileGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LargeFileScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void findsTheFolderOfAnAppThatIsNotInstalled() throws IOException {
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        write(new File(data, "com.example.gone/files/a.bin"), 100);
        write(new File(data, "com.example.gone/cache/b.bin"), 20);
        write(new File(data, "com.example.kept/files/c.bin"), 50);
        PackageInfo kept = new PackageInfo();
        kept.packageName = "com.example.kept";
        kept.applicationInfo = new ApplicationInfo();
        kept.applicationInfo.packageName = kept.packageName;
        kept.applicationInfo.sourceDir = "/data/app/com.example.kept/base.apk";
        // Installing com.example.kept makes its data folder belong to a present app, so it is not
        // reported.
        shadowOf(app.getPackageManager()).installPackage(kept);

        // The static context is set before getInstance is called with the same application.
        CleanController.setContext(app);
        CleanController controller = CleanController.getInstance(app);
        controller.addLargeFileCallback(new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String path) {
            }

            @Override
            public void onFileFound(String category, String path, long size, int type, long time) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });

        LargeFileScanner residue = controller.getLargeFiles();
        // Only com.example.gone is left over, so there is one group.
        assertEquals(1, residue.groups.size());
        AppFileGroup group = residue.groups.get(0);
        assertEquals("com.example.gone", group.getPkg());
        // The group holds the package's top folder, not its files/ and cache/ subfolders.
        assertEquals(Collections.singletonList(new File(data, "com.example.gone").getAbsolutePath()), group.getPathStrings());
        assertEquals(2, residue.count);
        // The two files of the uninstalled app, 100 and 20 bytes, make count 2 and 120 bytes. The
        // 50-byte file of the installed app is not counted.
        assertEquals(120, residue.totalSize);
    }

    /**
     * Creates the parent folders and writes that many zero bytes, so the file's length equals
     * bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
