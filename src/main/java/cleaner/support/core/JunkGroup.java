package cleaner.support.core;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** A kind of junk (GroupType's value) with a title and its entries; shown folded or unfolded in the detail list. */
public class JunkGroup implements MultiItemEntity {
    public static final int TYPE = 0;

    private final String type;
    private final String title;
    private final List<JunkItem> subItems = new ArrayList<>();
    private boolean expanded = false;

    public JunkGroup(GroupType type, String title) {
        this.type = type.getValue();
        this.title = title;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<JunkItem> getSubItems() {
        return subItems;
    }

    /** The size of the entries that are chosen. */
    public long getCheckedSize() {
        long size = 0;
        for (JunkItem item : subItems) {
            if (item.isChecked()) {
                size += item.getSize();
            }
        }
        return size;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
