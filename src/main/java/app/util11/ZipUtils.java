/*
 * Writes a directory tree into a zip file by walking it recursively. Each sub-directory and each
 * file gets an entry, named by its path relative to the starting directory. zipDirectory reports
 * no result; failures are printed and the partly written stream is closed.
 */
package app.util11;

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
            } catch (Throwable th) {
            }
        }
    }

    public static void addToZip(ZipOutputStream zipOut, File sourceFile, String parentPath) throws Exception {
        FileInputStream fileInputStream = null;
        String pathRelative;
        if (sourceFile.isDirectory()) {
            File[] files = sourceFile.listFiles();
            // The root (empty parentPath) gets no entry of its own; a sub-directory gets "name/".
            if (parentPath.length() == 0) {
                pathRelative = "";
            } else {
                pathRelative = parentPath + "/";
                zipOut.putNextEntry(new ZipEntry(pathRelative));
            }
            for (int i = 0; i < files.length; i++) {
                // For example, a root holding sub-directory "a" with "x.txt" yields entries "a/"
                // and "a/x.txt".
                addToZip(zipOut, files[i], pathRelative + files[i].getName());
            }
            return;
        }
        try {
            // The entry must be opened before its bytes are written; the next putNextEntry closes
            // it.
            zipOut.putNextEntry(new ZipEntry(parentPath));
            fileInputStream = new FileInputStream(sourceFile);
            // Copies in 64 KiB chunks until read returns -1.
            byte[] b = new byte[65536];
            while (true) {
                int len = fileInputStream.read(b);
                if (len == -1) {
                    break;
                }
                zipOut.write(b, 0, len);
            }
        } finally {
            // Only the input stream is closed here; the zip stream stays open for the caller.
            closeQuietly(fileInputStream);
        }
    }

    private static boolean zipFile(String filePath, File file) {
        ZipOutputStream zipOutputStream = null;
        try {
            ZipOutputStream zipOutputStream2 = new ZipOutputStream(new FileOutputStream(filePath));
            try {
                addToZip(zipOutputStream2, file, "");
                // Closing the zip stream writes the archive's central directory, and the archive
                // can't be read without it.
                closeQuietly(zipOutputStream2);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                zipOutputStream = zipOutputStream2;

                closeQuietly(zipOutputStream);
                return false;
            } catch (Throwable th) {
                zipOutputStream = zipOutputStream2;

                closeQuietly(zipOutputStream);
                throw th;
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(zipOutputStream);
            return false;
        } catch (Throwable th) {
            closeQuietly(zipOutputStream);
            throw th;
        }
    }

    public static void zipDirectory(String dirPath, String outputPath) {
        // The boolean success result from zipFile is dropped.
        zipFile(outputPath, new File(dirPath));
    }
}
