/*
 * Decides at attach time how this process answers component creation. Below VANILLA_ICE_CREAM, and
 * not on the device matched by isSeewoRk3576, the legacy handler registers its delegate and
 * immediately posts a kill. Otherwise the modern handler registers its delegate and leaves any
 * kill to that delegate. Both delegates share the entry's KillHandler, cancel a pending kill when
 * an Activity or Service is created, and return stub providers and receivers.
 */
package com.zaltatro.boot.process

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import androidx.annotation.RequiresApi
import com.zaltatro.boot.app.ApplicationLike
import com.zaltatro.boot.app.KGAppComponentFactory
import com.zaltatro.boot.app.PrivacyLessReplaceActivity
import com.zaltatro.boot.app.PrivacyLessReplaceService

/**
 * 前台进程入口
 *
 * 通过 KGAppComponentFactory 用替身组件接管本进程内 Activity、Service、
 * ContentProvider 与 BroadcastReceiver 的创建，没有 Activity 或 Service 启动时结束进程。
 */
internal class PrivacyLessForegroundProcessEntry(identity: ProcessIdentity) : BaseProcessEntry(identity) {

    /**
     * Every Activity request in this process is answered with this one class, loaded by name
     * through the ClassLoader that the factory passes in.
     */
    private val replaceActivityName = PrivacyLessReplaceActivity::class.java.name

    /**
     * Shared by both delegates; at most one kill is pending at a time, because scheduleKill clears
     * the previous one first.
     */
    private val killHandler = KillHandler(Looper.getMainLooper())

    override fun attach(appLike: ApplicationLike, app: Application) {
        super.attach(appLike, app)
        val sdk = SDK_INT
        // Examples: UPSIDE_DOWN_CAKE on a matching device gives ModernForegroundHandler,
        // UPSIDE_DOWN_CAKE elsewhere gives LegacyForegroundHandler, and VANILLA_ICE_CREAM or later
        // always gives ModernForegroundHandler.
        val handler: IPrivacyLessForegroundHandler = if (sdk < VERSION_CODES.VANILLA_ICE_CREAM && !isSeewoRk3576(sdk)) {
            LegacyForegroundHandler()
        } else {
            ModernForegroundHandler()
        }
        handler.install(app)
    }

    private fun isSeewoRk3576(sdk: Int): Boolean {
        // The check runs only on UPSIDE_DOWN_CAKE with the matching brand; SOC_MODEL is read by
        // reflection, and any failure in that lookup counts as no match.
        if (sdk == VERSION_CODES.UPSIDE_DOWN_CAKE && Build.BRAND == "seewo") {
            try {
                val field = Build::class.java.getDeclaredField("SOC_MODEL")
                field.isAccessible = true
                return field.get(null) == "RK3576"
            } catch (ignored: Exception) {
            }
        }
        return false
    }

    private interface IPrivacyLessForegroundHandler {
        fun install(context: Context)
    }

    private inner class LegacyForegroundHandler : IPrivacyLessForegroundHandler {

        @RequiresApi(VERSION_CODES.P)
        override fun install(context: Context) {
            // When INSTANCE is null, no delegate is attached, yet the kill below is still posted.
            KGAppComponentFactory.INSTANCE?.attachDelegate(LegacyDelegate(this@PrivacyLessForegroundProcessEntry))
            // A delay of 0 still posts a message, so the process dies only when the main looper
            // reaches it; a createActivity or createService call handled before then cancels it.
            killHandler.scheduleKill()
        }
    }

    private inner class ModernForegroundHandler : IPrivacyLessForegroundHandler {

        @RequiresApi(VERSION_CODES.P)
        override fun install(context: Context) {
            // Nothing is scheduled here; ModernDelegate posts kills only from provider or receiver
            // creation, and only until its first launch.
            KGAppComponentFactory.INSTANCE?.attachDelegate(ModernDelegate(this@PrivacyLessForegroundProcessEntry))
        }
    }

    private class KillHandler(looper: Looper) : Handler(looper) {
        private val killTask = Runnable { killProcess() }

        private fun killProcess() {
            Process.killProcess(Process.myPid())
        }

        fun cancelScheduledKill() {
            removeCallbacks(killTask)
        }

        /**
         * Removing first means repeated calls replace the timer instead of stacking:
         * scheduleKill(3000) followed by scheduleKill() leaves only the immediate kill.
         */
        fun scheduleKill(delay: Long = 0) {
            cancelScheduledKill()
            postDelayed(killTask, delay)
        }
    }

    class PrivacyLessForegroundService : Service() {
        override fun onBind(intent: Intent?): IBinder? {
            return null
        }
    }

    class PrivacyLessForegroundBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) = Unit
    }

    private class LegacyDelegate(private val entry: PrivacyLessForegroundProcessEntry)
        : KGAppComponentFactory.IDelegate {
        /**
         * In the legacy path, only Service and Activity creation touch the kill timer; providers
         * and receivers are stubbed without changing it.
         */
        override fun createService(cl: ClassLoader, className: String, intent: Intent?): Service {
            entry.killHandler.cancelScheduledKill()
            return PrivacyLessReplaceService(className, intent)
        }

        override fun createProvider(cl: ClassLoader, className: String): ContentProvider {
            return PlaceholderProvider()
        }

        override fun createReceiver(cl: ClassLoader, className: String, intent: Intent?): BroadcastReceiver {
            return PrivacyLessForegroundBroadcastReceiver()
        }

        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        override fun createActivity(cl: ClassLoader, className: String, intent: Intent?): Activity {
            entry.killHandler.cancelScheduledKill()
            // className is ignored; newInstance needs an accessible no-argument constructor,
            // otherwise the declared exceptions propagate to the caller.
            return cl.loadClass(entry.replaceActivityName).newInstance() as Activity
        }
    }

    private class ModernDelegate(private val entry: PrivacyLessForegroundProcessEntry)
        : KGAppComponentFactory.IDelegate {

        /**
         * Set by the first Activity or Service and never cleared, so after that, providers and
         * receivers no longer schedule kills.
         */
        private var launched = false

        override fun createService(cl: ClassLoader, className: String, intent: Intent?): Service {
            launched = true
            entry.killHandler.cancelScheduledKill()
            return PrivacyLessReplaceService(className, intent)
        }

        override fun createProvider(cl: ClassLoader, className: String): ContentProvider {
            // A provider created before any launch gives a 3000 ms window for an Activity or
            // Service to arrive and cancel the kill; a receiver created later in that window
            // replaces it with an immediate kill.
            if (!launched) entry.killHandler.scheduleKill(3000)
            return PlaceholderProvider()
        }

        override fun createReceiver(cl: ClassLoader, className: String, intent: Intent?): BroadcastReceiver {
            if (!launched) entry.killHandler.scheduleKill()
            return PrivacyLessForegroundBroadcastReceiver()
        }

        @Throws(ClassNotFoundException::class, IllegalAccessException::class, InstantiationException::class)
        override fun createActivity(cl: ClassLoader, className: String, intent: Intent?): Activity {
            launched = true
            entry.killHandler.cancelScheduledKill()
            return cl.loadClass(entry.replaceActivityName).newInstance() as Activity
        }
    }

    /**
     * Reports successful creation, answers every query and type lookup with null, and answers
     * every write with 0 rows.
     */
    private class PlaceholderProvider : ContentProvider() {
        override fun onCreate(): Boolean = true

        override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
        ): Cursor? = null

        override fun getType(uri: Uri): String? = null

        override fun insert(uri: Uri, values: ContentValues?): Uri? = null

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

        override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
        ): Int = 0
    }
}
