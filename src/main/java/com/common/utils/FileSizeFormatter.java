package com.common.utils;

import java.util.Collection;
import java.util.Locale;
import java.util.Random;

/** Sizes and durations as the screens show them, plus the small random draws that the clean pages use. */
public class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};
    private static final Random RANDOM = new Random();

    /** The size with its unit, e.g. "12.3MB". */
    public static String formatSize(long size) {
        String[] parts = formatSizeParts(size);
        return parts[0] + parts[1];
    }

    /** The size split into its number and its unit: {"12.3", "MB"}; bytes have no decimals. */
    public static String[] formatSizeParts(long size) {
        if (size < 1024) {
            return new String[]{String.valueOf(Math.max(size, 0)), UNITS[0]};
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.1f", value), UNITS[unit]};
    }

    public static String formatSizeUnit(long size) {
        return formatSizeParts(size)[1];
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The file's extension in capitals ("JPG"), or "" when it has none. */
    public static String getFileFormat(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/') || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toUpperCase(Locale.US);
    }

    /** A random whole number from min to max, both included. */
    public static int randomInRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** True with the chance of the given percentage (0 to 100). */
    public static boolean isWithinRatio(float percent) {
        return RANDOM.nextFloat() * 100 < percent;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
