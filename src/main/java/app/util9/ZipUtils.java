/*
 * Extracts every file entry of a zip archive under a target directory, streaming each one through
 * a 2 KB buffer. unzip opens the ZipFile, walks its entries in order, creates parent directories
 * as needed and overwrites existing files. The private closeQuietly and the public closeZipFile
 * release streams and the archive while swallowing any error. An entry name containing "../"
 * aborts the whole extraction with an IOException, and files already written stay in place.
 */
package app.util9;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压zip文件到指定的目录中
 *
 */
public class ZipUtils {

    /**
     * 安静的关闭流
     */
    private static void closeQuietly(final Closeable closeable) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(closeable, null, 245178208673308L);
            if (swordResult.isSupported) {
                return;
            }
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) { // NOSONAR
                // ignore exception
            }
        }
    }

    /**
     * 安静的关闭文件
     */
    public static void closeZipFile(final ZipFile zipFile) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(zipFile, null, 245182503640605L);
            if (swordResult.isSupported) {
                return;
            }
        }
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (Throwable ignore) { // NOSONAR
                // ignore exception
            }
        }
    }

    /**
     * 解压zip到指定的路径
     * @param zipFileString	ZIP的名称
     * @param outPathString	要解压缩路径
     * @throws IOException
     */
    public static void unzip(final String zipFileString, String outPathString) throws IOException {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy2Arg(zipFileString, outPathString, null, 245165323771417L);
            if (swordResult.isSupported) {
                return;
            }
        }
        // The trailing slash lets entry names be appended directly; for example "/data/out" plus
        // "lib/a.so" gives "/data/out/lib/a.so".
        if (!outPathString.endsWith("/")) {
            outPathString = outPathString + "/";
        }
        File outFile = new File(outPathString);
        if (!outFile.exists()) {
            outFile.mkdirs();
        }
        // The archive is opened before the try, so a missing or unreadable zip throws straight to
        // the caller with nothing to close.
        ZipFile zipFile = new ZipFile(zipFileString);
        try {
            Enumeration<?> entryEnum = zipFile.entries();
            while (entryEnum.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entryEnum.nextElement();
                // This check runs before the directory test, so a directory entry whose name holds
                // "../" also stops extraction.
                if (zipEntry.getName().contains("../")) {
                    throw new IOException("发生不安全的zip文件解压路径!");
                }
                // Directory entries are skipped: a directory appears only when a file inside it is
                // written, so empty directories are not created.
                if (zipEntry.isDirectory()) {
                    continue;
                }
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = zipFile.getInputStream(zipEntry);
                    File file = new File(outPathString + zipEntry.getName());
                    // Parents are created only for files that do not exist yet; an existing file
                    // is opened and truncated by FileOutputStream.
                    if (!file.exists()){
                        File parentFile = file.getParentFile();
                        if (!parentFile.exists()){
                            parentFile.mkdirs();
                        }
                        file.createNewFile();
                    }
                    outputStream = new FileOutputStream(file);
                    byte buf[] = new byte[2048];
                    int len = 0;
                    // read returns -1 at the end of the entry, and with a non-empty buffer it
                    // returns at least one byte before that, so the loop copies every byte.
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    // Both streams are closed after every entry, even when copying throws; that
                    // exception then propagates once the outer finally has closed the archive.
                    closeQuietly(inputStream);
                    closeQuietly(outputStream);
                }
            }
        } finally {
            closeZipFile(zipFile);
        }
    }
}
