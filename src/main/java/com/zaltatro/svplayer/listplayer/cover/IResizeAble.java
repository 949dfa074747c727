package com.zaltatro.svplayer.listplayer.cover;

/**
 * A view that sizes itself to show a video of videoWidth x videoHeight inside a container, by the
 * player's fit mode.
 */
public interface IResizeAble {
    /**
     * The size depends on all four dimensions, so it is called again whenever any of them changes.
     */
    void resize(int fitMode, int containerWidth, int containerHeight, int videoWidth, int videoHeight);
}
