package com.zaltatro.datacollect.base.cache;

import android.net.Uri;

import com.zaltatro.common.database.CommonProfile;

/**
 * Where the data collection's cache URIs (CacheUris) start: the app's provider authority and its
 * root content URI.
 */
public class BaseDelegate {

    public static String getAuthority() {
        return CommonProfile.providerAuthority;
    }

    public static Uri getRootUri() {
        return Uri.parse("content://" + getAuthority());
    }
}
