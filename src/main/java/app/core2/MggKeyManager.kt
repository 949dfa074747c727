/*
 * Looks up, fetches and stores the keys returned by GetMggKeyProtocol, keyed by lowercase hash in
 * an MMKV-backed preference store. getMggKey only reads the store. queryMggKey sends the request
 * asynchronously and hands the response to MggKeyCallback, while queryMggKeyBlocked waits up to
 * two seconds for the same request. Both paths decrypt en_ekey with EkeyCipher and store the
 * result through saveMggKey under the response's en_hash, so a later getMggKey finds it only when
 * called with that hash.
 */
package app.core2

import android.text.TextUtils
import app.util10.AudioQuality
import app.prefs.PreferencesCache
import callback.Emitter
import com.zaltatro.android.mymusic.localmusic.protocol.GetMggKeyProtocol
import com.zaltatro.common.filemanager.dao.KGFileDao
import com.zaltatro.common.filemanager.protocol.EkeyCipher
import com.zaltatro.common.preferences.MmkvSharedPreferences
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches
import app.files.SystemInfo
import java.util.Locale
import java.util.concurrent.TimeUnit

object MggKeyManager {

    /**
     * Acquired once, when the object is first used, under the name mggkey_multi_process.
     */
    private var mggKeyPrefs: MmkvSharedPreferences = PreferencesCache.acquire("mggkey_multi_process")

    fun getMggKey(hash: String?): String? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(hash, this, 59575492250126L)
            if (result.isSupported) {
                return result.result as String?
            }
        }
        // A null or empty hash gives an empty string. A hash with no stored key also gives the
        // empty default below.
        if (TextUtils.isEmpty(hash)) {
            return ""
        }
        // Lowercasing with the default locale matches saveMggKey, so hashes that differ only in
        // case share one entry.
        return mggKeyPrefs.getString(hash?.lowercase(Locale.getDefault()), "")
    }

    fun queryMggKey(id: Long, hash: String?, quality: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(id, hash, quality, this, 59584082185224L).isSupported) {
            return
        }
        DebugLog.logDebugWithPrefix("MggKeyManger", "queryMggKey start " + id)
        // Without both a hash and a quality, no request is sent and nothing is stored.
        if (!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(quality)) {
            // quality goes through SystemInfo.parseIntOrDefault with -1 and then
            // AudioQuality.getQualityParam to build the request parameter.
            GetMggKeyProtocol.fetchMggKey(GetMggKeyProtocol.Resource(id, hash, AudioQuality.getQualityParam(SystemInfo.parseIntOrDefault(quality, -1))))
                .subscribe(MggKeyCallback())
        }
    }

    fun queryMggKeyBlocked(id: Long, hash: String?, quality: String?): String? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy3Arg(id, hash, quality, this, 59588377152521L)
            if (result.isSupported) {
                return result.result as String?
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("MggKeyManger", "queryMggKeyBlocked start " + id)
        }
        // Stays empty unless a successful response arrives, so the failure paths below return an
        // empty string rather than null.
        var mggKey: String? = ""
        if (!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(quality)) {
            try {
                // timeout fails the wait after 2 seconds, and single() fails unless exactly one
                // item arrives. Either exception is caught below.
                val responseData: GetMggKeyProtocol.ResponseDataSingle? =
                    GetMggKeyProtocol.fetchMggKey(
                        GetMggKeyProtocol.Resource(
                            id,
                            hash,
                            AudioQuality.getQualityParam(SystemInfo.parseIntOrDefault(quality, -1))
                        )
                    )
                        .timeout(2L, TimeUnit.SECONDS).toBlocking().single() as GetMggKeyProtocol.ResponseDataSingle?
                if (responseData != null && responseData.status == 1 && responseData.data != null) {
                    // Only status 1 with data counts as success. The key is decrypted, stored
                    // under en_hash and returned at once.
                    mggKey = EkeyCipher.decrypt(responseData.data!!.en_ekey)
                    saveMggKey(
                        responseData.data!!.en_hash,
                        mggKey
                    )
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix(
                            "MggKeyManger",
                            "queryMggKeyBlocked end1"
                        )
                    }
                    return mggKey
                }
            } catch (e: Exception) {
                // Failures, timeouts included, are only logged, and the method then returns the
                // empty key.
                DebugLog.logThrowable("MggKeyManger", e)
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(
                    "MggKeyManger",
                    "queryMggKeyBlocked end2"
                )
            }
            return mggKey
        }
        return ""
    }

    fun saveMggKey(hash: String?, mggKey: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(hash, mggKey, this, 59571197282829L).isSupported) {
            return
        }
        if (!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(mggKey)) {
            // commit writes synchronously and blocks the caller. An empty hash or key is never
            // stored, so an empty string is never cached.
            mggKeyPrefs.putString(hash?.lowercase(Locale.getDefault()), mggKey).commit()
        }
    }

    /**
     * Receives the asynchronous response of queryMggKey. Nothing is reported back to the caller;
     * the only effects are the stored key and the file hash update.
     */
    class MggKeyCallback() :
        Emitter<GetMggKeyProtocol.ResponseDataSingle>() {
        /**
         * Nothing is done on completion.
         */
        override fun onFinish() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 59352153947658L).isSupported) {
                return
            }
        }

        override fun onResult(responseDataSingle: GetMggKeyProtocol.ResponseDataSingle?) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(responseDataSingle, this, 59356448914955L).isSupported) {
                return
            }
            var mggKey: String?
            if (responseDataSingle != null && responseDataSingle.status == 1 && responseDataSingle.data != null) {
                mggKey = EkeyCipher.decrypt(responseDataSingle.data!!.en_ekey)
                MggKeyManager.saveMggKey(responseDataSingle.data!!.en_hash, mggKey)
                DebugLog.logDebugWithPrefix("MggKeyManger", "queryMggKey saveMggKey")
                // Only when both hash and en_hash are present does KGFileDao.updateFileHash
                // receive en_hash and hash, in that order.
                if (!TextUtils.isEmpty(responseDataSingle.data!!.hash) && !TextUtils.isEmpty(
                        responseDataSingle.data!!.en_hash
                    )
                ) {
                    KGFileDao.updateFileHash(
                        responseDataSingle.data!!.en_hash,
                        responseDataSingle.data!!.hash
                    )
                }
            }
        }

        override fun onError(throwable: Throwable) {
            // errors are ignored
        }
    }
}
