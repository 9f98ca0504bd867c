package ads.wrapper.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A tab of the main screen's tab bar: a view that knows its place in the bar, shows itself selected or not
 * (setSelected) and takes its title's size and colours and a badge.
 */
public abstract class TabItem extends FrameLayout {

    private int position;

    protected TabItem(Context context) {
        super(context);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract TabItem setTextSize(int px);

    public abstract TabItem setTextColors(int normalColor, int selectedColor);

    public abstract void showBadge(String text);

    public abstract void hideBadge();
}
