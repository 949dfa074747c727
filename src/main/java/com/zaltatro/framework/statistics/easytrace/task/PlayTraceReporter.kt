package com.zaltatro.framework.statistics.easytrace.task

import com.zaltatro.common.utils.DebugLog

/**
 * Trace of playback and download faults (new temp paths, missing mgg keys, broken queue stores).
 * Each report is one line in the log under the tag "PlayTrace": event, details, hash and flag.
 */
object PlayTraceReporter {
    private const val TAG = "PlayTrace"

    /** An event of a file: its details (mix id, quality, path ...), the file hash and one flag. */
    fun report(event: String, detail: String?, hash: String?, flag: Boolean) {
        // One line of the form event|detail|hash|flag, with null written as "null". A '|' inside
        // detail makes the fields hard to split apart.
        DebugLog.e(TAG, "$event|$detail|$hash|$flag")
    }

    /** A file whose mgg key was missing or whose decryption failed; hasKey tells if a key was set. */
    fun reportMggFail(event: String, detail: String?, hash: String?, hasKey: Boolean) {
        // flag is hasKey, and the event becomes e.g. mggFail:decrypt.
        report("mggFail:$event", detail, hash, hasKey)
    }

    /** A queue store (MMKV file) found broken; fatal tells if the queue is lost. */
    fun reportQueueException(fatal: Boolean, source: String, detail: String?) {
        // No hash here; flag is fatal.
        report("queueException:$source", detail, null, fatal)
    }

    /** A RemoteServiceException message that the main looper's handler caught (RemoteExceptionHandler). */
    fun reportRemoteException(msg: android.os.Message) {
        // Message.toString() gives the message's fields as the detail.
        report("remoteException", msg.toString(), null, true)
    }
}
