/*
 * Groups static file and stream helpers used around extracting zip archives. unzip drives the main
 * path: it streams each entry from an InputStream, checks it with isInsideDirectory, creates
 * parents through mkdirs, and releases streams through closeDataObject. md5 hashes a string
 * through digest and byteArrayToHex into lowercase hex. The remaining helpers return false or an
 * empty string instead of throwing.
 */
package com.tencent.qqmusic.sword;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util4Common {
    /**
     * Maps a nibble value from 0 to 15 onto its lowercase hex digit.
     */
    private static char[] hextable = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public Util4Common() {
    }

    /**
     * Shifts each signed byte into 0..255 by adding 256 and masking. For example, -1 becomes 255
     * and yields "ff", while 16 becomes 272, masks to 16, and yields "10". The output always has
     * two characters per byte.
     */
    private static String byteArrayToHex(byte[] bytes) {
        String hex = "";

        for(int i = 0; i < bytes.length; ++i) {
            int k = 256 + bytes[i];
            int h1 = k & 255;
            int h2 = h1 >> 4 & 15;
            hex = hex + hextable[h2] + hextable[k & 15];
        }

        return hex;
    }

    /**
     * Returns true only when the stream exists and closes without throwing, so it can be called
     * from finally blocks on references that may still be null.
     */
    public static boolean closeDataObject(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Recurses into subdirectories before deleting the directory itself. The result reflects only
     * the final delete of destDir, not whether each child was removed. If listFiles returns null,
     * true comes back without deleting anything.
     */
    public static boolean deleteDirectory(File destDir) {
        if(destDir == null) {
            return false;
        } else {
            if(destDir.exists()) {
                File[] files = destDir.listFiles();
                if(files == null) {
                    return true;
                }

                for(int i = 0; i < files.length; ++i) {
                    if(files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }

            return destDir.delete();
        }
    }

    private static String digest(String source, String algroithm) {
        try {
            MessageDigest exception = MessageDigest.getInstance(algroithm);
            // getBytes without arguments encodes with the platform default charset, so the same
            // text can hash differently on platforms with different defaults.
            byte[] sourceBytes = source.getBytes();
            exception.update(sourceBytes, 0, sourceBytes.length);
            String eq = byteArrayToHex(exception.digest());
            source = eq;
        } catch (NoSuchAlgorithmException e) {
            // unknown algorithm: fall back to the source string
        }

        return source;
    }

    /**
     * Flush counterpart of closeDataObject, except that it also absorbs Errors because it catches
     * Throwable.
     */
    public static boolean flushDataObject(Flushable delivery) {
        if(delivery != null) {
            try {
                delivery.flush();
                return true;
            } catch (Throwable e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Prefixing with the empty string turns the int into text. On lookup failure the caller gets
     * "" rather than a number.
     */
    public static String getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionCode = "";

        try {
            versionCode = versionCode + pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The trailing separator stops a
     * sibling such as /a/bc from matching base /a/b.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public static boolean isDirectory(File destDir) {
        return !destDir.exists()?false:destDir.isDirectory();
    }

    public static String md5(String info) {
        return digest(info, "MD5");
    }

    /**
     * Removes a plain file occupying the path so that a directory can take its place there.
     */
    public static boolean mkdirs(File destDir) {
        if(destDir.exists() && destDir.isFile()) {
            destDir.delete();
        }

        return destDir.exists() && destDir.isDirectory()?true:destDir.mkdirs();
    }

    public static boolean unzip(InputStream is, File dstDir) {
        if(!dstDir.exists()) {
            dstDir.mkdirs();
        }

        ZipInputStream in = null;
        BufferedOutputStream out = null;
        byte[] buffer = new byte[8192];
        int count = 0;
        boolean flag = false;

        try {
            in = new ZipInputStream(is);

            while(true) {
                ZipEntry e = in.getNextEntry();
                if(e == null) {
                    break;
                }

                // skip entries that could escape the target directory
                if(e.getName() != null && isInsideDirectory(dstDir, new File(dstDir, e.getName()))) {
                    File file = new File(dstDir, e.getName());
                    if(e.isDirectory()) {
                        Log.e("Util4Common", "unzip newDir = " + file);
                        file.mkdirs();
                    } else {
                        if(file.exists()) {
                            file.delete();
                        }

                        Log.e("Util4Common", "unzip entryFile = " + file + ",exists = " + file.exists());
                        mkdirs(file.getParentFile());
                        out = new BufferedOutputStream(new FileOutputStream(file));

                        // Each read from ZipInputStream returns -1 at the end of the current
                        // entry, not the whole archive, so the outer loop can continue with
                        // getNextEntry.
                        while((long)(count = in.read(buffer, 0, 8192)) != -1L) {
                            out.write(buffer, 0, count);
                        }

                        out.flush();
                        out.close();
                    }
                }
            }

            in.closeEntry();
            in.close();
            // flag is set only after every entry has been processed. Any exception leaves it false
            // even if some files were already written.
            flag = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // The finally block closes whatever is still open after an exception. For out, this is
            // only the last entry's stream.
            closeDataObject(out);
            closeDataObject(in);
        }

        return flag;
    }
}
