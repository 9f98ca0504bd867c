package ads.wrapper;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A media type such as "application/x-www-form-urlencoded; charset=utf-8", with its charset parameter.
 */
public final class ContentType {
    private final String value;

    private ContentType(String value) {
        this.value = value;
    }

    public static ContentType parse(String value) {
        return value == null ? null : new ContentType(value.trim());
    }

    /**
     * The charset named by the charset parameter, or null when there is none.
     */
    public Charset charset() {
        for (String part : value.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && "charset".equals(pair[0].trim().toLowerCase(Locale.US))) {
                return Charset.forName(pair[1].trim().replace("\"", ""));
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
