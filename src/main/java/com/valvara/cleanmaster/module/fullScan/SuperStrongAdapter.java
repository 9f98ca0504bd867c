/*
 * Fills the result grid from a list of FullScannerResultBean. Each cell shows a category name, the
 * formatted byte size and a rounded icon, all chosen by matching the bean's type against
 * ScanCategory codes. Holders come from one layout, and a click on a cell reports its adapter
 * position to the registered OnItemClickListener. A null list counts as empty.
 */
package com.valvara.cleanmaster.module.fullScan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.FileSizeFormatter;
import com.valvara.cleanmaster.R;
import com.valvara.cleanmaster.StringDecryptor;
import com.valvara.cleanmaster.utils.ImageUtils;

import java.util.List;

import ads.wrapper.ScanCategory;

public class SuperStrongAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private OnItemClickListener listener;
    private List<FullScannerResultBean> results;

    public SuperStrongAdapter(final Activity activity, List<FullScannerResultBean> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,final int position) {
        bindItem((RecyclerHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    /**
     * Can be set after binding, because the click handler reads this field when the click happens
     * rather than capturing it at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.listener = onItemClickListener;
    }

    public RecyclerHolder createHolder(final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself; passing
        // parent still lets the layout's own parameters apply.
        final View inflate = LayoutInflater.from(activity).inflate(R.layout.view_item_super_strong, parent, false);
        return new RecyclerHolder(inflate);
    }

    /**
     * The position i is captured by the click handler as it was at bind time. A bean whose type
     * matches none of the seven categories gets only the click handler and keeps whatever text and
     * icon the recycled view last showed.
     */
    public void bindItem(final RecyclerHolder holder, final int i) {
        final FullScannerResultBean bean = this.results.get(i);
        // A null entry returns before any text, icon or click handler is set.
        if (bean == null) return;

        final String fileSize = FileSizeFormatter.formatSize(bean.getSize());
        final int type  = bean.getType();

        // Every branch sets the same two texts and differs only in the decrypted name and the icon
        // resource.
        if(type == ScanCategory.VIDEO.getType()) {
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_video));
        }else if(ScanCategory.IMAGE.getType() == type){
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_pix));
        }else  if(ScanCategory.AUDIO.getType() == type){
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_music));
        }else  if(ScanCategory.APK.getType() == type){
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_apk));
        }else  if(ScanCategory.DOCUMENT.getType() == type){
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_wend));
        }else  if(ScanCategory.SMALL_IMAGE.getType() == type){
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_low));
        }else  if(ScanCategory.BIG_FILE.getType() == type){
            holder.nameText.setText(StringDecryptor.decrypt(""));
            holder.sizeText.setText(fileSize);

            ImageUtils.loadRoundedDrawable(holder.icon, activity.getResources().getDrawable(R.mipmap.icon_jg_bigwend));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Reports the bound position, not the bean's type; ScanResultActivity treats this
                // value as a category code.
                listener.onItemClick(i);
            }
        });
    }

    /**
     * Non-static, so each holder belongs to an adapter instance; it looks up the cell container,
     * the icon and the two text views once, when the holder is created.
     */
    public class RecyclerHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ConstraintLayout itemLayout;
        TextView nameText;
        TextView sizeText;
        RecyclerHolder(final View itemView) {
            super(itemView);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.clItem);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            nameText = (TextView) itemView.findViewById(R.id.tvCategoryName);
            sizeText = (TextView) itemView.findViewById(R.id.tvCategorySize);
        }
    }


    /**
     * Implemented by ScanResultActivity, which receives the position of the tapped cell.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
