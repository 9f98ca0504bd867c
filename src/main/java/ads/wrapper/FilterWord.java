package ads.wrapper;

import lombok.Data;

/**
 * A reason a user may give for disliking a feed item.
 */
@Data
public class FilterWord {
    private String id;
    private String name;
    private boolean selected;
}
