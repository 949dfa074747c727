/*
 * Writes a file or folder tree into a zip archive. zipPath hands the source to zipFile, which
 * opens the output stream and starts addToZip with an empty base, so entries are named relative to
 * the source folder. zipPath does not return zipFile's result, so a failure shows only as a
 * printed stack trace.
 */
package patch;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {
                // do nothing
            }
        }
    }

    /**
     * Directories get an entry ending in "/". An empty base (the root) gets no entry, and
     * children then use only their own names.
     */
    public static void addToZip(ZipOutputStream out, File f, String base) throws Exception {
        if (f.isDirectory()) {
            File[] fl = f.listFiles();
            if (base.length() > 0) {
                out.putNextEntry(new ZipEntry(base + "/"));
            }
            // Example: zipping a folder holding a.txt and sub/b.txt yields the entries a.txt, sub/
            // and sub/b.txt.
            base = base.length() == 0 ? "" : base + "/";

            for (int i = 0; i < fl.length; ++i) {
                addToZip(out, fl[i], base + fl[i].getName());
            }
        } else {
            FileInputStream in = null;
            try {
                // A file entry takes the full relative path built by the callers, and its bytes
                // are copied in 64 KB chunks until read returns -1.
                out.putNextEntry(new ZipEntry(base));
                in = new FileInputStream(f);
                byte[] buf = new byte[65536];

                while (true) {
                    int len = in.read(buf);
                    if (len == -1) {
                        return;
                    }
                    out.write(buf, 0, len);
                }
            } finally {
                closeQuietly(in);
            }
        }

    }

    private static boolean zipFile(String zipName, File sourceFile) {
        boolean r = false;
        ZipOutputStream zipOutputStream = null;

        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipName));
            addToZip(zipOutputStream, sourceFile, "");
            r = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the ZipOutputStream also finishes the archive, so it runs on success and on
            // failure alike.
            closeQuietly(zipOutputStream);
        }
        return r;
    }

    public static void zipPath(String pathName, String zipFileName) {
        zipFile(zipFileName, new File(pathName));
    }
}
