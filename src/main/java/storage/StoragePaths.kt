package storage

import app.jalderel.plugin.JalderelAppPlugin
import java.io.File

class StoragePaths {
    companion object {
        fun getFilesDirPath(): String {
            var applicationContext = JalderelAppPlugin.appContext
            return applicationContext.filesDir.path
        }
        fun getJalderelDir(): String {
            var applicationContext = JalderelAppPlugin.appContext
            // The result is filesDir plus separator plus "Jalderel"; the directory itself is not
            // created here.
            return applicationContext.filesDir.path + File.separator + "Jalderel"
        }
    }
}
