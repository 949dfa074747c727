/*
 * Log target that accepts INFO and higher, so DEBUG (3) is rejected while INFO (4) passes. Each
 * preformatted line is appended through an AppUtil log writer.
 */
package logging2

import android.util.Log
import com.zaltatro.common.constant.GlobalEnv
import app.xlog.AppUtil

/**
 * 文件日志收集接收器
 */
class FileLogTarget : LogTarget() {
    private val logWriter: AppUtil.LogEngineWriter =
        AppUtil.createLogger("FileLog", TAG)

    /**
     * 将日志写入日志文件
     */
    @Synchronized
    private fun writeLine(log: String) {
        logWriter.info("FileLog", log)
    }

    override fun isLoggable(level: Int): Boolean {
        return level >= Log.INFO
    }

    /**
     * level and tag are ignored, since message already carries them from LogRecord.
     */
    fun log(level: Int, tag: String, message: String) {
        writeLine(message)
    }

    companion object FileLogCompanion {
        private val TAG: String = GlobalEnv.T
    }
}
