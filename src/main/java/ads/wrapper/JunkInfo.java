/*
 * Serializable record for one junk entry with name, path, package, type and description; only path
 * can be read back, and id has no accessor at all.
 */
package ads.wrapper;

import java.io.Serializable;

public class JunkInfo implements Serializable {

    private String id;

    private String desc;

    private String name;

    private String path;

    private String pkg;

    private String type;


    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
