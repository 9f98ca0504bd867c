// Stand-in for the content SDK's IDPWidgetFactory (com.bytedance.sdk.dp, not served): makes the content widgets.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {

    IDPWidget createDraw(DPWidgetDrawParams params);

    interface Callback {
        void onError(int code, String message);

        void onSuccess(IDPElement element);
    }
}
