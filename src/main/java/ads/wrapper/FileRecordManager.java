/*
 * Appends the path of each deleted file as one line of deleted_files.txt in the app's internal
 * files folder, through one instance shared by the whole process.
 */
package ads.wrapper;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Keeps the history of deleted files: one path a line in the app's files folder. */
public class FileRecordManager {
    private static FileRecordManager instance;
    private final File record;

    private FileRecordManager(Context context) {
        record = new File(context.getFilesDir(), "deleted_files.txt");
    }

    /**
     * The first caller's context picks the folder; later calls get that same instance whatever
     * context they pass.
     */
    public static synchronized FileRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileRecordManager(context);
        }
        return instance;
    }

    public synchronized void recordDeletion(String path) {
        // The true flag appends, so earlier lines stay; a failed write is silently dropped.
        try (FileWriter writer = new FileWriter(record, true)) {
            writer.write(path + "\n");
        } catch (IOException ignored) {
        }
    }
}
