package com.zaltatro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Image url sizing and the text and number rules that come with it. */
@RunWith(RobolectricTestRunner.class)
public class ImageUrlUtilsTest {

    @Test
    public void sizePlaceholderIsFilledAndOtherUrlsStay() {
        // The {size} placeholder is replaced by the number; a url without it comes back unchanged,
        // and null stays null.
        assertEquals("http://img/240/a.jpg", ImageUrlUtils.getSizedUrl("http://img/{size}/a.jpg", 240));
        assertEquals("http://img/a.jpg", ImageUrlUtils.resizeUrl("http://img/a.jpg", 150));
        assertEquals(null, ImageUrlUtils.withSize(null, 100));
    }

    @Test
    public void extensionIgnoresQueryAndDirectoryDots() {
        // Only the last path segment counts: the query and fragment are dropped first and the
        // result is lower-cased, so "?x=1.jpg" never wins.
        assertEquals("png", ImageUrlUtils.getFileExtension("http://a.b/c/d.PNG?x=1.jpg#f"));
        // A dot in a directory name is not an extension; a file name without a dot gives an empty
        // string.
        assertEquals("", ImageUrlUtils.getFileExtension("http://a.b/dir.v2/file"));
    }

    @Test
    public void countsAreShortenedFromTenThousand() {
        assertEquals("9999", ImageUrlUtils.formatCount(9999, false));
        assertEquals("1万", ImageUrlUtils.formatCount(10000, false));
        // 12345 / 10000 = 1.2345, shown with one decimal as 1.2万.
        assertEquals("1.2万", ImageUrlUtils.formatCount(12345, false));
        assertEquals("1.5亿", ImageUrlUtils.formatCount(150000000L, false));
        // Zero gives empty text unless the second argument asks for "0".
        assertEquals("", ImageUrlUtils.formatCount(0, false));
        assertEquals("0", ImageUrlUtils.formatCount(0, true));
    }

    @Test
    public void listsNumbersAndIdsFallBackSafely() {
        // Entries are matched whole after trimming spaces, so "1" is not found in "10,12".
        assertTrue(ImageUrlUtils.contains("10", "3, 10,12"));
        assertFalse(ImageUrlUtils.contains("1", "10,12"));
        assertEquals(7L, ImageUrlUtils.parseLong(" 7 ", 0L));
        assertEquals(-1, ImageUrlUtils.parseInt("x", -1));
        // Zero and any string with a non-digit count as invalid.
        assertTrue(ImageUrlUtils.isInvalidUrl("0"));
        assertTrue(ImageUrlUtils.isInvalidUrl("12a"));
        assertFalse(ImageUrlUtils.isInvalidUrl("123"));
        assertEquals("a&b <c>", ImageUrlUtils.format("a&amp;b &lt;c&gt;"));
    }
}
