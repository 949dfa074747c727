/*
 * Asks an update service through HonorUpdateProtocol for a versionCode and opens this package's
 * detail page in com.hihonor.appmarket. getRemoteVersionCode returns 0 below Android P, when the
 * store is missing or older than the threshold, or when the request, body or JSON fails.
 */
package com.zaltatro.android.update.selfupdate.honor

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import app.AppState
import org.json.JSONObject

class HonorUpdateHelper {
    companion object {
        fun getRemoteVersionCode(): Int {
            var versionCode = 0
            val context = AppState.getContext()
            // The SDK check runs first, and || short-circuits, so getInstalledVersionCode is never
            // reached below API 28, where longVersionCode is unavailable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || getInstalledVersionCode(context) < 160029301) {
                return 0
            }
            try {
                val eco = HonorUpdateProtocol().getUpdateCall()
                if (eco != null) {
                    val response = eco.execute()
                    if (response.isSuccessful && response.body() != null) {
                        val protocol = response.body()!!.string()
                        val dataJson = JSONObject(protocol).optJSONObject("data")
                        if (dataJson != null) {
                            versionCode = dataJson.optInt("versionCode")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return versionCode
        }

        @RequiresApi(Build.VERSION_CODES.P)
        fun getInstalledVersionCode(context: Context): Long {
            try {
                val pInfo: PackageInfo = context.packageManager.getPackageInfo("com.hihonor.appmarket", 0)
                return pInfo.longVersionCode
            }catch (e: Exception){
                // A missing store package gives 0, which falls below the threshold and disables
                // the remote check.
                return 0
            }
        }

        fun openHonorMarket(context: Context) {
            try {
                val i = Intent()
                i.action = "android.intent.action.VIEW"
                val data = Uri.parse("market://details?id=com.zaltatro.android")
                i.data = data
                // setPackage sends the market URI only to that store; if the store is absent, the
                // startActivity failure is swallowed.
                i.setPackage("com.hihonor.appmarket")
                context.startActivity(i)
            } catch (e: Throwable) {
            }
        }
    }
}
