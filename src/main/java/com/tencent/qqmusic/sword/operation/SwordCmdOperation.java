package com.tencent.qqmusic.sword.operation;

/**
 * The CMD_OPERATION_IMPL class of a patch. CmdManager calls install on every loaded patch after
 * each load or removal, and uninstall on a patch when it is removed, so install must be safe to
 * call more than once.
 */
public interface SwordCmdOperation {
    /**
     * Called again after every later load or removal; repeats must not stack.
     */
    void install();

    void uninstall();
}
