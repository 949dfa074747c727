package app.jalderel.common

import app.jalderel.module.BaseDelegate
import app.jalderel.module.Channel2
import app.jalderel.module.JalderelLogger

/** Logs through JalderelLogger and echoes the message to stdout */
object QupuLogger {
    fun log(message: String, tag: String) {
        // The tag is prefixed so these entries can be filtered. The message is also printed to
        // stdout.
        JalderelLogger.printLog(Channel2.TING, BaseDelegate.INFO, "Jalderel.QuPu-${tag}", message)
        println(message)
    }
}
