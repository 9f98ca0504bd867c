/*
 * A serializable holder: the body lists items, and each item ties a key to seven folder lists, one
 * per scan location. There are no setters or constructors, only getters, so its values arrive some
 * other way than through these methods. Any getter may return null when that part was never set,
 * so callers should check body, items and each list before use.
 */
package ads.wrapper;

import java.io.Serializable;
import java.util.List;

/**
 * The scan-path config that CleanPathConfig reads and saves: per app key, the folder lists of each scan location
 * (1000..1003, 2001..2003).
 */
public class CleanConfig implements Serializable {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body implements Serializable {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }
    }

    public static class Item implements Serializable {
        private String key;
        private List<String> list1000;
        private List<String> list1001;
        private List<String> list1002;
        private List<String> list1003;
        private List<String> list2001;
        private List<String> list2002;
        private List<String> list2003;

        public String getKey() {
            return key;
        }

        public List<String> getList1000() {
            return list1000;
        }

        public List<String> getList1001() {
            return list1001;
        }

        public List<String> getList1002() {
            return list1002;
        }

        public List<String> getList1003() {
            return list1003;
        }

        public List<String> getList2001() {
            return list2001;
        }

        public List<String> getList2002() {
            return list2002;
        }

        public List<String> getList2003() {
            return list2003;
        }
    }
}
