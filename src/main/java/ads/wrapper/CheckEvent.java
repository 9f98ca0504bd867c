package ads.wrapper;

/**
 * A list row was checked or unchecked; its size moves the selected total.
 */
public class CheckEvent {
    public boolean checked;
    public long size;
    public String name;
}
