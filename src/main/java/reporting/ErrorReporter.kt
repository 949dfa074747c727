package reporting

import com.zaltatro.multireport.api.IMultiReporter
import hive.HiveFactory

/**
 * Reports errors via a [IMultiReporter] implementation when available.
 */
class ErrorReporter {

    companion object {
        /**
         * Resolved once at class load; when no implementation exists, reports are silently
         * dropped.
         */
        private val reporter: IMultiReporter? = HiveFactory.createImpl<IMultiReporter>(IMultiReporter::class.java)

        /**
         * Forwards error details to the reporter implementation.
         */
        @JvmStatic
        fun report(e: Throwable, extra: String) {
            reporter?.report(e, extra)
        }
    }
}
