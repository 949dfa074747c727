package com.zaltatro.modulesv.api.env;

/**
 * The host's state that changes while the app runs: the user and their login, playback, logging.
 */
public interface IMutableInfo {

    /**
     * Read these again at each use, since they change while the app runs.
     */
    int getKugouVipLevel();

    String getToken();

    long getUserId();

    boolean isLogin();

    boolean isMusicPlaying();

    boolean isOpenLog();
}
