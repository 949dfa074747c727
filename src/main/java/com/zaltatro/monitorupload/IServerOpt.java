/*
 * Adds callbacks for reporting results, progress and leaks to the basic upload contract.
 */
package com.zaltatro.monitorupload;

public interface IServerOpt extends IBasicOpt {
    void reportResult(Object task, boolean success, float progress, int flag);

    void reportProgress(Object task, float progress, int flag);

    void reportLeak(boolean tracked, String className);
}
