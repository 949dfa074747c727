package com.lordaren.fireeye.lib.base

import android.app.Application
import com.lordaren.fireeye.lib.base.db.DBHelper
import com.lordaren.fireeye.lib.base.report.ComInfo
import java.io.File

/**
 * FireEye's shared state: the app, its common report info, its database and its file folder,
 * filled when a FireEye is built.
 */
object Global {
    /**
     * This stays null until a FireEye is built.
     */
    @JvmField
    var app: Application? = null

    /**
     * A val, so one ComInfo serves the whole process.
     */
    @JvmField
    val comInfo = ComInfo()

    @JvmField
    var dbHelper: DBHelper? = null

    @JvmField
    var fireEyeDir: File? = null
}
