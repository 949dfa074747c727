package com.zaltatro.android.common.delegate.watchtimelog

/**
 * The watch-time log of the page on screen. A dialog that closes ends the watch that runs under
 * it; no page of this app starts one, so ending one has nothing to end.
 */
class FragmentWatchTimeLogDelegate {
    companion object {
        /**
         * Does nothing; it can be called at any time, with or without a watch.
         */
        fun stopWatchTimeLog() {
        }
    }
}
