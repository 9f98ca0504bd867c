/*
 * Lets the user pick SMS messages in an expandable, grouped list and delete them. initViews builds
 * two empty placeholder groups and binds the adapter. refreshSmsList then either starts
 * LoadSmsTask, which replaces the groups with those from SmsRepository, or shows a permission
 * dialog; a granted request calls refreshSmsList again. Deleting requires this app to be the
 * default SMS app, so a non-default app first sends the user to the system setting, and onResume
 * offers the delete confirmation once the app is default with items still checked. Leaving while
 * this app is default opens a dialog for handing the SMS role back.
 */
package com.valvara.cleanmaster.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.base.BaseActivity;
import com.valvara.cleanmaster.utils.ApiClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ads.wrapper.ActivityNavigator;
import ads.wrapper.SmsDeleter;
import ads.wrapper.SmsGroup;
import ads.wrapper.SmsGroupAdapter;
import ads.wrapper.SmsItem;
import ads.wrapper.SmsRepository;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 短信清理Activity
 *
 */
public class SMSCleaningActivity extends BaseActivity implements View.OnClickListener {

	//________________________________________________________________________________
	//                                  控件
	//________________________________________________________________________________
	private RelativeLayout headerLayout;//头部布局
	private LinearLayout backLayout;//标题（含返回按钮）父容器
	private ImageView backIcon;//返回按钮
	private ImageView closeIcon;//关闭按钮
	private TextView leftTipsText;//标题文字
	private TextView titleText;
	private TextView rightTipsText;//右侧文字
	private LottieAnimationView permissionAnim;
	private TextView noSmsText;
	private ExpandableListView smsList;//列表
	private ConstraintLayout loadingLayout;//加载层
	private TextView loadingText;//加载说明文字
	private LottieAnimationView loadingAnim;//加载动画


	//________________________________________________________________________________
	//                                  变量
	//________________________________________________________________________________
	private String logTag = StringDecryptor.decrypt("");
	/**
	 * Two permissions that hasPermissions checks together and that are requested as one batch.
	 */
	private String[] permissions = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
	/**
	 * onPermissionsGranted compares against this code before it reloads.
	 */
	private int permissionRequestCode = 10001;
	/**
	 * The list the adapter shows. After initViews it is never reassigned: LoadSmsTask refills it
	 * in place and DeleteSmsTask edits it in place, and the adapter is notified after each change.
	 */
	private List<SmsGroup> smsGroups;
	private SmsGroupAdapter smsAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_sms_cleaning;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		headerLayout = (RelativeLayout) findViewById(R.id.rl_layout_header);
		noSmsText = (TextView) findViewById(R.id.tvNoSms);
		backIcon = (ImageView) findViewById(R.id.back_iv);
		closeIcon = (ImageView) findViewById(R.id.ivClose);
		leftTipsText = (TextView) findViewById(R.id.xxm_task_common_header_left_tips_tv);
		backLayout = (LinearLayout) findViewById(R.id.xxm_task_common_header_back_layout);
		titleText = (TextView) findViewById(R.id.xxm_task_common_header_title_tv);
		rightTipsText = (TextView) findViewById(R.id.xxm_task_common_header_right_tips_tv);
		permissionAnim = (LottieAnimationView) findViewById(R.id.home_permission_iv);
		smsList = (ExpandableListView) findViewById(R.id.elvSms);
		loadingAnim = (LottieAnimationView) findViewById(R.id.sms_loading_iv);
		loadingLayout = (ConstraintLayout) findViewById(R.id.sms_loading_cl);
		loadingText = (TextView) findViewById(R.id.sms_loading_tv);
		//权限失败动画触发事件
		permissionAnim.setOnClickListener(this);
		//头部样式
		setStatusBarColor(R.color.color_3283e1);
		headerLayout.setBackground(getResources().getDrawable(R.color.color_3283e1));
		backIcon.setImageResource(R.mipmap.icon_teb_del_b_w);
		closeIcon.setImageResource(R.mipmap.icon_teb_del_w);
		//返回按钮
		backLayout.setOnClickListener(this);
		//左侧标题
		leftTipsText.setText(StringDecryptor.decrypt(""));
		leftTipsText.setTextColor(getResources().getColor(R.color.color_fff));
		leftTipsText.setVisibility(View.VISIBLE);
		//右侧文字
		rightTipsText.setVisibility(View.GONE);
		rightTipsText.setText(StringDecryptor.decrypt(""));
		rightTipsText.setTextColor(getResources().getColor(R.color.color_fff));
		rightTipsText.setOnClickListener(this);


