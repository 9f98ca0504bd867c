/*
 * Decides whether a RedEnvelopeCleaner can start, based on three checks: usage-stats access,
 * overlay-window permission, and a running LuckMoneyService instance. requestPermissions starts
 * the cleaner at once when all three pass. Otherwise it shows a dialog whose rows show each
 * check's state and open the matching PermissionGuard flow when tapped. The dialog's binder fills
 * the six view fields that updateViews reads. The pendingStart flag is shared between
 * requestPermissions, the row clicks and startService, and it decides whether startService
 * actually launches anything.
 */
package ads.wrapper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.module.redEnvelopeAssistant.LuckMoneyService;
import com.valvara.cleanmaster.serv.PermissionGuard;

import java.util.List;

public class DeepCleanPermissionHelper {

    /**
     * Set to true only by requestPermissions when every check already passes; cleared by any tap
     * on a missing-permission row and by startService, which returns early while it is false.
     */
    public boolean pendingStart = false;
    /**
     * Short-circuits left to right, so the overlay and accessibility checks run only if the
     * earlier ones pass.
     */
    public boolean allPermissionsGranted(){
        return isUsageStatsGranted() && isFloatWindowGranted() && isAccessibilityEnabled();
    }

    /**
     * These stay null until the dialog binder assigns them, so updateViews can only run after the
     * dialog has been bound.
     */
    TextView appUsageActionTv;
    TextView floatActionTv;
    TextView accActionTv;


    ImageView appUsageActionIv;
    ImageView floatActionIv;
    ImageView accActionIv;

    /**
     * For each permission, a granted one hides its text action and shows its image, and a missing
     * one does the reverse, so each pair always has exactly one visible view.
     */
    public void updateViews() {
        if (isUsageStatsGranted()) {
            appUsageActionTv.setVisibility(View.GONE);
            appUsageActionIv.setVisibility(View.VISIBLE);
        } else {
            appUsageActionTv.setVisibility(View.VISIBLE);
            appUsageActionIv.setVisibility(View.GONE);
        }
        if (isFloatWindowGranted()) {
            floatActionTv.setVisibility(View.GONE);
            floatActionIv.setVisibility(View.VISIBLE);
        } else {
            floatActionTv.setVisibility(View.VISIBLE);
            floatActionIv.setVisibility(View.GONE);
        }
        if (isAccessibilityEnabled()) {
            accActionTv.setVisibility(View.GONE);
            accActionIv.setVisibility(View.VISIBLE);
        } else {
            accActionTv.setVisibility(View.VISIBLE);
            accActionIv.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the most recently shown dialog so startService can dismiss it; it stays null if
     * requestPermissions took the all-granted path.
     */
    PermissionDialog permissionDialog;
    /**
     * The activity is cast to AppCompatActivity, so any other Activity subclass fails here with a
     * ClassCastException.
     */
    public void requestPermissions(Activity activity, List<String> appCheckList) {
        // When nothing is missing, no dialog is shown; the flag is set first because startService
        // refuses to start without it.
        if (allPermissionsGranted()) {
            pendingStart = true;
            startService(appCheckList);
            return;
        }
        permissionDialog = PermissionDialog.show((AppCompatActivity) activity, R.layout.deep_clean_permission_dialog, new PermissionDialog.ViewBinder() {
            @Override
            public void bind(PermissionDialog dialog, View dialogView) {
                dialogView.findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                appUsageActionTv = dialogView.findViewById(R.id.appusage_action_tv);
                floatActionTv = dialogView.findViewById(R.id.float_action_tv);
                accActionTv = dialogView.findViewById(R.id.acc_action_tv);
                appUsageActionIv = dialogView.findViewById(R.id.appusage_action_iv);
                floatActionIv = dialogView.findViewById(R.id.float_action_iv);
                accActionIv = dialogView.findViewById(R.id.acc_action_iv);
                // Runs only after all six views have been looked up, so that none of them is still
                // null.
                updateViews();
                View usageLayout = dialogView.findViewById(R.id.appusage_per_layout);
                View floatLayout = dialogView.findViewById(R.id.float_per_layout);
                View accLayout = dialogView.findViewById(R.id.acc_per_layout);
                usageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row whose permission is already granted does nothing and
                        // leaves pendingStart unchanged.
                        if (isUsageStatsGranted()) {
                            return;
                        }
                        // Cleared before leaving for the permission flow, so a later startService
                        // call only dismisses the dialog and does not launch the cleaner.
                        pendingStart = false;
                        PermissionGuard.handleMissingUsageAccess();
                    }
                });
                floatLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFloatWindowGranted()) {
                            return;
                        }
                        pendingStart = false;
                        PermissionGuard.handleMissingOverlay();
                    }
                });
                accLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isAccessibilityEnabled()) {
                            return;
                        }
                        pendingStart = false;
                        PermissionGuard.openPageWithTip();
                    }
                });
            }
        });
    }

    public boolean isFloatWindowGranted() {
        return com.yhao.floatwindow.PermissionUtil.hasPermission(App.getContext());
    }

    public boolean isUsageStatsGranted() {
        return PermissionGuard.hasUsageAccess(App.getContext());
    }

    /**
     * Accessibility counts as enabled whenever LuckMoneyService.getInstance() returns a non-null
     * instance, not from the system accessibility settings.
     */
    public boolean isAccessibilityEnabled() {
        return LuckMoneyService.getInstance() != null;
    }


    public void startService(List<String> appCheckList) {
        // The dialog is dismissed even when the flag is false, so a call to this method always
        // closes an open dialog.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        if (!pendingStart) {

            return;
        }
        // Reset before launching, so a second call without a new requestPermissions does not open
        // a second cleaner.
        pendingStart = false;
        // The static disabled flag on LuckMoneyService is set before the cleaner is shown.
        LuckMoneyService.disabled = true;
        new RedEnvelopeCleaner(appCheckList).show();
    }
}
