/*
 * Fetches one page of feed items and turns the JSON reply into model objects. requestFeed posts
 * form-encoded parameters from buildParams with a Salt header, then parses the body through
 * parseFeed. parseFeed walks the "data" array with parseItem, and parseItem hands each nested
 * object to a small parser that returns null when that object is absent. Missing scalar fields
 * fall back to the org.json opt defaults: an empty string, 0 or false. Every outcome reaches the
 * caller's ResultCallback once, as onSuccess, onFailure with the server's code, or onFailure with
 * -2 or a network status.
 */
package ads.wrapper;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Feed API 服务类
 */
public class FeedApi {

    /**
     * 请求 Feed 数据
     */
    public static void requestFeed(ResultCallback<FeedResponse> callback, String category, String scene) {
        // The request is asynchronous, so the callback runs later and possibly on another thread;
        // a null callback is allowed and simply suppresses all reporting.
        NetClient.post()
                .url(ApiUrls.getStreamUrl())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Salt", SignUtils.getSalt())
                .params(FeedApi.buildParams(category, scene)).enqueue(new NetCallback<String>() {
                    @Override
                    public void onSuccess(NetCall call, NetResponse<String> response) {
                        // Any throw while parsing ends as code -2 with null data. This includes a
                        // missing "data" array on success or a non-numeric id.
                        boolean delivered = false;
                        // The delivered flag is set just before each callback call. If the
                        // caller's own onSuccess or onFailure throws, the catch below therefore
                        // does not send a second, -2 failure on top of the result already given.
                        try {
                            JSONObject json = new JSONObject(response.body);
                            FeedResponse feedResponse = parseFeed(json);
                            if (feedResponse.isSuccess()) {
                                if (callback != null) {
                                    delivered = true;
                                    callback.onSuccess(feedResponse);
                                }
                            } else {
                                // When the server reply parses but is not a success, the server's
                                // ret and msg go to the caller with the parsed response as data.
                                // An empty msg is replaced from ErrorMessages, so ret 26 with no
                                // msg yields the rate-limit text.
                                int errorCode = feedResponse.getRet();
                                String message = feedResponse.getMsg();
                                if (TextUtils.isEmpty(message)) {
                                    message = ErrorMessages.getErrorMessage(errorCode);
                                }
                                if (callback != null) {
                                    delivered = true;
                                    callback.onFailure(errorCode, message, feedResponse);
                                }
                            }
                        } catch (Throwable throwable) {
                            if (callback != null && !delivered) {
                                callback.onFailure(-2, ErrorMessages.getErrorMessage(-2), null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetCall call, int statusCode, String message, Throwable throwable) {
                        // A transport failure passes the HTTP status and message straight through
                        // with null data; ErrorMessages is not consulted here.
                        if (callback != null) {
                            callback.onFailure(statusCode, message, null);
                        }
                    }
                });
    }

    /**
     * 构建请求参数
     */
    private static Map<String, String> buildParams(String category, String scene) {
        // The map is a HashMap, so parameter order in the encoded body is not fixed; every key is
        // set exactly once.
        Map<String, String> params = new HashMap<>();

        // 基础信息
        String uuid = DeviceUtils.getUuid();
        String nonce = SignUtils.createNonce();
        // Time comes from ServerClock rather than the device clock and is converted to whole
        // seconds, so 1700000000123 ms becomes "1700000000".
        String ts = String.valueOf(ServerClock.getInstance().currentTimeMillis() / 1000);
        // The nonce and timestamp passed to sign here are the same values put into the map below,
        // so the signature and the sent fields always match within one request.
        String signature = SignUtils.sign(nonce, SdkConfig.signKey, ts);
        String accessToken = TokenManager.getInstance().getAccessToken();

        params.put("category", category);
        params.put("sdk_version", "2.1.1.0");
        params.put("vod_version", VodSdk.getVersion());
        params.put("nonce", nonce);
        params.put("timestamp", ts);
        params.put("signature", signature);
        params.put("access_token", accessToken);
        // The partner value is derived from the category, so different categories can send
        // different partner values.
        params.put("partner", PartnerUtils.getPartner(category));
        params.put("allow_stick", "1");
        params.put("need_video_model", "1");

        // 设备信息
        params.put("resolution", String.format(Locale.US, "%d*%d",
                DensityUtils.getScreenWidth(AppContext.getContext()),
                DensityUtils.getScreenHeight(AppContext.getContext())));
        params.put("uuid", uuid);
        params.put("clientVersion", NumberFormatter.getClientVersion());
        params.put("type", String.valueOf(DeviceUtils.getDeviceType(AppContext.getContext())));
        params.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
        params.put("openudid", DeviceUtils.getOpenUdid());
        params.put("ac", NetworkUtils2.getAccessType(AppContext.getContext()));
        params.put("os_version", DeviceUtils.getOsVersion());
        params.put("os", "Android");
        params.put("imei", DeviceUtils.getImei());
        params.put("imsi", DeviceUtils.getImsi());
        params.put("device_brand", DeviceUtils.getDeviceBrand());
        params.put("dt", DeviceUtils.getDeviceModel());
        // Scene is sent even when it is the empty string, as it is for every FeedDataManager
        // caller except the single-card one.
        params.put("scene", scene);

        return params;
    }

    /**
     * 解析 Feed 响应
     */
    public static FeedResponse parseFeed(JSONObject json) {
        // Data starts as an empty list, so a failed response with no "data" array still returns a
        // non-null, empty item list.
        FeedResponse feedResponse = new FeedResponse();
        feedResponse.setRet(json.optInt("ret"));
        feedResponse.setMsg(json.optString("msg"));
        feedResponse.setReqId(json.optString("req_id"));
        feedResponse.setData(new ArrayList<>());

        // If "data" is missing on a successful response, this is null and length() throws.
        // requestFeed reports that as -2.
        JSONArray dataArray = json.optJSONArray("data");
        // The early return is taken only for a non-success reply with no array; a non-success
        // reply that does carry "data" is still parsed item by item.
        if (dataArray == null && !feedResponse.isSuccess()) {
            return feedResponse;
        }
        int size = dataArray.length();
        for (int i = 0; i < size; i++) {
            // optJSONObject returns null for an entry that is not an object, and that null is
            // handed to parseItem.
            FeedItem item = parseItem(dataArray.optJSONObject(i));
            if (item != null) {
                feedResponse.getData().add(item);
            }
        }
        return feedResponse;
    }

    /**
     * 解析 Feed 项
     */
    public static FeedItem parseItem(JSONObject json) {
        // The ids arrive as strings and go through Long.valueOf, so "123" becomes 123L; an empty
        // or non-numeric id throws and aborts the whole page, not just this item.
        FeedItem item = new FeedItem();
        item.setGroupId(Long.valueOf(json.optString("group_id")));
        item.setItemId(Long.valueOf(json.optString("item_id")));
        item.setVideoId(json.optString("video_id"));
        item.setGroupSource(json.optInt("group_source"));
        item.setTag(json.optString("tag"));
        item.setTitle(json.optString("title"));
        item.setSource(json.optString("source"));
        item.setArticleUrl(json.optString("article_url"));
        item.setPublishTime(json.optLong("publish_time"));
        item.setBehotTime(json.optLong("behot_time"));
        item.setAbstract(json.optString("abstract"));
        item.setShareUrl(json.optString("share_url"));
        item.setHasVideo(json.optBoolean("has_video"));
        item.setVideoWatchCount(json.optInt("video_watch_count"));
        item.setVideoDuration(json.optInt("video_duration"));
        item.setTip(json.optInt("tip"));
        item.setLabel(json.optString("label"));
        item.setDiggCount(json.optInt("digg_count"));
        item.setBuryCount(json.optInt("bury_count"));
        item.setCommentCount(json.optInt("comment_count"));
        item.setCommentUrl(json.optString("comment_url"));
        item.setCoverMode(json.optInt("cover_mode"));
        // Category is read as an int here with an explicit default of 0, separate from the string
        // category used in the request.
        item.setCategory(json.optInt("category", 0));
        item.setFirstFramePoster(json.optString("first_frame_poster"));

        // Both lists are optional; when an array is absent the item keeps whatever lists it was
        // created with.
        JSONArray imageListArray = json.optJSONArray("cover_image_list");
        if (imageListArray != null) {
            int imageListSize = imageListArray.length();
            for (int i = 0; i < imageListSize; i++) {
                // parseImage returns null for a missing or empty entry, and that null is still
                // passed to addCoverImage; the same holds for parseFilterWord below.
                item.addCoverImage(parseImage(imageListArray.optJSONObject(i)));
            }
        }

        JSONArray filterWordsArray = json.optJSONArray("filter_words");
        if (filterWordsArray != null) {
            int filterWordsSize = filterWordsArray.length();
            for (int i = 0; i < filterWordsSize; i++) {
                item.addFilterWord(parseFilterWord(filterWordsArray.optJSONObject(i)));
            }
        }

        // Each nested object is optional, and a null from the sub-parser is stored as is, so
        // callers must check these fields before use.
        item.setAuthor(parseUserInfo(json.optJSONObject("user_info")));
        item.setVideoDetail(parseVideoDetail(json.optJSONObject("video_detail")));
        item.setVideoModel(parseVideoModel(json.optJSONObject("video_model")));
        item.setMusic(parseMusic(json.optJSONObject("music")));
        item.setRing(parseCardHeader(json.optJSONObject("ring")));
        return item;
    }

    /**
     * 解析卡片头部信息
     */
    private static CardHeader parseCardHeader(JSONObject json) {
        // Each parser from here down returns null for a missing object and otherwise copies named
        // fields with opt defaults.
        if (json == null) {
            return null;
        }
        CardHeader cardHeader = new CardHeader();
        cardHeader.setIcon(json.optString("icon"));
        cardHeader.setIconLink(json.optString("icon_link"));
        cardHeader.setTitle(json.optString("title"));
        cardHeader.setTitleLink(json.optString("title_link"));
        return cardHeader;
    }

    /**
     * 解析音乐信息
     */
    private static MusicInfo parseMusic(JSONObject json) {
        if (json == null) {
            return null;
        }
        MusicInfo music = new MusicInfo();
        music.setAlbumCover(json.optString("album_cover"));
        music.setAuthor(json.optString("author"));
        music.setTitle(json.optString("title"));
        // The id is read as a string and parsed; a music object without a numeric music_id throws,
        // and requestFeed turns that into -2 for the whole feed.
        music.setMusicId(Long.valueOf(json.optString("music_id")).longValue());
        return music;
    }

    /**
     * 解析视频模型信息
     */
    private static VideoModel parseVideoModel(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoModel videoModel = new VideoModel();
        // The raw JSON is kept alongside the extracted fields, so later code can read keys this
        // parser does not copy.
        videoModel.setJson(json);
        videoModel.setStatus(json.optInt("status"));
        videoModel.setMessage(json.optString("message"));
        videoModel.setEnableSsl(json.optBoolean("enable_ssl"));
        videoModel.setVideoId(json.optString("video_id"));
        // optDouble defaults to 0.0 when the key is missing or not numeric, and the result is
        // narrowed to float, so 12.5 becomes 12.5f.
        videoModel.setVideoDuration(Double.valueOf(json.optDouble("video_duration", 0.0)).floatValue());
        videoModel.setMediaType(json.optString("media_type"));
        videoModel.setFallbackApi(json.optString("fallback_api"));
        videoModel.setKeySeed(json.optString("key_seed"));
        return videoModel;
    }

    /**
     * 解析视频详情信息
     */
    private static VideoDetail parseVideoDetail(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoDetail videoDetail = new VideoDetail();
        videoDetail.setStatus(json.optInt("status"));
        videoDetail.setVideoId(json.optString("video_id"));
        videoDetail.setPosterUrl(json.optString("poster_url"));
        videoDetail.setVideoDuration(Double.valueOf(json.optDouble("video_duration", 0.0)).floatValue());

        // Each entry in video_list becomes one VideoInfo in array order; an absent list leaves the
        // detail with no videos.
        JSONArray videoList = json.optJSONArray("video_list");
        if (videoList != null) {
            int videoListSize = videoList.length();
            for (int i = 0; i < videoListSize; i++) {
                JSONObject video = videoList.optJSONObject(i);
                VideoInfo videoItem = new VideoInfo();
                videoItem.setMainUrl(video.optString("main_url"));
                videoItem.setBackupUrl1(video.optString("backup_url_1"));
                videoItem.setFileHash(video.optString("file_hash"));
                videoItem.setSize(video.optLong("size"));
                videoItem.setUrlExpire(video.optLong("url_expire"));
                videoItem.setDefinition(video.optString("definition"));
                videoItem.setVtype(video.optString("vtype"));
                videoItem.setBitrate(video.optInt("bitrate"));
                videoItem.setVwidth(video.optInt("vwidth"));
                videoItem.setVheight(video.optInt("vheight"));
                videoDetail.addVideo(videoItem);
            }
        }
        return videoDetail;
    }

    /**
     * 解析用户信息
     */
    private static UserInfo parseUserInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setAvatarUrl(json.optString("avatar_url"));
        userInfo.setDescription(json.optString("description"));
        userInfo.setFollow(json.optBoolean("follow"));
        userInfo.setFollowerCount(json.optInt("follower_count"));
        userInfo.setHomePage(json.optString("home_page"));
        userInfo.setMediaId(json.optLong("media_id"));
        userInfo.setName(json.optString("name"));
        userInfo.setUserId(json.optString("user_id"));
        userInfo.setUserVerified(json.optBoolean("user_verified"));
        return userInfo;
    }

    /**
     * 解析过滤词
     */
    private static FilterWord parseFilterWord(JSONObject json) {
        if (json == null) {
            return null;
        }
        FilterWord filterWord = new FilterWord();
        filterWord.setId(json.optString("id"));
        filterWord.setName(json.optString("name"));
        filterWord.setSelected(json.optBoolean("is_selected"));
        return filterWord;
    }

    /**
     * 解析图像信息
     */
    private static ImageInfo parseImage(JSONObject imageJson) {
        // An image object with no keys at all counts as missing, so both null and {} yield null.
        if (imageJson != null && imageJson.length() > 0) {
            ImageInfo image = new ImageInfo();
            image.setUrl(imageJson.optString("url"));
            image.setUri(imageJson.optString("uri"));
            image.setWidth(imageJson.optInt("width"));
            image.setHeight(imageJson.optInt("height"));

            // url_list holds objects, not strings, and only each entry's "url" field is kept, in
            // array order.
            JSONArray urlListArray = imageJson.optJSONArray("url_list");
            if (urlListArray != null) {
                int urlListSize = urlListArray.length();
                for (int i = 0; i < urlListSize; i++) {
                    image.addUrl(urlListArray.optJSONObject(i).optString("url"));
                }
            }
            return image;
        }
        return null;
    }
}
