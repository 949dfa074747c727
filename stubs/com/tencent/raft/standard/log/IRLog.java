// Stand-in for RAFT's log face (Tencent RAFT, not served by a registry): the log levels the app's
// logger wrapper (app.log.Logger) hands its lines to when a RAFT log is given.
package com.tencent.raft.standard.log;

public interface IRLog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);
}
