/*
 * Callbacks reporting whether loading a SourceInfo succeeded, failed and why, or was released.
 */
package com.zaltatro.svplayer.media.player.codec;

import com.zaltatro.svplayer.media.common.SourceInfo;

public interface ILoadSourceInfoCallback {

    void onLoadSuccess(SourceInfo info);

    void onLoadFail(SourceInfo info, boolean cancelByCaller, boolean isNetworkError, Exception e);

    void onRelease(SourceInfo info);
}
