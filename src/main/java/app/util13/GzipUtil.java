/*
 * Gzips UTF-8 text into a Base64 string through Base64Codec and reverses it, plus a helper that
 * reads a whole stream into a string. compress and decompress return null for null or empty input,
 * and print any exception caught inside their try blocks before returning null.
 */
package app.util13;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil
{
    /**
     * 压缩Gzip
     *
     * @param text 压缩的字符串
     * @return 压缩之后的数据，Base64编码
     */
    public static String compress(String text)
    {
        String output = null;
        if (text == null || text.length() == 0)
        {
            return output;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out))
        {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
            gzip.flush();
            // finish writes the gzip trailer, so out holds a complete stream before toByteArray
            // reads it after the try.
            gzip.finish();
        } catch (Exception error)
        {
            System.out.println(error);
            return output;
        }
        byte[] outbytes = out.toByteArray();
        output = Base64Codec.encode(outbytes);
        return output;
    }

    /**
     * 解压Gzip
     *
     * @param encoded 需要解压的数据，Base64编码
     * @return 解压之后的字符串，失败时为null
     */
    public static String decompress(String encoded)
    {
        String output = null;
        if (encoded == null || encoded.length() == 0)
        {
            return output;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Decoding runs outside the try, so an exception from Base64Codec.decode reaches the
        // caller instead of becoming null.
        byte[] compressedBytes = Base64Codec.decode(encoded);
        ByteArrayInputStream in = new ByteArrayInputStream(compressedBytes);
        try (GZIPInputStream gzip = new GZIPInputStream(in))
        {
            byte[] buffer = new byte[256];
            int offset;
            // Data comes out in chunks of up to 256 bytes; read returns -1 at the end of the gzip
            // stream.
            while ((offset = gzip.read(buffer)) != -1)
            {
                out.write(buffer, 0, offset);
            }
        } catch (Exception error)
        {
            System.out.println(error);
            return output;
        }
        // Converts with UTF-8, matching the charset compress encodes with.
        output = new String(out.toByteArray(), StandardCharsets.UTF_8);
        return output;
    }

    /**
     * 读取流的全部内容并关闭流，读取失败时返回null
     */
    public static String readAll(InputStream inputStream)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int n;
            while ((n = inputStream.read(buff)) != -1)
            {
                bytes.write(buff, 0, n);
            }
            // ByteArrayOutputStream.toString converts with the platform default charset, not the
            // UTF-8 used by compress and decompress.
            String result = bytes.toString();
            bytes.close();
            return result;
        } catch (FileNotFoundException e)
        {
            return null;
        } catch (IOException e)
        {
            return null;
        } finally
        {
            // The stream is closed both on success and on IOException; a failure while closing is
            // printed, not thrown.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

}
