/*
 * Login response that extends BaseResponse with itself as the type argument and adds accessToken
 * and openid fields, filled by Gson and exposed through Lombok getters.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

public class WxLoginResult extends BaseResponse<WxLoginResult> implements Serializable {

    @Getter
    @SerializedName("accessToken")
    private String accessToken;

    @Getter
    @SerializedName("openid")
    private String openid;
}
