/*
 * Static lookup tables for classifying files: detectType turns a path's suffix into a category
 * code from 0 to 5, and getPatterns turns such a code into one of the pattern arrays. Every string
 * comes from StringDecryptor.decrypt and is built once, when the class is first loaded, because
 * all fields are static final. The class is abstract and has only static members, so it is used
 * without instances.
 */
package ads.wrapper;

import com.valvara.cleanmaster.StringDecryptor;

public abstract class JunkPatterns {
    /**
     * Six codes, 1 through 6, while getPatterns answers only 1 to 5, so passing 6 there yields
     * null.
     */
    public static final int[] typeCodes = {1, 2, 3, 4, 5, 6};

    /**
     * The arrays differ in size: this one holds 6 entries, the next ones 7, 11, 11, 1, 1 and 3.
     */
    public static final String[] patternsFirst = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };
    public static final String[] patternsSecond = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };
    public static final String[] patternsThird = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };
    public static final String[] patternsFourth = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };
    public static final String[] patternsFifth = {
            StringDecryptor.decrypt("")
    };
    public static final String[] patternsSixth = {
            StringDecryptor.decrypt("")
    };
    public static final String[] patternsSeventh = {
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
    };

    // Maps a file name's suffix to a category code; 0 when no suffix matches.
    public static int detectType(String path) {
        // A null path is treated like an unmatched one and gets 0 instead of throwing.
        if (path == null) {
            return 0;
        }
        // This check runs before every other group, so a path ending with this suffix gets 4 even
        // if it also ends with a suffix listed below.
        if (path.endsWith(StringDecryptor.decrypt(""))) {
            return 4;
        }
        // Groups are tested top to bottom and the first match wins; endsWith compares
        // case-sensitively, so a suffix that differs only in letter case falls through to a later
        // group or to 0.
        if (path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt(""))) {
            return 5;
        } else if (path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))) {
            return 1;
        } else if (path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt(""))) {
            return 2;
        } else if (path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))
                || path.endsWith(StringDecryptor.decrypt("")) || path.endsWith(StringDecryptor.decrypt(""))) {
            return 3;
        } else {
            return 0;
        }
    }

    public static String[] getPatterns(int type) {
        // The code-to-array mapping is not in declaration order: 1 gives patternsThird, 2
        // patternsSecond, 3 patternsFirst, 4 patternsFifth and 5 patternsFourth. For example, a
        // path that detectType rates 2 leads to the 7-entry patternsSecond.
        switch (type) {
            case 1:
                return patternsThird;
            case 2:
                return patternsSecond;
            case 3:
                return patternsFirst;
            case 4:
                return patternsFifth;
            case 5:
                return patternsFourth;
            default:
                // Code 0, code 6 and any other value return null, so callers must check the result
                // before iterating over it.
                return null;
        }
    }
}
