/*
 * Builds the content URIs for the file table under the shared provider authority; fileUri and
 * fileUriAlt append FileProvider2's class name to the file base URI and to the shared raw-query
 * URI.
 */
package app.filedb;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class FileContract implements CommonProfile, BaseColumns {
    public static final String providerClassName = FileProvider2.class.getName();
    public static final Uri fileBaseUri = Uri.parse("content://" +
            CommonProfile.providerAuthority + "/file");

    public static final Uri fileUri = Uri.withAppendedPath(fileBaseUri, providerClassName);
    public static final Uri fileUriAlt = Uri.withAppendedPath(CommonProfile.rawQueryUri, providerClassName);

}
