package com.lordaren.fireeye.memory.util

import android.content.Context

/** The memory monitor's own preferences. */
object SharedPrefUtils {
    private const val NAME = "fireeye_memory"

    fun getStringData(context: Context, key: String): String? =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null)

    fun saveData(context: Context, key: String, value: String?) {
        // apply() writes in the background. A null value removes the key.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
