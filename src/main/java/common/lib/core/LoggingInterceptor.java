package common.lib.core;

import java.util.logging.Level;

/** The HTTP client's request logging: its tag, how much of a request it prints, and at which log level. */
public class LoggingInterceptor {
    public enum PrintLevel {
        NONE, BODY
    }

    private final String tag;
    private PrintLevel printLevel;
    private Level logLevel;

    public LoggingInterceptor(String tag) {
        this.tag = tag;
    }

    public void setPrintLevel(PrintLevel printLevel) {
        this.printLevel = printLevel;
    }

    public void setLogLevel(Level logLevel) {
        this.logLevel = logLevel;
    }
}
