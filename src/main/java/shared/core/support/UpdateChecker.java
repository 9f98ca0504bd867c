/*
 * Looks up the installed version name on the calling thread. It then posts that name and the given
 * mode through ApiClient on a worker thread, and hands the reply back to the main thread through
 * App's handler. There, a null reply shows the network toast. A successful reply with non-empty
 * data is opened as a URI with ACTION_VIEW, and any other reply shows the already-latest toast.
 */
package shared.core.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.utils.JsonUtils;
import com.common.utils.ThreadUtils;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ApiClient;

import ads.wrapper.VipResponse;

/** The app update check: asks the server for a newer version and opens its download page, or says why not. */
public class UpdateChecker {

    public static void check(final Activity activity, final int mode) {
        // Stays empty if the package lookup throws, so the request still goes out with an empty
        // version.
        String versionName = "";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        final String version = versionName;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String text = ApiClient.post(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), version,
                        StringDecryptor.decrypt(""), String.valueOf(mode));
                // Null text skips parsing, so a failed post ends in the same network toast as an
                // unparsed reply.
                final VipResponse.StringTypeToken reply = text == null ? null : JsonUtils.fromJson(text, VipResponse.StringTypeToken.class);
                // Toasts and startActivity touch the UI, so they run on the handler's thread
                // rather than the worker.
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (reply == null) {
                            ToastUtils.show(activity.getString(R.string.please_check_the_network_if_the_network_is_abnormal));
                        } else if (reply.isSuccess() && !TextUtils.isEmpty(reply.getData())) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(reply.getData())));
                        } else {
                            ToastUtils.show(activity.getString(R.string.update_latest));
                        }
                    }
                });
            }
        });
    }
}
