/*
 * Merges new parameters into a URL's query string. Existing pairs are decoded into an ordered map,
 * and the new params overwrite entries with the same key. Everything is then re-encoded and the
 * original fragment is appended again.
 */
package com.zaltatro.common.utils

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Url参数Utils
 */
object UrlParamsUtil {

    /**
     * 追加参数到URL
     */
    fun appendParams(url: String, params: Map<String, String>): String {
        // The fragment is removed before splitting, and limit 2 keeps any later "?" inside the
        // query.
        val splitArr = url.substringBefore("#").split("?", limit = 2)
        val (rawUrl, queryString) = if (splitArr.size == 1) {
            splitArr[0] to ""
        } else {
            splitArr[0] to splitArr[1]
        }

        val queryMap = LinkedHashMap<String, String>()

        for (param in queryString.split("&")) {
            val pair = param.split("=", limit = 2)
            // Query pieces without "=" are dropped from the output.
            if (pair.size == 2) {
                queryMap[URLDecoder.decode(pair[0], "UTF-8")] = URLDecoder.decode(pair[1], "UTF-8")
            }
        }
        // Overwritten keys keep their original position, and new keys go at the end.
        queryMap.putAll(params)

        val encodedString = queryMap.entries.joinToString("&") {
            // Spaces end up as %20 instead of the "+" that URLEncoder produces.
            URLEncoder.encode(it.key, "UTF-8").replace("+", "%20") +
                      "=" + URLEncoder.encode(it.value, "UTF-8").replace("+", "%20")
        }

        val result = if (encodedString.isEmpty()) rawUrl else "$rawUrl?$encodedString"
        // 保留原URL中的锚点
        val fragment = url.substringAfter("#", "").takeIf { it.isNotEmpty() }?.let { "#$it" } ?: ""
        return result + fragment
    }

}
