package ads.wrapper;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * A server reply: status (0 is success), message, request id and its data.
 */
@Data
public class BaseResponse<T> {
    @SerializedName("ret")
    private int ret;
    @SerializedName("msg")
    private String msg;
    @SerializedName("req_id")
    private String reqId;
    @SerializedName("data")
    private T data;

    public boolean isSuccess() {
        return ret == 0;
    }
}
