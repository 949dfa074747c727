/*
 * Zips a temporary folder holding one file with ZipHelper.zipFile and lists the archive's entry
 * names. The check is that the only entry is the file itself, named relative to the folder, with
 * no entry for the folder.
 */
package com.zaltatro.crash.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipHelperTest {

    /**
     * TemporaryFolder creates a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aZippedFolderHoldsItsFilesAndNoRootEntry() throws Exception {
        File dir = tmp.newFolder("attach");
        try (FileOutputStream out = new FileOutputStream(new File(dir, "skin.log"))) {
            out.write(1);
        }
        File zip = new File(tmp.getRoot(), "attach.zip");
        new ZipHelper().zipFile(dir.getPath(), zip.getPath());
        List<String> names = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.stream().forEach(e -> names.add(e.getName()));
        }
        // A single entry "skin.log" means no "attach/" directory entry and no path prefix.
        assertEquals("[skin.log]", names.toString());
    }
}
