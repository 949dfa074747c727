package com.zaltatro.svplayer.listplayer.player;

import com.zaltatro.svplayer.api.SVPlayerView;
import com.zaltatro.svplayer.listplayer.cover.ResizeImageView;

/**
 * A list row's player layout: the player view and the cover shown over it until the first frame.
 */
public interface IPlayerFrameLayout {
    /**
     * The cover from getCover lies over this view.
     */
    SVPlayerView getPlayer();

    ResizeImageView getCover();
}
