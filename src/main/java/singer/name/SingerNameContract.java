/*
 * Builds the singer-name content URIs once, from the shared provider authority: a singer_names
 * collection URI and a table URI derived from it.
 */
package singer.name;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.SingerNameProvider;

public class SingerNameContract implements CommonProfile, BaseColumns {
    private static final String contentBase;

    public static final Uri singerNamesUri ;

    public static final Uri singerTableUri;

    static {
        contentBase = "content://" + CommonProfile.providerAuthority + "/";
        singerNamesUri = Uri.parse(contentBase + "singer_names");
        // The provider's fully qualified class name becomes an extra path segment under
        // singer_names.
        singerTableUri = Uri.withAppendedPath(singerNamesUri, SingerNameProvider.class.getName());
    }
}
