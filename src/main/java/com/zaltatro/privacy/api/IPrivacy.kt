/*
 * Declares the privacy service: initialise it with the Application, query policy agreement and
 * per-permission grants, and launch a possibly null intent for a result under a request code.
 */
package com.zaltatro.privacy.api

import android.app.Application
import android.content.Context
import android.content.Intent
import com.lordaren.newbee.annotation.HiveApiFace

@HiveApiFace
interface IPrivacy {
    fun init(application: Application)

    /**
     * 隐私政策是否已同意
     */
    fun isPrivacyAgreed(): Boolean

    /**
     * 权限是否授权
     */
    fun isPermissionGranted(
        permission: String
    ): Boolean

    fun launchForResult(
        context: Context, intent: Intent?, requestCode: Int
    )
}
