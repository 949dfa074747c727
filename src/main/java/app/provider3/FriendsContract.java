/*
 * Defines fixed content URIs built from the provider authority and raw-query URI inherited from
 * CommonProfile: one for friends and two bases derived from them.
 */
package app.provider3;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class FriendsContract implements CommonProfile,BaseColumns {

    public static final Uri friendsUri = Uri.parse("content://" + providerAuthority +"/friends");

    public static final Uri friendsPathUri = Uri.withAppendedPath(friendsUri, "");

    public static final Uri baseUri = Uri.withAppendedPath(rawQueryUri,"");
}
