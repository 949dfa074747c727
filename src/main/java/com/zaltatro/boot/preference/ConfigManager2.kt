package com.zaltatro.boot.preference

import android.content.ContextWrapper
import android.content.SharedPreferences

/**
 * The preference files of the Application: each getSharedPreferences and deleteSharedPreferences
 * call is served by the Application's base context, once it is attached.
 */
class ConfigManager2(private val app: ContextWrapper) {

    fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        return app.baseContext.getSharedPreferences(name, mode)
    }

    fun deleteSharedPreferences(name: String?): Boolean {
        return app.baseContext.deleteSharedPreferences(name)
    }
}
