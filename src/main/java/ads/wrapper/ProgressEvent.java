package ads.wrapper;

/**
 * How far the video card list is pulled past its end, 1 being the refresh point.
 */
public class ProgressEvent extends BusEvent {
    private final float progress;

    public ProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
