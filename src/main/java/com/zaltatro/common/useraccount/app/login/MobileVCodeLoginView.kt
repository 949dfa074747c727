/*
 * Two no-argument view callbacks, one for a code being sent and one for a code error.
 */
package com.zaltatro.common.useraccount.app.login

interface MobileVCodeLoginView {
    fun onCodeSent()
    fun onCodeError()
}
