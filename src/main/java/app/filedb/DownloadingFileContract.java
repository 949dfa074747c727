/*
 * Content URIs for a file-download table under the shared provider authority, plus two URIs keyed
 * by the FileProvider2 class name; BaseColumns supplies the standard _ID and _COUNT column names.
 */
package app.filedb;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class DownloadingFileContract implements CommonProfile, BaseColumns {
    public static final String className = FileProvider2.class.getName();
    public static final Uri fileDownloadingUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/file_downloading");
    public static final Uri fileDownloadingItemUri = Uri.withAppendedPath(fileDownloadingUri, className);
    public static final Uri profileClassUri = Uri.withAppendedPath(CommonProfile.rawQueryUri, className);
}
