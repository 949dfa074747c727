package qqauth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.qqmusic.third.api.contract.IQQMusicApi

/**
 * Asks QQ Music, through its open API, to authorize this app, and opens QQ Music by scheme.
 */
class QqAuthClient(private val api: IQQMusicApi) {

    /** onSuccess gets the encrypted answer; onFailure the code and message QQ Music gave. */
    fun requestAuth(onSuccess: (String) -> Unit, onFailure: (Int, String) -> Unit) {
        val params = Bundle()
        params.putString("appId", APP_ID)
        val result = api.execute("requestAuth", params)
        // -1 when the answer has no code.
        val code = result.getInt("code", -1)
        val encrypted = result.getString("encryptString")
        // Success needs both code 0 and the string; code 0 with no string goes to onFailure with
        // 0.
        if (code == 0 && encrypted != null) {
            onSuccess(encrypted)
        } else {
            // A missing message becomes "".
            onFailure(code, result.getString("error") ?: "")
        }
    }

    /** false when no app handles the scheme. */
    fun openScheme(context: Context, scheme: String): Boolean {
        // NEW_TASK is needed because the context may not be an Activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        const val APP_ID = "YOUR_QQ_MUSIC_APP_ID"
    }
}
