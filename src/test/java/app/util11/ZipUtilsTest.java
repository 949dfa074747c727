/*
 * Zips a folder that holds one subfolder with a one-byte file, then reads the archive back and
 * checks that its sorted entry names are only the subfolder and its file, with no entry for the
 * zipped folder itself.
 */
package app.util11;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aZippedDirectoryHoldsItsChildrenAndNoRootEntry() throws Exception {
        // The folder is named logs, yet the expected names carry no logs/ prefix, so entry names
        // are relative to the zipped folder.
        File dir = tmp.newFolder("logs");
        new File(dir, "sub").mkdir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sub/a.txt"))) {
            out.write(1);
        }
        File zip = new File(tmp.getRoot(), "logs.zip");
        ZipUtils.zipDirectory(dir.getPath(), zip.getPath());
        List<String> names = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            zipFile.stream().forEach(e -> names.add(e.getName()));
        }
        // Sorting makes the check independent of the order in which the entries were written.
        Collections.sort(names);
        // The subfolder gets an entry of its own, ending in a slash as ZIP directory entries do.
        assertEquals("[sub/, sub/a.txt]", names.toString());
    }
}
