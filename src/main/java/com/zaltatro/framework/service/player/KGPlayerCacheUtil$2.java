/*
 * Gson type token that keeps the Map<String, Integer> generic type available at runtime.
 */
package com.zaltatro.framework.service.player;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class KGPlayerCacheUtil$2 extends TypeToken<Map<String, Integer>> {
}
