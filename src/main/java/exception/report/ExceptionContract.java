/*
 * Holds the content URIs for exception rows: BASE_URI is the exceptions path under the shared
 * provider authority, and CONTENT_URI appends this provider's class name to it.
 */
package exception.report;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class ExceptionContract implements CommonProfile, BaseColumns{
    public static final String classPath = ExceptionProvider.class.getName();

    public static final Uri BASE_URI = Uri.parse("content://" + CommonProfile.providerAuthority + "/" + "exceptions");
    public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_URI, classPath);
}
