/*
 * Drives an account authorization flow against an external app: it connects a QqMusicSession,
 * opens that app's login page through AppJumper, then handles the deep-link intents sent back.
 * Intents reach handleIntent through the entryListener built in loginQqMusic and are tried first
 * as a login return, then as a verify return. Both paths end in requestAuth, which binds the
 * session, asks the QqAuthClient for an encrypted response, decrypts it and checks its signature
 * with QqAuthCipher, and hands the resulting AuthInfo to the QQMusicAuthInterface. authClient only
 * exists once loginQqMusic's connect callback has run with an API; before that, auth requests do
 * nothing.
 */
package login3

import account.AuthInfo
import android.content.Context
import android.content.Intent
import com.zaltatro.common.useraccount.app.thirdautho.QQMusicAuthInterface
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.api.QQMusicEntryActivity
import com.tencent.qqmusic.third.api.contract.IQQMusicApi
import crypto.QqAuthCipher
import applink.AppJumper
import qqauth.QqAuthClient
import qqauth.QqMusicSession
import org.json.JSONObject
import org.json.JSONTokener

class QQMusicAuthDelegate(
    private val mContext: Context,
    private val mQQMusicAuthInterface: QQMusicAuthInterface
) {

    /**
     * Created on first use without synchronization, so it must only be touched from one thread.
     */
    private val session: QqMusicSession by lazy(LazyThreadSafetyMode.NONE) {
        createSession()
    }

    private var authClient: QqAuthClient? = null

    private var musicApi: IQQMusicApi? = null

    /**
     * Returns true once one handler claims the intent; a verify return is only checked when the
     * login-return check declines.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        if (handleLoginReturn(intent)) return true
        if (handleVerifyReturn(intent)) return true
        return false
    }

    fun loginQqMusic() {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG_LOGIN, "QQMusicAuthDelegate#loginQQMusic")
        }
        val entryListener = object : QQMusicEntryActivity.QQMusicEntryListener {
            override fun a(intent: Intent?) {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix(
                        TAG_LOGIN,
                        "QQMusicAuthDelegate#loginQQMusic handleIntent: $intent"
                    )
                }
                // Intents without a data URI are dropped here, since both handlers need query
                // parameters.
                if (intent != null && intent.data != null) handleIntent(intent)
            }
        }
        QQMusicEntryActivity.b.b(entryListener)
        // Proceeds only when bound and the session reports ready; otherwise nothing is stored and
        // no page is opened.
        session.connect { isBindQQMusic ->
            if (!isBindQQMusic || !session.isReady()) return@connect
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logDebugWithPrefix(
                    TAG_LOGIN,
                    "QQMusicAuthDelegate#loginQQMusic isBindQQMusic"
                )
            }
            val api = session.currentApi()
            if (api != null) {
                // When the API is null, authClient keeps its earlier value while musicApi becomes
                // null.
                authClient = QqAuthClient(api)
            }
            musicApi = api
            AppJumper.jump(mContext, mContext.packageName, "YOUR_QQ_MUSIC_APP_ID", "qqmusicapitt://login")
        }
    }

    private fun createSession(): QqMusicSession {
        return QqMusicSession(mContext)
    }

    private fun handleLoginReturn(intent: Intent?): Boolean {
        DebugLog.logInfoWithTag(TAG_LOGIN, "handleJumpQQMusicLoginPageReturnBack")
        if (intent == null) return false
        val qp = intent.data ?: return false
        // Claims the intent only if it has a qmlogin parameter and starts with the login scheme;
        // for example qmlogin=1 starts an auth request and qmlogin=0 shows the failure text, both
        // returning true.
        val qmLogin = qp.getQueryParameter("qmlogin") ?: return false
        val path = qp.toString()
        if (path.startsWith("qqmusicapitt://login")) {
            if (qmLogin == "1") {
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logDebugWithPrefix(
                        TAG_LOGIN,
                        "[handleJumpQQMusicLoginPageReturnBack] tryQqMusicRequestAuth"
                    )
                }
                // requestAuth invokes this lambda only on failure, so a failed request reopens the
                // external app's scheme.
                requestAuth { _, _ ->
                    authClient?.openScheme(mContext, "qqmusicapitt://")
                }
            } else {
                showMessage("登录失败")
            }
            return true
        }
        return false
    }

    private fun handleVerifyReturn(intent: Intent?): Boolean {
        DebugLog.logInfoWithTag(TAG_LOGIN, "handleQQMusicVerifyReturnBack")
        if (intent == null) return false
        val qp = intent.data ?: return false
        val cmd = qp.getQueryParameter("cmd")
        val ret = qp.getQueryParameter("ret")
        // Only cmd=verify is claimed; ret 0 requests auth, -2 means cancelled, any other value
        // reports the ret code, and the method returns true in all three cases.
        if ("verify" != cmd) return false
        if ("0" == ret) { // 验证成功
            requestQqMusicAuth()
        } else if ("-2" == ret) {
            // 取消登录
            showMessage("取消登录")
        } else {
            showMessage("verify failed[ret:$ret]")
            if ("-1" == ret) {
                showMessage("授权失败，请检查网络")
            }
        }
        return true
    }

    private fun showMessage(msg: String) {
        // Intentionally empty.
    }

    private fun requestQqMusicAuth() {
        DebugLog.logInfoWithTag(TAG_LOGIN, "qqMusicRequestAuth")
        requestAuth { code, msg -> reportAuthFailure(code, msg) }
    }

    /**
     * A bind failure reports code 1; when bound but authClient is null, no request is made and
     * callback never runs.
     */
    private fun requestAuth(callback: (code: Int, msg: String) -> Unit) {
        DebugLog.logInfoWithTag(TAG_LOGIN, "tryQqMusicRequestAuth")
        session.bindService { isBindQQMusic ->
            if (isBindQQMusic) {
                authClient?.requestAuth({ encryptedResponse ->
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebugWithPrefix(TAG_LOGIN, "request auth succeed")
                    }
                    // A null decrypt result ends silently; text that is not a JSON object makes
                    // the cast throw, and a missing key makes getString throw JSONException.
                    val jsonStr = QqAuthCipher.decrypt(encryptedResponse)
                    if (jsonStr != null) {
                        val json = JSONTokener(jsonStr).nextValue() as JSONObject
                        val sign = json.getString("sign")
                        val nonce = json.getString("nonce")
                        // AuthInfo is built and delivered only when the signature check passes;
                        // otherwise nothing is reported.
                        if (QqAuthCipher.verifySign(sign, nonce)) {
                            val openId = json.getString("openId")
                            val openToken = json.getString("openToken")
                            val expireTime = json.getString("expireTime")
                            if (DebugLog.isDebugEnabled()) {
                                DebugLog.logDebugWithPrefix(
                                    TAG_LOGIN,
                                    "Q音授权成功 openid:$openId"
                                )
                            }
                            val authInfo = AuthInfo(openId, openToken, expireTime)
                            mQQMusicAuthInterface?.onAuthResult(authInfo)
                        }
                    }
                }, { code, msg ->
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebugWithPrefix(
                            TAG_LOGIN,
                            "request auth failed: code=$code, msg=$msg"
                        )
                    }
                    callback.invoke(code, msg)
                })
            } else {
                callback.invoke(1, "try request auth bind failed")
            }
        }
    }

    private fun reportAuthFailure(code: Int, msg: String) {
        // For example code 1 with msg "bind failed" gives "code[1];msg[bind failed]".
        val errorMsg = "code[$code];msg[$msg]"
        showMessage(errorMsg)
    }

    companion object {
        private const val TAG_LOGIN = "dev_login"
    }

}
