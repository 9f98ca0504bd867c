package ads.wrapper;

/**
 * The clock that request timestamps are taken from. No reply of the content server carries its time here, so it
 * runs on the device clock.
 */
public final class ServerClock {
    private static final ServerClock INSTANCE = new ServerClock();

    public static ServerClock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
