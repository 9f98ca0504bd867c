/*
 * Fetches the app's remote configuration and turns it into typed objects. fetchConfig posts a
 * signed form built by buildConfigParams, parses the body with parseConfigResponse, and reports
 * onSuccess only when ret marks success. A server error reaches onFailure with its ret, its msg or
 * a looked-up message, and the parsed response; any exception while parsing reaches it as -2.
 * parseAppConfig walks the data object section by section: each section parser returns null for a
 * missing section and fills missing keys with fixed defaults, so callers must null-check each
 * section but not each field.
 */
package ads.wrapper;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.common.utils.JsonUtils;

/**
 * 获取配置信息
 */
public class ConfigHelper {
    /**
     * description : 请求配置
     * @param callback 回调
     */
    public static void fetchConfig(final ResultCallback<StreamConfigResponse> callback) {

        // The whole request is built and queued in one chain, and buildConfigParams runs as an
        // argument here, so nonce, timestamp and token are taken when fetchConfig is called.
        NetClient.post().url(ApiUrls.getConfigUrl())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Salt", SignUtils.getSalt())
                .params(buildConfigParams())
                .enqueue(new NetCallback<String>() {
                    @Override
            public void onFailure(NetCall call, int statusCode, String errorMsg, Throwable t) {
                if (callback != null) callback.onFailure(statusCode, errorMsg, null);
            }

            @Override
            public void onSuccess(NetCall call, NetResponse<String> response) {
                StreamConfigResponse res;
                try {
                    res = parseConfigResponse(new JSONObject(response.body));
                } catch (Throwable t) {
                    // -2: 解析出错
                    if (callback != null) callback.onFailure(-2, ErrorMessages.getErrorMessage(-2), null);
                    // Returning here keeps a failed parse from also reaching the ret check below,
                    // where res would have no value.
                    return;
                }
                if (res.isSuccess()) {
                    if (callback != null) callback.onSuccess(res);
                } else {
                    int statusCode = res.getRet();
                    String errorMsg = res.getMsg();
                    // An empty server msg falls back to the text ErrorMessages keeps for that ret
                    // code.
                    if (TextUtils.isEmpty(errorMsg)) errorMsg = ErrorMessages.getErrorMessage(statusCode);
                    if (callback != null) callback.onFailure(statusCode, errorMsg, res);
                }
            }
        });
    }

    /**
     * Builds the signed form for the config request. The signature covers only nonce, key and
     * timestamp, unlike login, which also signs the uuid; the key itself is not among the sent
     * fields.
     */
    private static Map<String, String> buildConfigParams() {
        Map<String, String> params = new HashMap<String, String>();

        String signNonce = SignUtils.createNonce();
        String signTimeStamp = String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000);
        String signature = SignUtils.sign(signNonce, SdkConfig.signKey, signTimeStamp);
        // The config request carries whichever token TokenManager's shared instance holds when
        // this runs.
        String accessToken = TokenManager.getInstance().getAccessToken();

