/*
 * Serializable record for one category: a type code, path and name kept in public fields, plus a
 * count, size and demo path kept private behind accessors.
 */
package ads.wrapper;

import java.io.Serializable;

public class CategoryInfo implements Serializable {


    /**
     * Only a setter exists for this and for path, so callers read both directly as public fields.
     */
    public int categoryType;


    public String path;


    public String name;


    private int nums;


    private long size;


    private String demoPath;

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getNums() {
        return nums;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setDemoPath(String path) {
        this.demoPath = path;
    }

    public String getDemoPath() {
        return demoPath;
    }
}
