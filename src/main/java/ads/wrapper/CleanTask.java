/*
 * Abstract base for clean tasks: a file-type tag, a listener that subclasses notify during scans,
 * and the callback contract used while deleting.
 */
package ads.wrapper;

public abstract class CleanTask {
    public int fileType;
    ScanListener listener;

    public CleanTask(int fileType) {
        this.fileType = fileType;
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    public static abstract class Callback {
        public abstract void onStart();

        /**
         * Defaults to true; FileCleanTask requests a media rescan after each file it tries to
         * delete unless this is overridden to return false.
         */
        public boolean shouldNotifyMedia() {
            return true;
        }

        public abstract void onProgress(String path, long size);

        public abstract void onFinish();
    }
}
