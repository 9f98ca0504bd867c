/*
 * Reports avatar click events for a feed item to EventLogger through one lazily created shared
 * instance. Both tracking methods send the same fields taken from the item and differ only in the
 * event name. A null item sends nothing.
 */
package ads.wrapper;

class ClickTracker {

    /**
     * The field is volatile so that a thread doing the unlocked first check sees the instance
     * written inside the lock.
     */
    private volatile static ClickTracker sInstance;
    private String categoryName = "hotsoon_video";

    private ClickTracker() {
    }

    public static ClickTracker getInstance() {
        if (sInstance == null) {
            synchronized (ClickTracker.class) {
                if (sInstance == null) {
                    sInstance = new ClickTracker();
                }
            }
        }
        return sInstance;
    }

    void trackAvatarClick(FeedItem groupModel) {
        if (groupModel == null) {
            return;
        }
        // enter_from, category_name and position are fixed and list_entrance is an empty string,
        // so only group_id, item_id and group_source change between calls.
        EventLogger.event(categoryName, "rt_click_avatar")
                .put("group_id", groupModel.getGroupId())
                .put("item_id", groupModel.getItemId())
                .put("group_source", groupModel.getGroupSource())
                .put("enter_from", "click_category")
                .put("category_name", "hotsoon_video")
                .put("position", "detail")
                .put("list_entrance", "")
                .report();
    }

    void trackAvatarIdClick(FeedItem groupModel) {
        if (groupModel == null) {
            return;
        }
        EventLogger.event(categoryName, "rt_click_avatar_id")
                .put("group_id", groupModel.getGroupId())
                .put("item_id", groupModel.getItemId())
                .put("group_source", groupModel.getGroupSource())
                .put("enter_from", "click_category")
                .put("category_name", "hotsoon_video")
                .put("position", "detail")
                .put("list_entrance", "")
                .report();
    }
}
