/*
 * Maps an API class name to an implementation class name, which is read once from the static ALL
 * field of a class looked up by name. If that lookup fails the map is empty, and createImpl
 * returns null for every API.
 */
package hive

import android.util.Log

import kotlin.jvm.JvmStatic

object HiveFactory {

    private val faceMap: Map<String, String> = run {
        runCatching {
            Class.forName("com.lordaren.newbee.HiveFaceMap")
                .getDeclaredField("ALL")
                .get(null) as Map<String, String>
        }.getOrDefault(emptyMap())
    }

    private val implCache: MutableMap<String, Class<*>> = mutableMapOf()

    @JvmStatic
    fun <T> createImpl(api: Class<T>): T? {
        val implName = faceMap[api.name] ?: return null
        return try {
            // Classes are cached by name, but each call builds a new instance through the no-arg
            // constructor. Any failure is logged and yields null.
            val cls = implCache.getOrPut(implName) { Class.forName(implName) }
            @Suppress("UNCHECKED_CAST")
            cls.getConstructor().newInstance() as T
        } catch (e: Throwable) {
            Log.e("Hive", "Create hive impl-face failed. api = ${api.name}", e)
            null
        }
    }
}
