package com.zaltatro.common.database;

import android.net.Uri;

import flavor.BuildFlavor;

import app.PackageHelper;

public interface CommonProfile {
    /**
     * The authority carries the flavor suffix, so builds installed side by side don't claim the
     * same provider authority.
     */
    public static final String providerAuthority = PackageHelper.resolveProviderAuthority("com.zaltatro.pulu.provider" + BuildFlavor.getProviderSuffix());
    public static final Uri rawQueryUri = Uri.parse("content://" + providerAuthority + "/rawQuery");
    public static final Uri rawQueryAttachUri = Uri.parse("content://" + providerAuthority + "/rawQueryAttach");
    /**
     * The path spelling "upgrateDB" must match the provider's registered path exactly, so don't
     * correct it here alone.
     */
    public static final Uri upgradeDbUri = Uri.parse("content://" + providerAuthority + "/upgrateDB");
}
