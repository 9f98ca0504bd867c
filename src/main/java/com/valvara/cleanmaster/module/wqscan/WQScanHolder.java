/*
 * Caches the views of one scan row, looked up once by id when the row view is created.
 * WQScanAdapter then binds through these package-private fields instead of repeating the lookups.
 */
package com.valvara.cleanmaster.module.wqscan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class WQScanHolder extends BaseViewHolder {

  ImageView icon;
  TextView appNameTv;
  TextView scanSizeTv;
  CheckBox checkBox;
  View selectedLayout;
  TextView selectTv;
  LinearLayout adContainer;
  TextView sizeTv;
  TextView viewAndCleanTv;
  ImageView noPictureIcon;
  TextView noPictureTv;

  public WQScanHolder(View itemView) {
    super(itemView);

    icon = (ImageView) itemView.findViewById(R.id.iv);
    appNameTv = (TextView) itemView.findViewById(R.id.app_name_tv);
    scanSizeTv = (TextView) itemView.findViewById(R.id.scan_size_tv);
    checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
    selectedLayout = itemView.findViewById(R.id.selected_layout);
    selectTv = (TextView) itemView.findViewById(R.id.select_tv);
    // Native ad target; the adapter makes it visible only when an ad is displayed.
    adContainer = itemView.findViewById(R.id.adContainer);
    sizeTv = itemView.findViewById(R.id.size_tv);
    viewAndCleanTv = itemView.findViewById(R.id.tvViewAndCleanUp);

    // Empty-state views, shown by the adapter in place of the icon, sizes and button when an
    // item's total size is 0.
    noPictureIcon = itemView.findViewById(R.id.ivNoPictureClearance);
    noPictureTv = itemView.findViewById(R.id.tvNoPictureClearance);
  }
}
