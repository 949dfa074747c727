/*
 * Turns an Android content, file or document Uri into a filesystem path. resolvePath is the entry
 * point: it calls getPath, which picks a strategy by the kind of Uri, and then keeps the result
 * only if isFileExists finds a file there; otherwise it gives an empty string. getPath either
 * builds the path directly or passes a content Uri and an _id filter to queryDataPath, which reads
 * the _data column of the first matching row. Each method first consults SwordProxy when
 * SwordSwitches.switches1 is set, and returns the proxy's result when the proxy reports the call
 * as supported.
 */
package app.media5;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MediaPathResolver {

    /**
     * 检查文件是否存在
     * @param filePath 文件路径
     * @return 文件是否存在
     */
    public static boolean isFileExists(String filePath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(filePath, null, 75896368218126L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // TextUtils.isEmpty covers both null and "", so such paths return false without touching
        // the filesystem; any other path is checked through PathFile.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            return new PathFile(filePath).exists();
        }
    }

    // 查询 _data 列，取得文件路径
    public static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(context, uri, selection, selectionArgs, null, 75904958153224L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        Cursor origin_cursor = null;
        String[] projection = new String[]{"_data"};

        // Returns the first row's _data value. A null cursor, no rows, a missing column or any
        // query error gives null, and errors go to DebugLog.reportError. The finally block closes
        // the cursor on every path, including the early returns.
        try {
            origin_cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (origin_cursor != null && origin_cursor.moveToFirst()) {
                return origin_cursor.getString(origin_cursor.getColumnIndexOrThrow("_data"));
            }

            return null;
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        } finally {
            if (origin_cursor != null) {
                origin_cursor.close();
            }

        }
    }

    public static String getPath(Context context, Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, uri, null, 75900663185423L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Document Uris are dispatched by their authority, and all other Uris by their scheme.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as "primary:Music/a.mp3" splits into the volume and a
                // relative path, giving the external storage directory plus "/Music/a.mp3". Ids on
                // other volumes fall through to the final null.
                String[] docId = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(docId[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + docId[1];
                }
            } else {
                if (isDownloadsDocument(uri)) {
                    String id = DocumentsContract.getDocumentId(uri);
                    // A non-numeric download id makes Long.valueOf throw outside queryDataPath's
                    // catch, so that case gives null here.
                    try {
                        uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    return queryDataPath(context, uri, null, null);
                }

                if (isMediaDocument(uri)) {
                    // A media id such as "image:17" picks the Images table from its prefix, then
                    // matches _id "17" through the selection argument.
                    String[] idSplit = DocumentsContract.getDocumentId(uri).split(":");
                    String type = idSplit[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }

                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{idSplit[1]};
                    return queryDataPath(context, contentUri, selection, selectionArgs);
                }
            }
        } else {
            // A plain content Uri is queried as it is, while a file Uri already carries the path.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataPath(context, uri, null, null);
            }

            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        // Unmatched schemes, unmatched document authorities and non-primary storage volumes all
        // end here.
        return null;
    }

    public static String resolvePath(Context context, Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(context, uri, null, 75892073250829L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Starts as "" so that callers get an empty string rather than null when context or uri is
        // null or the resolved file is absent. A null from getPath also fails isFileExists.
        String path = "";
        if (context != null && uri != null) {
            String resolved = getPath(context, uri);
            if (isFileExists(resolved)) {
                path = resolved;
            }
        }

        return path;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, null, 75913548087818L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // An exact authority match; a null authority gives false because equals is called on the
        // literal.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, null, 75909253120521L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(uri, null, 75917843055115L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
