/*
 * Walks the main Looper's pending message list by reflection. For each message aimed at the main
 * handler, it records the Intent and saved-state Bundle of every pending activity launch as a
 * LaunchState. Messages with what 100 carry these in intent and state fields; messages with what
 * 159 hold an mActivityCallbacks list whose LaunchActivityItem entries carry mIntent and mState.
 * Any reflection failure sets hookEnabled to false. LazyThreadSafetyMode.NONE and the plain list
 * give no synchronization for the lookups or for pendingLaunches.
 */
package com.zaltatro.android.app.boot.process

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import java.lang.reflect.Field
import mainhandler.MainHandlerHolder

@SuppressLint("DiscouragedPrivateApi", "PrivateApi")
object LaunchIntentHook {

    /**
     * Resolved once; null when the field cannot be reached, in which case nextMessage returns null
     * and a scan stops after the head message.
     */
    private val messageNextField: Field? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            val field: Field = Message::class.java.getDeclaredField("next")
            field.isAccessible = true
            field
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Null when the class cannot be loaded; the 159 branch then throws on launchClass!! and
     * disables the hook.
     */
    private val launchItemClass: Class<*>? by lazy(LazyThreadSafetyMode.NONE) {
        try {
            Class.forName("android.app.servertransaction.LaunchActivityItem")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Cleared on any reflection failure during collection or a scan.
     */
    @Volatile
    private var hookEnabled = true

    /**
     * Created on the first record. Entries accumulate across scans, so a message still queued at a
     * later scan is recorded again.
     */
    private var pendingLaunches: MutableList<LaunchState>? = null

    private fun nextMessage(message: Message): Message? {
        val next = messageNextField?.get(message)
        return if (next is Message) next else null
    }

    private fun recordPending(state: LaunchState) {
        if (pendingLaunches == null) {
            pendingLaunches = ArrayList()
        }
        pendingLaunches?.add(state)
    }

    private fun collectIntent(msg: Message?) {
        // Messages for other handlers, or with a null target or obj, are skipped.
        if (msg != null && msg.target != null
            && msg.target == MainHandlerHolder.getMainHandler()) {
            val obj = msg.obj ?: return
            when (msg.what) {
                100 -> try {
                    // The LaunchState is added before its fields are read, so a failure partway
                    // leaves a partly filled entry in the list.
                    val state = LaunchState().also { recordPending(it) }
                    val intentField: Field = obj.javaClass.getDeclaredField("intent")
                    intentField.isAccessible = true
                    val intentValue = intentField.get(obj)
                    // A value that is not an Intent is stored as null rather than failing a cast.
                    val intent: Intent? = if (intentValue is Intent) intentValue else null
                    state.setIntent(intent)
                    val stateField: Field = obj.javaClass.getDeclaredField("state")
                    stateField.isAccessible = true
                    val stateValue = stateField.get(obj)
                    val bundle: Bundle? = if (stateValue is Bundle) stateValue else null
                    state.setState(bundle)
                } catch (e: Throwable) {
                    hookEnabled = false
                }

                159 -> try {
                    val callbackField = obj.javaClass.getDeclaredField("mActivityCallbacks")
                    callbackField.isAccessible = true
                    val callbacks = callbackField.get(obj) as? List<*>
                    var callback: Any?
                    if (callbacks != null) {
                        val iterator: kotlin.collections.Iterator<*> = callbacks.iterator()
                        while (iterator.hasNext()) {
                            callback = iterator.next()
                            if (callback != null) {
                                val launchClass = launchItemClass
                                // If launchItemClass is null, the !! throws, the catch below
                                // disables the hook, and the remaining callbacks in this message
                                // are skipped.
                                if (launchClass!!.isInstance(callback)) {
                                    val state = LaunchState().also { recordPending(it) }

                                    var intentField: Field = launchClass.getDeclaredField("mIntent")
                                    intentField.isAccessible = true
                                    val intentValue = intentField.get(callback)
                                    val intent = if (intentValue is Intent) intentValue else null
                                    state.setIntent(intent)

                                    // The intentField variable is reused to hold the mState field.
                                    intentField = launchClass.getDeclaredField("mState")
                                    intentField.isAccessible = true
                                    val stateValue = intentField.get(callback)
                                    val bundle = if (stateValue is Bundle) stateValue else null
                                    state.setState(bundle)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    hookEnabled = false
                }
            }
        }
    }

    fun scanMessageQueue() {
        val mainQueue = Looper.getMainLooper().getQueue()
        if (mainQueue != null) {
            try {
                val messagesField: Field = MessageQueue::class.java.getDeclaredField("mMessages")
                messagesField.isAccessible = true
                // mMessages is the head of the queue's linked list, and nextMessage follows each
                // Message's next field until null. collectIntent catches its own failures, so this
                // catch covers only the field lookups and the walk.
                val msg: Any? = messagesField[mainQueue]

                var next: Message? = if (msg is Message) msg else null
                while (next != null) {
                    collectIntent(next)
                    next = nextMessage(next)
                }
            } catch (e: Throwable) {
                hookEnabled = false
            }
        }
    }

    /**
     * Holds launch data only; it exposes setters and no getters.
     */
    class LaunchState {

        private var intent: Intent? = null
        private var state: Bundle? = null

        fun setIntent(intent: Intent?) {
            this.intent = intent
        }

        fun setState(state: Bundle?) {
            this.state = state
        }
    }
}
