/*
 * One message with its sender, text and time, plus a checked flag that the list's checkboxes set.
 */
package ads.wrapper;

/**
 * 一条短信
 */
public class SmsItem {
    private String address;
    private String body;
    /**
     * The provider's DATE column, in milliseconds since the epoch.
     */
    private long date;
    /**
     * Starts false, so a freshly loaded message is not chosen.
     */
    private boolean checked;

    public SmsItem(String address, String body, long date) {
        this.address = address;
        this.body = body;
        this.date = date;
    }

    public String getAddress() {
        return address;
    }

    public String getBody() {
        return body;
    }

    public long getDate() {
        return date;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
