package ads.wrapper;

/**
 * Hears a file scan: its start, the folder it is in, each file it finds, its end or its being stopped.
 */
public interface ScanListener {
    void onStart();

    void onProgress(String path);

    void onFileFound(String category, String path, long size, int type, long time);

    void onFinish();

    void onCancel();
}
