/*
 * Common activity base that fixes the setup order in onCreate. It records the activity, loads the
 * localized storage-permission message, sets the content view from getLayoutId() when that is
 * non-zero, and applies the bar style. Only then does it call the subclass initViews, so initViews
 * can rely on the content view. It also manages a lazily built progress dialog and wraps
 * EasyPermissions checks and requests. System permission results are forwarded back to
 * EasyPermissions so the PermissionCallbacks methods fire.
 */
package com.valvara.cleanmaster.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.SplashActivity;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static and shared by all instances; every onCreate overwrites it with the string resource.
     */
    public static String PERMISSION_STORAGE_MSG = StringDecryptor.decrypt("");
    public static int PERMISSION_STORAGE_CODE = 10001;

    /**
     * Simple name of the runtime subclass, not BaseActivity, because getClass() is resolved per
     * instance.
     */
    protected final String className = getClass().getSimpleName();
    protected Activity activity;

    protected ProgressDialog2 progressDialog;

    /**
     * Task codes already passed through hasAllPermission; a listed code short-circuits to true
     * without a new check.
     */
    public ArrayList<Integer> mApplyAllPermissionedArrayList = new ArrayList<>();
    /**
     * Task codes already passed through hasNecessaryPermission, used the same way.
     */
    public ArrayList<Integer> mApplyNecessaryPermissionedArrayList = new ArrayList<>();

    /**
     * 隐藏虚拟按键  或者全屏
     */
    protected void setFullScreen() {
        // Any exception from the window calls is swallowed, leaving the UI flags as they were.
        try {
            // Only API 12 to 18 take this branch, passing View.GONE as the flags value.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                View decorView = getWindow().getDecorView();
                // From KitKat on, immersive sticky keeps the status and navigation bars hidden,
                // and a swipe reveals them only briefly.
                int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        PERMISSION_STORAGE_MSG = getString(R.string.necessary_permissions_authorization_tip);
        // A subclass returning 0 gets no content view, so lookups in its initViews find nothing
        // unless it sets one itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        initImmersionBar();

        initViews(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void showProgress(String message) {
        if(isFinishing()){
            return;
        }
        // A null message is replaced before the dialog is built.
        if (message == null) {
            message = StringDecryptor.decrypt("");
        }
        // The dialog is built once, with the first message; later calls reuse it and ignore their
        // message argument.
        if (progressDialog == null) {
            ProgressDialog2.ProgressDialogBuilder builder = new ProgressDialog2.ProgressDialogBuilder(this);
            progressDialog = builder.message(message).cancelable(true).canceledOnTouchOutside(true).build();
        }
        // Finishing state is checked again right before show, so no dialog appears on an activity
        // that is going away.
        if(isFinishing()){
            return;
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 沉浸式状态栏
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .barColor(R.color.white)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * 返回布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initViews(Bundle savedInstanceState);




    /**
     * The first call for a non-zero code records it and does a real check; every later call with
     * that code returns true whatever the grant state. Code 0 is never short-circuited, so it is
     * checked each time and appended to the list again each time.
     */
    public boolean hasAllPermission(int taskCode) {
        if (taskCode != 0 && mApplyAllPermissionedArrayList.contains(taskCode)) {
            return true;
        }
        mApplyAllPermissionedArrayList.add(taskCode);
        return EasyPermissions.hasPermissions(getActivity(), App.PERMISSIONS_All);
    }

    /**
     * Uses SplashActivity's message and request code, not the fields here; the result comes back
     * through onRequestPermissionsResult.
     */
    public void requestAllPermission() {
        EasyPermissions.requestPermissions(getActivity(),SplashActivity.PERMISSION_STORAGE_MSG,SplashActivity.PERMISSION_STORAGE_CODE, App.PERMISSIONS_All);
    }

    /**
     * There is no zero test here, so code 0 is cached after its first call like any other code.
     */
    public boolean hasNecessaryPermission(int taskCode) {
        if (mApplyNecessaryPermissionedArrayList.contains(taskCode)) {
            return true;
        }
        mApplyNecessaryPermissionedArrayList.add(taskCode);
        return EasyPermissions.hasPermissions(getActivity(), App.PERMISSIONS_NECESSARY);
    }

    public void requestNecessaryPermission() {
        EasyPermissions.requestPermissions(getActivity(),SplashActivity.PERMISSION_STORAGE_MSG,SplashActivity.PERMISSION_STORAGE_CODE, App.PERMISSIONS_NECESSARY);
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        System.out.println(StringDecryptor.decrypt(""));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }



    /**
     * Returns this, typed as AppCompatActivity, for the EasyPermissions calls above.
     */
    public AppCompatActivity getActivity(){
        return this;
    }

}
