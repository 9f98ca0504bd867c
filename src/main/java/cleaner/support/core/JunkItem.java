package cleaner.support.core;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** One entry of a junk group (an app's cache, a running process) with its size, its files and whether it is chosen. */
public class JunkItem implements MultiItemEntity {
    public static final int TYPE = 1;

    private final String name;
    private long size;
    private boolean checked = true;
    private final List<String> files = new ArrayList<>();

    public JunkItem(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<String> getFiles() {
        return files;
    }
}
