package ads.wrapper;

/**
 * A feed item was liked or unliked.
 */
public class LikeEvent extends BusEvent {
    private final long groupId;

    public LikeEvent(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
