/*
 * Builds the endpoint addresses the feed code posts to. Every getter except the comment one
 * appends a fixed path to the single base returned by getBaseUrl, so changing that one method
 * moves all of those endpoints together.
 */
package ads.wrapper;

/**
 * API 地址管理类
 */
public class ApiUrls {

    /**
     * 获取信息流地址
     */
    public static String getStreamUrl() {
        return getBaseUrl() + "/data/stream/v3/";
    }

    /**
     * 获取条目操作地址
     */
    public static String getItemActionUrl() {
        return getBaseUrl() + "/data/stream/item_action/v1/";
    }

    /**
     * 获取注册地址
     */
    public static String getRegisterUrl() {
        return getBaseUrl() + "/access_token/register/wap/v4/";
    }

    /**
     * 获取视频模型地址
     */
    public static String getVideoModelUrl() {
        return getBaseUrl() + "/data/video/model/v1/";
    }

    /**
     * 获取反馈地址
     */
    public static String getFeedbackUrl() {
        return getBaseUrl() + "/feedback/report/commit";
    }

    /**
     * 获取配置地址
     */
    public static String getConfigUrl() {
        return getBaseUrl() + "/config/stream/v1";
    }

    /**
     * 获取相关信息流地址
     */
    public static String getRelatedStreamUrl() {
        // Holds two %s placeholders that the caller must fill with String.format before use; the
        // template itself is returned unformatted.
        return getBaseUrl() + "/data/stream/related/v1/%s/%s/";
    }

    /**
     * 获取评论地址
     */
    public static String getCommentUrl() {
        // Unlike the others, this address does not use getBaseUrl; FeedDataManager.buildCommentUrl
        // fills its first %s with an id and its second with the partner value.
        return "http://open.toutiao.com/a%s/comment/?utm_campaign=open&utm_medium=webview&utm_source=%s";
    }

    /**
     * 获取基础地址
     */
    private static String getBaseUrl() {
        return "https://mercury-sdk.snssdk.com";
    }
}
