/*
 * Holds the one authInfo string that Gson reads from the authInfo key, with Lombok accessors and
 * equality.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.Serializable;

import lombok.Data;

@Data
public class AuthInfo implements Serializable {
    @SerializedName("authInfo")
    public String authInfo;

    @Override
    public String toString() {
        // A null authInfo prints as null.
        return StringDecryptor.decrypt("") + authInfo + StringDecryptor.decrypt("");
    }
}
