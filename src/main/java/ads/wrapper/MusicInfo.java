package ads.wrapper;

import lombok.Data;

/**
 * The music of a short video.
 */
@Data
public class MusicInfo {
    private String albumCover;
    private String author;
    private String title;
    private long musicId;
}
