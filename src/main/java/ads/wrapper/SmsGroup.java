/*
 * One sender's name and that sender's messages, as SmsRepository builds it.
 */
package ads.wrapper;

import java.util.List;

/**
 * 同一发件人的短信
 */
public class SmsGroup {
    private String name;
    private List<SmsItem> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SmsItem> getItems() {
        return items;
    }

    public void setItems(List<SmsItem> items) {
        this.items = items;
    }
}
