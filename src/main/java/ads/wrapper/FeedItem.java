package ads.wrapper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * One item of the content feed (a short video or an article) as FeedApi parses it.
 */
@Data
public class FeedItem {
    private long groupId;
    private long itemId;
    private String videoId;
    private int groupSource;
    private String tag;
    private String title;
    private String source;
    private String articleUrl;
    private long publishTime;
    private long behotTime;
    private String abstractText;
    private String shareUrl;
    private boolean hasVideo;
    private int videoWatchCount;
    private int videoDuration;
    private int tip;
    private String label;
    private int diggCount;
    private int buryCount;
    private int commentCount;
    private String commentUrl;
    private int coverMode;
    private int category;
    private String firstFramePoster;
    private final List<ImageInfo> imageList = new ArrayList<>();
    private final List<FilterWord> filterWords = new ArrayList<>();
    private UserInfo author;
    private VideoDetail videoDetail;
    private VideoModel videoModel;
    private MusicInfo music;
    private CardHeader ring;

    public void setAbstract(String text) {
        abstractText = text;
    }

    public void addCoverImage(ImageInfo image) {
        imageList.add(image);
    }

    public void addFilterWord(FilterWord word) {
        filterWords.add(word);
    }

    /**
     * The video's first-frame poster, or null when the item has none.
     */
    public ImageInfo getCover() {
        if (TextUtils.isEmpty(firstFramePoster)) {
            return null;
        }
        ImageInfo cover = new ImageInfo();
        cover.setUrl(firstFramePoster);
        return cover;
    }

    /**
     * The size in bytes of the first video of the item's video detail, 0 without one.
     */
    public long getVideoSize() {
        if (videoDetail == null || videoDetail.getVideos().isEmpty()) {
            return 0;
        }
        return videoDetail.getVideos().get(0).getSize();
    }
}
