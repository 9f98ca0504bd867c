package ads.wrapper;

import lombok.Data;

/**
 * The ring (header) line of a feed card: an icon and a title, each with a link.
 */
@Data
public class CardHeader {
    private String icon;
    private String iconLink;
    private String title;
    private String titleLink;
}
