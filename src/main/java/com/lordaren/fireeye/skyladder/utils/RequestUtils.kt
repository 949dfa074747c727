package com.lordaren.fireeye.skyladder.utils

import java.net.URLEncoder

class RequestUtils {

    companion object {
        /**
         * Returns "" for null params and "?" for an empty map; otherwise "?k1=v1&k2=v2", with keys
         * and values URL-encoded as UTF-8.
         */
        fun getGetRequestParams(params: Map<String, String>?): String? {
            var host: String? = ""
            if (params != null) {
                val param = StringBuilder()
                param.append("?")
                for (key in params.keys) {
                    param.append(URLEncoder.encode(key, "UTF-8"))
                    param.append("=")
                    param.append(URLEncoder.encode(params[key], "UTF-8"))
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
