package ads.wrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * An image of a feed item, with its other addresses.
 */
@Data
public class ImageInfo {
    private String url;
    private String uri;
    private int width;
    private int height;
    private final List<String> urls = new ArrayList<>();

    public void addUrl(String url) {
        urls.add(url);
    }
}
