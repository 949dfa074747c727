/*
 * Writes the content of a MediaParam to a file under the public external storage directory by
 * direct file access, then asks the media scanner to index it. getUri copies the parameter's
 * ContentValues and fills the _data column with an absolute path via fillDataPath. It then creates
 * the parent folders and the file, copies the InputStream or compresses the Bitmap into it, and
 * returns a file Uri. The context and mediaParam it uses come from DocumentFileAccess.
 */
package com.quaronex.android.publicdocument;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.media3.DocumentFileAccess;

public class MediaSaver extends DocumentFileAccess {

    public MediaSaver(Context context, MediaParam mediaParam) {
        super(context, mediaParam);

    }

    @Override
    public Uri getUri() {
        // Copied so that the _data column added below stays out of the parameter's shared values.
        ContentValues values = new ContentValues(mediaParam.getValues());

        InputStream inputStream = null;
        OutputStream outputStream = null;
        Uri uri = null;
        File file = null;
        /**
         * 添加_data路径，此时需要具有写外部存储权限
         */
        fillDataPath(values);
        try {
            // fillDataPath has already run at this point, so with a null storage root its
            // root-less path stays only in the local copy and null is returned.
            if (Environment.getExternalStorageDirectory() == null) {
                return null;
            }
            file = new File(values.getAsString(MediaStore.Files.FileColumns.DATA));

            if (!file.exists()) {
                String dir = file.getParent();
                File parentFile = new File(dir);
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            }

            // The bitmap wins if both sources are set. With neither, the file stays empty but the
            // Uri is still returned.
            if (mediaParam.getBitmap() != null) {
                outputStream = new FileOutputStream(file);
            } else if (mediaParam.getInputStream() != null) {
                outputStream = new FileOutputStream(file);
                inputStream = mediaParam.getInputStream();
            }

            if (inputStream != null) {
                byte[] bytes = new byte[1024];
                int n;
                // Copies in 1 KB chunks until read returns 0 or -1.
                while ((n = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, n);
                }
            } else if (outputStream != null) {
                mediaParam.getBitmap().compress(mediaParam.getCompressFormat(), mediaParam.getQuality(), outputStream);
            }

            uri = Uri.fromFile(file);
            // Broadcast so the media scanner indexes the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);

            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the caller's InputStream even though getUri did not open it; errors while
                // closing are ignored.
                if (mediaParam.getInputStream() != null) {
                    mediaParam.getInputStream().close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return uri;
    }

    /**
     * 按保存类型生成外部存储中的_data路径
     * 如Environment.DIRECTORY_DOWNLOADS对应/Download/文件夹
     */
    public void fillDataPath(ContentValues values) {
        // A _data value already present in the values is kept as is.
        if (values.get(MediaStore.Files.FileColumns.DATA) != null) {
            return;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null) {
            // Joins root, directory, relative path and display name: for example, root plus
            // "/Pictures/" plus "test/" plus "1.jpg" gives root/Pictures/test/1.jpg. The trailing
            // separator added by setRelativePath is what keeps "test" and "1.jpg" apart.
            StringBuilder sb = new StringBuilder();
            sb.append(externalStorageDirectory.getAbsolutePath())
                    .append(File.separator)
                    .append(mediaParam.getDirectory())
                    .append(File.separator);
            if (!TextUtils.isEmpty(mediaParam.getRelativePath())) {
                sb.append(mediaParam.getRelativePath());
            }

            if (!TextUtils.isEmpty(mediaParam.getDisplayName())) {
                sb.append(mediaParam.getDisplayName());
            }
            values.put(MediaStore.Files.FileColumns.DATA, sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            /**
             * 外部存储不可用时使用不带根目录的相对路径
             */
            sb.append(mediaParam.getDirectory())
                    .append(File.separator);
            if (!TextUtils.isEmpty(mediaParam.getRelativePath())) {
                sb.append(mediaParam.getRelativePath());
            }

            if (!TextUtils.isEmpty(mediaParam.getDisplayName())) {
                sb.append(mediaParam.getDisplayName());
            }

            values.put(MediaStore.Files.FileColumns.DATA, sb.toString());
        }
    }
}
