package com.zaltatro.fanxing.allinone.base.process.ipc;

/**
 * Empty marker interface; it declares no methods.
 */
public interface IFAProcessIPC {
}
