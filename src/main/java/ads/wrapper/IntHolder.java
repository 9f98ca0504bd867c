/*
 * Wraps a read-only int set at construction, zero when none is given.
 */
package ads.wrapper;

/**
 * 传递int的中转
 */
public class IntHolder {
    private int value;

    public IntHolder() {
    }

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
