package applink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens QQ Music's login page for this app: QQ Music signs the user in and comes back through
 * callbackUrl.
 */
object AppJumper {

    @JvmStatic
    fun jump(context: Context, packageName: String, appId: String, callbackUrl: String): Boolean {
        // appendQueryParameter encodes each value, so a callbackUrl with its own query stays one
        // parameter.
        val uri = Uri.parse("qqmusic://qq.com/other/auth").buildUpon()
            .appendQueryParameter("appid", appId)
            .appendQueryParameter("packageName", packageName)
            .appendQueryParameter("callbackUrl", callbackUrl)
            .build()
        return try {
            // NEW_TASK lets a non-activity context start the page.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            // No app handles the qqmusic scheme, so the caller gets false rather than an
            // exception.
            false
        }
    }
}
