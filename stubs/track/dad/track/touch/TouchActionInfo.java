// Stand-in for the ad tracker's touch record (track.dad.track.touch, not served): a bean of one touch.
package track.dad.track.touch;

public class TouchActionInfo {
    private long downTime;
    private long upTime;
    private int state;
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int width;
    private int height;

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
