package com.tencent.qqmusic.sword.cmd;

/**
 * The BEFORE_CMD_IMPL class of a patch (it also implements IExtensionDesc). It runs at the start
 * of each method it names, before any ReplaceCmd, and may change the arguments in place.
 */
public interface BeforeCmd {
    /**
     * The changed args array is the one the ReplaceCmd and AfterCmds of this call receive.
     */
    void before(int methodId, Object thiz, Object[] args);
}
