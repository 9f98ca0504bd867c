package ads.wrapper;

/** The choice of files in a file list has changed. */
public class FileSelectedEvent {
}
