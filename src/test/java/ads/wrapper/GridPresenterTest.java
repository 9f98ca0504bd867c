/*
 * Checks where GridPresenter.insertAds puts pooled ads among a page of feed items, under a config
 * that places ads at given spacings. Each test fills AdManager2's pool under the slot the
 * presenter looks up, calls insertAds by reflection and compares the indices of the AdItem rows.
 * tearDown empties the pool, since AdManager2 is a shared singleton.
 */
package ads.wrapper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetGridParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridPresenterTest {
    private final DPWidgetGridParams params = new DPWidgetGridParams();
    private GridPresenter presenter;
    private AdRequest slot;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DPSdk.init(context, new DPSdkConfig.Builder().build());
        // first ad 3rd, the second 5 places after it, then one every 4 places
        ConfigManager.getInstance().appConfig = ConfigHelper.parseAppConfig(new JSONObject(
                "{\"commerce\":{\"ad_sort\":{\"suduku\":{\"first_ad_pos\":3,\"follow_ad_pos\":5,\"follow_sep\":4},"
                        + "\"small_video_card\":{\"first_ad_pos\":9}}}}"));
        params.mGridAdCodeId = "grid";
        presenter = new GridPresenter();
        presenter.setParams(params);
        // The key must match the presenter's lookup: ad code "grid", half the screen width in dp,
        // height 0, category "hotsoon_video" and the params hash. Otherwise the pooled ads would
        // not be found.
        slot = new AdRequest("grid", DensityUtils.px2dp(DensityUtils.getScreenWidth(context) / 2f), 0,
                "hotsoon_video", params.hashCode());
    }

    @After
    public void tearDown() {
        // Releases the pool by the same params hash used in the slot, so ads pooled in one test
        // are gone in the next.
        AdManager2.getInstance().release(params.hashCode());
    }

    /**
     * Puts count stub AdViews straight into the pool under the slot. Their methods do nothing,
     * since insertAds only places them.
     */
    private void poolAds(int count) {
        List<AdView> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new AdView() {
                public View getView() {
                    return null;
                }

                public void attachActivity(Activity activity, Callback callback) {
                }

                public void show(Activity activity, ShowListener listener) {
                }
            });
        }
        AdManager2.getInstance().ads.put(slot, ads);
    }

    /**
     * Returns the row indices that hold an AdItem after insertAds. It first checks that the row
     * count equals the items plus the ads, so no feed item is lost or repeated.
     */
    private List<Integer> adPlaces(int items) throws Exception {
        List<FeedItem> page = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            page.add(new FeedItem());
        }
        Method insertAds = GridPresenter.class.getDeclaredMethod("insertAds", List.class);
        insertAds.setAccessible(true);
        List<?> rows = (List<?>) insertAds.invoke(presenter, page);
        List<Integer> places = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof AdItem) {
                places.add(i);
            }
        }
        assertEquals(items + places.size(), rows.size());
        return places;
    }

    @Test
    public void insertsAdsAtTheConfiguredPlaces() throws Exception {
        poolAds(3);
        // Place 3 is index 2. Five places later is index 7, and every 4 after that gives index 11.
        // Twelve items plus three ads make 15 rows.
        assertEquals(List.of(2, 7, 11), adPlaces(12));
    }

    @Test
    public void insertsAsManyAdsAsThePoolHolds() throws Exception {
        poolAds(1);
        // With one ad in the pool, only the first place is filled, even though the page would take
        // more.
        assertEquals(List.of(2), adPlaces(12));
    }

    @Test
    public void insertsNoAdsWithoutAny() throws Exception {
        // An empty pool leaves the 12 items as they are.
        assertEquals(List.of(), adPlaces(12));
    }
}
