/*
 * Reads the device's available and total RAM from ActivityManager's memory info, logging each
 * figure in whole megabytes and returning it in bytes.
 */
package ads.wrapper;

import android.app.ActivityManager;
import android.content.Context;

import com.valvara.cleanmaster.StringDecryptor;

import java.util.List;

public class MemoryTask extends CleanTask {
    public MemoryTask(int fileType) {
        super(fileType);
    }

    public void scan(Callback callback, List<Object> paths) {
    }

    public long getAvailableMemory(Context context) {
        // A null context returns 0, so 0 can mean either no reading or no context.
        if (context == null) return 0;
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // Integer division gives whole megabytes, e.g. 3,221,225,472 bytes logs 3072; the return
        // value stays in bytes.
        com.orhanobut.logger.Logger.d(StringDecryptor.decrypt("") + outInfo.availMem / (1024 * 1024));
        return outInfo.availMem;
    }

    public long getTotalMemory(Context context) {
        if (context == null) return 0;
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(outInfo);
        // Same truncation as above, applied to totalMem.
        com.orhanobut.logger.Logger.d(StringDecryptor.decrypt("") + outInfo.totalMem / (1024 * 1024));
        return outInfo.totalMem;
    }
}
