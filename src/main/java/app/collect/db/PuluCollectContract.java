/*
 * Defines content URIs for the pulu_collect_file path under CommonProfile.providerAuthority;
 * collectFileUri and rootCollectUri each append the PuluProvider class name as one more path
 * segment, but to different bases.
 */
package app.collect.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.PuluProvider;

public class PuluCollectContract implements CommonProfile, BaseColumns {
    public static final Uri baseUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/pulu_collect_file");
    public static final String providerName = PuluProvider.class.getName();
    public static final Uri collectFileUri = Uri.withAppendedPath(baseUri, providerName);
    public static final Uri rootCollectUri = Uri.withAppendedPath(CommonProfile.rawQueryAttachUri, providerName);
}
