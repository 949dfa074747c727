/*
 * Turns JSON object text into a string-to-string HashMap using Gson.
 */
package com.zaltatro.framework.database.recyclebin

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap

class MyRecycleBinSongDao {
    class MyRecycledSong {
        @Retention(AnnotationRetention.SOURCE)
        annotation class Source

        fun jsonStringToMap(json: String?): HashMap<String, String>? {
            // The anonymous TypeToken subclass keeps the generic map type past erasure, and null
            // input returns null.
            return Gson().fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type)
        }
    }
}
