package com.zaltatro.android.app.flexowebview.jsbridge.security

/**
 * One entry of a page's pre-authorisation list: the command code a page may call, where it may
 * call it from (a URL pattern with its host, or a mini-app id), until when, and the server's
 * signature over those values.
 */
class CmdCodeSecurityInfo(
    val cmdCode: Int = 0,
    val url: String? = null,
    val host: String? = null,
    val miniappAppid: String? = null,
    val expirationDate: String = "",
    val token: String? = null
) {
    /** The signed text: the values the signature covers, in their order, joined by '|'. */
    fun buildKey(): String = listOf(cmdCode.toString(), url ?: "", miniappAppid ?: "", expirationDate).joinToString("|")
}
