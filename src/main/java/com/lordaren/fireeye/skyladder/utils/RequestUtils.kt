package com.lordaren.fireeye.skyladder.utils

class RequestUtils {

    companion object {
        /**
         * Returns "" for null params and "?" for an empty map; otherwise "?k1=v1&k2=v2", with keys
         * and values appended unencoded.
         */
        fun getGetRequestParams(params: Map<String, String>?): String? {
            var host: String? = ""
            if (params != null) {
                val param = StringBuilder()
                param.append("?")
                for (key in params.keys) {
                    param.append(key)
                    param.append("=")
                    param.append(params[key])
                    param.append("&")
                }
                // Drops the trailing "&", or the "?" itself when the map is empty.
                param.deleteCharAt(param.length - 1)
                host = param.toString()
            }
            return host
        }
    }
}
