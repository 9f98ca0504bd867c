package ads.wrapper;

/** The chosen junk size (ProcessStats.junkSize) has changed. */
public class GarbageChangedEvent {
}
