/*
 * Author details of a feed item, as parsed from the server.
 */
package ads.wrapper;

import lombok.Data;

/**
 * The author of a feed item.
 */
@Data
public class UserInfo {
    private String avatarUrl;
    private String description;
    private boolean follow;
    private int followerCount;
    private String homePage;
    private long mediaId;
    private String name;
    private String userId;
    private boolean userVerified;
}
