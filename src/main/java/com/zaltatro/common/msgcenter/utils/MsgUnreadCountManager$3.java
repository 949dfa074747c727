/*
 * Subclassing TypeToken keeps HashMap<String, Integer> available at runtime for Gson
 * deserialization.
 */
package com.zaltatro.common.msgcenter.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class MsgUnreadCountManager$3 extends TypeToken<HashMap<String, Integer>> {
}
