package com.zaltatro.svplayer.log;

/**
 * Where the short video player's log lines go; the app registers its own (PlayerLogAdapter).
 */
public interface IPlayerLog {

    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
