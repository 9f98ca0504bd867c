/*
 * Central store of string keys and values that other classes read, plus builders for path strings.
 * All the field values but the prefixes, the two plain values and the counters come from
 * StringDecryptor.decrypt during class initialization, so each is computed once, when the class
 * first loads. The path methods join basePrefix or altPrefix, which start empty and are public and
 * mutable, with a decoded suffix at call time, so their results follow any later change to those
 * prefixes.
 */
package com.valvara.cleanmaster;

public class StringConstants {
    /**
     * Final keys, fixed for the life of the process once class initialization has run.
     */
    public static final String keyA = StringDecryptor.decrypt("");
    public static final String keyB = StringDecryptor.decrypt("");
    public static final String keyC = StringDecryptor.decrypt("");
    public static final String keyD = StringDecryptor.decrypt("");
    public static final String keyE = StringDecryptor.decrypt("");
    public static final String keyF = StringDecryptor.decrypt("");
    public static final String keyG = StringDecryptor.decrypt("");
    public static final String keyH = StringDecryptor.decrypt("");
    public static final String keyI = StringDecryptor.decrypt("");
    public static final String keyJ = StringDecryptor.decrypt("");
    public static final String keyK = StringDecryptor.decrypt("");
    public static final String keyL = StringDecryptor.decrypt("");
    public static final String keyM = StringDecryptor.decrypt("");
    public static final String keyN = StringDecryptor.decrypt("");
    public static final String keyO = StringDecryptor.decrypt("");
    public static final String EXTRA_FROM_PAGE = StringDecryptor.decrypt("");
    public static final String STEP_CODES = StringDecryptor.decrypt("");
    public static final String SMS_CLEAN_OPENED = StringDecryptor.decrypt("");
    public static final String RED_ENVELOPE_OPENED = StringDecryptor.decrypt("");
    public static final String WECHAT_SCAN_OPENED = StringDecryptor.decrypt("");
    public static final String UNINSTALL_SCAN_OPENED = StringDecryptor.decrypt("");
    public static final String BIG_FILE_OPENED = StringDecryptor.decrypt("");


    /**
     * Not final, so any class can overwrite these at run time.
     */
    public static String valueA = StringDecryptor.decrypt("");
    public static String valueB = StringDecryptor.decrypt("");
    public static String valueC = StringDecryptor.decrypt("");
    public static String valueD = StringDecryptor.decrypt("");
    public static String valueE = StringDecryptor.decrypt("");
    public static String valueF = StringDecryptor.decrypt("");


    /**
     * Plain int starting at 0; nothing in this class changes it.
     */
    public static int valueG =  0;


    /**
     * Both prefixes start empty; until one is assigned, each path method returns its decoded
     * suffix alone.
     */
    public static String basePrefix = "";
    public static String altPrefix = "";

    /**
     * Public mutable strings that start empty; nothing in this class assigns them.
     */
    public static String primaryValue = "";
    public static String secondaryValue = "";
    public static String extraKey = StringDecryptor.decrypt("");
    public static String junkCategories = StringDecryptor.decrypt("");
    public static String baiduAppId = StringDecryptor.decrypt("");
    public static String baiduSecondaryId = StringDecryptor.decrypt("");
    /**
     * Counter starting at 0; nothing in this class increments it.
     */
    public static int feedClickCount = 0;

    /**
     * The prefix is read on every call, not captured at load time, so a prefix assigned later
     * shows up in the result.
     */
    public static String pathA() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathB() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathC() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathD() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathE() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    /**
     * Uses altPrefix rather than basePrefix, like altPathB and altPathC below.
     */
    public static String altPathA() {
        return altPrefix + StringDecryptor.decrypt("");
    }

    public static String altPathB() {
        return altPrefix + StringDecryptor.decrypt("");
    }

    public static String pathF() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathG() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathH() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathI() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathJ() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathK() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathL() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathM() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathN() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathO() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String pathP() {
        return basePrefix + StringDecryptor.decrypt("");
    }

    public static String altPathC() {
        return altPrefix + StringDecryptor.decrypt("");
    }

    /**
     * Takes a decoded template string, replaces each match of a decoded pattern with the argument,
     * then prepends altPrefix. replaceAll reads '$' and '\' in its replacement as group references
     * and escapes, so when the pattern matches, an argument such as a$b throws
     * IllegalArgumentException instead of being inserted literally.
     */
    public static String resolvePath(String template) {
        return altPrefix + StringDecryptor.decrypt("").replaceAll(StringDecryptor.decrypt(""), template);
    }

    /**
     * More mutable values, computed once at load like those above.
     */
    public static String valueH =  StringDecryptor.decrypt("");;
    public static String valueI =  StringDecryptor.decrypt("");;
    public static String valueJ =  StringDecryptor.decrypt("");;
    public static String valueK =  StringDecryptor.decrypt("");;
    public static String valueL =  StringDecryptor.decrypt("");;
}
