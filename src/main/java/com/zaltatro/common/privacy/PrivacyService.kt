/*
 * Implements IPrivacy by handing each call to PrivacyManager. init stores the application context,
 * and isPrivacyAgreed and isPermissionGranted return PrivacyManager's answers. launchForResult
 * opens the app-start privacy activity. Each method first checks SwordSwitches.switches1; when it
 * is non-null, the method passes its arguments and a fixed numeric id to SwordProxy. If the
 * returned object reports isSupported, the method returns that object's result (or returns at once
 * if it has no result) and PrivacyManager is not called.
 */
package com.zaltatro.common.privacy

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zaltatro.privacy.api.IPrivacy
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches

class PrivacyService : IPrivacy {
    override fun init(app: Application) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                app,
                this,
                42292543593486L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        PrivacyManager.setAppContext(app)
    }

    override fun isPrivacyAgreed(): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy0Arg(
                this,
                42296838560783L
            )
            if (swordProxyPlaceholder.isSupported) {
                // The cast assumes the proxy result is a Boolean; any other type throws
                // ClassCastException.
                return swordProxyPlaceholder.result as Boolean
            }
        }
        return PrivacyManager.isPrivacyAgreed()
    }

    /**
     * The answer comes from PrivacyManager.isPrivacyUrl, so it reports whether PrivacyManager
     * treats the URL as a privacy URL.
     */
    override fun isPermissionGranted(url: String): Boolean {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy1Arg(
                url,
                this,
                42301133528584L
            )
            if (swordProxyPlaceholder.isSupported) {
                return swordProxyPlaceholder.result as Boolean
            }
        }
        return PrivacyManager.isPrivacyUrl(url)
    }

    override fun launchForResult(context: Context, intent: Intent?, requestCode: Int) {
        if (SwordSwitches.switches1 != null) {
            val swordProxyPlaceholder = SwordProxy.proxy3Arg(
                context,
                intent,
                requestCode,
                this,
                42305428495881L
            )
            if (swordProxyPlaceholder.isSupported) {
                return
            }
        }
        PrivacyManager.startAppStartPrivacyActivity(context, intent, requestCode)
    }
}
