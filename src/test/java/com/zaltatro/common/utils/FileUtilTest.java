package com.zaltatro.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

/** File operations on paths: creating parents, recursive delete, moves, partial reads, free names. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /**
     * A fresh folder per test, removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writeCreatesParentsAndDeleteTakesTheWholeTree() {
        String root = tmp.getRoot().getPath();
        // Neither a nor a/b exists yet; the write has to create them.
        String file = root + "/a/b/c.txt";
        assertTrue(FileUtil.writeStringToFile(file, "hello"));
        assertTrue(FileUtil.appendToFile(file, " world"));
        assertEquals("hello world", FileUtil.readString(file));
        // 11 bytes: "hello" is 5 and " world" is 6.
        assertEquals(11L, FileUtil.getDirSize(root + "/a"));

        assertTrue(FileUtil.deletePath(root + "/a", 0));
        assertFalse(FileUtil.exists(root + "/a"));
        // Deleting a path that is already gone still returns true.
        assertTrue(FileUtil.deletePath(root + "/a", 0));
    }

    @Test
    public void moveRefusesToOverwriteUnlessAsked() {
        String root = tmp.getRoot().getPath();
        FileUtil.writeStringToFile(root + "/src", "new");
        FileUtil.writeStringToFile(root + "/dst", "old");
        // An existing target blocks the move unless overwrite is true. A refused move leaves both
        // files as they were.
        assertFalse(FileUtil.moveFile(root + "/src", root + "/dst", false));
        assertEquals("old", FileUtil.readString(root + "/dst"));
        assertTrue(FileUtil.moveFile(root + "/src", root + "/dst", true));
        assertEquals("new", FileUtil.readString(root + "/dst"));
        assertFalse(FileUtil.exists(root + "/src"));
    }

    @Test
    public void partialReadStopsAtTheEnd() {
        String file = new File(tmp.getRoot(), "data").getPath();
        FileUtil.writeFile(file, "0123456789".getBytes(StandardCharsets.UTF_8));
        // Offset 3, length 3 gives "345". Offset 8, length 5 gives only "89", since the file ends
        // first. A negative offset gives null.
        assertArrayEquals("345".getBytes(StandardCharsets.UTF_8), FileUtil.readBytes(file, 3, 3));
        assertArrayEquals("89".getBytes(StandardCharsets.UTF_8), FileUtil.readBytes(file, 8, 5));
        assertEquals(null, FileUtil.readBytes(file, -1, 3));
    }

    @Test
    public void uniqueNameSkipsTakenOnes() {
        String dir = tmp.getRoot().getPath();
        // A free name comes back unchanged. Taken names get "(n)" before the extension: with
        // free_mode.log and free_mode(1).log taken, the result is free_mode(2).log.
        assertEquals(dir + "/free_mode.log", FileUtil.getUniqueFilePath(dir, "free_mode.log", null));
        FileUtil.createFile(dir + "/free_mode.log", 0);
        FileUtil.createFile(dir + "/free_mode(1).log", 0);
        assertEquals(dir + "/free_mode(2).log", FileUtil.getUniqueFilePath(dir, "free_mode.log", null));
    }
}
