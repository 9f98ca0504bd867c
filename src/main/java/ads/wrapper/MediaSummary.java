package ads.wrapper;

/** The count and total size of the media files of one type, as MediaStore sums them. */
public class MediaSummary {
    private int type;
    private long count;
    public long fileTotalSize;

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setTotalSize(long totalSize) {
        this.fileTotalSize = totalSize;
    }

    public String getSummary() {
        return type + ": " + count + " / " + fileTotalSize;
    }
}
