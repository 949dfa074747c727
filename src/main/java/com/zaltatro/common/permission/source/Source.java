package com.zaltatro.common.permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where a permission request comes from: a context, or a fragment that starts the activities.
 */
public abstract class Source {

    public abstract Context getContext();

    /** Whether the system would show its rationale for the permission, i.e. it was denied without "don't ask again". */
    public abstract boolean isShowRationalePermission(String permission);

    public abstract void startActivity(Intent intent);

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
