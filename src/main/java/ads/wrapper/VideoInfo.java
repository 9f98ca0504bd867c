package ads.wrapper;

import lombok.Data;

/**
 * One playable form of a video: its addresses, size and definition.
 */
@Data
public class VideoInfo {
    private String mainUrl;
    private String backupUrl1;
    private String fileHash;
    private long size;
    private long urlExpire;
    private String definition;
    private String vtype;
    private int bitrate;
    private int vwidth;
    private int vheight;
}
