/*
 * Compresses a byte array into a zlib stream through JZlib's ZOutputStream, writing into an
 * in-memory buffer. Level -1 selects zlib's default compression. Returns null if an IOException
 * occurs.
 */
package app.util11;

import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ZlibCompressor {
    public static byte[] compress(byte[] data, int level) {
        byte[] output = null;

        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ZOutputStream zos = new ZOutputStream(bos, -1);
            DataOutputStream dos = new DataOutputStream(zos);
            dos.write(data);
            dos.flush();
            // Closing zos finishes the compressed stream, and the buffer is read only after that,
            // so the output holds the complete stream.
            zos.close();
            output = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            // 压缩失败时返回 null
        }

        return output;
    }
}
