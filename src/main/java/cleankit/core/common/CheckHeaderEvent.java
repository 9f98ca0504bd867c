package cleankit.core.common;

/**
 * The header of the installed or of the not installed APKs was checked or unchecked.
 */
public class CheckHeaderEvent {
    public boolean checked;
    public boolean installed;
}
