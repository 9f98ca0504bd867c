package ads.wrapper;

import lombok.Data;

/**
 * How many items the video card and the detail pages' related lists hold.
 */
@Data
public class ContentConfig {
    private int smallVideoCardSubNum;
    private int articleDetailRelatedNum;
    private int videoDetailRelatedNum;
    private int videoDetailRelatedTotal;
}
