package ads.wrapper;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/** A dialog of a given layout whose views the caller binds. */
public class PermissionDialog extends Dialog {

    public interface ViewBinder {
        void bind(PermissionDialog dialog, View view);
    }

    private PermissionDialog(AppCompatActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static PermissionDialog create(AppCompatActivity activity, int layoutId, ViewBinder binder) {
        PermissionDialog dialog = new PermissionDialog(activity);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (binder != null) {
            binder.bind(dialog, view);
        }
        return dialog;
    }

    public static PermissionDialog show(AppCompatActivity activity, int layoutId, ViewBinder binder) {
        PermissionDialog dialog = create(activity, layoutId, binder);
        dialog.show();
        return dialog;
    }
}
