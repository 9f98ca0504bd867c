package ads.wrapper;

import org.json.JSONObject;

import lombok.Data;

/**
 * The player's model of a video, with the raw JSON it came from.
 */
@Data
public class VideoModel {
    private JSONObject json;
    private int status;
    private String message;
    private boolean enableSsl;
    private String videoId;
    private float videoDuration;
    private String mediaType;
    private String fallbackApi;
    private String keySeed;
}
