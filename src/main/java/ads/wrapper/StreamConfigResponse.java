package ads.wrapper;

import org.json.JSONObject;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * The content server's stream config: the raw data object and the AppConfig parsed from it.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StreamConfigResponse extends BaseResponse<JSONObject> {
    private AppConfig appConfig;
}
