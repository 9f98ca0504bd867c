/*
 * Shows installed non-system apps in two collapsible sections: apps on the whitelist and apps not
 * on it. Saved whitelist entries load first. A background thread then reads the installed packages
 * and posts each app not already whitelisted into the second list. CleanTask2 events, delivered on
 * the main thread, move an app between the lists, flip its blocked flag and save the whitelist.
 * EventBus registration in initViews is undone in onDestroy.
 */
package com.valvara.cleanmaster.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.valvara.clean.core.model.BlockedAppModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.whitelist.WhiteListAdapter;
import com.valvara.cleanmaster.utils.RecyclerViewUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.CleanTask2;
import ads.wrapper.WhiteListStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhiteListActivity extends WithBackBaseActivity {

    View whiteListLayout;
    ImageView whiteListArrow;
    RecyclerView whiteRecycler;

    View notWhiteLayout;
    ImageView notWhiteArrow;
    RecyclerView notWhiteRecycler;

    private WhiteListAdapter whiteAdapter,notWhiteAdapter;

    /**
     * Lists given to the two adapters in initViews; every change to them is followed by
     * notifyDataSetChanged.
     */
    private List<BlockedAppModel> whiteList = new ArrayList<>();
    private List<BlockedAppModel> notWhiteList = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        EventBus.getDefault().register(this);

        setTitleText(StringDecryptor.decrypt(""));

        whiteListLayout = findViewById(R.id.white_list_layout);
        whiteListArrow = findViewById(R.id.white_list_iv);
        whiteRecycler = findViewById(R.id.white_list_rv);

        notWhiteArrow = findViewById(R.id.not_white_list_iv);
        notWhiteLayout = findViewById(R.id.not_white_list_layout);
        notWhiteRecycler = findViewById(R.id.not_white_list_rv);

        whiteAdapter = new WhiteListAdapter(R.layout.white_list_item);
        notWhiteAdapter = new WhiteListAdapter(R.layout.white_list_item);

        RecyclerViewUtils.setupLinearLayout(this,whiteRecycler,whiteAdapter);
        RecyclerViewUtils.addDivider(whiteRecycler,this);

        RecyclerViewUtils.setupLinearLayout(this,notWhiteRecycler,notWhiteAdapter);
        RecyclerViewUtils.addDivider(notWhiteRecycler,this);

        whiteAdapter.setNewData(whiteList);
        notWhiteAdapter.setNewData(notWhiteList);


        whiteListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A GONE list expands with the down arrow; any other visibility, including
                // INVISIBLE, collapses with the up arrow.
                if (whiteRecycler.getVisibility() == View.GONE){
                    whiteRecycler.setVisibility(View.VISIBLE);
                    whiteListArrow.setImageResource(R.mipmap.ic_arrow_down);
                }else {
                    whiteRecycler.setVisibility(View.GONE);
                    whiteListArrow.setImageResource(R.mipmap.ic_arrow_up);
                }
            }
        });

        notWhiteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (notWhiteRecycler.getVisibility() == View.GONE){
                    notWhiteRecycler.setVisibility(View.VISIBLE);
                    notWhiteArrow.setImageResource(R.mipmap.ic_arrow_down);
                }else {
                    notWhiteRecycler.setVisibility(View.GONE);
                    notWhiteArrow.setImageResource(R.mipmap.ic_arrow_up);
                }
            }
        });

        loadWhiteList();
    }


    /**
     * Ignores null events. A selected event adds the item to whiteList, marks it blocked and
     * removes it from notWhiteList; otherwise the reverse happens. After either branch the whole
     * whiteList is saved, and both adapters redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanTask2 event){

        if (event == null){
            return;
        }

        if (event.selected){
            whiteList.add(event.item);
            event.item.setBlocked(true);
            notWhiteList.remove(event.item);
            WhiteListStore.save(getApplicationContext(),whiteList);
        }else {
            event.item.setBlocked(false);
            notWhiteList.add(event.item);
            whiteList.remove(event.item);
            WhiteListStore.save(getApplicationContext(),whiteList);
        }
        notWhiteAdapter.notifyDataSetChanged();
        whiteAdapter.notifyDataSetChanged();
    }

    /**
     * Loads saved entries on the calling thread before the package thread starts, so the contains
     * check in loadInstalledApps already sees them; a null result leaves whiteList empty.
     */
    private void loadWhiteList(){

        List<BlockedAppModel> savedList = WhiteListStore.load(this);
        System.out.println(StringDecryptor.decrypt("")+savedList);
        if (savedList != null){
            whiteList.addAll(savedList);
            whiteAdapter.notifyDataSetChanged();
        }

        Thread thread = new Thread(){
            @Override
            public void run() {

                loadInstalledApps();

            }
        };
        thread.start();
    }

    /**
     * Runs on the background thread and skips apps flagged FLAG_SYSTEM. For each other app it
     * builds a model with its label, package name and blocked set to false, and drops it when
     * whiteList already contains an equal model, which relies on BlockedAppModel equality. Each
     * remaining app is posted separately, so notWhiteList grows one entry per post.
     */
    private void loadInstalledApps(){


        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo pack : packages) {
            boolean isSystemApp = ((pack.applicationInfo.flags & ApplicationInfo
                    .FLAG_SYSTEM) != 0);
            if (!isSystemApp) {
                String pkgName = pack.packageName;
                String label = pack.applicationInfo.loadLabel(packageManager).toString();

                BlockedAppModel app = new BlockedAppModel();
                app.setName(label);
                app.setPkg(pkgName);
                app.setBlocked(false);

                if (whiteList.contains(app)){
                    continue;
                }

                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        notWhiteList.add(app);
                        notWhiteAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // White status and navigation bars with dark icons, fitted to the system windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).navigationBarColor(R.color.white).barColor(R.color.white).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.white_list_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Both interstitial callbacks are empty on this page.
     */
    @Override
    public void onFetchInterAdOk() {

    }

    @Override
    public void onFetchInterAdError() {

    }

    @Override
    protected void onResume() {
        // Page start and end analytics calls are paired across onResume and onPause.
        TCAgent.onPageStart(this,getClass().getCanonicalName());
        super.onResume();
    }

    @Override
    protected void onPause() {
        TCAgent.onPageEnd(this,getClass().getCanonicalName());
        super.onPause();
    }
}
