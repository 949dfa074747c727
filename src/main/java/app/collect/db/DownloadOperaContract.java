package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

/**
 * Implementing CommonProfile supplies providerAuthority and rawQueryAttachUri without
 * qualification.
 */
public class DownloadOperaContract implements CommonProfile, BaseColumns {
    public static final Uri contentUri = Uri.parse("content://" + providerAuthority + "/download_selnozo");
    public static final String path = PuluProvider.class.getName();
    /**
     * The table segment is download_selnozo; column names in DownloadOperaDb use the same selnozo
     * spelling.
     */
    public static final Uri downloadUri = Uri.withAppendedPath(contentUri, path);
    /**
     * Same provider path, but based on rawQueryAttachUri instead of the table URI.
     */
    public static final Uri baseDownloadUri = Uri.withAppendedPath(rawQueryAttachUri, path);
}
