/*
 * Stores sampler settings as key-value pairs in one private SharedPreferences file, reached
 * through a single lazily created instance. There are twelve keys in four groups: string sampler
 * types, int normal-user values and two groups of long values, each in a plain, Apm and RedX
 * variant. Every getter returns a -1 form ("-1", -1 or -1L) when its key was never written. Every
 * setter writes synchronously with commit and returns whether the write succeeded.
 */
package com.zaltatro.common.widget.loading

import android.content.Context
import android.content.SharedPreferences

/**
 * The constructor is private, so instances come only from getInstance and all callers share one
 * wrapper.
 */
class LoadingSharedPreference private constructor(context: Context){
    private var cachedValue: Int = -1
    /**
     * The file is named after the companion's JVM class name, so renaming or moving this class
     * switches to a new, empty file and old values read back as defaults. The application context
     * is kept so the singleton does not hold a shorter-lived context alive.
     */
    private val preferences: SharedPreferences = context.applicationContext.getSharedPreferences(Companion::class.java.name,
        Context.MODE_PRIVATE)

    /**
     * A value stored under this key with a different type makes getString throw ClassCastException
     * instead of returning the default.
     */
    fun getSamplerTypeUser(): String? {
        return preferences.getString(KEY_SAMPLER_TYPE_USER, KEY_NOT_SUPPORT_SAMPLER)
    }

    /**
     * commit blocks the calling thread until the write is done, and the Boolean lets callers
     * detect a failed write.
     */
    fun setSamplerTypeUser(@SamplerDef samplerDef: String): Boolean {
        return preferences.edit().putString(KEY_SAMPLER_TYPE_USER, samplerDef).commit()
    }
    fun getSamplerTypeUserApm(): String? {
        return preferences.getString(KEY_SAMPLER_TYPE_USER_APM, KEY_NOT_SUPPORT_SAMPLER)
    }

    fun setSamplerTypeUserApm(@SamplerDef samplerDef: String): Boolean {
        return preferences.edit().putString(KEY_SAMPLER_TYPE_USER_APM, samplerDef).commit()
    }

    fun getSamplerTypeUserRedX(): String? {
        return preferences.getString(KEY_SAMPLER_TYPE_USER_REDX, KEY_NOT_SUPPORT_SAMPLER)
    }

    fun setSamplerTypeUserRedX(@SamplerDef samplerDef: String): Boolean {
        return preferences.edit().putString(KEY_SAMPLER_TYPE_USER_REDX, samplerDef).commit()
    }

    /**
     * The int group also uses -1 for a missing key, so a stored -1 cannot be told apart from no
     * value.
     */
    fun getSamplerNormalUser(): Int {
        return preferences.getInt(KEY_SAMPLER_NORMAL_USER,
            KEY_NOT_SUPPORT_SAMPLER_INT
        )
    }

    fun setSamplerNormalUser(value: Int): Boolean {
        return preferences.edit().putInt(KEY_SAMPLER_NORMAL_USER, value).commit()
    }

    fun getSamplerNormalUserApm(): Int {
        return preferences.getInt(KEY_SAMPLER_NORMAL_USER_APM,
            KEY_NOT_SUPPORT_SAMPLER_INT
        )
    }

    fun setSamplerNormalUserApm(value: Int): Boolean {
        return preferences.edit().putInt(KEY_SAMPLER_NORMAL_USER_APM, value).commit()
    }

    fun getSamplerNormalUserRedX(): Int {
        return preferences.getInt(KEY_SAMPLER_NORMAL_USER_REDX,
            KEY_NOT_SUPPORT_SAMPLER_INT
        )
    }

    fun setSamplerNormalUserRedX(value: Int): Boolean {
        return preferences.edit().putInt(KEY_SAMPLER_NORMAL_USER_REDX, value).commit()
    }

    /**
     * All six long getters share KEY_SAMPLER_TIME_DEF, so -1L means unset, and a stored -1L looks
     * the same.
     */
    fun getTypeSamplerTime(): Long {
        return preferences.getLong(KEY_TYPE_SAMPLER_TIME, KEY_SAMPLER_TIME_DEF)
    }

