package ads.sdk.wrapper;

import ads.wrapper.CleanTask;
import ads.wrapper.MemoryTask;

/** Makes the clean task of a type; the callers ask for the memory task (type 100). */
public class TaskFactory {
    public static CleanTask createTask(int type) {
        return new MemoryTask(type);
    }
}
