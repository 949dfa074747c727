/*
 * Holds the content URIs for the playlistsong path: a plain one under the common provider
 * authority, and variants that append the PuluProvider class name to it and to the shared
 * raw-query URI.
 */
package com.zaltatro.framework.database;

import android.net.Uri;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.framework.database.KugouMedia.KugouMedia;

public class PlaylistSongProfile implements CommonProfile, KugouMedia.KugouMediaColumns, KugouMedia.KugouPlayListColumns {
    public static final String className = PuluProvider.class.getName();
    public static final Uri contentUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/playlistsong");
    public static final Uri commonContentUri;
    public static final Uri contentUriWithClass;
    private static String alterTableSql = "ALTER TABLE playlistsong ADD COLUMN audio_type INTEGER DEFAULT -1";

    static {
        // Static fields are set in source order, so className and contentUri already hold their
        // values when this block runs.
        contentUriWithClass = Uri.withAppendedPath(contentUri, className);
        commonContentUri = Uri.withAppendedPath(CommonProfile.rawQueryUri, className);
    }
}
