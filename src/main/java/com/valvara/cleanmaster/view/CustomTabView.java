/*
 * Builds the tab in code. A vertical LinearLayout with the icon over the title fills the tab, and
 * a badge TextView is laid over its top. The icon pair and the colour pair are stored so that
 * setSelected and the setters each pick the pressed or normal variant from the current selection
 * state, whichever is called first. The badge stays hidden until showBadge.
 */
package com.valvara.cleanmaster.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.wrapper.core.TabItem;

/**
 * A tab of the main screen: an icon over a title, each in its normal or pressed look as the tab is selected or not,
 * with a red badge at its top corner.
 */
public class CustomTabView extends TabItem {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView badgeView;
    private int normalIcon;
    private int pressedIcon;
    private int normalColor;
    private int selectedColor;

    public CustomTabView(Context context) {
        super(context);
        // Converts dp to pixels for every size below; for example, at density 3 the 24dp icon is
        // 72px square.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        content.addView(iconView, new LinearLayout.LayoutParams((int) (24 * dp), (int) (24 * dp)));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badgeView.setGravity(Gravity.CENTER);
        // The 8dp minimum size lets an empty badge show as a small dot; with text the badge grows,
        // and the 8dp corner radius rounds its ends.
        badgeView.setMinWidth((int) (8 * dp));
        badgeView.setMinHeight((int) (8 * dp));
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(8 * dp);
        badgeView.setBackground(dot);
        badgeView.setVisibility(View.GONE);
        LayoutParams badgeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With top-centre gravity, this 14dp left margin moves the badge from the centre toward
        // the right.
        badgeParams.leftMargin = (int) (14 * dp);
        addView(badgeView, badgeParams);

        // Until setTextColors runs, both colours are the TextView's default, so selecting the tab
        // leaves the title colour unchanged.
        normalColor = selectedColor = titleView.getCurrentTextColor();
    }

    public CustomTabView setIcons(int normalIcon, int pressedIcon) {
        this.normalIcon = normalIcon;
        this.pressedIcon = pressedIcon;
        // Applies the matching icon now, for a tab that is already selected. Both icon ids stay 0
        // until this method runs.
        iconView.setImageResource(isSelected() ? pressedIcon : normalIcon);
        return this;
    }

    public CustomTabView setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    @Override
    public TabItem setTextSize(int px) {
        // The size is in raw pixels, not sp, so callers pass a value that is already scaled.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    @Override
    public TabItem setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        // Applies the colour that matches the current state now, as setIcons does for the icon.
        titleView.setTextColor(isSelected() ? selectedColor : normalColor);
        return this;
    }

    @Override
    public void showBadge(String text) {
        // An empty string gives the plain dot set by the minimum size.
        badgeView.setText(text);
        badgeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBadge() {
        badgeView.setVisibility(View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calls super first so the selection state that isSelected() later reports matches what
        // the icon and title show.
        super.setSelected(selected);
        iconView.setImageResource(selected ? pressedIcon : normalIcon);
        titleView.setTextColor(selected ? selectedColor : normalColor);
    }
}
