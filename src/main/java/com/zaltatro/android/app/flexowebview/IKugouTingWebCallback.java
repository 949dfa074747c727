/*
 * Extends the base web callback with the events a listening web page reports: title, favorites,
 * playback (seek, start, stop, volume, playing state), loading and refresh state, errors and entry
 * info.
 */
package com.zaltatro.android.app.flexowebview;

import androidx.annotation.IntRange;

import com.zaltatro.common.web.IKugouBaseWebCallback;

import h5.H5EntryInfo;

public interface IKugouTingWebCallback extends IKugouBaseWebCallback {
    String getCurrentTitle();

    void onFavoriteChanged(@IntRange(from = 0, to = 1) int state, String id, String data);

    void onJsEvent(String event);

    void onProgressChanged2(int loadingType,int progress);

    void onSeekTo(long position, String id);

    void onStartPlay();

    void onStop();

    void setMode(int mode);

    void setPlaying(boolean playing);

    void setStatusText(String text);

    void setVolume(Integer volume);

    void showWebError();

    void notifyWhiteScreenState();

    void onLoadStateChanged(boolean state);

    void setEntryInfo(H5EntryInfo entryInfo);

    void onRefreshStateChanged(boolean first, boolean second);

    /** The page's own api report (bridge command 1267). */
    void onH5ApiReport(String json);

    /** The page's red-cross warning (bridge command 1246). */
    void onH5RedWarn(int status, String desc, String extra);
}
