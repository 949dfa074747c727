/*
 * Tracks whether an entry was dismissed for the current day. The dismissal date is kept in
 * SettingPrefs and mirrored in companion state that every instance shares under one lock.
 * isDismissedToday goes through loadDismissedDate, which reads storage only on the first call in
 * the process and then reuses the cached flag. dismissToday sets the flag and date first and
 * writes the date after. The day used in the comparison is computed once and kept, while
 * dismissToday takes a fresh date on each call.
 */
package app.merchant.contact

import com.zaltatro.common.utils.KGLog
import com.zaltatro.framework.setting.operator.SettingPrefs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BravaRoDismissal {

    private val entryKey = "pulu_chord_progression_entry"

    // Shared by all instances, guarded by lock
    companion object {

        private val lock = Any()
        private var dismissed = false

        private var dismissedDate: String? = null

        @Volatile
        private var initialized: Boolean = false

        private var cachedDate: String? = null

        // Computed once and kept for the life of the process
        private fun todayDate(): String {
            if (cachedDate == null) {
                cachedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            }
            return cachedDate ?: ""
        }

    }

    private var localDate : String? = null

    private fun todayDateString() : String{
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        return currentDate

    }

    fun isDismissedToday() : Boolean {
        return synchronized(lock){
            loadDismissedDate()
            dismissed
        }

    }

    fun  dismissToday(){
        val today = todayDateString()
        synchronized(lock){
            todayDate()
            dismissedDate = today
            initialized = true
            dismissed = true
            localDate = today
            try {
                val success = SettingPrefs.getInstance()
                    .saveString("pulu.chord_progression_entry.dismissed_local_date", today)
                // A false or failed write is only logged; the in-memory dismissal stays set for
                // this process.
                if (!success){
                    KGLog.logErrorWithTag("BravaRoDismissal","dismissal date persistence returned false")

                }
            } catch (ex: Throwable) {
                KGLog.logErrorWithThrowable("BravaRoDismissal",ex)

            }
        }
    }

    fun loadDismissedDate() : String?{
        return synchronized(lock){
           val today = todayDate()
            if(!initialized){
            initialized = true
            val storedDate = try {
                SettingPrefs.getInstance()
                    .readString("pulu.chord_progression_entry.dismissed_local_date","")
                    .ifBlank { null }
            } catch (ex: Throwable) {
                KGLog.logErrorWithThrowable("BravaRoDismissal",ex)
                null
            }

                dismissedDate = storedDate
                // True only when the stored date string equals the cached day; for example, a date
                // from the day before gives false.
                dismissed = storedDate == today
                localDate = dismissedDate
            }
            localDate = dismissedDate
            return localDate
        }
    }



}
