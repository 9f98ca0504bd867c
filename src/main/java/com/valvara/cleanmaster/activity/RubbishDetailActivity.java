/*
 * Shows the junk groups held by the ProcessStats singleton in a vertical list and keeps a running
 * total of the selected junk size in ProcessStats.junkSize. Each SizeInfo event on the EventBus
 * adds or subtracts a size, clamps the total at zero, switches the scan button between its enabled
 * and disabled looks, and re-posts a GarbageChangedEvent. Tapping the button finishes the page
 * and, when the source type is 1, opens either the file-and-memory clean page or the clean-step
 * confirm page, as NetworkGate decides. The bus registration made in initViews is undone in
 * onDestroy.
 */
package com.valvara.cleanmaster.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.WithBackBaseActivity;
import com.valvara.cleanmaster.module.rubbishdetail.RubbishDetailAdapter;
import com.valvara.cleanmaster.utils.MyDividerItemDecoration;
import com.valvara.cleanmaster.utils.NetworkGate;
import com.valvara.cleanmaster.view.ScanButtonView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.GarbageChangedEvent;
import ads.wrapper.ProcessStats;
import ads.wrapper.SizeInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 垃圾清理结果展示
 *
 */
public class RubbishDetailActivity extends WithBackBaseActivity {



	private RecyclerView recyclerView;
	private RubbishDetailAdapter adapter;
	ScanButtonView scanHolder = null;
	/**
	 * Read from the launching intent with a default of 1; only the value 1 leads to a follow-up
	 * page after the button tap.
	 */
	private int sourceType = 1;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_rubbish_detail;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// A launch without this extra falls back to 1, so it behaves like the default source.
		sourceType = getIntent().getIntExtra(StringDecryptor.decrypt(""),1);
		findViewById(R.id.rl_layout_header).setBackgroundColor(getResources().getColor(R.color.color_156fd8));
		((TextView) findViewById(R.id.xxm_task_common_header_title_tv)).setTextColor(Color.WHITE);
		((ImageView) findViewById(R.id.back_iv)).setImageResource(R.mipmap.icon_teb_del_b_w);
		closeButton.setImageResource(R.mipmap.icon_teb_del_w);
		setLeftTipsText(StringDecryptor.decrypt(""));
		leftTipsText.setTextColor(getResources().getColor(R.color.color_fff));
		recyclerView = findViewById(R.id.recyclerView);
		List<MultiItemEntity> list = new ArrayList<>();
		// Copies the group references into a new list, so the adapter gets its own list object
		// while the group entries stay the ones ProcessStats holds.
		list.addAll(ProcessStats.getInstance().getGroups());
		adapter = new RubbishDetailAdapter(list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(RubbishDetailActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		addDivider(recyclerView, this);
		recyclerView.setAdapter(adapter);
		scanHolder = new ScanButtonView((ViewGroup) findViewById(R.id.scan_layout_wrapper));
		scanHolder.reset();
		scanHolder.getOkText().setText(StringDecryptor.decrypt(""));
		// The subscription must be paired with the unregister in onDestroy, because the bus keeps
		// a reference to every registered subscriber until it is removed.
		EventBus.getDefault().register(this);
		scanHolder.getOkText().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A total of zero or less only shows a toast and keeps the page open, so the user
				// cannot leave with nothing selected.
				if (ProcessStats.getInstance().junkSize <= 0){
					ToastUtils.show(StringDecryptor.decrypt(""));
					return;
				}
				// Finishes this page first; for any source type other than 1, the tap only closes
				// the page.
				finish();
				if (sourceType == 1){
					if (NetworkGate.shouldSkipAds()) {
						ActivityNavigator.openCleanFileAndMemoryPage();
					} else {
						// Passes the current junk total and this class's simple name as the caller
						// tag.
						ActivityNavigator.openCleanStepConfirmPage(ProcessStats.getInstance().junkSize, RubbishDetailActivity.class.getSimpleName(), 10000);
					}
				}
				
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts page-timing analytics keyed by the canonical class name; onPause ends the same
		// span.
		TCAgent.onPageStart(this, getClass().getCanonicalName());
	}


	@Override
	public void onPause(){
		// Closes the analytics span before the superclass pause, mirroring onResume.
		TCAgent.onPageEnd(this, getClass().getCanonicalName());
		super.onPause();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectedOrCancelGarbage(SizeInfo info) {
		if (info.checked){
			ProcessStats.getInstance().junkSize += info.size;
		}else{
			ProcessStats.getInstance().junkSize -= info.size;
		}
		if (ProcessStats.getInstance().junkSize <= 0){
			ProcessStats.getInstance().junkSize = 0;
			scanHolder.getOkText().setEnabled(false);
			scanHolder.getOkText().setText(StringDecryptor.decrypt(""));
			scanHolder.container.setBackgroundResource(R.drawable.scan_btn_corner_disable);
		}else{
			scanHolder.getOkText().setEnabled(true);
			scanHolder.container.setBackgroundResource(R.drawable.scan_btn_corner);
			scanHolder.getOkText().setText(StringDecryptor.decrypt(""));
		}
		// Posted after the total is updated, so other subscribers read the new value.
		EventBus.getDefault().post(new GarbageChangedEvent());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onFetchInterAdOk() {
		
	}

	@Override
	public void onFetchInterAdError() {
		
	}

	/**
	 * Adds thin dividers in the divider colour, including one above the first row, inset by 10 on
	 * each side.
	 */
	public void addDivider(RecyclerView recyclerView,Activity activity){
		MyDividerItemDecoration dividerItemDecoration =
				new MyDividerItemDecoration(activity);
		dividerItemDecoration.setDividerColor(App.getContext().getResources().getColor(R.color.divider_color));
		dividerItemDecoration.setIncludeFirst(true);
		dividerItemDecoration.setDividerWidth(0.6f);
		dividerItemDecoration.setLeftMargin(10);
		dividerItemDecoration.setRightMargin(10);
		recyclerView.addItemDecoration(dividerItemDecoration);
	}

	@Override
	public void initImmersionBar() {
		//状态栏与导航栏使用头部颜色
		com.gyf.immersionbar.ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.statusBarColor(R.color.color_156fd8)
				.navigationBarColor(R.color.color_156fd8)
				.barColor(R.color.color_156fd8)
				.statusBarDarkFont(false)
				.navigationBarDarkIcon(false).init();
	}

}
