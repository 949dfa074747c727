/*
 * Reads the app version code and name through SystemUtils, using the context from AppState. Device
 * level, device score and navigation height always return zero, whatever activity is passed in.
 */
package app.jalderel.adapter

import android.app.Activity
import app.AppState
import com.zaltatro.common.utils.SystemUtils
import com.lordaren.jalderel.common.knative.api.JalderelAppService

class AppServiceImpl : JalderelAppService {
    override fun getAppVersionCode(): Int {
        return SystemUtils.getVersionCode(AppState.getContext())
    }

    override fun getAppVersionName(): String {
        return SystemUtils.getVersionName(AppState.getContext())
    }

    override fun getDeviceLevel(): Int {
        return 0
    }

    override fun getDeviceScore(): Float {
        return 0F
    }

    override fun getNavigationHeight(activity: Activity?): Int {
        return 0
    }
}