    fun setTypeSamplerTime(value: Long): Boolean {
        return preferences.edit().putLong(KEY_TYPE_SAMPLER_TIME, value).commit()
    }

    fun getTypeSamplerTimeApm(): Long {
        return preferences.getLong(KEY_TYPE_SAMPLER_TIME_APM, KEY_SAMPLER_TIME_DEF)
    }

    fun setTypeSamplerTimeApm(value: Long): Boolean {
        return preferences.edit().putLong(KEY_TYPE_SAMPLER_TIME_APM, value).commit()
    }

    fun getTypeSamplerTimeRedX(): Long {
        return preferences.getLong(KEY_TYPE_SAMPLER_TIME_REDX, KEY_SAMPLER_TIME_DEF)
    }

    fun setTypeSamplerTimeRedX(value: Long): Boolean {
        return preferences.edit().putLong(KEY_TYPE_SAMPLER_TIME_REDX, value).commit()
    }

    fun getNormalSamplerTime(): Long {
        return preferences.getLong(KEY_NORMAL_SAMPLER_TIME, KEY_SAMPLER_TIME_DEF)
    }

    fun setNormalSamplerTime(value: Long): Boolean {
        return preferences.edit().putLong(KEY_NORMAL_SAMPLER_TIME, value).commit()
    }

    fun getNormalSamplerTimeApm(): Long {
        return preferences.getLong(KEY_NORMAL_SAMPLER_TIME_APM, KEY_SAMPLER_TIME_DEF)
    }

    fun setNormalSamplerTimeApm(value: Long): Boolean {
        return preferences.edit().putLong(KEY_NORMAL_SAMPLER_TIME_APM, value).commit()
    }

    fun getNormalSamplerTimeRedX(): Long {
        return preferences.getLong(KEY_NORMAL_SAMPLER_TIME_REDX, KEY_SAMPLER_TIME_DEF)
    }

    fun setNormalSamplerTimeRedX(value: Long): Boolean {
        return preferences.edit().putLong(KEY_NORMAL_SAMPLER_TIME_REDX, value).commit()
    }

    /**
     * Source retention drops this marker at compile time, so it only documents setter parameters
     * and does not limit values at run time.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class SamplerDef

    companion object {
        private const val KEY_SAMPLER_TYPE_USER = "SamplerTypeUser"
        private const val KEY_SAMPLER_TYPE_USER_APM = "SamplerTypeUserApm"
        private const val KEY_SAMPLER_TYPE_USER_REDX = "SamplerTypeUserRedX"

        private const val KEY_SAMPLER_NORMAL_USER = "SamplerNormalUser"
        private const val KEY_SAMPLER_NORMAL_USER_APM = "SamplerNormalUserApm"
        private const val KEY_SAMPLER_NORMAL_USER_REDX = "SamplerNormalUserRedX"

        private const val KEY_TYPE_SAMPLER_TIME = "TypeSamplerTime"
        private const val KEY_TYPE_SAMPLER_TIME_APM = "TypeSamplerTimeApm"
        private const val KEY_TYPE_SAMPLER_TIME_REDX = "TypeSamplerTimeRedX"

        private const val KEY_NORMAL_SAMPLER_TIME = "NormalSamplerTime"
        private const val KEY_NORMAL_SAMPLER_TIME_APM = "NormalSamplerTimeApm"
        private const val KEY_NORMAL_SAMPLER_TIME_REDX = "NormalSamplerTimeRedX"

        private const val KEY_SAMPLER_TIME_DEF = -1L

        private const val KEY_NOT_SUPPORT_SAMPLER = "-1"
        private const val KEY_NOT_SUPPORT_SAMPLER_INT = -1

        /**
         * The singleton instance of the [LoadingSharedPreference].
         */
        @Volatile
        private var instance: LoadingSharedPreference? = null

        fun getInstance(context: Context): LoadingSharedPreference? {
            if (instance == null) {
                synchronized(LoadingSharedPreference::class.java) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (instance == null) {
                        instance = LoadingSharedPreference(context)
                    }
                }
            }
            // Nothing here clears instance, so it is non-null by this point.
            return instance
        }
    }
}
