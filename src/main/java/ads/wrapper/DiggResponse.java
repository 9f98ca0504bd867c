package ads.wrapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The reply to a digg or undigg: the item's counts after the action.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DiggResponse extends BaseResponse<Object> {
    private String actionExist;
    private int diggCount;
    private int buryCount;
}
