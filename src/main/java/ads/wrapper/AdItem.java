package ads.wrapper;

/**
 * The place of an ad in a feed list.
 */
public class AdItem {
}
