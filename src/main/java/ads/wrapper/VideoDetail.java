package ads.wrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The playable forms of a feed item's video.
 */
@Data
public class VideoDetail {
    private int status;
    private String videoId;
    private String posterUrl;
    private float videoDuration;
    private final List<VideoInfo> videos = new ArrayList<>();

    public void addVideo(VideoInfo video) {
        videos.add(video);
    }
}
