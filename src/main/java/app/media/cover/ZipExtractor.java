package app.media.cover;

import util.FileChunkReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    /**
     * Returns false on any exception, and files already written are left in place. Returns true
     * once every entry has been read.
     */
    public static boolean extractZip(String zipFilePath, String targetPath) {
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // Entry paths are joined by plain string concatenation, so the trailing slash is
            // required.
            if (!targetPath.endsWith("/")) {
                targetPath = targetPath + "/";
            }
            File outputDir = new File(targetPath);
            // A plain file at the target path is deleted so the directory can be created.
            if (outputDir.exists() && !outputDir.isDirectory()) {
                outputDir.delete();
            }
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }
            zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                String name = entry.getName();
                // Entries whose names contain "../" are skipped without any error.
                if (!name.contains("../")) {
                    if (entry.isDirectory()) {
                        File entryDir = new File(targetPath + name);
                        if (!entryDir.exists() || !entryDir.isDirectory()) {
                            if (entryDir.exists() && entryDir.isFile()) {
                                entryDir.delete();
                            }
                            entryDir.mkdirs();
                        }
                    } else {
                        File outputFile = new File(targetPath + name);
                        // Existing files are kept and never overwritten. getNextEntry skips the
                        // unread data of that entry.
                        if (outputFile.exists()) {
                            continue;
                        }
                        outputFile.createNewFile();
                        fileOutputStream = new FileOutputStream(outputFile);
                        byte[] buffer = new byte[5120];
                        while (true) {
                            int bytesRead = zipInputStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, bytesRead);
                            fileOutputStream.flush();
                        }
                        // 每个条目写完即关闭输出流
                        FileChunkReader.closeQuietly(fileOutputStream);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            FileChunkReader.closeQuietly(fileOutputStream);
            FileChunkReader.closeQuietly(zipInputStream);
            FileChunkReader.release(null);
        }
    }
}
