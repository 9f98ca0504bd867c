package ads.wrapper;

/**
 * The header row of the video card list.
 */
public class HeaderItem {
}
