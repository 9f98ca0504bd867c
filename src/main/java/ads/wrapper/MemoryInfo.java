/*
 * Reads the total and available bytes of the external storage volume through StatFs.
 */
package ads.wrapper;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Size and free space of the phone's storage.
 */
public class MemoryInfo {
    private final StatFs stat;

    public MemoryInfo(Context context) {
        // StatFs holds the figures read when it is built, so a fresh MemoryInfo is needed for
        // current values.
        stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public long getTotalSpace() {
        return stat.getTotalBytes();
    }

    public long getFreeSpace() {
        return stat.getAvailableBytes();
    }
}
