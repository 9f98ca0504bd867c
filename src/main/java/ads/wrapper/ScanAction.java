package ads.wrapper;

/**
 * The stages of the full scan that a {@link ScanEvent} reports.
 */
public enum ScanAction {
    START(1), PROGRESS(2), FINISH(3), CANCEL(4);

    private final int type;

    ScanAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
