package common.lib.core;

/** A value that App sets at start for the HTTP layer. */
public class RuntimeConfig {
    public static String value;
}
