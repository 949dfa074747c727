/*
 * Downloads a URL to a local path in one blocking call. Any existing file at the path is deleted,
 * the body is streamed into a temporary file named by the current time in the same directory, and
 * that file is renamed onto the target. When SwordSwitches.switches1 is set and the SwordProxy
 * call reports support, the method returns before touching the network or disk. A failure while
 * writing is held until the file, source and response are closed, then rethrown.
 */
package file.download;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloader2 {

    /**
     * 下载文件
     * @param fileUrl 文件下载地址
     * @throws Exception
     */
    public static void downloadFile(String fileUrl,String localPath) throws Exception {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fileUrl, localPath, null, 38341173622286L).isSupported) {
            return;
        }

        File file = new File(localPath);
        // Creates any missing parent directories, because the temporary file is placed in the same
        // directory and must be openable there.
        file.getParentFile().mkdirs();
        if (file.exists()) {
            file.delete();
        }

        // 创建临时文件
        File tempFile = new File(file.getParent(), System.currentTimeMillis() + ".temp");

        // 创建请求
        Request request = new Request.Builder()
                .url(fileUrl)
                .build();
        // 配置超时时间（连接、读取、写入均为30秒）
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // 获取响应
        Response response = client.newCall(request).execute();

        // 检查响应是否成功
        if (!response.isSuccessful() && response.code() != 206) {
            // The response is closed here because the finally block that normally closes it has
            // not been entered yet.
            response.close();
            throw new IOException("服务器响应错误: " + response.code());
        }

        // 获取响应体
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            response.close();
            throw new IOException("响应体为空");
        }

        // 以随机访问模式打开临时文件，从头开始写入
        RandomAccessFile randomAccessFile = null;
        okio.BufferedSource source = null;
        Exception exception = null;
        try {
            randomAccessFile = new RandomAccessFile(tempFile, "rw");
            // seek(0) places the first write at the start of the file.
            randomAccessFile.seek(0);

            // 读取响应内容并写入文件
            byte[] buffer = new byte[8192]; // 8KB buffer
            source = responseBody.source();

            int bytesRead;
            // read returns -1 at the end of the body, and each call fills at most 8192 bytes, so a
            // 20000-byte body takes at least three writes.
            while ((bytesRead = source.read(buffer)) != -1) {
                randomAccessFile.write(buffer, 0, bytesRead);
            }
            // The rename runs only after the loop has consumed the whole body, so the target name
            // appears only once the download is complete.
            tempFile.renameTo(file);
        } catch (Exception e) {
            // The exception is kept, not thrown, so the finally block can close the file, the
            // source and the response before it is rethrown below.
            exception = e;
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null){
                randomAccessFile.close();
            }
            if (source != null){
                source.close();
            }

            // 关闭资源
            response.close();
        }
        if (exception != null) {
            throw exception;
        }
    }
}
