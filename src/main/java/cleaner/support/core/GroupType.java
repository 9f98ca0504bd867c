package cleaner.support.core;

/** The kinds of junk that the home scan groups what it finds into. */
public enum GroupType {
    CACHE("cache"),
    PROCESS("process");

    private final String value;

    GroupType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
