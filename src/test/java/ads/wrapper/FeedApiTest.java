/*
 * Checks the feed request builders and parsers. Private static builders in FeedApi, FeedListHelper
 * and DiggHelper are called by reflection and their maps checked for signature, time,
 * locale-independent resolution and ids. The JSON parsers for a feed page and the stream config
 * are checked field by field, including the defaults filled in for absent keys. setUp sets the
 * signing key that every expected signature is computed with.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedApiTest {

    @Before
    public void setUp() {
        DPSdk.init(RuntimeEnvironment.getApplication(), new DPSdkConfig.Builder().build());
        // The same "key" is passed into sha1OfSorted below, so each builder's signature must be
        // computed over this static.
        SdkConfig.signKey = "key";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> params(Class<?> owner, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = owner.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return (Map<String, String>) method.invoke(null, args);
    }

    /**
     * Sorts the values in place with String ordering, joins them without a separator and returns
     * the SHA-1 of the UTF-8 bytes as lowercase hex. For example, "key", "123", "abc" sort to
     * "123", "abc", "key" and "123abckey" is hashed.
     */
    private static String sha1OfSorted(String... values) throws Exception {
        Arrays.sort(values);
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", values).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps leading zeros, so byte 0x0a gives "0a" and the 20-byte digest becomes 40
            // characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void feedRequestIsSignedOverTheNonceAndTimestampItSends() throws Exception {
        Map<String, String> p = params(FeedApi.class, "buildParams", new Class<?>[]{String.class, String.class},
                "open_sv_daoliu_card", "video_single_card");
        // The signature covers exactly the nonce, the key and the timestamp that are sent, in
        // sorted order.
        assertEquals(sha1OfSorted(p.get("nonce"), "key", p.get("timestamp")), p.get("signature"));
        // The timestamp is in seconds and must lie within 5 of the current epoch second.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(p.get("timestamp")), 5);
        assertEquals("open_sv_daoliu_card", p.get("category"));
        assertEquals("video_single_card", p.get("scene"));
        assertEquals(DeviceUtils.getUuid(), p.get("uuid"));

        Map<String, String> again = params(FeedApi.class, "buildParams", new Class<?>[]{String.class, String.class}, "c", "");
        // The nonce changes on each call while the uuid stays the same device value.
        assertNotEquals(p.get("nonce"), again.get("nonce"));
        assertEquals(p.get("uuid"), again.get("uuid"));
    }

    @Test
    @Config(qualifiers = "ar-rEG")
    public void feedRequestsSendTheScreenSizeInAsciiDigitsInAnyLocale() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String resolution = DensityUtils.getScreenWidth(context) + "*" + DensityUtils.getScreenHeight(context);
        assertEquals(resolution, params(FeedApi.class, "buildParams", new Class<?>[]{String.class, String.class}, "c", "").get("resolution"));
        assertEquals(resolution, params(FeedListHelper.class, "buildFeedListParams", new Class<?>[]{String.class}, "p").get("resolution"));
    }

    @Test
    public void diggRequestCarriesItsActionAndItem() throws Exception {
        Map<String, String> p = params(DiggHelper.class, "buildDiggParams",
                new Class<?>[]{String.class, String.class, long.class}, "hotsoon_video", "undigg", 42L);
        assertEquals("undigg", p.get("action"));
        // The long group id 42 is sent as its decimal string.
        assertEquals("42", p.get("group_id"));
        assertEquals(sha1OfSorted(p.get("nonce"), "key", p.get("timestamp")), p.get("signature"));
    }

    @Test
    public void parsesAFeedPage() throws Exception {
        // group_id arrives as the string "7001" in the first item and as a number in the second.
        // Both parse to long, and the second item has no user_info.
        FeedResponse response = FeedApi.parseFeed(new JSONObject("{\"ret\":0,\"msg\":\"\",\"req_id\":\"r1\",\"data\":["
                + "{\"group_id\":\"7001\",\"item_id\":7002,\"title\":\"T\",\"digg_count\":12345,\"video_duration\":15,"
                + "\"first_frame_poster\":\"http://p/f.jpg\","
                + "\"cover_image_list\":[{\"url\":\"http://p/c.jpg\",\"width\":3,\"url_list\":[{\"url\":\"http://p/c2.jpg\"}]}],"
                + "\"user_info\":{\"name\":\"A\",\"media_id\":9,\"avatar_url\":\"http://p/a.jpg\"},"
                + "\"video_detail\":{\"video_list\":[{\"main_url\":\"http://v/1\",\"size\":2048}]}},"
                + "{\"group_id\":1,\"item_id\":2}]}"));
        assertTrue(response.isSuccess());
        assertEquals("r1", response.getReqId());
        assertEquals(2, response.getData().size());
        FeedItem item = response.getData().get(0);
        assertEquals(7001L, item.getGroupId());
        assertEquals(7002L, item.getItemId());
        assertEquals(12345, item.getDiggCount());
        // 12345 is shown in units of ten thousand with one decimal: 12345 / 10000 = 1.2345, shown
        // as "1.2w".
        assertEquals("1.2w", NumberFormatter.formatCount(item.getDiggCount(), 1));
        assertEquals("A", item.getAuthor().getName());
        assertEquals(9L, item.getAuthor().getMediaId());
        assertEquals("http://p/c.jpg", item.getImageList().get(0).getUrl());
        assertEquals("http://p/c2.jpg", item.getImageList().get(0).getUrls().get(0));
        // The cover comes from first_frame_poster, not from cover_image_list.
        assertEquals("http://p/f.jpg", item.getCover().getUrl());
        assertEquals(2048L, item.getVideoSize());
        // A missing user_info leaves the author null rather than an empty author.
        assertEquals(null, response.getData().get(1).getAuthor());

        FeedResponse failed = FeedApi.parseFeed(new JSONObject("{\"ret\":26,\"msg\":\"busy\",\"data\":[]}"));
        assertFalse(failed.isSuccess());
        assertEquals("busy", failed.getMsg());
        // A page with a nonzero ret and no data array still parses and keeps its ret.
        assertEquals(26, FeedApi.parseFeed(new JSONObject("{\"ret\":26,\"msg\":\"busy\"}")).getRet());
    }

    @Test
    public void parsesTheStreamConfigWithItsDefaults() throws Exception {
        // Keys given in the JSON override; absent ones take defaults. That gives follow_sep 5,
        // news follow_ad_pos 3, ad_expire_min 60 and suduku_author_name 12. The news block,
        // present but empty, gets its defaults, while the absent small_video_card stays null.
        AppConfig config = ConfigHelper.parseAppConfig(new JSONObject("{\"commerce\":{\"ad_sort\":{"
                + "\"suduku\":{\"first_ad_pos\":2},\"news\":{}}},\"style\":{\"font_size\":{\"suduku_title\":20}}}"));
        CommerceConfig.AdSort adSort = config.getCommerce().getAdSort();
        assertEquals(2, adSort.getSuduku().getFirstAdPos());
        assertEquals(5, adSort.getSuduku().getFollowSep());
        assertEquals(3, adSort.getNews().getFollowAdPos());
        assertEquals(60, config.getCommerce().getAdExpireMin());
        assertEquals(null, adSort.getSmallVideoCard());
        assertEquals(20, config.getStyle().getFontSizeConfig().getSudukuTitle());
        assertEquals(12, config.getStyle().getFontSizeConfig().getSudukuAuthorName());
    }
}
