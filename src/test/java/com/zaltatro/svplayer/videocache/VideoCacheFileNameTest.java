/*
 * Checks MediaDownloadUtils.generateCacheFile for urls that end in a slash, whose last path piece
 * is therefore empty.
 */
package com.zaltatro.svplayer.videocache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.zaltatro.svplayer.api.MediaDownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheFileNameTest {

    /** Urls whose last path piece is empty still get cache files of their own. */
    @Test
    public void urlsWithoutAFileNameGetTheirOwnCacheFiles() {
        // The two urls differ only before the trailing slash, so their cache names must be
        // non-empty and distinct for each url to keep a file of its own.
        String first = MediaDownloadUtils.generateCacheFile("https://video.example.com/clips/1/", null).getName();
        String second = MediaDownloadUtils.generateCacheFile("https://video.example.com/clips/2/", null).getName();
        assertFalse(first.isEmpty());
        assertNotEquals(first, second);
    }
}
