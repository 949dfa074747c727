/*
 * No-argument callback, for when a watched process dies.
 */
package com.zaltatro.fanxing.allinone.base.process.process;

public interface IProcessDeathListener {

    void onProcessDeath();
}
