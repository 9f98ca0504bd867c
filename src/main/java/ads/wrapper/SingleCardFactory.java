/*
 * Entry point for single video cards. Each loadSingleCard call hands its params to a new
 * SingleCardLoader and starts the load, so results reach the caller only through the callback.
 */
package ads.wrapper;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public class SingleCardFactory {
    private SingleCardFactory() {

    }

    public static SingleCardFactory getInstance() {
        // Returns a new instance on every call, since the factory keeps no state.
        return new SingleCardFactory();
    }

    /**
     * 单视频卡片入口，通过 IDPWidgetFactory.Callback 回调来获取 IDPElement
     *
     * @param params   配置参数
     * @param callback 结果回调
     */
    public void loadSingleCard(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback) {
        final SingleCardLoader singleCardLoader = new SingleCardLoader();
        singleCardLoader.setParams(params);
        singleCardLoader.load(callback);
    }
}
