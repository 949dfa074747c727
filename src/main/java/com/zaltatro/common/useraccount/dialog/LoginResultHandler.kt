/*
 * Callback reporting a login result tagged with a nullable source.
 */
package com.zaltatro.common.useraccount.dialog

interface LoginResultHandler {
    fun onLoginResult(source: String?)
}
