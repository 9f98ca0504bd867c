package ads.wrapper.core;

import java.io.File;

/** A clean recorded in a pending file, reported from Main; the file goes once the report is done. */
public class CleanFinishedEvent {
    public long size;
    public String title;
    public File file;

    public CleanFinishedEvent(long size) {
        this.size = size;
    }
}
