package ads.wrapper;

import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Walks the folders it is given, or the whole external storage when it is given none, and tells its listener of each
 * folder it enters and each file it finds.
 */
public class FileScanner {
    private final int fileType;
    private final List<String> paths;
    private ScanListener listener;
    private volatile boolean scanning = false;

    public FileScanner(int fileType, List<String> paths) {
        this.fileType = fileType;
        this.paths = paths;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void scan() {
        scanning = true;
        try {
            if (paths == null) {
                walk(Environment.getExternalStorageDirectory());
            } else {
                for (String path : paths) {
                    walk(new File(path));
                }
            }
        } finally {
            scanning = false;
        }
    }

    private void walk(File file) {
        if (file.isFile()) {
            if (listener != null) {
                listener.onFileFound(null, file.getAbsolutePath(), file.length(), fileType, file.lastModified());
            }
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        if (listener != null) {
            listener.onProgress(file.getAbsolutePath());
        }
        for (File f : files) {
            walk(f);
        }
    }
}
