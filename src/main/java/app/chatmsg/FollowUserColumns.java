package app.chatmsg;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class FollowUserColumns implements CommonProfile, BaseColumns
{
	/**
	 * Both URIs are built from providerAuthority during class initialisation.
	 */
	public static final Uri BASE_URI = Uri.parse("content://" + providerAuthority + "/kg_follow_user");
	/**
	 * Every DAO query, insert and delete goes through this URI.
	 */
	public static final Uri FILE_MANAGER_URI = Uri.withAppendedPath(BASE_URI, "FileManagerProvider");

}
