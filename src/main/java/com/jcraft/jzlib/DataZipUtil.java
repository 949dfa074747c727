/*
 * Compresses and decompresses whole byte arrays in memory with the jzlib streams. Both methods
 * report a failure by returning null instead of throwing.
 */
package com.jcraft.jzlib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import sdk.SdkLoadIndicator_508;
import sdk.SdkMark;

@SdkMark(code = 508)
public class DataZipUtil {
    static {
        SdkLoadIndicator_508.trigger();
    }

    public static byte[] unZip(byte[] data) {
        byte[] unzipped;
        byte[] result = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ZInputStream zInputStream = new ZInputStream(byteArrayInputStream);
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads at most 1024 bytes per pass into the buffer and appends each chunk until read
            // returns -1 at the end of the data.
            while (true) {
                int read = zInputStream.read(buffer, 0, 1024);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    unzipped = byteArrayOutputStream.toByteArray();
                    // A failure while closing the streams is ignored, and the bytes already
                    // collected are still returned.
                    try {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                        zInputStream.close();
                        byteArrayInputStream.close();
                        return unzipped;
                    } catch (IOException e) {
                        result = unzipped;
                        return result;
                    }
                }
            }
        } catch (IOException e) {
            // Reached only when reading fails; result is still null here, so corrupt or truncated
            // input yields null.
            return result;
        }
    }

    public static byte[] zip(byte[] data, int level) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ZOutputStream zOutputStream = new ZOutputStream(byteArrayOutputStream, -1);
            DataOutputStream dataOutputStream = new DataOutputStream(zOutputStream);
            dataOutputStream.write(data);
            dataOutputStream.flush();
            // Closing the ZOutputStream finishes the compressed stream, so its trailing bytes are
            // in the output array before it is copied.
            zOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return byteArray;
        } catch (IOException e) {
            return null;
        }
    }
}
