package com.lordaren.fireeye.lib.base.freereflection

import android.content.Context
import android.os.Build
import com.lordaren.fireeye.lib.base.FireEyeLog

/**
 * Lifts the hidden-API limit for this process (from P on), so that FireEye may read the
 * framework's hidden members: VMRuntime's exemptions are set through reflection on reflection.
 * Answers 0 when the limit is lifted or there is none, -1 when it stays.
 */
object Reflection {
    private const val TAG = "FireEye.Reflection"
    private var unsealed = false

    @JvmStatic
    @JvmOverloads
    fun unseal(context: Context? = null): Int {
        // Before P there is no limit. After one success there is nothing more to do.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || unsealed) return 0
        return try {
            // The lookups go through Class's own methods, themselves got by reflection, so the
            // framework's Class is the caller that asks for VMRuntime's hidden members.
            val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
            val getMethod = Class::class.java.getDeclaredMethod(
                "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java)
            val runtimeClass = forName.invoke(null, "dalvik.system.VMRuntime") as Class<*>
            val getRuntime = getMethod.invoke(runtimeClass, "getRuntime", null) as java.lang.reflect.Method
            val setExemptions = getMethod.invoke(runtimeClass, "setHiddenApiExemptions",
                arrayOf<Class<*>>(Array<String>::class.java)) as java.lang.reflect.Method
            // "L" begins every class's type descriptor, so the exemption covers every member. The
            // array is cast to Any to pass as one argument, not spread as varargs.
            setExemptions.invoke(getRuntime.invoke(null), arrayOf("L") as Any)
            unsealed = true
            0
        } catch (t: Throwable) {
            // unsealed stays false, so the next call tries again.
            FireEyeLog.w(TAG, "[unseal] err=", t)
            -1
        }
    }
}
