/*
 * Gives the Y_DividerItemDecoration base a divider for each RecyclerView item position, built from
 * the color, width and left and right margins held in fields. getDivider reads these fields on
 * every call, so the setters change dividers that are built afterwards.
 */
package com.valvara.cleanmaster.utils;

import android.content.Context;
import android.graphics.Color;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class MyDividerItemDecoration extends Y_DividerItemDecoration {
    int dividerColor = Color.GRAY;
    float dividerWidth = 1.0f;
    int leftMargin = 0;
    int rightMargin = 0;
    boolean includeFirst = false;


    public MyDividerItemDecoration(Context context) {
        super(context);
    }

    public void setIncludeFirst(boolean includeFirst) {
        this.includeFirst = includeFirst;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    @Override
    public Y_Divider getDivider(int position) {
        // When includeFirst is false, position 0 gets a divider from a builder with nothing set.
        // Every other position, and position 0 when includeFirst is true, gets the configured
        // divider passed through the builder's ˊ call.
        if (!includeFirst) {
            if (position == 0) {
                return new Y_DividerBuilder().create();
            }
        }
        return new Y_DividerBuilder().
                ˊ(true, dividerColor, dividerWidth, leftMargin, rightMargin).
                create();
    }
}
