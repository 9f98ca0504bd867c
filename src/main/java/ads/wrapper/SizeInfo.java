/*
 * Pairs a byte size, held as a long, with a checked flag.
 */
package ads.wrapper;

public class SizeInfo {
    public boolean checked;
    public long size;
}
