package storage

import app.jalderel.plugin.JalderelAppPlugin
import java.io.File

class StoragePaths {
    companion object {
        fun getFilesDirPath(): String {
            var applicationContext = JalderelAppPlugin.getContext4()
            return applicationContext.filesDir.path
        }
        fun getJalderelDir(): String {
            var applicationContext = JalderelAppPlugin.getContext4()
            // The result is filesDir plus separator plus "Jalderel"; the directory itself is not
            // created here.
            return applicationContext.filesDir.path + File.separator + "Jalderel"
        }
    }
}
