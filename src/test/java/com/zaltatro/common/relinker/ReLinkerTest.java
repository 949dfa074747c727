package com.zaltatro.common.relinker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import soloader.LibraryId;

@RunWith(RobolectricTestRunner.class)
public class ReLinkerTest {

    @Test
    public void aMissingLibraryThrowsFromATheOtherLogsAndAnswersFalse() {
        Context context = RuntimeEnvironment.getApplication();
        // LIB_SQLITEX is absent here, so a throws UnsatisfiedLinkError while loadLibrary answers
        // false for the same library.
        assertThrows(UnsatisfiedLinkError.class, () -> ReLinker.a(context, LibraryId.LIB_SQLITEX));
        assertFalse(ReLinker.loadLibrary(context, LibraryId.LIB_SQLITEX));
    }

    @Test
    public void aLibraryOffTheSystemPathLoadsFromTheAppLibFolder() throws Exception {
        File zlib = null;
        // Any libz.so.1 found one folder below the usual system library dirs is taken; the last
        // one found wins.
        for (String dir : new String[]{"/lib", "/usr/lib", "/lib64", "/usr/lib64"}) {
            File[] subdirs = new File(dir).listFiles();
            for (File sub : subdirs == null ? new File[0] : subdirs) {
                if (new File(sub, "libz.so.1").isFile()) zlib = new File(sub, "libz.so.1");
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        // It is copied under the name LIB_ID3FORMATTER maps to, lib<key>.so on Linux, so the load
        // can succeed only from the app lib folder.
        File target = new File(new AppLibDirProvider().getDir(context), System.mapLibraryName(LibraryId.LIB_ID3FORMATTER.getKey()));
        Files.copy(zlib.toPath(), target.toPath());
        assertTrue(ReLinker.loadLibrary(context, LibraryId.LIB_ID3FORMATTER));
    }
}
