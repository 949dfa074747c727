/*
 * Performs a share in a Context using an IShareData.
 */
package com.zaltatro.pulu.share.share;

import android.content.Context;

public interface IShare {

    void share(Context context, IShareData shareData);
}
