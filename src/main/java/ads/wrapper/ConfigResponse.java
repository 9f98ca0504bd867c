package ads.wrapper;

import com.google.gson.annotations.SerializedName;
import com.valvara.cleanmaster.StringDecoder;

import java.io.Serializable;

public class ConfigResponse extends BaseResponse<ConfigResponse.Urls> {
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

        @SerializedName("mtogle")
        String monitorToggle;

        @Override
        public String toString() {
            return StringDecoder.decode("") + getToken()
                    + StringDecoder.decode("") + getH5Url()
                    + StringDecoder.decode("") + getMineh5Url()
                    + StringDecoder.decode("") + getLotteryUrl()
                    + StringDecoder.decode("") + getSignInH5Url()
                    + StringDecoder.decode("") + getDzpH5Url()
                    + StringDecoder.decode("") + getApiUrl()
                    + StringDecoder.decode("") + getMonitorToggle()
                    + StringDecoder.decode("");
        }
    }

}
