/*
 * Binds ScanItem rows into a multi-type list whose eight registered item types all use the same
 * row layout. Each bound row schedules a native ad into its own container. It then shows either
 * the formatted total size with a view-and-clean button, or an empty-state icon and text when the
 * size is 0. Tapping the button records an event string tagged with the mode, stores the item's
 * file paths in ScanCache under 777 for mode 1 or 888 otherwise, and opens the clean file page
 * with that same code and the total size.
 */
package com.valvara.cleanmaster.module.wqscan;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.common.utils.FileSizeFormatter;
import com.valvara.clean.core.model.FileDetailModel;
import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.activity.CleanStepConfirmActivity;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.StringListCache;
import com.wy.sdk.sub.NativeAd;

import java.util.ArrayList;
import java.util.List;

import ads.wrapper.AdLoader;
import ads.wrapper.AdConfigFactory;
import ads.wrapper.AdLoader2;
import ads.wrapper.ScanCache;
import ads.wrapper.ActivityNavigator;

public class WQScanAdapter extends BaseMultiItemQuickAdapter<ScanItem, WQScanHolder> {

  private Activity activity;
  private int mode;

  @Override
  protected void convert(WQScanHolder helper, ScanItem item) {
    bindHolder(helper, item);

  }

  public WQScanAdapter(List<ScanItem> data, Activity activity, int mode) {
    super(data);
    // Items must carry one of these eight types via setItemType; ScanItem's default type 0 is not
    // among them.
    addItemType(1000, R.layout.wq_scan_item);
    addItemType(1001, R.layout.wq_scan_item);
    addItemType(1002, R.layout.wq_scan_item);
    addItemType(1003, R.layout.wq_scan_item);

    addItemType(2001, R.layout.wq_scan_item);
    addItemType(2000, R.layout.wq_scan_item);
    addItemType(2002, R.layout.wq_scan_item);
    addItemType(2003, R.layout.wq_scan_item);

    this.activity = activity;
    this.mode = mode;
  }

  protected void bindHolder(
      final WQScanHolder holder, final ScanItem item) {

    holder.icon.setImageResource(item.getIconRes());

    holder.appNameTv.setText(item.getTitle());
    holder.scanSizeTv.setText(item.getSubtitle());

    long size = item.getTotalSize();

    // This subtitle is replaced further down by the formatted size.
    holder.sizeTv.setText(item.getSubtitle());

    // Read at bind time to set the delay: position 0 loads at once, and position 3 waits 1500 ms.
    final int position = holder.getPosition();

    // Staggers the ad loading by row position
    App.getHandler()
        .postDelayed(
            new Runnable() {
              @Override
              public void run() {
                loadNativeAd(
                    holder.adContainer);
              }
            },
            position * 500);
    holder.viewAndCleanTv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String event = StringDecryptor.decrypt("");
            // Appends the mode number, so mode 2 adds a trailing 2 to the event.
            event = event + mode;
            StringListCache.items.add(event);

            ArrayList<Object> paths = new ArrayList<>();

            ArrayList<FileDetailModel> files = item.getFiles();
            for (int i = 0; i < files.size(); i++) {
              FileDetailModel fileDetailModel = files.get(i);
              paths.add(fileDetailModel.getPath());
            }

            int type = 0;
            if (1 == mode) {
              type = 777;
            } else {
              type = 888;
            }
            // The cache key and the code passed to openCleanFilePage are the same value.
            ScanCache.getInstance().putEntry(type, paths);

            ActivityNavigator.openCleanFilePage(
                type,
                item.getTotalSize(),
                CleanStepConfirmActivity.class.getSimpleName(),
                true);
          }
        });

    // setOnClickListener above makes the view clickable, so this setClickable(false) only holds
    // because it runs afterwards; the button is also hidden in this branch.
    if (0 == size) {
      holder.viewAndCleanTv.setClickable(false);
      holder.viewAndCleanTv.setBackground(
          activity.getDrawable(R.drawable.shape_solid_803283e1_14));

      holder.noPictureIcon.setVisibility(View.VISIBLE);
      holder.noPictureTv.setVisibility(View.VISIBLE);
      holder.icon.setVisibility(View.GONE);
      holder.sizeTv.setVisibility(View.GONE);
      holder.scanSizeTv.setVisibility(View.GONE);
      holder.viewAndCleanTv.setVisibility(View.GONE);
    } else {
      holder.viewAndCleanTv.setClickable(true);
      holder.viewAndCleanTv.setBackground(
          activity.getDrawable(R.drawable.shape_solid_3283e1_14));

      holder.noPictureIcon.setVisibility(View.GONE);
      holder.noPictureTv.setVisibility(View.GONE);
      holder.icon.setVisibility(View.VISIBLE);
      holder.sizeTv.setVisibility(View.VISIBLE);
      holder.scanSizeTv.setVisibility(View.VISIBLE);
      holder.viewAndCleanTv.setVisibility(View.VISIBLE);
    }

    // Runs in both branches, so a zero-size row still gets text in sizeTv even though that view is
    // hidden.
    String desc = FileSizeFormatter.formatSize(size);

    // Removes every occurrence of a StringDecryptor string from the formatted size before display.
    desc = desc.replace(StringDecryptor.decrypt(""), "");
    holder.sizeTv.setText(desc);
  }

  /**
   * Width comes from AdLoader2 and height is fixed at 360. The container is made visible only when
   * an ad is displayed, so a failed load leaves it as the layout set it.
   */
  private void loadNativeAd(LinearLayout layout) {
    AdLoader.getInstance()
        .loadNativeAd2(
            activity,
            AdConfigFactory.createBasicConfigB(),
            layout,
            AdLoader2.getNativeAdWidth(),
            360,
            new AdLoader2.AdLoadListener() {
              @Override
              public void onFailure() {

              }

              @Override
              public void onSuccess(Object ad) {

              }
            },
            new NativeAd.NativeAdInteractionCallback() {
              @Override
              public void onAdDisplay(Object ad) {
                layout.setVisibility(View.VISIBLE);
              }

              @Override
              public void onAdClick(Object ad) {

              }

              @Override
              public void onAdExpire(Object ad) {

              }
            });
  }
}
