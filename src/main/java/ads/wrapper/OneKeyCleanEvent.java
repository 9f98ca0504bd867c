package ads.wrapper;

/** The home one-key clean (files and memory) is done. */
public class OneKeyCleanEvent {
}
