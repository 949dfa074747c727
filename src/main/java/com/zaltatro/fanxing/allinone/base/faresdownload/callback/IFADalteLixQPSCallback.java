package com.zaltatro.fanxing.allinone.base.faresdownload.callback;

/**
 * Answer of a task's QPS check for a pending item: the download goes on, or is abandoned.
 */
public interface IFADalteLixQPSCallback {
    /**
     * True means the item is abandoned; false lets the download go on.
     */
    void onResult(boolean isAbandon);
}
