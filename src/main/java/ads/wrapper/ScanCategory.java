package ads.wrapper;

/**
 * The seven categories of the full scan; the type is the category's place in the scan's result list.
 */
public enum ScanCategory {
    VIDEO(0), IMAGE(1), AUDIO(2), APK(3), DOCUMENT(4), SMALL_IMAGE(5), BIG_FILE(6);

    private final int type;

    ScanCategory(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