		//________________________________________________________________________________
		//                                 列表数据
		//________________________________________________________________________________
		smsGroups = new ArrayList<>();
		// Placeholder groups with empty item lists keep the adapter and countSelected working
		// before loading finishes; countSelected walks getItems, so each group needs a non-null
		// list. At start the selected count is 0.
		SmsGroup g1 = new SmsGroup();
		g1.setName(StringDecryptor.decrypt(""));
		g1.setItems(new ArrayList());
		SmsGroup g2 = new SmsGroup();
		g2.setName(StringDecryptor.decrypt(""));
		smsGroups.add(g1);
		smsGroups.add(g2);
		g2.setItems(new ArrayList());
		//绑定列表适配器
		smsAdapter = new SmsGroupAdapter(this, smsGroups);
		smsList.setAdapter(smsAdapter);
		// Called last because the load task's result handler uses smsGroups and smsAdapter, which
		// must already be set.
		refreshSmsList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the page; when nothing is checked, nothing more happens.
		int selectedCount = countSelected();
		if (selectedCount == 0) {
			return;
		}
		//提示删除选中项
		if (isDefaultSmsApp()) {
			showDeleteConfirm(selectedCount + StringDecryptor.decrypt(""));
		}
	}

	/**
	 * 设置状态栏颜色
	 *
	 * @param colorId
	 */
	private void setStatusBarColor(int colorId) {
		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.statusBarColor(colorId)
				.navigationBarColor(colorId)
				.barColor(colorId)
				.statusBarDarkFont(false)
				.navigationBarDarkIcon(false).init();
	}

	@Override
	public void onBackPressed() {
		// Sends system back through the same default-app check as the header back button.
		onBackRequested();
	}

	/**
	 * 提示恢复默认短信
	 */
	private void showResetDialog() {
		// tvClose finishes the page; tvReset opens the default-app setting with a fixed package
		// string rather than this app's own name.
		ActivityNavigator.showSmsPermissionResetDialog(this.activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.tvClose) {//关闭，结束页面
					SMSCleaningActivity.this.finish();
				} else if (id == R.id.tvReset) {
					SMSCleaningActivity.this.launchDefaultSmsSettings(StringDecryptor.decrypt(""));
				}
			}
		});
	}

	/**
	 * 是否有权限
	 *
	 * @return
	 */
	private boolean hasPermissions() {
		return EasyPermissions.hasPermissions(this.getActivity(), this.permissions);
	}

	/**
	 * 获取信息
	 */
	private void refreshSmsList() {
		// With both permissions the list loads asynchronously. Without them a dialog is shown, and
		// only its button with id right starts the permission request.
		if (hasPermissions()) {
			//加载短信列表项数据
			new SMSCleaningActivity.LoadSmsTask().execute(new Void[0]);
		} else {
			//请求权限显示
			ActivityNavigator.showSmsPermissionDialog(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = v.getId();
					if (id == R.id.right) {
						//请求权限
						EasyPermissions.requestPermissions(SMSCleaningActivity.this.activity, StringDecryptor.decrypt(""), SMSCleaningActivity.this.permissionRequestCode, SMSCleaningActivity.this.permissions);
					}
				}
			});
		}

		// Runs on both paths so the permission animation and the delete text match the current
		// permission state.
		updatePermissionView();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
		ToastUtils.show(StringDecryptor.decrypt(""));
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		super.onPermissionsGranted(requestCode, perms);
		// Only this activity's request code triggers a reload; other grants are ignored.
		if (permissionRequestCode == requestCode) {
			refreshSmsList();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.home_permission_iv) {
			//权限失败动画触发事件
			refreshSmsList();
		} else if (id == R.id.xxm_task_common_header_back_layout) {
			//返回按钮
			this.onBackRequested();
		} else if (id == R.id.xxm_task_common_header_right_tips_tv) {
			//删除
			if (this.countSelected() == 0) {
				Toast.makeText(this.activity, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
			} else {
				this.deleteSelectedOrSetDefault();
			}
		}

	}

	/**
	 * 计算列表选中项
	 *
	 * @return
	 */
	private int countSelected() {
		// Counts checked items across all groups. Example: two checked in the first group and one
		// in the second gives 3.
		int count = 0;
		for (int i = 0; i < this.smsGroups.size(); ++i) {
			SmsGroup g = this.smsGroups.get(i);
			Iterator itemIterator = g.getItems().iterator();

			while (itemIterator.hasNext()) {
				SmsItem item = (SmsItem) itemIterator.next();
				if (item.isChecked()) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * 更新权限切换动画
	 */
	private void updatePermissionView() {
		// With permissions, the retry animation is stopped and the delete text shown. Without
		// them, the delete text is hidden and the looping animation is scheduled for 2000 ms
		// later, unless it is already playing.
		if (this.hasPermissions()) {
			permissionAnim.setVisibility(View.GONE);
			permissionAnim.cancelAnimation();
			rightTipsText.setVisibility(View.VISIBLE);
		} else {
			rightTipsText.setVisibility(View.GONE);
			if (permissionAnim.isAnimating()) {
				return;
			}
			App.getHandler().postDelayed(new Runnable() {
				public void run() {
					SMSCleaningActivity.this.permissionAnim.setVisibility(View.VISIBLE);
					SMSCleaningActivity.this.permissionAnim.setImageAssetsFolder(StringDecryptor.decrypt(""));
					SMSCleaningActivity.this.permissionAnim.setAnimation(StringDecryptor.decrypt(""));
					SMSCleaningActivity.this.permissionAnim.loop(true);
					SMSCleaningActivity.this.permissionAnim.playAnimation();
				}
			}, 2000L);
		}

	}

	/**
	 * 显示加载动画
	 *
	 * @param message 加载提示文字
	 */
	private void showLoading(final String message) {
		// Posted with no delay, so the loading views change on a later turn of the handler's
		// message loop rather than inside the caller.
		App.getHandler().postDelayed(new Runnable() {
			public void run() {
				loadingLayout.setVisibility(View.VISIBLE);
				loadingText.setText(message);
				loadingAnim.setImageAssetsFolder(StringDecryptor.decrypt(""));
				loadingAnim.setAnimation(StringDecryptor.decrypt(""));
				loadingAnim.loop(true);
				loadingAnim.playAnimation();
			}
		}, 0L);
	}

	/**
	 * 关闭加载动画
	 */
	private void hideLoading() {
		// Changes views directly; its callers are task callbacks that AsyncTask runs on the main
		// thread.
		loadingLayout.setVisibility(View.GONE);
		loadingAnim.cancelAnimation();
	}

	/**
	 * 确认删除选中项
	 *
	 * @param message 提示文字
	 */
	private void showDeleteConfirm(String message) {
		//显示删除提示框
		ActivityNavigator.showSmsDeleteDialog(this.activity, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.tvDelete) {
					// The task receives smsGroups itself, so it edits the same list the adapter
					// reads; the adapter is notified only in showDeleteResult.
					new SMSCleaningActivity.DeleteSmsTask().execute(new List[]{smsGroups});
				}

			}
		});
	}

	/**
	 * 显示设置短信为默认弹窗
	 */
	private void showSetDefaultDialog() {
		//显示设置默认提示框
		ActivityNavigator.showSmsDeletePermissionDialog(this.activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.tvSet) {//设置默认短信
					// Asks for this app's own package to become the default SMS app.
					String name = getPackageName();
					launchDefaultSmsSettings(name);
				}

			}
		});
	}

	/**
	 * 启动默认短信设置
	 *
	 * @param packageName 短信包名
	 */
	private void launchDefaultSmsSettings(String packageName) {
		// Builds an intent with a fixed action and passes the package name under a fixed extra
		// key.
		Intent intent = new Intent(StringDecryptor.decrypt(""));
		intent.putExtra(StringDecryptor.decrypt(""), packageName);
		startActivity(intent);
	}

	/**
	 * 删除选中短息或设置默认短信应用
	 */
	private void deleteSelectedOrSetDefault() {
		// Below KitKat defaultApp stays null and equalsIgnoreCase(null) is false, so those devices
		// always get the set-default dialog.
		String name = this.getPackageName();
		String defaultApp = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			defaultApp = Telephony.Sms.getDefaultSmsPackage(this);
		}
		if (name.equalsIgnoreCase(defaultApp)) {
			showDeleteConfirm(countSelected() + StringDecryptor.decrypt(""));
		} else {
			showSetDefaultDialog();
		}
	}

	/**
	 * 是否是默认短信应用
	 *
	 * @return boolean
	 */
	private boolean isDefaultSmsApp() {
		// Same rule as deleteSelectedOrSetDefault: null from old platforms counts as not default.
		String name = getPackageName();
		String defaultApp = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			defaultApp = Telephony.Sms.getDefaultSmsPackage(this);
		}
		if (name.equalsIgnoreCase(defaultApp)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回按钮
	 */
	private void onBackRequested() {
		String name = this.getPackageName();
		String defaultApp = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			defaultApp = Telephony.Sms.getDefaultSmsPackage(this);
		}
		// Being the default app opens the reset dialog instead of closing, so the user can hand
		// the SMS role back first.
		if (name.equalsIgnoreCase(defaultApp)) { //是默认应用询问用户恢复
			this.showResetDialog();
		} else {
			this.finish();
		}
	}

	/**
	 * 加载短信列表项
	 */
	private class LoadSmsTask extends AsyncTask<Void, Integer, List<SmsGroup>> {
		/**
		 * Loads the grouped messages off the main thread, with the loading overlay and reporting
		 * calls around it.
		 */
		private LoadSmsTask() {
		}

		@Override
		protected void onPreExecute() {
			SMSCleaningActivity.this.showLoading(StringDecryptor.decrypt(""));
			ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
		}

		@Override
		protected List<SmsGroup> doInBackground(Void... params) {
			// Runs on the background thread; the result goes to onPostExecute on the main thread.
			return SmsRepository.getInstance().loadGroups();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(List<SmsGroup> result) {
			this.onSmsLoaded(result);
		}

		/**
		 * An empty result keeps the placeholder groups, shows the no-SMS text and hides the delete
		 * text. Otherwise the list is replaced in place and the adapter notified; both paths then
		 * hide loading and report.
		 */
		protected void onSmsLoaded(List<SmsGroup> result) {
			//如果没有短信记录
			if (result.size() == 0) {
				noSmsText.setVisibility(View.VISIBLE);
				rightTipsText.setVisibility(View.GONE);
			} else {
				//删除当前本地数据，重新赋值，更新列表
				smsGroups.clear();
				smsGroups.addAll(result);
				smsAdapter.notifyDataSetChanged();
			}
			//隐藏加载动画
			SMSCleaningActivity.this.hideLoading();
			ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);

		}

		@Override
		protected void onCancelled() {
			SMSCleaningActivity.this.hideLoading();
		}
	}


	/**
	 * Deletes the checked messages in the background and reports how many checked items it
	 * processed.
	 */
	private class DeleteSmsTask extends AsyncTask<List<SmsGroup>, Integer, Integer> {
		private DeleteSmsTask() {
		}

		//显示加载动画
		@Override
		protected void onPreExecute() {
			SMSCleaningActivity.this.showLoading(StringDecryptor.decrypt(""));
			ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);

		}

		//删除选中短信
		@Override
		protected Integer doInBackground(List<SmsGroup>... params) {
			List<SmsGroup> smsGroups = params[0];
			int deleted = this.deleteSelected(smsGroups);
			return deleted;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			this.onProgressValues(progress);
		}

		//显示删除结果
		@Override
		protected void onPostExecute(Integer result) {
			//删除结果
			this.showDeleteResult(result);
		}

		@Override
		protected void onCancelled() {
			SMSCleaningActivity.this.hideLoading();
		}

		/**
		 * For each checked item, deletes by its address and removes the item through the iterator,
		 * which allows removal while iterating. The count goes up once per item, not per row
		 * deleted; the row count is only logged. Groups left with null or empty item lists are
		 * then dropped.
		 */
		protected Integer deleteSelected(List<SmsGroup>... groupParams) {

			List<SmsGroup> smsGroups = groupParams[0];
			int deleted = 0;

			for (int gi = 0; gi < smsGroups.size(); ++gi) {
				SmsGroup g = smsGroups.get(gi);
				Iterator itemIt = g.getItems().iterator();

				while (itemIt.hasNext()) {
					SmsItem item = (SmsItem) itemIt.next();
					//如果选中
					if (item.isChecked()) {
						String address = item.getAddress();
						//调用删除短信接口
						int deletedRows = SmsDeleter.getInstance().delete(address);
						Log.i(SMSCleaningActivity.this.logTag, StringDecryptor.decrypt("") + deletedRows);
						++deleted;
						itemIt.remove();
					}
				}
			}
			//删除列表为0的数据
			Iterator groupIt = smsGroups.iterator();
			while (groupIt.hasNext()) {
				SmsGroup smsGroup = (SmsGroup) groupIt.next();
				List<SmsItem> items = smsGroup.getItems();
				if (items == null || items.size() == 0) {
					groupIt.remove();
				}
			}

			return deleted;
		}

		protected void onProgressValues(Integer... progress) {
		}

		/**
		 * Shows the count in a toast, refreshes the adapter to match the edited list, reports, and
		 * hides the loading overlay.
		 */
		protected void showDeleteResult(Integer deleted) {
			//显示删除条数
			Toast.makeText(SMSCleaningActivity.this.activity, StringDecryptor.decrypt("") + deleted + StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show();
			smsAdapter.notifyDataSetChanged();
			ApiClient.reportWithRetry(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ApiClient.sessionId);
			SMSCleaningActivity.this.hideLoading();
		}


	}

}
