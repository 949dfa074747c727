package com.zaltatro.svplayer.api;

import com.zaltatro.svplayer.media.common.SourceInfo;

/**
 * What the player asks of the view that shows it: the position it plays at, and whether a source
 * may be loaded now.
 */
public interface IPlayerCallback {

    long getCurrentPositionMs();

    /**
     * Returning false keeps the player from loading sourceInfo now.
     */
    boolean canLoadResouce(SourceInfo sourceInfo);
}
