/*
 * Stand-in for the Alipay SDK's SD-card store (not served): small text values in files under the
 * external storage folder, as the SDK's SystemConfig reads and writes them.
 */
package com.alipay.sdk.m.e0;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

final class SdCardStorage {

    private SdCardStorage() {
    }

    static boolean isWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The text stored under path, or null when there is none. */
    static String read(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    static void write(String path, String value) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((value == null ? "" : value).getBytes("UTF-8"));
        } catch (IOException e) {
            // The value stays unwritten, as on a full or read-only card.
        }
    }
}
