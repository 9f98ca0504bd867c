/*
 * Response wrapper whose payload type is AuthInfo; its toString shows none of that payload.
 */
package ads.wrapper;

import com.valvara.cleanmaster.StringDecryptor;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthResult extends BaseResponse<AuthInfo> implements Serializable {
    @Override
    public String toString() {
        return StringDecryptor.decrypt("");
    }
}
