/*
 * Runs a share for the given data within a Context.
 */
package com.zaltatro.pulu.share.share;

import android.content.Context;

public interface IShareExecutor {
    void execute(Context context, IShareData data);
}
