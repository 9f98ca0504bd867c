/*
 * Callback for a dislike choice: an option picked by position and value, a refusal, or a cancel.
 */
package com.wy.sdk.sub;

public interface DislikeCallback {

    void onSelected(int position, String value);

    void onRefuse();

    void onCancel();
}
