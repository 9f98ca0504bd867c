/*
 * Serializable record of a path entry: name, path and package each have a getter and a setter,
 * while id has no accessor in this class.
 */
package ads.wrapper;

import java.io.Serializable;

public class PathInfo implements Serializable {


    private String id;


    private String pkg;


    private String path;


    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
