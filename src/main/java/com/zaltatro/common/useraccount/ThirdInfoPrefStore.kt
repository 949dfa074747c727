/*
 * Keeps entities of one type as a JSON array in a preferences string under perfKey. saveEntity
 * reads the array and parses each element back into clazz with Gson. It then drops the entry equal
 * to the new one, clears the rest and appends the new entity, so the stored array ends up holding
 * only that entity. A parse failure is logged and leaves the stored text unchanged.
 */
package com.zaltatro.common.useraccount

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.zaltatro.common.preferences.BasePreferences
import logging2.AppLogger

internal class ThirdInfoPrefStore<T : Comparable<T>>(
        private val perfKey: String,
        private val clazz: Class<T>,
        sharedPreference: BasePreferences
) {
    private val preferences: BasePreferences = sharedPreference
    /**
     * HTML escaping is off, so characters such as < and & in stored values are written as they are
     * rather than as unicode escapes.
     */
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    // Drops every stored entry, so only the entity added afterwards is kept.
    private fun clearList(list: MutableList<T>) {
        if (list.size > 0) {
            list.reverse()
            for (i in list.size - 1 downTo 0) {
                list.remove(list[i])
            }
        }
    }

    fun saveEntity(entity: T) {
        val text = preferences.readString(perfKey, "")
        try {
            if (text == null || text.isBlank()) {
                val listOf = listOf(entity)
                val json = gson.toJson(listOf)
                preferences.saveString(perfKey, json)
                AppLogger.debug("ThirdInfoPrefs", "save, %s: %s", perfKey, json)
                return
            }
            val jsonArray = JsonParser().parse(text).asJsonArray
            val entities = ArrayList<T>()
            for (element in jsonArray) {
                val parsed = gson.fromJson(element, clazz)
                entities.add(parsed)
            }
            // Matching uses the entity's equals, so an entry with the same openId is found even
            // when its token or time differs.
            val find = entities.firstOrNull { it == entity }
            if (find != null) {
                entities.remove(find)
            }
            clearList(entities)
            entities.add(entity)
            val json = gson.toJson(entities)
            preferences.saveString(perfKey, json)
            AppLogger.debug("ThirdInfoPrefs", "save, %s: %s", perfKey, json)
        } catch (e: Exception) {
            AppLogger.errorWithThrowable("ThirdInfoPrefs", e, "save err")
        }
    }
}
