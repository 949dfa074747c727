/*
 * Registers one object as the default uncaught exception handler, keeping the one it replaced. On
 * a crash, a worker thread formats a text report, turns it and device details into a parameter map
 * through CrashReport and posts it, while the crashing thread waits on a latch. The saved handler
 * is still called afterwards. install must run first, since reporting reads the stored
 * application.
 */
package app.crash4

import android.annotation.SuppressLint
import android.app.Application
import android.os.Process
import android.util.Log
import b7.AppLog
import b7.BaseDelegate
import com.zaltatro.boot.process.ProcessIdentity
import config.ApplicationConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.min

object CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Sent twice: inside the content header and as the value2_1 parameter.
     */
    private const val CRASH_TYPE = "1008"

    private val processInfo = ProcessIdentity.getInstance()

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private lateinit var app: Application

    fun install(app: Application) {
        this.app = app
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    @SuppressLint("SimpleDateFormat")
    private fun reportCrash(thread: Thread?, throwable: Throwable) {

        val time = runCatching {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
        }.getOrDefault("")

        val pid = Process.myPid().toString()

        val version = AppLog.getVersion(app)
        val gitVersion = AppLog.getGitVersion()

        val crashClassName = "ByBootCrashHandler"

        // The assembled text is cut to its first 102400 characters, so a 150000-character report
        // keeps only the first 102400.
        val content = runCatching {
            StringBuilder()
                .append("value2: $CRASH_TYPE;")
                .append(" time: $time;")
                .append(" classname: $crashClassName;")
                .append(" crashVersion: $version;")
                .append(" gitVersion: $gitVersion;")
                .append("\n").append("【Boot崩溃捕捉器】").append("\n")
                .append("进程信息::")
                .append(" @name: ${processInfo.processName};")
                .append(" @type: ${processInfo.processType};")
                .append(" @pid: $pid;")
                .append(" @thread: ${thread?.name ?: "THREAD-NAME-NULL"};")
                .append("\n").append(Log.getStackTraceString(throwable))
                .append("\n").toString()
                .let { it.substring(0, min(102400, it.length)) }
        }.let {
            // A failed assembly still yields a report, whose content is the failure message
            // instead of the crash text.
            if (it.isFailure && it.exceptionOrNull() != null) {
                "assemble crash content but got exception: ${it.exceptionOrNull()?.message}"
            } else it.getOrNull().orEmpty()
        }

        // Errors while building params or posting are only printed, so no throwable escapes
        // reportCrash from this step.
        runCatching {
            val params = CrashReport(
                version = version,
                time = time,
                crashContent = content,
                className = crashClassName,
                pid = pid,
                crashType = CRASH_TYPE,
                throwable = throwable,
            ).getParams()
            BaseDelegate.post(
                "http://reports.example/new/app/i/tool.php?cmd=502", params
            )
        }.onFailure {
            it.printStackTrace()
        }
    }

    private fun handleCrash(thread: Thread, throwable: Throwable) {
        // Report on a separate thread and wait at most five seconds for it.
        val latch = CountDownLatch(1)
        Thread {
            crashAndExit(thread, throwable, latch)
        }.start()
        // If the post takes longer than five seconds, the crashing thread moves on to the previous
        // handler while the worker keeps running.
        latch.await(5L, TimeUnit.SECONDS)
    }

    private fun crashAndExit(thread: Thread, throwable: Throwable, latch: CountDownLatch) {
        try {
            reportCrash(thread, throwable)
        } catch (ignored: OutOfMemoryError) {
            // oom
        } finally {
            // Counting down in finally releases the waiting thread even when reportCrash throws
            // something other than OutOfMemoryError.
            latch.countDown()
        }

        // The kill happens only after the latch is released, so by then the crashing thread may
        // already be inside the previous handler.
        if (processInfo.processType == 0) {
            Process.killProcess(Process.myPid())
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Reporting happens only while this object is still the registered default; if it was
        // replaced and is reached by chaining, only the saved handler runs.
        if (handler == this) {
            handleCrash(t, e)
        }
        defaultHandler?.uncaughtException(t, e)
    }

    /**
     * Builds the request fields once at construction; getParams returns that same map.
     */
    class CrashReport(
        private val version: Int,
        private val time: String,
        private val crashContent: String,
        private val className: String,
        private val pid: String,
        private val crashType: String,
        private val throwable: Throwable,
    ) {
        private val params: Map<String, String>

        init {
            val map = mutableMapOf<String, String>()
            // Keys end in 1 to match count=1. If any AppLog call throws, filling stops there and
            // the keys set so far are kept.
            runCatching {
                map["count"] = 1.toString()
                map["version"] = version.toString()
                map["plat"] = "0"
                map["crashclass${1}"] = className
                map["content${1}"] = crashContent
                map["value1_${1}"] = pid
                map["value2_${1}"] = crashType
                map["createtime${1}"] = time

                val appLog = AppLog
                map["sdk"] = appLog.getSdk()
                map["device"] = appLog.getDevice()
                map["gitversion"] = appLog.getGitVersion()
                map["rom"] = appLog.getRom()

                // Extra info is guarded separately, so its failure does not drop the standard
                // fields; its keys overwrite matching ones.
                runCatching {
                    ApplicationConfiguration.getInstance()?.buildExtraInfo(throwable)?.let {
                        map.putAll(it)
                    }
                }
            }
            params = map
        }

        fun getParams() = params
    }


}
