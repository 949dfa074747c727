/*
 * Opens an SQLite database under the storage path from GlobalEnv, and handles Storage Access
 * Framework results that an Activity passes in. onActivityResult hands the request code, result
 * code and Intent to SafResultParser together with a new SafAuthCallback, which logs whether
 * access was granted or denied. A granted, non-null Uri is then passed on with the application
 * context. The database is opened on the first read of database and is built from pageInfoDbPath,
 * so the storage path must be available by then.
 */
package app.page3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import app.AppState
import app.adapter.SafResultParser
import com.zaltatro.android.common.utils.OnSafAuthCallback
import com.zaltatro.common.constant.GlobalEnv
import com.zaltatro.common.utils.KGLog
import com.zaltatro.framework.database.SQLiteMonitorCallback
import com.zaltatro.framework.database.wrapper.SQLiteDatabase
import java.util.concurrent.ConcurrentHashMap

/**
 * 页面信息管理器
 *
 * 管理页面信息数据库
 */
object PageInfoManager {

    private val cache = ConcurrentHashMap<Int, Any>()

    /**
     * 数据库实例（首次使用时创建）
     */
    private val database by lazy { createDatabase() }

    /**
     * 创建数据库实例
     */
    private fun createDatabase(): SQLiteDatabase {
        // Opens version 1 of the database with the default monitor callback. Through the lazy
        // delegate this runs once, so a later change in GlobalEnv's storage path does not move a
        // database that is already open.
        return SQLiteDatabase.open(pageInfoDbPath,
            null, 1,
            SQLiteMonitorCallback.createDefault()
        )
    }

    /**
     * 获取页面信息存储目录
     */
    @JvmStatic
    val pageInfoDir: String
        get() = GlobalEnv.getStoragePath()  +"/kugou" + "/pageInfo"

    /**
     * 获取页面信息数据库路径
     */
    @JvmStatic
    val pageInfoDbPath: String
        get() = pageInfoDir + "/pageInfo.db"

    /**
     * 处理 SAF 授权结果回调
     *
     * @param activity 当前 Activity
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的 Intent
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Each result gets a new callback instance, so no state is carried from one SAF result to
        // the next.
        SafResultParser.handleSafResult(
            activity, requestCode, resultCode, data,
            SafAuthCallback()
        )
    }

    /**
     * SAF 授权回调
     */
    private class SafAuthCallback : OnSafAuthCallback {

        override fun onAuthGranted(uri: Uri?) {
            KGLog.logDebugWithPrefix("lghSource", "授权成功$uri")
            // A grant that comes back with a null Uri is only logged and goes no further.
            if(uri != null){
                // The application context from AppState is used instead of the Activity, so
                // nothing after this point holds a reference to the Activity.
                val context = AppState.getContext()

                    onUriGranted(context, uri)

            }
        }

        override fun onAuthDenied() {
            KGLog.logDebugWithPrefix("lghSource", "授权失败")
        }

        /**
         * 授权成功后处理返回的 Uri
         *
         * @param uri 授权返回的 Uri
         */
        @RequiresApi(Build.VERSION_CODES.KITKAT)
        private fun onUriGranted(context: Context, uri : Uri) {
            val contentResolver = context.contentResolver

        }

    }
}
