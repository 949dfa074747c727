/*
 * Creates a new entry in an Android MediaStore collection and writes a file's bytes into it
 * through an output stream. open maps fileType to a collection URI and MIME type, inserts a row
 * through the shared ContentResolver and opens a stream on the new row. It wraps both in an
 * instance, or returns null when any step fails. Callers then write and finish with closeStream or
 * deleteEntry. deleteEntry clears the stream reference without closing it, so closeStream must
 * come first to release the stream.
 */
package com.zaltatro.common.filemanager.job;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 安卓MediaProvider下载器
 */
public class MediaStoreFile {
    /**
     * Shared by all instances; insert, openOutputStream and delete all reach it through
     * getResolver.
     */
    private static ContentResolver resolver;
    /** 存储类型url */
    private Uri contentUri = null;
    /** 插入后的Uri地址 */
    private Uri insertedUri = null;
    /** 存储路径 */
    private String targetPath = null;
    private OutputStream outputStream = null;

    private MediaStoreFile() {
    }

    /**
     * Returns null until open has been given a non-null resolver, unless the proxy supplies one.
     */
    private static ContentResolver getResolver() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 140230682767889L);
            if (result.isSupported) {
                return (ContentResolver) result.result;
            }
        }
        return resolver;
    }

    /**
     * 打开Mediastore下载器
     * @param resolver ContentResolver对象
     * @param fileType 文件类型 1-5
     * @param targetPath 目标路径
     * @param dirRelativePath 相对路径
     * @param fileName 文件名
     */
    public static MediaStoreFile open(ContentResolver resolver, @IntRange(from = 1, to = 5) int fileType, String targetPath,
                                      String dirRelativePath, String fileName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(resolver, fileType, targetPath, dirRelativePath, fileName, null, 140226387800592L);
            if (result.isSupported) {
                return (MediaStoreFile) result.result;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("MediaStoreFile",
                    String.format("newMediaStoreAccess type:%s targetPath:%s dirRelativePath:%s fileName:%s", Integer.valueOf(fileType), targetPath, dirRelativePath, fileName));
        }

        MediaStoreFile mediaStoreFile = null;

        // The double check sets the shared resolver only while it is null. The first non-null
        // resolver passed to open is kept, and resolvers given to later calls are ignored.
        if (MediaStoreFile.resolver == null) {
            synchronized (MediaStoreFile.class) {
                if (MediaStoreFile.resolver == null) {
                    MediaStoreFile.resolver = resolver;
                }
            }
        }
        // A null or empty targetPath returns null before any row is inserted; otherwise the path
        // is only stored on the instance.
        if (TextUtils.isEmpty(targetPath)) {
            return null;
        }
        Uri contentUri;
        Uri tempUri = null;
        String mimetype = "";

        // Types 1 to 3 choose the audio, video or image collection with a fixed MIME type; types 4
        // and 5 keep the initial MIME value.
        if (fileType == 1) { //音频
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            mimetype = "audio/mpeg";
        } else if (fileType == 2) {  //视频
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            mimetype = "video/mpeg";
        } else if (fileType == 3) {  //图片
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            mimetype = "image/jpeg";
        } else if (fileType == 4) { //下载目录
            // The Downloads collection exists only from Android Q, so on older versions type 4
            // leaves contentUri null and open returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = null;
            }
        } else if (fileType == 5) { //其他
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentUri = MediaStore.Files.getContentUri("external_primary");
            } else {
                contentUri = MediaStore.Files.getContentUri("external");
            }
        } else {
            // Any fileType outside 1 to 5 also leaves contentUri null, so no row is inserted and
            // null is returned.
            contentUri = tempUri;
        }
        if (contentUri != null) {
            ContentValues values = new ContentValues();
            // The row records the current time in milliseconds, sits under dirRelativePath and
            // uses fileName as both display name and title.
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, dirRelativePath);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.TITLE, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimetype);
            Uri insert = null;
            // An insert failure is printed and swallowed, leaving insert null so that open returns
            // null.
            try {
                insert = getResolver().insert(contentUri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (insert != null) {
                try {
                    // The instance is built only after the stream opens. A FileNotFoundException
                    // therefore makes open return null, and the inserted row stays in place.
                    OutputStream os = getResolver().openOutputStream(insert);
                    mediaStoreFile = new MediaStoreFile();
                    mediaStoreFile.contentUri = contentUri;
                    mediaStoreFile.insertedUri = insert;
                    mediaStoreFile.targetPath = targetPath;
                    mediaStoreFile.outputStream = os;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return mediaStoreFile;
    }

    /**
     * Forgets the stream, then deletes the inserted row on Android Q and later, using the Bundle
     * overload from R on. Below Q no row is deleted. insertedUri is cleared either way, so a
     * second call does nothing.
     */
    public void deleteEntry() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 140252157604374L).isSupported) {
            return;
        }
        outputStream = null;
        if (insertedUri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getResolver().delete(insertedUri, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getResolver().delete(insertedUri, null, null);
            }
            insertedUri = null;
        }
    }

    /**
     * A close error is only logged, and the field is cleared either way, so later calls and writes
     * see no stream.
     */
    public void closeStream() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 140260747539472L).isSupported) {
            return;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                DebugLog.logException(e);
            }
            outputStream = null;
        }
    }

    /**
     * Writes the whole array and returns true. It returns false when the stream has been cleared
     * or the write throws an IOException.
     */
    public boolean write(byte[] data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 140256452571671L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (outputStream != null) {
            try {
                outputStream.write(data);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }
}
