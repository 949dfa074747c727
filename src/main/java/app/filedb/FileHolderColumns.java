/*
 * Holds the file_holder table's content URI under the shared provider authority, plus item and
 * raw-query URIs that append FileProvider2's class name.
 */
package app.filedb;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class FileHolderColumns implements CommonProfile, BaseColumns {
	public static final String holderClassName = FileProvider2.class.getName();
	public static final Uri contentUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/" + "file_holder");

	public static final Uri holderItemUri = Uri.withAppendedPath(contentUri, holderClassName);

	public static final Uri profileHolderUri = Uri.withAppendedPath(CommonProfile.rawQueryUri, holderClassName);
}
