package ads.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvara.cleanmaster.App;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/** The storage permissions that cleaning needs: checks, a request with a callback, and a delete through the media store. */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** Whether permissions are asked at run time here (Android 6 and later). */
    public static boolean needsRequest(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The app's list of necessary permissions, which is the storage pair. */
    public static String[] getPermissions(Activity activity) {
        return App.PERMISSIONS_NECESSARY;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    /** Asks for the permissions at the system dialog and tells the callback whether all were granted. */
    public static void request(FragmentActivity activity, PermissionCallback callback) {
        String[] permissions = getPermissions(activity);
        if (hasPermissions(activity, permissions)) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.class.getName())
                .commitAllowingStateLoss();
    }

    /** Deletes the file through the media store, for files that a plain delete can't remove. */
    public static boolean deleteFile(Context context, File file) {
        try {
            return context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Holds the request, as the system hands the result to a fragment or an activity. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
