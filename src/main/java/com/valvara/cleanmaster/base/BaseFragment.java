/*
 * Fragment counterpart of the activity base. It inflates its layout once, keeps the view in
 * rootView across view recreation, and runs initViews only on that first inflation. It also posts
 * toasts through a shared handler. Its permission checks are cached by task code as in the
 * activity. Requests go through the fragment, so results arrive in its own
 * onRequestPermissionsResult.
 */
package com.valvara.cleanmaster.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.ImmersionFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.imake.ForegroundTracker;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.activity.SplashActivity;
import com.valvara.cleanmaster.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends ImmersionFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Inflated once and reused for the fragment's lifetime; it is detached from its parent in
     * onDestroyView so it can be attached again.
     */
    protected View rootView;
    protected Activity activity;
    public ArrayList<Integer> applyAllPermissionedList = new ArrayList<>();
    public ArrayList<Integer> applyNecessaryPermissionedList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs initViews. Later calls return the same view, first
        // removing it from any old parent, because a view that already has a parent cannot be
        // added to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // activity is set before initViews so subclasses can use it there.
            activity = getActivity();
            initViews(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // 把缓存的rootView从父布局中移除，下次进入时可以重新添加
        super.onDestroyView();
        ((ViewGroup) rootView.getParent()).removeView(rootView);
    }

    /**
     * 请求布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void initImmersionBar() {
        // Fits no system windows, so the fragment layout gets no padding for the bars.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .init();
    }

    public void toast(final String message) {
        // Posts to the handler from ForegroundTracker.getHandler(); activity is read when the
        // runnable runs, not when toast is called.
        ForegroundTracker.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean hasAllPermission(int taskCode) {
        // A non-zero code seen before returns true without a check; otherwise the code is recorded
        // and the real grant state returned.
        if (taskCode != 0 && applyAllPermissionedList.contains(taskCode)) {
            return true;
        }
        applyAllPermissionedList.add(taskCode);
        return EasyPermissions.hasPermissions(getActivity(), App.PERMISSIONS_All);
    }

    public void requestAllPermission() {
        // Requesting with this fragment routes the result to the fragment's
        // onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this,SplashActivity.PERMISSION_STORAGE_MSG,SplashActivity.PERMISSION_STORAGE_CODE, App.PERMISSIONS_All);
    }

    public boolean hasNecessaryPermission(int taskCode) {
        // Code 0 is excluded from caching here, as in hasAllPermission.
        if (taskCode != 0 && applyNecessaryPermissionedList.contains(taskCode)) {
            return true;
        }
        applyNecessaryPermissionedList.add(taskCode);
        return EasyPermissions.hasPermissions(getActivity(), App.PERMISSIONS_NECESSARY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * 处理物理按键事件
     *
     * @param keyCode
     * @param event
     * @return 是否拦截此次事件
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // By default the key is not consumed; subclasses override this to intercept it.
        return false;
    }

}
