package ads.wrapper;

import lombok.Data;

/**
 * Which feed features are on (1) or off (0).
 */
@Data
public class FeatureConfig {
    private int enableLike;
    private int enableComment;
    private int enableContinuousPlay;
}
