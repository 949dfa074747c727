package com.tencent.qqmusic.sword.cmd;

import com.tencent.qqmusic.sword.SwordProxyResult;

/**
 * The AFTER_CMD_IMPL class of a patch (it also implements IExtensionDesc). It runs after the
 * BeforeCmds and the ReplaceCmd of a method it names and sees their outcome in result: it may
 * change result.result, or set result.isSupported to take over or give back the method's body.
 */
public interface AfterCmd {
    /**
     * isSupported is false here when no ReplaceCmd ran or it threw; setting it true makes
     * result.result the return value.
     */
    void after(int methodId, Object thiz, Object[] args, SwordProxyResult result);
}
