/*
 * Builds a content Uri for a file through FileProvider, using the app's package name plus
 * ".file.path.share" as the authority.
 */
package com.zaltatro.common.permission.util;

import android.content.Context;
import android.net.Uri;

import com.zaltatro.common.permission.FileProvider;

import java.io.File;

public class FileUtil {
    public static Uri getFileUri(Context context, File file) {
        Uri fileUri;
        String packageName = context.getPackageName();

        fileUri = FileProvider.getUriForFile(context, packageName + ".file.path.share", file);
        return fileUri;
    }
}
