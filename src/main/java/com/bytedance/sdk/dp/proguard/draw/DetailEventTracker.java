package com.bytedance.sdk.dp.proguard.draw;

import ads.wrapper.EventLogger;
import ads.wrapper.FeedItem;

/**
 * Builds analytics events for the detail player under one fixed tag. Play and over events are
 * gated by flags that reset() clears, and every other event is sent on each call with a non-null
 * item.
 */
class DetailEventTracker {
    private boolean playStarted = false;
    private boolean playOver = false;
    private String eventTag = "hotsoon_video_detail_draw";

    /**
     * Call this when moving to another video so that play and over can be reported again.
     */
    void reset() {
        playStarted = false;
        playOver = false;
    }

    /**
     * Returns true only when an event was actually sent.
     */
    boolean reportVideoPlay(FeedItem item, int curPosition, int listType, int listEntrance) {
        if (item == null) {
            return false;
        }
        // Only the first play after construction or reset() is reported, and later calls return
        // false.
        if (playStarted) {
            return false;
        }
        playStarted = true;
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "video_play_draw";
        // Position 0 always gets the "_draw" name. Other positions use the plain name only when
        // listType is 0, so any other listType keeps "_draw".
        if (curPosition != 0 && listType == 0) {
            eventName = "video_play";
        }
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("category_name", categoryName)
                .put("enter_from", enterFrom)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
        return true;
    }

