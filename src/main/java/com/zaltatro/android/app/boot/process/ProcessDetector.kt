package com.zaltatro.android.app.boot.process

/**
 * Detects what started the main process; its children in MainProcessEntry wait on it. The tree
 * holds no name for what it detects or who reads it, so start does nothing.
 */
object ProcessDetector {

    /**
     * Lets Java callers write ProcessDetector.start() without going through INSTANCE.
     */
    @JvmStatic
    fun start() {
        // the tree has no name for the detection
    }
}
