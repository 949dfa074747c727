/*
 * Gson type token that keeps the Map<String, String> generic type available at runtime.
 */
package com.zaltatro.framework.service.player;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class KGPlayerCacheUtil$3 extends TypeToken<Map<String, String>> {
}
