package com.tencent.qqmusic.sword.cmd;

import com.tencent.qqmusic.sword.IExtension;
import com.tencent.qqmusic.sword.SwordLog;
import com.tencent.qqmusic.sword.SwordProxyResult;

import java.util.ArrayList;

/**
 * Hands the methods named by loaded cmd patches to their cmds. CmdManager registers it with
 * SwordProxy while at least one patch is loaded.
 *
 * For a method of a patch: each BeforeCmd runs, then the latest ReplaceCmd (if any) gives the
 * result and the method's body is skipped, then each AfterCmd sees and may change that outcome.
 * A cmd that throws is reported through CmdManager.notifyException and skipped.
 */
public class CmdExtension implements IExtension {
    public static final String TAG = "Sword##CmdExtension";
    // The "from" codes passed to CmdManager.notifyException
    public static final int EXCEPTION_FROM_BEFORE_CMD = 1;
    public static final int EXCEPTION_FROM_REPLACE_CMD = 2;
    public static final int EXCEPTION_FROM_AFTER_CMD = 3;

    private static final CmdExtension sInstance = new CmdExtension();

    private CmdExtension() {
    }

    public static CmdExtension getInstance() {
        return sInstance;
    }

    @Override
    public SwordProxyResult proxy(Object[] args, Object thiz, int methodId) {
        CmdManager manager = CmdManager.getInstance();
        if (!manager.isSupport(methodId)) {
            // null lets SwordProxy offer the call to the next extension.
            return null;
        }
        // A fresh result per call; it stays unsupported, so the method body runs, unless a
        // ReplaceCmd returns or an AfterCmd takes over.
        SwordProxyResult result = new SwordProxyResult();

        ArrayList<BeforeCmd> beforeCmds = manager.getBeforeCmd(methodId);
        if (beforeCmds != null) {
            for (BeforeCmd beforeCmd : beforeCmds) {
                try {
                    beforeCmd.before(methodId, thiz, args);
                } catch (Throwable e) {
                    // A throwing BeforeCmd is skipped; the remaining ones still run.
                    SwordLog.getInstance().logE(TAG, "beforeCmd error, methodId = " + methodId, e);
                    manager.notifyException(EXCEPTION_FROM_BEFORE_CMD, beforeCmd, "methodId = " + methodId, e);
                }
            }
        }

        ReplaceCmd replaceCmd = manager.getReplaceCmd(methodId);
        if (replaceCmd != null) {
            try {
                result.result = replaceCmd.replace(methodId, thiz, args);
                // Set only after replace returns, so a throwing ReplaceCmd leaves the method's own
                // body to run.
                result.isSupported = true;
            } catch (Throwable e) {
                SwordLog.getInstance().logE(TAG, "replaceCmd error, methodId = " + methodId, e);
                manager.notifyException(EXCEPTION_FROM_REPLACE_CMD, replaceCmd, "methodId = " + methodId, e);
            }
        }

        // AfterCmds run even when there is no ReplaceCmd or it threw.
        ArrayList<AfterCmd> afterCmds = manager.getAfterCmd(methodId);
        if (afterCmds != null) {
            for (AfterCmd afterCmd : afterCmds) {
                try {
                    afterCmd.after(methodId, thiz, args, result);
                } catch (Throwable e) {
                    SwordLog.getInstance().logE(TAG, "afterCmd error, methodId = " + methodId, e);
                    manager.notifyException(EXCEPTION_FROM_AFTER_CMD, afterCmd, "methodId = " + methodId, e);
                }
            }
        }
        // Returned even when unsupported; SwordProxy then tries the next extension.
        return result;
    }
}
