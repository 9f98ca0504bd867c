package ads.wrapper;

/**
 * A stage of the full scan (a {@link ScanAction} type); progress events carry the file being scanned and the
 * size found so far, as number and unit.
 */
public class ScanEvent {
    private final int type;
    private String scanningPath;
    private String size;
    private String unit;

    public ScanEvent(int type) {
        this.type = type;
    }

    public ScanEvent(int type, String scanningPath, String size, String unit) {
        this.type = type;
        this.scanningPath = scanningPath;
        this.size = size;
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public String getScanningPath() {
        return scanningPath;
    }

    public String getSize() {
        return size;
    }

    public String getUnit() {
        return unit;
    }
}
