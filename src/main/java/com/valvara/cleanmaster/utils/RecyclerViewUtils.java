/*
 * Sets up RecyclerViews in two ways: it adds MyDividerItemDecoration dividers in the app's divider
 * color, and it installs a vertical list or a three-column grid layout manager before attaching
 * the adapter.
 */
package com.valvara.cleanmaster.utils;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvara.cleanmaster.App;
import com.valvara.cleanmaster.R;

public class RecyclerViewUtils {
    /**
     * This divider is drawn under every position, including the first, with 15 margin on each side
     * and a width of 0.5. Because addItemDecoration adds to a list, calling this method twice on
     * the same view stacks two decorations.
     */
    public static void addDivider(RecyclerView recyclerView,Activity activity) {
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(activity);
        myDividerItemDecoration.setDividerColor(App.getContext().getResources().getColor(R.color.divider_color));
        myDividerItemDecoration.setLeftMargin(15);
        myDividerItemDecoration.setIncludeFirst(true);
        myDividerItemDecoration.setRightMargin(15);
        myDividerItemDecoration.setDividerWidth(0.5f);
        recyclerView.addItemDecoration(myDividerItemDecoration);
    }
    
    /**
     * The margins stay at 0 and position 0 gets no configured divider. The int width is widened to
     * the float that setDividerWidth takes, so passing 2 gives 2.0.
     */
    public static void addDividerWithWidth(RecyclerView recyclerView,Activity activity,int width) {
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(activity);
        myDividerItemDecoration.setDividerColor(App.getContext().getResources().getColor(R.color.divider_color));
        myDividerItemDecoration.setIncludeFirst(false);
        myDividerItemDecoration.setDividerWidth(width);
        recyclerView.addItemDecoration(myDividerItemDecoration);
    }
    
    /**
     * 设置LinearLayoutManager并绑定Adapter
     * @param activity Activity实例
     * @param recyclerView 目标RecyclerView
     * @param adapter 适配器
     */
    public static void setupLinearLayout(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置GridLayoutManager并绑定Adapter
     * @param activity Activity实例
     * @param recyclerView 目标RecyclerView
     * @param adapter 适配器
     */
    public static void setupGridLayout(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // The span count is fixed at 3 columns. As in setupLinearLayout, the layout manager is set
        // before the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
