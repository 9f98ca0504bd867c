package ads.wrapper;

/**
 * The footer row of the video card list, where pulling on refreshes it.
 */
public class FooterItem {
}
