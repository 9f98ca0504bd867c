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

        public boolean shouldScanMedia() {
            return true;
        }

        public abstract void onDelete(String path, long size);

        public abstract void onFinish();
    }
}
