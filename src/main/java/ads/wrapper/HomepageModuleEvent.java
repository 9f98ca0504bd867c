package ads.wrapper;

/** Asks Home to refresh the tile of a clean type (333, 666, 888, 344, 355...). */
public class HomepageModuleEvent {
    private final int type;

    public HomepageModuleEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
