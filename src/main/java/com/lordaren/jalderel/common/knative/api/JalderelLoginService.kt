/*
 * Login contract whose defaults describe a logged-out user: isLogin is false, both identifiers are
 * empty, the VIP status is 0, and checkAndLogin calls neither success nor onFailure.
 */
package com.lordaren.jalderel.common.knative.api

import android.app.Activity

interface JalderelLoginService {

    fun isLogin(): Boolean {
        return false
    }

    fun getUin(): String {
        return ""
    }

    fun getEncryptUin(): String {
        return ""
    }

    fun getVipStatus(): Int {
        return 0
    }

    fun checkAndLogin(
        activity: Activity?,
        success: () -> Unit,
        onFailure: (() -> Unit)? = null,
        forceLogin: Boolean = false
    ) {
    }
}
