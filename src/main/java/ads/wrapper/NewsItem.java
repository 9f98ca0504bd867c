package ads.wrapper;

/**
 * One news item of the news server: the content shown in the news dialog.
 */
public class NewsItem {
    private String content;

    public String getContent() {
        return content;
    }
}
