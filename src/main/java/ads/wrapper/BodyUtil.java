/*
 * Holds a UTF-8 charset constant and a bounds check that throws when an offset and count range
 * doesn't fit inside the array.
 */
package ads.wrapper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of request bodies.
 */
final class BodyUtil {
    static final Charset UTF_8 = StandardCharsets.UTF_8;

    static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
