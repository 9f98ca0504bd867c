/*
 * Builds a small folder tree in the temp directory, saves a clean config that lists one of its
 * folders, then runs a FileCleanTask over the paths that config hands back and records each
 * reported file's name and size. The assertion after start() relies on the task having reported
 * every file by the time start returns. The expected sizes show that files in subfolders of a
 * listed folder are found and files in a sibling folder are not.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WQScanTest {

    @Test
    public void findsAndSizesTheFilesUnderTheConfiguredFolders() throws IOException {
        // a folder of its own: the path pattern marker (hidden) reads as "32" and no path here may hold it
        File root = new File(System.getProperty("java.io.tmpdir"), "wq-scan-test");
        File cache = new File(root, "tencent/MicroMsg/cache");
        write(new File(cache, "a.tmp"), 100);
        // Nested one level down, so its 200 bytes show that the scan walks into subfolders.
        write(new File(cache, "sub/b.tmp"), 200);
        // Outside the listed cache folder, so its 50 bytes must not appear among the found files.
        write(new File(root, "tencent/MicroMsg/other/c.tmp"), 50);
        // the WeChat key and the scan package are hidden strings, the same at run time
        String json = "{\"body\":{\"items\":[{\"key\":\"\",\"list1000\":[\"" + cache.getAbsolutePath() + "\"]}]}}";
        CleanPathConfig.getInstance().saveConfig(new Gson().fromJson(json, CleanConfig.class));

        // Reads back the paths stored under type 1000, the same type that the task is built with
        // and the listener checks.
        List<String> paths = CleanPathConfig.getInstance().getFileList(1000, "");
        Map<String, Long> found = new HashMap<>();
        FileCleanTask task = new FileCleanTask(1000, paths);
        task.setListener(new ScanListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String path) {
            }

            @Override
            public void onFileFound(String category, String path, long size, int type, long time) {
                assertEquals(1000, type);
                found.put(new File(path).getName(), size);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        task.start();

        Map<String, Long> expected = new HashMap<>();
        expected.put("a.tmp", 100L);
        expected.put("b.tmp", 200L);
        assertEquals(expected, found);
    }

    /**
     * Fills the file with zero bytes, so its length is exactly the given count. FileOutputStream
     * truncates, so a folder left over from an earlier run still gets exact sizes.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