        params.put("partner", PartnerUtils.getPartner(null));
        params.put("access_token", accessToken);
        params.put("os_version", DeviceUtils.getOsVersion());
        params.put("sdk_version", "2.1.1.0");
        params.put("vod_version", VodSdk.getVersion());
        // The device type becomes a string by concatenation with an empty string; os_api below
        // does the same with the platform SDK level.
        params.put("type", "" + DeviceUtils.getDeviceType(AppContext.getContext()));
        params.put("os", "Android");
        params.put("ac", NetworkUtils2.getAccessType(AppContext.getContext()));
        params.put("dt", DeviceUtils.getDeviceModel());
        params.put("os_api", "" + Build.VERSION.SDK_INT);
        params.put("signature", signature);
        params.put("timestamp", signTimeStamp);
        params.put("nonce", signNonce);
        // These identity fields are sent as present but empty.
        params.put("ouid", "");
        params.put("app_name", "");
        params.put("user_id", "");
        params.put("channel", "");
        return params;
    }

    /**
     * Copies ret, msg and req_id and attaches the raw data object before typed parsing, so the raw
     * JSON stays on the response even when parseAppConfig is skipped.
     */
    private static StreamConfigResponse parseConfigResponse(JSONObject top) {
        StreamConfigResponse response = new StreamConfigResponse();
        response.setRet(top.optInt("ret"));
        response.setMsg(top.optString("msg"));

        response.setReqId(top.optString("req_id"));

        JSONObject data = top.optJSONObject("data");
        response.setData(data);
        // parseAppConfig dereferences data, so a successful reply without a "data" object ends in
        // the -2 parse failure; a failing ret without data keeps the server's ret and msg.
        if (data != null || response.isSuccess()) response.setAppConfig(parseAppConfig(data));
        return response;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 解析 config 的方法
    ///////////////////////////////////////////////////////////////////////////
    public static AppConfig parseAppConfig(JSONObject data) {
        AppConfig appConfig = new AppConfig();
        appConfig.setUpdateTime(data.optLong("update_time"));
        appConfig.setCommerce(parseCommerce(data.optJSONObject("commerce")));
        appConfig.setVideo(parseVideo(JsonUtils.getJSONObject(data, "video")));
        appConfig.setStyle(parseStyle(data.optJSONObject("style")));
        appConfig.setFeatures(parseFeatures(data.optJSONObject("features")));
        appConfig.setContent(parseContent(data.optJSONObject("content")));
        return appConfig;
    }

    /**
     * hard_encode is read through JsonUtils.getInt with 0 passed as its fallback.
     */
    private static VideoConfig parseVideo(JSONObject data) {
        if (data == null) return null;
        VideoConfig video = new VideoConfig();
        video.setHardEncode(JsonUtils.getInt(data, "hard_encode", 0));
        return video;
    }

    /**
     * ad_expire_min falls back to 60 when the key is missing or not a number, following optInt.
     */
    private static CommerceConfig parseCommerce(JSONObject data) {
        if (data == null) return null;
        CommerceConfig commerce = new CommerceConfig();
        commerce.setAdSort(parseAdSort(data.optJSONObject("ad_sort")));
        commerce.setAdExpireMin(data.optInt("ad_expire_min", 60));
        return commerce;
    }

    /**
     * Each of the six ad placements is parsed on its own, so an absent placement gives a null
     * setting for that slot only. Two of them are read through JsonUtils.getJSONObject and the
     * rest through optJSONObject.
     */
    private static CommerceConfig.AdSort parseAdSort(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.AdSort setting = new CommerceConfig.AdSort();
        JSONObject feedImageMode = data.optJSONObject("feed_image_mode");
        JSONObject suduku = data.optJSONObject("suduku");
        JSONObject news = data.optJSONObject("news");
        JSONObject smallVideoCard = data.optJSONObject("small_video_card");
        JSONObject videoDetailRelated = JsonUtils.getJSONObject(data, "video_detail_related");
        JSONObject articleDetailRelated = JsonUtils.getJSONObject(data, "article_detail_related");
        setting.setFeedImageMode(parseFeedImageMode(feedImageMode));
        setting.setSuduku(parseSuduku(suduku));
        setting.setNews(parseNews(news));
        setting.setSmallVideoCard(parseSmallVideoCard(smallVideoCard));
        setting.setVideoDetailRelated(parseVideoDetailRelated(videoDetailRelated));
        setting.setArticleDetailRelated(parseArticleDetailRelated(articleDetailRelated));
        return setting;
    }

    /**
     * Defaults apply per key: first_ad_pos 4, follow_sep 5, follow_ad_pos 5, so {"follow_sep":8}
     * yields 4, 8 and 5.
     */
    private static CommerceConfig.FeedImageMode parseFeedImageMode(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.FeedImageMode conf = new CommerceConfig.FeedImageMode();
        conf.setFirstAdPos(data.optInt("first_ad_pos", 4));
        conf.setFollowSep(data.optInt("follow_sep", 5));
        conf.setFollowAdPos(data.optInt("follow_ad_pos", 5));
        return conf;
    }

    /**
     * Same keys and defaults (4, 5, 5) as the feed image mode, stored in its own type.
     */
    private static CommerceConfig.Suduku parseSuduku(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.Suduku conf = new CommerceConfig.Suduku();
        conf.setFirstAdPos(data.optInt("first_ad_pos", 4));
        conf.setFollowSep(data.optInt("follow_sep", 5));
        conf.setFollowAdPos(data.optInt("follow_ad_pos", 5));
        return conf;
    }

    /**
     * Defaults here are 3, 3 and 3, so an empty object yields all three.
     */
    private static CommerceConfig.News parseNews(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.News conf = new CommerceConfig.News();
        conf.setFirstAdPos(data.optInt("first_ad_pos", 3));
        conf.setFollowSep(data.optInt("follow_sep", 3));
        conf.setFollowAdPos(data.optInt("follow_ad_pos", 3));
        return conf;
    }

    /**
     * Defaults 4, 5 and 5, matching the feed image mode.
     */
    private static CommerceConfig.SmallVideoCard parseSmallVideoCard(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.SmallVideoCard conf = new CommerceConfig.SmallVideoCard();
        conf.setFirstAdPos(data.optInt("first_ad_pos", 4));
        conf.setFollowSep(data.optInt("follow_sep", 5));
        conf.setFollowAdPos(data.optInt("follow_ad_pos", 5));
        return conf;
    }

    /**
     * Read with JsonUtils.getInt, with fallbacks 1, 3 and 3 passed in.
     */
    private static CommerceConfig.VideoDetailRelated parseVideoDetailRelated(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.VideoDetailRelated conf = new CommerceConfig.VideoDetailRelated();
        conf.setFirstAdPos(JsonUtils.getInt(data, "first_ad_pos", 1));
        conf.setFollowSep(JsonUtils.getInt(data, "follow_sep", 3));
        conf.setFollowAdPos(JsonUtils.getInt(data, "follow_ad_pos", 3));
        return conf;
    }

    /**
     * Same reader as the video detail placement, with fallbacks 3, 3 and 3.
     */
    private static CommerceConfig.ArticleDetailRelated parseArticleDetailRelated(JSONObject data) {
        if (data == null) return null;
        CommerceConfig.ArticleDetailRelated conf = new CommerceConfig.ArticleDetailRelated();
        conf.setFirstAdPos(JsonUtils.getInt(data, "first_ad_pos", 3));
        conf.setFollowSep(JsonUtils.getInt(data, "follow_sep", 3));
        conf.setFollowAdPos(JsonUtils.getInt(data, "follow_ad_pos", 3));
        return conf;
    }

    /**
     * Builds the category list in array order, then the color and font sections, which may each be
     * null.
     */
    private static StyleConfig parseStyle(JSONObject data) {
        if (data == null) return null;
        StyleConfig style = new StyleConfig();
        JSONArray cate_list = data.optJSONArray("cate_list");
        if (cate_list != null) {
            int length = cate_list.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for an entry that is not an object, and the next line
                // would then throw; fetchConfig reports that as a -2 parse failure.
                JSONObject cate = cate_list.optJSONObject(i);
                StyleConfig.Category category = new StyleConfig.Category(cate.optString("name"), cate.optString("category"));
                style.addCategory(category);
            }
        }
        style.setColorConfig(parseColorConfig(data.optJSONObject("color")));
        style.setFontSizeConfig(parseFontSizeConfig(data.optJSONObject("font_size")));
        // is_notach falls back to 1 and offset_downward to 0 when absent.
        style.setIsNotch(data.optInt("is_notach", 1));
        style.setOffsetDownward(data.optInt("offset_downward", 0));
        return style;
    }

    /**
     * All color values stay raw strings, and a missing key gives an empty string rather than null,
     * so callers must treat empty as unset.
     */
    private static StyleConfig.ColorConfig parseColorConfig(JSONObject data) {
        if (data == null) return null;
        StyleConfig.ColorConfig color = new StyleConfig.ColorConfig();
        color.setTopCateHighlight(data.optString("top_cate_highlight"));
        color.setTopCateUnderline(data.optString("top_cate_underline"));
        color.setConnectFailNotice(data.optString("connect_fail_notice"));
        color.setConnectFailBack(data.optString("connect_fail_back"));
        color.setLoading(data.optString("loading"));
        color.setFreshNotice(data.optString("fresh_notice"));
        color.setFreshBack(data.optString("fresh_back"));
        color.setCancelFoldNotice(data.optString("cancel_fold_notice"));
        color.setCancelFoldBack(data.optString("cancel_fold_back"));
        return color;
    }

    /**
     * Sizes fall back per key to 17, 12, 15, 15, 13 and 14, in the order read.
     */
    private static StyleConfig.FontSizeConfig parseFontSizeConfig(JSONObject data) {
        if (data == null) return null;
        StyleConfig.FontSizeConfig font = new StyleConfig.FontSizeConfig();
        font.setSudukuTitle(data.optInt("suduku_title", 17));
        font.setSudukuAuthorName(data.optInt("suduku_auther_name", 12));
        font.setFeedImageModeTitle(data.optInt("feed_image_mode_title", 15));
        font.setFeedImageModeAuthorName(data.optInt("feed_image_mode_auther_name", 15));
        font.setFeedImageModeRing(data.optInt("feed_image_mode_ring", 13));
        font.setFeedImageModeMusic(data.optInt("feed_image_mode_music", 14));
        return font;
    }

    /**
     * Like and comment fall back to 1, and continuous play to 0, when the keys are absent.
     */
    private static FeatureConfig parseFeatures(JSONObject data) {
        if (data == null) return null;
        FeatureConfig feature = new FeatureConfig();
        feature.setEnableLike(data.optInt("enable_like", 1));
        feature.setEnableComment(data.optInt("enable_comment", 1));
        feature.setEnableContinuousPlay(data.optInt("enable_continuous_play", 0));
        return feature;
    }

    /**
     * Counts fall back to 16, 5, 8 and 20 for missing keys; video_detail_related_num and
     * video_detail_related_total are read separately, with no check that one stays under the
     * other.
     */
    private static ContentConfig parseContent(JSONObject data) {
        if (data == null) return null;
        ContentConfig conf = new ContentConfig();
        conf.setSmallVideoCardSubNum(data.optInt("small_video_card_sub_num", 16));
        conf.setArticleDetailRelatedNum(data.optInt("article_detail_related_num", 5));
        conf.setVideoDetailRelatedNum(data.optInt("video_detail_related_num", 8));
        conf.setVideoDetailRelatedTotal(data.optInt("video_detail_related_total", 20));
        return conf;
    }

}
