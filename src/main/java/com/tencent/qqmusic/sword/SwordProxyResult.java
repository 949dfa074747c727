package com.tencent.qqmusic.sword;

/**
 * Outcome of one SwordProxy call. When isSupported is true an extension has handled the call and
 * the caller returns result (cast to its own return type) instead of running its body.
 */
public class SwordProxyResult {
    /**
     * These defaults mean "not handled": the caller runs its body and ignores result.
     */
    public boolean isSupported = false;
    public Object result = null;

    public SwordProxyResult() {
    }
}
