/*
 * Stores a crash or ANR linked to a process death as a type code plus a CrashDesc, and converts it
 * to and from JSON. toJSONObject writes only the non-null CrashDesc fields, and fromJSONString
 * reads any absent key back as null, so nulls survive a round trip.
 */
package com.lordaren.fireeye.lib.procexit

import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.brigde.CrashDesc
import org.json.JSONObject

/**
 * 与进程死亡关联的Crash信息
 */
data class RelatedCrash internal constructor(val type: Int, val crashDesc: CrashDesc) {

    /**
     * Values meant for type; fromJSONString does not check them, so any stored integer passes
     * through.
     */
    companion object {
        const val TYPE_ANR = 1
        const val TYPE_JAVA_CRASH = 2
        const val TYPE_NATIVE_CRASH = 3

        private const val TYPE = "type"
        private const val EXP_UUID = "exp_uuid"
        private const val EXP_TYPE = "exp_type"
        private const val EXP_MSG = "exp_msg"
        private const val EXP_STACK = "exp_stack"

        /**
         * Returns null after logging if the string is not valid JSON. A missing type key becomes 0
         * through optInt.
         */
        fun fromJSONString(jsonStr: String): RelatedCrash? {
            return try {
                val json = JSONObject(jsonStr)
                // Each field is read only when its key exists, so an absent key gives null rather
                // than optString's empty default.
                RelatedCrash(
                    json.optInt(TYPE),
                    CrashDesc(
                        if (json.has(EXP_UUID)) json.optString(EXP_UUID) else null,
                        if (json.has(EXP_TYPE)) json.optString(EXP_TYPE) else null,
                        if (json.has(EXP_MSG)) json.optString(EXP_MSG) else null,
                        if (json.has(EXP_STACK)) json.optString(EXP_STACK) else null
                    )
                )
            } catch (throwable: Throwable) {
                FireEyeLog.e("FireEye", "[fromJSON] err=", throwable)
                null
            }
        }

        /**
         * Keys for null fields are left out, which lets fromJSONString restore them as null.
         */
        fun toJSONObject(relatedCrash: RelatedCrash): JSONObject {
            val json = JSONObject()
            json.put(TYPE, relatedCrash.type)
            relatedCrash.crashDesc.exceptionUuid?.let {
                json.put(EXP_UUID, it)
            }
            relatedCrash.crashDesc.exceptionType?.let {
                json.put(EXP_TYPE, it)
            }
            relatedCrash.crashDesc.exceptionMsg?.let {
                json.put(EXP_MSG, it)
            }
            relatedCrash.crashDesc.exceptionStack?.let {
                json.put(EXP_STACK, it)
            }
            return json
        }
    }
}
