/*
 * TypeToken subclass capturing Map<String, List<String>>, so Gson can read that generic type.
 */
package com.zaltatro.fanxing.pro.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class JsonUtil$1 extends TypeToken<Map<String, List<String>>> {
    JsonUtil$1() {
    }
}
