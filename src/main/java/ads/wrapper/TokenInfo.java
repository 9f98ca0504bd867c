package ads.wrapper;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * An access token of the content server; expiresIn is in seconds.
 */
@Data
@AllArgsConstructor
public class TokenInfo {
    private String token;
    private long expiresIn;
    private String userId;
    private int userType;
}
