package com.zaltatro.svplayer.listplayer;

import android.graphics.Rect;

import com.zaltatro.svplayer.DataSource;
import com.zaltatro.svplayer.api.IMediaPlayerListener;

/**
 * A list row that plays a video in place: its player layout, its source and playback, and the
 * hooks its screen shows the player's state through. The list player controllers pick the row
 * that plays by its visible part.
 */
public interface IListPlayerViewHolder<T> {
    T getPlayerLayout();

    void setSource(String path, boolean keepLastFrame);

    void setSource(DataSource dataSource);

    void setPlayerListener(IMediaPlayerListener listener);

    /** How the video and its cover are fitted into the row. */
    int getFitMode();

    /**
     * wPX and hPX are pixels; coverPath names the cover image, fitted by getFitMode.
     */
    void resize(int wPX, int hPX, String coverPath);

    void onPageChange(int wPX, int hPX, int orientation);

    /**
     * The controllers compare rows by this rect to pick the row that plays.
     */
    Rect getVisibleRect();

    /** True when the row is not fit to play (not laid out, hidden, or too little of it shows). */
    boolean invalidate();

    boolean isPlaying();

    void startPlay();

    void pause();

    void stop();

    /**
     * These hooks show the player's state on the row's screen; they do not drive playback.
     */
    void onPlayerStart();

    void onPlayerPause();

    void onPlayerError();

    void onShowLoading(boolean show);
}
