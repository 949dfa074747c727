package com.zaltatro.modulekux

import org.json.JSONObject

/**
 * Per-fragment, per-view lists of queued JSON messages, shared by the whole process.
 */
open class KuxMessageQueue {

    companion object {
        /**
         * Lazy singleton without locking; two threads racing at first use could each create an
         * instance.
         */
        private var instance: KuxMessageQueue? = null

        /**
         * Static, so the messages outlive any single instance: fragmentId to vid to messages.
         */
        private val fragments: HashMap<String, HashMap<String, ArrayList<JSONObject>>> = HashMap()

        @JvmStatic
        fun getInstance(): KuxMessageQueue {
            if (instance == null) {
                instance = KuxMessageQueue()
            }
            return instance!!
        }
    }

    /**
     * Empties the list in place; the fragment and view keys stay in the map.
     */
    fun clearViewMessages(fragmentId: String, vid: String) {
        val fragmentViewsList = fragments[fragmentId]
        fragmentViewsList?.get(vid)?.clear()
    }

    fun getViewMessages(fragmentId: String, vid: String): ArrayList<JSONObject> {
        val fragmentViewsList = fragments.getOrPut(fragmentId) { HashMap() }
        // An unknown fragment or view yields a fresh empty list that is stored in the map, so
        // adding to it queues the message.
        return fragmentViewsList.getOrPut(vid) { arrayListOf() }
    }
}
