package ads.wrapper.core;

import com.valvara.cleanmaster.serv.AService;

/** Main's deferred start-up work: starts the resident service. */
public class StartupTask {
    private static final StartupTask instance = new StartupTask();

    public static StartupTask getInstance() {
        return instance;
    }

    public void run() {
        AService.start();
    }
}
