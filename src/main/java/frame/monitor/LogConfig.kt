/*
 * Sends Android info and error logs only while the shared flag, off by default, is set, prefixing
 * each tag with "Xpm@".
 */
package frame.monitor

import android.util.Log

internal class LogConfig {

    companion object {

        var enabled = false

        fun info(tag: String, value: String) {
            if (enabled) {
                Log.i("Xpm@$tag", value)
            }
        }

        fun error(tag: String, value: String) {
            if (enabled) {
                Log.e("Xpm@$tag", value)
            }
        }
    }
}
