package ads.wrapper;

/** A memory clean is done. */
public class CleanMemoryEvent {
}
