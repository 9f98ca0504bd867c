package ads.wrapper;

/** The picture categories have been scanned again. */
public class PicFinishEvent {
}
