package ads.wrapper;

import lombok.Data;

/**
 * Player settings of the stream config.
 */
@Data
public class VideoConfig {
    private int hardEncode;
}
