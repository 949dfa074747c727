/*
 * Receives a main-handler message and the Exception its original callback threw.
 */
package com.zaltatro.android.app.boot.process

import android.os.Message

interface IHCallbackExceptionHandler {

    fun handleException(message: Message, e: Exception)
}
