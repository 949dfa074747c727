/*
 * Contract through which an implementer receives an AuthInfo result.
 */
package com.zaltatro.common.useraccount.app.thirdautho

import account.AuthInfo

interface QQMusicAuthInterface {

    fun onAuthResult(authInfo: AuthInfo)
}
