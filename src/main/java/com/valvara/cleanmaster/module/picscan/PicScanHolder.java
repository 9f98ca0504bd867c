/*
 * Looks up each child view of a picture-group row once, when the holder is built, so that
 * PicScanAdapter can set them through package-private fields without searching again. The itemView
 * must come from a layout that holds all these ids; otherwise the fields stay null and binding
 * fails.
 */
package com.valvara.cleanmaster.module.picscan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvara.cleanmaster.R;

public class PicScanHolder extends BaseViewHolder {
    // 无内容显示相关
    TextView noPictureText;
    ImageView noPictureIcon;
    // 文件列表名相关
    ImageView thumbnail;
    TextView appName;
    /**
     * Slots 1 to 5 each pair a thumbnail with format and size labels, and bindItem fills them in
     * order from the first five files that exist.
     */
    ImageView thumbnail1;
    TextView format1;
    TextView size1;
    ImageView thumbnail2;
    TextView format2;
    TextView size2;
    ImageView thumbnail3;
    TextView format3;
    TextView size3;
    ImageView thumbnail4;
    TextView format4;
    TextView size4;
    ImageView thumbnail5;
    TextView format5;
    TextView size5;
    /**
     * Shows the group's total file count and opens the detail page when tapped; it is bound to the
     * tv5 id, not to the fifth slot.
     */
    TextView selectedCount;

    // 一键清理数据展示
    TextView cleanUpButton;
    CheckBox checkBox;
    /**
     * Holds the checkbox and the selection text, and is hidden when the group has no files.
     */
    View selectedLayout;
    TextView selectText;
    // 样图展示相关
    LinearLayout sampleLayout;

    public PicScanHolder(View itemView) {
        super(itemView);
        noPictureText = itemView.findViewById(R.id.tvNoPictureClearance);
        noPictureIcon = itemView.findViewById(R.id.ivNoPictureClearance);
        thumbnail = itemView.findViewById(R.id.iv);
        appName = itemView.findViewById(R.id.app_name_tv);
        thumbnail1 = itemView.findViewById(R.id.iv1);
        format1 = itemView.findViewById(R.id.tv1Format);
        size1 = itemView.findViewById(R.id.tv1Size);
        thumbnail2 = itemView.findViewById(R.id.iv2);
        format2 = itemView.findViewById(R.id.tv2Format);
        size2 = itemView.findViewById(R.id.tv2Size);
        thumbnail3 = itemView.findViewById(R.id.iv3);
        format3 = itemView.findViewById(R.id.tv3Format);
        size3 = itemView.findViewById(R.id.tv3Size);
        thumbnail4 = itemView.findViewById(R.id.iv4);
        format4 = itemView.findViewById(R.id.tv4Format);
        size4 = itemView.findViewById(R.id.tv4Size);
        thumbnail5 = itemView.findViewById(R.id.iv5);
        format5 = itemView.findViewById(R.id.tv5Format);
        size5 = itemView.findViewById(R.id.tv5Size);
        selectedCount = itemView.findViewById(R.id.tv5);

        cleanUpButton = itemView.findViewById(R.id.tvCleanUpNow);
        checkBox = itemView.findViewById(R.id.checkbox);
        selectedLayout = itemView.findViewById(R.id.selected_layout);
        selectText = itemView.findViewById(R.id.select_tv);
        sampleLayout = itemView.findViewById(R.id.llSamplePicture);

    }
}
