package ads.wrapper;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The device registration reply: the access token and the uuid it was registered under.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LoginResponse extends BaseResponse<Object> {
    private TokenInfo token;
    private String uuid;
}
