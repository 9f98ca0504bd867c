/*
 * Groups the grid's presenter and view-callback interfaces. DataCallback adds onDataLoaded, which
 * receives whether the load was a refresh together with the loaded list.
 */
package ads.wrapper;

import java.util.List;

interface GridContract {

    interface GridPresenterContract extends com.bytedance.sdk.dp.proguard.i.lo0l0olo0l10o.lo0l0olo0l10o_2 {
    }

    interface DataCallback extends com.bytedance.sdk.dp.proguard.i.lo0l0olo0l10o.ll0oo0ollll01 {
        void onDataLoaded(boolean refresh, List list);
    }
}
