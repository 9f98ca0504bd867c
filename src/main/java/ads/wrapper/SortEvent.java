package ads.wrapper;

/**
 * Asks the list on tab {@code position} to sort itself: 1 newest first, 2 oldest first, 3 largest first,
 * 4 smallest first.
 */
public class SortEvent {
    private final int position;
    private final int sortType;

    public SortEvent(int position, int sortType) {
        this.position = position;
        this.sortType = sortType;
    }

    public int getPosition() {
        return position;
    }

    public int getSortType() {
        return sortType;
    }
}
