/*
 * Models a server configuration payload: Gson maps the JSON object into Urls, which is the type
 * argument passed to BaseResponse. The string form of Urls lists every field in declaration order.
 */
package ads.wrapper;

import com.google.gson.annotations.SerializedName;
import com.valvara.cleanmaster.StringDecryptor;

import java.io.Serializable;

public class ConfigResponse extends BaseResponse<ConfigResponse.Urls> {
    /**
     * Lombok generates a getter for each field and value-based equals and hashCode, so two Urls
     * holding identical strings compare equal; toString below reads through those getters.
     */
    @lombok.Getter
    @lombok.EqualsAndHashCode
    public static class Urls implements Serializable {
        @SerializedName("token")
        String token;
        @SerializedName("")
        String h5Url;

        @SerializedName("")
        String mineh5Url;

        @SerializedName("lotteryUrl")
        String lotteryUrl;

        @SerializedName("")
        String signInH5Url;

        @SerializedName("")
        String dzpH5Url;

        @SerializedName("apiUrl")
        String apiUrl;

        /**
         * The JSON key mtogle is bound to monitorToggle, so the field can be renamed without
         * changing the wire format, but changing the key breaks parsing.
         */
        @SerializedName("mtogle")
        String monitorToggle;

        @Override
        public String toString() {
            // Puts a label from StringDecryptor.decrypt before each getter value; a null field
            // shows as the text null because string concatenation converts it.
            return StringDecryptor.decrypt("") + getToken()
                    + StringDecryptor.decrypt("") + getH5Url()
                    + StringDecryptor.decrypt("") + getMineh5Url()
                    + StringDecryptor.decrypt("") + getLotteryUrl()
                    + StringDecryptor.decrypt("") + getSignInH5Url()
                    + StringDecryptor.decrypt("") + getDzpH5Url()
                    + StringDecryptor.decrypt("") + getApiUrl()
                    + StringDecryptor.decrypt("") + getMonitorToggle()
                    + StringDecryptor.decrypt("");
        }
    }

}
