package com.tencent.qqmusic.sword.cmd;

/**
 * The REPLACE_CMD_IMPL class of a patch (it also implements IExtensionDesc). It replaces the body
 * of each method it names: its return value is what the method returns.
 */
public interface ReplaceCmd {
    /**
     * If it throws, the AfterCmds still run, then the body unless one took over.
     */
    Object replace(int methodId, Object thiz, Object[] args);
}