    /**
     * Pause and continue ignore the play flags and are sent on every call.
     */
    boolean reportVideoPause(FeedItem item, int curPosition, int listEntrance) {
        if (item == null) {
            return false;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "shortvideo_pause";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("category_name", categoryName)
                .put("enter_from", enterFrom)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
        return true;
    }

    boolean reportVideoContinue(FeedItem item, int curPosition, int listEntrance) {
        if (item == null) {
            return false;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "shortvideo_continue";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("category_name", categoryName)
                .put("enter_from", enterFrom)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
        return true;
    }

    boolean reportVideoOver(FeedItem item, int curPosition, int listType, long duration,
                            long playDuration, int listEntrance) {
        if (item == null) {
            return false;
        }
        // Over is reported at most once per reset, and only after a play was reported.
        if (!playStarted) {
            return false;
        }
        if (playOver) {
            return false;
        }
        playOver = true;
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "video_over_draw";
        if (curPosition != 0 && listType == 0) {
            eventName = "video_over";
        }
        // The "duration" field carries the played time, not the total length. It is forced to 0
        // when the total is 0.
        long videoDuration;
        if (duration == 0) {
            videoDuration = 0;
        } else {
            videoDuration = playDuration;
        }
        float percent;
        if (duration == 0) {
            percent = 0;
        } else {
            // Example: 5000 played of 20000 gives 0.25, so 25. 30000 of 20000 gives 150, which is
            // capped at 100. A zero total gives 0 instead of an infinite or NaN ratio.
            percent = (float) playDuration / (float) duration;
        }
        int playPercent = Math.min((int) (percent * 100), 100);
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("category_name", categoryName)
                .put("enter_from", enterFrom)
                .put("position", "detail")
                .put("duration", videoDuration)
                .put("percent", playPercent)
                .put("list_entrance", entrance)
                .report();
        return true;
    }

    void reportLike(boolean like, FeedItem item, int curPosition, int listType, int listEntrance) {
        if (item == null) {
            return;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "rt_unlike";
        if (like) {
            eventName = "rt_like";
        }
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("category_name", categoryName)
                .put("position", "detail")
                .put("enter_from", enterFrom)
                .put("list_entrance", entrance)
                .report();
    }

    void reportEnterComment(FeedItem item, int curPosition, int listEntrance) {
        if (item == null) {
            return;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "enter_comment";
        String fromPage = "detail_short_video_comment";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("enter_from", enterFrom)
                .put("from_page", fromPage)
                .put("category_name", categoryName)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
    }

    void reportClickAvatar(FeedItem item, int curPosition, int listEntrance) {
        if (item == null) {
            return;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "rt_click_avatar";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("enter_from", enterFrom)
                .put("category_name", categoryName)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
    }

    void reportClickAvatarId(FeedItem item, int curPosition, int listEntrance) {
        if (item == null) {
            return;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "rt_click_avatar_id";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("enter_from", enterFrom)
                .put("category_name", categoryName)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
    }

    void reportCommentRollDown(FeedItem item, int curPosition, int listEntrance) {
        if (item == null) {
            return;
        }
        String categoryName = categoryName(curPosition, listEntrance);
        String enterFrom = enterFrom(curPosition, listEntrance);
        String entrance = listEntrance(curPosition, listEntrance);
        String eventName = "comment_roll_down";
        String fromPage = "detail_short_video_comment";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .put("enter_from", enterFrom)
                .put("from_page", fromPage)
                .put("category_name", categoryName)
                .put("position", "detail")
                .put("list_entrance", entrance)
                .report();
    }

    /**
     * Ringtone events carry only the item ids, without category, enter_from or list_entrance.
     */
    void reportRingtoneShow(FeedItem item) {
        if (item == null) {
            return;
        }
        String eventName = "ringtone_video_show";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .report();
    }

    void reportRingtoneLabelClick(FeedItem item) {
        if (item == null) {
            return;
        }
        String eventName = "ringtong_label_click";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .report();
    }

    void reportRingtoneButtonClick(FeedItem item) {
        if (item == null) {
            return;
        }
        String eventName = "ringtone_button_click";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .report();
    }

    void reportRingtoneIconClick(FeedItem item) {
        if (item == null) {
            return;
        }
        String eventName = "ringtone_icon_click";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .report();
    }

    void reportUsernameClick(FeedItem item) {
        if (item == null) {
            return;
        }
        String eventName = "ringtonge_username_click";
        EventLogger.event(eventTag, eventName)
                .put("group_id", item.getGroupId())
                .put("item_id", item.getItemId())
                .put("group_source", item.getGroupSource())
                .report();
    }

    /**
     * Position 1 maps to hotsoon_video and 2 to profile. Position 3 depends on listEntrance, and 4
     * keeps the default feed card name. Any other value, including 0 and negatives, maps to
     * hotsoon_video_detail_draw.
     */
    String categoryName(int curPosition, int listEntrance) {
        String categoryName = "hotsoon_video_feed_card";
        if (curPosition == 1) {
            categoryName = "hotsoon_video";
        } else if (curPosition == 2) {
            categoryName = "profile";
        } else if (curPosition == 3) {
            // For position 3, a listEntrance from 2 to 15 keeps the default feed card name.
            if (listEntrance < 2) {
                categoryName = "__all__";
            } else if (listEntrance >= 16) {
                categoryName = "hotsoon_video_feed_detail_draw";
            }
        } else if (curPosition != 4) {
            categoryName = "hotsoon_video_detail_draw";
        }
        return categoryName;
    }

    /**
     * Only positions 2, 3 and 4 change the default click_category. Position 3 gives click_category
     * again when listEntrance is 2 or more.
     */
    String enterFrom(int curPosition, int listEntrance) {
        String enterFrom = "click_category";
        if (curPosition == 2) {
            enterFrom = "click_pgc";
        }
        if (curPosition == 3) {
            if (listEntrance < 2) {
                enterFrom = "click_headline";
            } else {
                enterFrom = "click_category";
            }
        }
        if (curPosition == 4) {
            enterFrom = "click_huoshan_card";
        }
        return enterFrom;
    }

    /**
     * This is non-empty only for position 3: "feed" below 2 and "more_shortvideo" otherwise. Every
     * other position sends an empty string.
     */
    String listEntrance(int curPosition, int listEntrance) {
        String entrance = "";
        if (curPosition == 3) {
            if (listEntrance < 2) {
                entrance = "feed";
            } else {
                entrance = "more_shortvideo";
            }
        }
        return entrance;
    }
}
