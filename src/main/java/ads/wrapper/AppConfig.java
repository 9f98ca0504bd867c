package ads.wrapper;

import lombok.Data;

/**
 * The content server's stream config, as ConfigHelper parses it.
 */
@Data
public class AppConfig {
    private long updateTime;
    private CommerceConfig commerce;
    private VideoConfig video;
    private StyleConfig style;
    private FeatureConfig features;
    private ContentConfig content;
}
