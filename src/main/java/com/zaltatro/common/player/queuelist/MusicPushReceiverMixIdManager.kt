/*
 * Keeps a single shared set of mix ids, saved in SharedPreferences as a Gson JSON string, and
 * clears it when the stored operation date is not today. Setup runs in order: load the ids, load
 * the date, then run the daily reset check. The reset must come after loading, because it returns
 * early when the set is empty. Every clear writes the empty set back to preferences.
 */
package com.zaltatro.common.player.queuelist

import app.AppState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.framework.service.entity.KGMusicWrapper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.zaltatro.svapm.common.utils.SharedPreferencesUtil

class MusicPushReceiverMixIdManager private constructor() {
    private var mixIds: MutableSet<Long> = mutableSetOf()
    private var operationDate: Date = Date()

    init {
        loadMixIds()
        operationDate = loadOperationDate()
        resetIfDateChanged()
    }

    companion object {
        @Volatile
        private var instance: MusicPushReceiverMixIdManager? = null

        /**
         * Double-checked locking: the unlocked read is the fast path, and the second check under
         * the lock makes sure only one instance is built.
         */
        fun getInstance(): MusicPushReceiverMixIdManager =
            instance ?: synchronized(this) {
                instance ?: MusicPushReceiverMixIdManager().also { instance = it }
            }
    }

    /**
     * Compares calendar days by formatting both dates as yyyyMMdd in the default locale and time
     * zone. For example, 09:00 and 23:59 on the same day give equal strings.
     */
    private fun isSameDay(date1: Date, date2: Date): Boolean {
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(date1) == sdf.format(date2)
    }

    private fun loadOperationDate(): Date {
        // With no saved string, this falls back to now. isSameDay then reports today, so no reset
        // happens. A string not in yyyy/MM/dd form makes parse throw ParseException.
        val dateString = SharedPreferencesUtil.getPreference(AppState.getContext(), "KEY_OPERATION_DATE", null) as String?
        return if (dateString != null) {
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(dateString) ?: Date()
        } else {
            Date()
        }
    }

    private fun loadMixIds() {
        val jsonString = SharedPreferencesUtil.getPreference(AppState.getContext(), "key_mix_ids", "") as String
        val type = object : TypeToken<Set<Long>>() {}.type
        // When fromJson yields null, the set already held is kept.
        mixIds = Gson().fromJson(jsonString, type) ?: mixIds
    }

    private fun saveMixIds() {
        val jsonString = Gson().toJson(mixIds)
        SharedPreferencesUtil.putPreference(AppState.getContext(), "key_mix_ids", jsonString)
    }

    /**
     * Checks only the flag on extraInfo and never consults mixIds. Missing extraInfo counts as
     * false.
     */
    fun isPushMix(music: KGMusicWrapper): Boolean {
        if (music.extraInfo == null) return false
        return music.extraInfo.isMusicPushReceiverMix
    }

    fun clearMixIds() {
        mixIds.clear()
        saveMixIds()
    }

    // Clears the stored mix ids when the saved operation date is not today.
    fun resetIfDateChanged() {
        // An empty set has nothing to clear, so this skips the date work.
        if (mixIds.isEmpty()) return
        try {
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            val currentDate = sdf.format(Date())
            // Formatting then parsing drops the time of day, so 15:30 today becomes 00:00 today.
            val parsedDate = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(currentDate) as Date
            // Re-reads the stored date from preferences instead of using the operationDate field.
            if (!isSameDay(loadOperationDate(), parsedDate)) {
                clearMixIds()
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
}
