/*
 * Pins FileSizeFormatter's output: sizes step up one unit per factor of 1024 with one decimal from
 * KB up, extensions come back upper-cased, durations pad minutes and seconds, and the random
 * helper can return both of its bounds.
 */
package com.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sizes, units, extensions and durations that the clean and file pages show. */
public class FileSizeFormatterTest {

    @Test
    public void bytesKeepNoDecimals() {
        assertEquals("0B", FileSizeFormatter.formatSize(0));
        assertEquals("1023B", FileSizeFormatter.formatSize(1023));
    }

    @Test
    public void eachStepOf1024TakesTheNextUnitWithOneDecimal() {
        assertEquals("1.0KB", FileSizeFormatter.formatSize(1024));
        // 1536 KB is 1536 / 1024 = 1.5 MB.
        assertEquals("1.5MB", FileSizeFormatter.formatSize(1536L * 1024));
        assertEquals("2.0GB", FileSizeFormatter.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void partsAndUnitSplitTheSameText() {
        long size = 300L * 1024 * 1024;
        assertArrayEquals(new String[]{"300.0", "MB"}, FileSizeFormatter.formatSizeParts(size));
        assertEquals("MB", FileSizeFormatter.formatSizeUnit(size));
    }

    @Test
    public void fileFormatIsTheExtensionInCapitals() {
        assertEquals("JPG", FileSizeFormatter.getFileFormat("/sdcard/DCIM/a.b/photo.jpg"));
        // The dot in the folder name a.b is not read as an extension; only the last path segment
        // counts.
        assertEquals("", FileSizeFormatter.getFileFormat("/sdcard/a.b/noext"));
    }

    @Test
    public void durationShowsHoursOnlyFromAnHourOn() {
        assertEquals("01:05", FileSizeFormatter.formatDuration(65));
        // 3661 s is 1 h, 1 min and 1 s, and the hour is not zero-padded. 65 s has no hour part at
        // all.
        assertEquals("1:01:01", FileSizeFormatter.formatDuration(3661));
    }

    @Test
    public void randomInRangeIncludesBothEnds() {
        boolean sawMin = false, sawMax = false;
        // With 1000 draws from three values, the chance of missing a given end is (2/3)^1000, so
        // the loop does not make the test flaky.
        for (int i = 0; i < 1000; i++) {
            int n = FileSizeFormatter.randomInRange(1, 3);
            sawMin |= n == 1;
            sawMax |= n == 3;
            if (n < 1 || n > 3) throw new AssertionError(n);
        }
        assertEquals(true, sawMin && sawMax);
    }
}
