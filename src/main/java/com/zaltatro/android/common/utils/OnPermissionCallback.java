package com.zaltatro.android.common.utils;

import java.util.List;

/**
 * The outcome of one runtime permission request.
 */
public interface OnPermissionCallback {

    void onDenied(List<String> permissions);

    void onGranted(String permission, List<String> grantedPermissions);
}
