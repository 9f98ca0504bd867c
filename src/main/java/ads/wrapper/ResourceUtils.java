package ads.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Finds the resources and the resource id an android.resource Request names.
 */
final class ResourceUtils {

    static Resources getResources(Context context, Request data) throws FileNotFoundException {
        if (data.resourceId != 0 || data.uri == null) {
            return context.getResources();
        }
        String pkg = data.uri.getAuthority();
        try {
            return context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("no package " + pkg + " for " + data.uri);
        }
    }

    /**
     * The request's id, or the one its uri names: android.resource://pkg/id or android.resource://pkg/type/name.
     */
    static int getResourceId(Resources resources, Request data) throws FileNotFoundException {
        if (data.resourceId != 0) {
            return data.resourceId;
        }
        List<String> segments = data.uri.getPathSegments();
        try {
            if (segments.size() == 1) {
                return Integer.parseInt(segments.get(0));
            }
        } catch (NumberFormatException e) {
            throw new FileNotFoundException("bad resource id in " + data.uri);
        }
        int id = segments.size() == 2 ? resources.getIdentifier(segments.get(1), segments.get(0), data.uri.getAuthority()) : 0;
        if (id == 0) {
            throw new FileNotFoundException("no resource for " + data.uri);
        }
        return id;
    }
}
