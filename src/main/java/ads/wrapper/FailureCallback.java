/*
 * Callback that receives an ApiError, a message and a Thread when a failure is reported.
 */
package ads.wrapper;

public interface FailureCallback {

	void onFailure(ApiError error, String msg, Thread thread);
}
