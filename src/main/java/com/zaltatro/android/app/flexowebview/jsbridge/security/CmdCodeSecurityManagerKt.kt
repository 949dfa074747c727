/*
 * Gates JS-bridge commands using two things: a configured list of command codes that need
 * authorization, and signed grants that pages register through preAuth. preAuth parses a JSON
 * "list", checks each entry's expiry and SHA256withRSA signature, and caches passing entries per
 * command code in companion-level state shared by all instances. handleCmdSecurity picks the
 * effective URL and an offline package id. It then allows a command unless the command is in the
 * checked list and no cached grant matches it, either by mini-program id or by host plus wildcard
 * path. Each construction clears the shared state and reloads the checked list, so grants
 * registered earlier are lost.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.security

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import offline.OfflineUrlParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.android.app.config.KGConfigKeysBase
import com.zaltatro.common.player.kugouplayer.ByteCipher
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.DpSamplingUtil
import com.zaltatro.crash.KGUncaughtHandler
import com.zaltatro.framework.statistics.easytrace.EasyTraceEvents
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import config3.ConfigManager2
import statistics.EasyTraceReporter
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Arrays
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

class CmdCodeSecurityManagerKt {
    /**
     * Overwritten with the url of the most recently accepted grant and only read when building the
     * trace report.
     */
    private var currentUrl:String? = null

    companion object{
        private val publicKey: String = ByteCipher.decode(
            842478194,
            "null".toByteArray()
        )?.toString(Charsets.UTF_8) ?: ""
        // 各实例共享，构造时重置
        private var cmdSecurityMap:HashMap<Int,ArrayList<CmdCodeSecurityInfo>> = HashMap<Int, ArrayList<CmdCodeSecurityInfo>>()
        /**
         * Codes whose signature or expiry check failed; it is only appended to and read when
         * reporting, never when deciding.
         */
        private var invalidCmds:ArrayList<Int> = ArrayList<Int>()
        /**
         * Codes that require a grant; any code not listed here passes without a check.
         */
        private var checkedCmds:ArrayList<Int> = ArrayList<Int>()

        /**
         * ? 匹配任意单个字符
         */
        private fun charMatches(textChar: Char, patternChar: Char): Boolean {
            if (patternChar == '?') return true
            return textChar == patternChar
        }

        /**
         * Returns true for an empty range, so a fully consumed pattern counts as matched.
         */
        private fun isAllWildcard(word: String, start: Int, end: Int): Boolean {
            return word.subSequence(start, end).all { it == '*' }
        }
    }

    /**
     * Clearing must come before loadCmdCodes, which appends to checkedCmds.
     */
    init {
        cmdSecurityMap = HashMap<Int, ArrayList<CmdCodeSecurityInfo>>()
        invalidCmds = ArrayList<Int>()
        checkedCmds = ArrayList<Int>()
        loadCmdCodes()
        currentUrl = "none"
    }

    /**
     * Returns (passed codes, failed codes); a malformed JSON or Gson error is not caught here and
     * reaches preAuth's catch. Example: entries for 5 (valid) and 7 (expired) map to [5, -7],
     * giving ([5], [7]).
     */
    private fun checkAndCacheSecurityInfo(content:String):Pair<List<Int>,List<Int>>{
        val cmdCodeSecurityInfoKtList = Gson().fromJson<List<CmdCodeSecurityInfo>>(JSONObject(content).getJSONArray("list").toString(),object : TypeToken<List<CmdCodeSecurityInfo>>(){}.type)
        val list = cmdCodeSecurityInfoKtList.map { checkAndCacheInfo(it) }
        return Pair(list.filter { it>0 }, list.filter { it<0 }.map { abs(it) })
    }
    // 校验通过返回命令号，失败返回命令号的相反数
    private fun checkAndCacheInfo(info: CmdCodeSecurityInfo): Int {
        return if(!verifySignature(info.buildKey(),info.token,info.expirationDate)){
            invalidCmds.add(info.cmdCode)
            -info.cmdCode
        }else {
            currentUrl = info.url
            // Grants are appended, so repeated preAuth calls accumulate several grants per code,
            // and any one of them can authorize.
            val cmdInfo = cmdSecurityMap[info.cmdCode] ?: arrayListOf<CmdCodeSecurityInfo>()
            cmdInfo.add(info)
            cmdSecurityMap[info.cmdCode] = cmdInfo
            info.cmdCode
        }
    }

    /**
     * 命令号安全检测，
     *
     * @param cmd 命令号
     * @param currentUrl 当前url
     * @param pkgPid 小程序
     */
    private fun checkCmdSecurity(cmd: Int, currentUrl: String?, pkgPid: String): Boolean {
        if (!checkedCmds.contains(cmd)){
            DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","handleCmdSecurityInner no need check Security: ${cmd} url:${currentUrl} pkgPid:$pkgPid")
            return true
        }
        if (isEmptyUrl(currentUrl)){
            DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","handleCmdSecurityInner url is null Security: ${cmd} url:${currentUrl} pkgPid:$pkgPid")
            // Without a URL, only a mini-program id match can authorize the command.
            val matchedByPkgPid = pkgPid.isNotEmpty() && cmdSecurityMap[cmd]?.any { pkgPid == it.miniappAppid } == true
            return matchedByPkgPid || !isConfigOpen()
        }
        val newUrl = Uri.parse(currentUrl)
        var securityFilterByCmd = cmdSecurityMap.filter { it.key == cmd }
        // The first filter keeps grants matching by package id or by host; the second still
        // requires a full host-and-path match for the host-only ones.
        var securityFilterByUrl = securityFilterByCmd.values.flatten().filter { (pkgPid.isNotEmpty() && pkgPid == it.miniappAppid) || newUrl.host == it.host }.filter {
           if (pkgPid.isNotEmpty() && pkgPid == it.miniappAppid){
               true
           } else{
               matchUri(newUrl,Uri.parse(it.url)) }
        }
        // With enforcement switched off, this always returns true even when nothing matched.
        return(securityFilterByUrl.isNotEmpty()||!isConfigOpen())
    }

    private fun reportEmptyUrl(url:String?) {
        if (isEmptyUrl(url)){
                if (isSwitchOn()){
                    DebugLog.logWarning("CmdCodeSecurityManagerKt" , "上报 敏感命令号校验运行时获取url为空！")
                    KGUncaughtHandler.sendCrashToBugTree(Throwable("敏感命令号校验运行时获取url为空！"))
                }
            }
    }

    fun handleCmdSecurity(cmd:Int,currentUrl:String?,offlineRedirectUrl:String?,offlineOriginUrl:String?): Boolean {
        // A null offlineRedirectUrl becomes the string "null" through toString below, which
        // isEmptyUrl treats as empty.
        val url = if (isEmptyUrl(currentUrl) || currentUrl?.startsWith("file:") == true || currentUrl?.startsWith("content:") == true  ) offlineRedirectUrl else currentUrl
        // pkgPid stays "" unless the origin URL is recognised and parsed as an offline URL.
        var pkgPid = if (OfflineUrlParser.isOfflineUrl(offlineOriginUrl)) OfflineUrlParser.parse(offlineOriginUrl)?.pkgPid?:"" else ""
        val checkCmdSecurity = checkCmdSecurity(cmd, url.toString(), pkgPid)
        // Logging and reporting happen only for checked codes, regardless of the result.
        if (checkedCmds.contains(cmd)){
            if (DebugLog.isDebugEnabled()){
                DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","handleCmdSecurity result: $checkCmdSecurity cmd :$cmd currentUrl:$currentUrl offlineRedirectUrl:$offlineRedirectUrl offlineOriginUrl:$offlineOriginUrl pkgPid:$pkgPid")
            }
            reportEmptyUrl(url)
            reportResult(cmd,url.toString(),checkCmdSecurity,pkgPid)
        }
        return checkCmdSecurity
    }


    private fun reportResult(cmd: Int, url: String, result: Boolean, pkgPid: String){
        val isConfigOpen = isConfigOpen()
        EasyTraceReporter.reportDefault(
            BaseTraceTask(EasyTraceEvents.H5SensitiveCommandCallStat)
                .setSvar1(cmd.toString())
                .setSvar2("$url:${this.currentUrl}")
                .setAbsSvar3(if (isConfigOpen) "1" else "0")
                .setSvar4(if (result) "1" else "0")
                .setIvar1(pkgPid)
                .setIvar2(Arrays.toString(cmdSecurityMap.keys.toTypedArray()))
                .setIvar3(Arrays.toString(invalidCmds.toTypedArray())))
    }

    // 匹配规则：/a/b & /a/c & /a/d & /a/dqw & /a/*
    private fun matchUri(newUrl: Uri, it: Uri):Boolean {
        // Hosts must be equal; a null host on both sides compares as "null" == "null".
        return if (newUrl.host.toString() != it.host.toString()) false else matchWildcard(newUrl.path.toString(),it.path.toString())
    }

    /**
     * 通配符匹配：? 匹配单个字符，* 匹配任意长度（含空）
     * @param s 输入字符串
     * @param p 带通配符的模式
     * @return 是否匹配
     */
    fun matchWildcard(s: String, p: String): Boolean {
        var sEnd = s.length
        var pEnd = p.length
        var memoT = -1
        var memoP = -1
        while (sEnd > 0 && pEnd > 0 && p[pEnd - 1] != '*') {
            if (!charMatches(s[sEnd - 1], p[pEnd - 1])) return false
            sEnd--
            pEnd--
        }
        // The pattern has no '*' left, so the text must be consumed exactly: "/a/b" against "/a/?"
        // ends with both at 0 and returns true.
        if (pEnd == 0) return sEnd == 0
        var tIndex = 0
        var pIndex = 0
        while (tIndex < sEnd && pIndex < pEnd) {
            when {
                p[pIndex] == '*' -> {
                    // Records where to resume if a later character mismatches.
                    memoP = ++pIndex
                    memoT = tIndex
                }
                charMatches(s[tIndex], p[pIndex]) -> {
                    tIndex++
                    pIndex++
                }
                // Backtracks by letting the last '*' absorb one more text character.
                memoP != -1 && ++memoT < sEnd -> {
                    tIndex = memoT
                    pIndex = memoP
                }
                else -> return false
            }
        }
        // Any pattern left after the text is consumed must consist only of stars.
        return isAllWildcard(p, pIndex, pEnd)
    }

    /**
     * The literal string "null" counts as empty as well.
     */
    private fun isEmptyUrl(url: String?) = TextUtils.isEmpty(url)||TextUtils.equals(url,"null")

    private fun isSwitchOn(): Boolean {
        // Reporting of empty URLs is gated by a sampling decision driven by a config value,
        // default 2.
        return DpSamplingUtil.randomSample(ConfigManager2.getInstance().getInt(KGConfigKeysBase.webCmdCodeUploadRandom, 2))
    }

    //1 开 0关
    fun isConfigOpen(): Boolean {
        //1开 0 关
        val checkCmdSecurity =ConfigManager2.getInstance().getInt(KGConfigKeysBase.webCmdCodeSecurity, 0)
        DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","checkConfigOpen()-> $checkCmdSecurity")
        // Only the value 1 enables enforcement; any other value disables it.
        return checkCmdSecurity==1
    }

    /**
     * Returns status 1 with suc_cmd only when every entry passes. Otherwise it returns status 0
     * with err_cmd, while the passing entries stay cached. Any exception yields status 0 with
     * err_msg, and entries verified before the exception remain cached.
     */
    fun preAuth(data: String):String {
        DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","preAuth:$data")
        var json = JSONObject()
            try {
                val cmdCodeSecurityInfo = checkAndCacheSecurityInfo(data)
                if (cmdCodeSecurityInfo.second.isNotEmpty()){
                    json.put("status", 0)
                    json.put("err_cmd", JSONArray(cmdCodeSecurityInfo.second))
                } else {
                    json.put("status", 1)
                    json.put("suc_cmd", JSONArray(cmdCodeSecurityInfo.first))

                }
                return json.toString()
            } catch (e: Throwable) {
                val message = e.message
                json.put("status", 0)
                json.put("err_msg", message)
                return json.toString()
            }
    }

    private fun loadCmdCodes() {
        // Expected to be comma-separated integers; each piece is converted with toInt.
        var cmdCodes = ConfigManager2.getInstance().getString(KGConfigKeysBase.webCmdCodeNeedAuthList)
        if (cmdCodes.isEmpty()){
            cmdCodes = ""
        }
        // An empty string leaves checkedCmds empty, so every command passes unchecked.
        if (cmdCodes.isNotEmpty()){
            checkedCmds.addAll(cmdCodes.split(",").map { it.toInt() })
        }
    }

    /**
     * The expiry check runs before the signature check; any exception along the way results in
     * false.
     */
    fun verifySignature(content: String, signData: String?, dateStr:String): Boolean {
        try {
            DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","cmdCode verify content:$content")
            var timeStamp = parseDate(dateStr)
            // parseDate gives midnight at the start of the given day in the default time zone, so
            // a grant dated "2030-01-02" stops working as that day begins.
            if (System.currentTimeMillis() > timeStamp){
                DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","cmdCode verify over date dateStr:$dateStr")
                return false
            }
            // 公钥信息
            val publicKey = parsePublicKey(publicKey)
            val keySpec = X509EncodedKeySpec(publicKey.encoded)
            val keyFactory = KeyFactory.getInstance("RSA")
            val publicKeyFn: PublicKey = keyFactory.generatePublic(keySpec)

            // 需要验签的数据
            DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","cmdCode verify content:$content signData:$signData")
            // 签名信息为base64编码
            val signDataBase64 = Base64.decode(signData, Base64.DEFAULT)
            // 获取Signature实例
            val signature = Signature.getInstance("SHA256WithRSA");
            // 进行验签的时候需要向Signature中set公钥
            signature.initVerify(publicKeyFn);
            // 向Signature实例添加需要验签的数据
            signature.update(content.toByteArray())
            DebugLog.logDebugWithPrefix("CmdCodeSecurityManagerKt","cmdCodeSecurity signDataBase64:${signDataBase64.contentToString()}")

            // 进行验签
            val verify = signature.verify(signDataBase64)
            return verify
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Decodes Base64 X.509 SubjectPublicKeyInfo bytes into an RSA key; malformed input throws,
     * which verifySignature turns into false.
     */
    private fun parsePublicKey(base64PubKey: String): RSAPublicKey {
        val keyBytes = Base64.decode(base64PubKey, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        val keySpec = X509EncodedKeySpec(keyBytes)
        return keyFactory.generatePublic(keySpec) as RSAPublicKey
    }

    fun parseDate(dateStr: String):Long{
        // A new formatter is created on every call; it uses the default locale and time zone.
        var formatter = SimpleDateFormat("yyyy-MM-dd")
        var date = formatter.parse(dateStr)
        return date.time

    }
}
