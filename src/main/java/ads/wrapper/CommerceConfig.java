package ads.wrapper;

import lombok.Data;

/**
 * Where ads go in each feed layout, and how long a loaded ad stays usable.
 */
@Data
public class CommerceConfig {
    private AdSort adSort;
    private int adExpireMin;

    @Data
    public static class AdSort {
        private FeedImageMode feedImageMode;
        private Suduku suduku;
        private News news;
        private SmallVideoCard smallVideoCard;
        private VideoDetailRelated videoDetailRelated;
        private ArticleDetailRelated articleDetailRelated;
    }

    /**
     * The first ad's position, the second ad's distance from it, and the distance between later ads.
     */
    @Data
    public static class AdPosition {
        private int firstAdPos;
        private int followSep;
        private int followAdPos;
    }

    public static class FeedImageMode extends AdPosition {
    }

    public static class Suduku extends AdPosition {
    }

    public static class News extends AdPosition {
    }

    public static class SmallVideoCard extends AdPosition {
    }

    public static class VideoDetailRelated extends AdPosition {
    }

    public static class ArticleDetailRelated extends AdPosition {
    }
}
