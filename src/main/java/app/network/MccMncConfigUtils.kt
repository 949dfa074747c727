/*
 * Decides whether a network code string belongs to one of three carrier groups, keyed
 * china_mobile, china_telecom and china_unicom. A JSON object of code arrays is read from remote
 * config, or from the built-in default when that value is null or empty, and putMccMncList turns
 * it into a map of key to code list. The map is built lazily on the first check and then reused,
 * so config changes made after that are not seen. Each method first returns a SwordProxy result
 * when SwordSwitches.switches1 is set and the proxy reports support.
 */
package app.network

import android.util.Log
import com.zaltatro.common.config.ConfigKey
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import ixvezo.DebugLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * FUNCTION: 移动运营商配置工具类
 **/
object MccMncConfigUtils {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first callers build the map only once.
     */
    private val mccMncMap: Lazy<HashMap<String, ArrayList<String>>> = lazy {
        createMccMncMap()
    }

    private fun getMccMncMap(): HashMap<String, ArrayList<String>> {
        val swordProxy = SwordSwitches.switches1?.let {
            SwordProxy.proxy0Arg(this, 58540405116429L)
        }
        if (swordProxy?.isSupported == true) return swordProxy.result as HashMap<String, ArrayList<String>>
        return mccMncMap.value
    }

    private fun createMccMncMap(): HashMap<String, ArrayList<String>> {
        val swordProxy = SwordSwitches.switches1?.let {
            SwordProxy.proxy0Arg(null, 58561879953418L)
        }
        if (swordProxy?.isSupported == true) return swordProxy.result as HashMap<String, ArrayList<String>>

        val listHashMap: HashMap<String, ArrayList<String>> = HashMap()
        // 配置为空时使用默认值
        // 中国电信 中国移动 中国联通
        val mccMncHashMap = ConfigManager2.getInstance().getConfigValue(ConfigKey("listen.vip_mcc_mnc.remote_config"))
        DebugLogger.log("MccMncConfigUtilsLog", "mccMncHashMap step2 config:$mccMncHashMap")
        // Only a null or empty remote value selects the default; a non-empty value that is not
        // valid JSON reaches the catch below and leaves the map empty, so all three checks return
        // false.
        val config =
            if (mccMncHashMap.isNullOrEmpty()) """
        {"china_telecom":["46003","46005","46011"],"china_mobile":["46000","46002","46004","46007","46008"],"china_unicom":["46001","46006","46009"]}
    """ else mccMncHashMap
        // json解析
        if (!config.isNullOrEmpty()) {
            // The try covers both the parsing and the three puts; if one put throws, keys already
            // stored stay, and that partial map is returned and cached.
            try {
                val jsonObject = JSONObject(config)
                putMccMncList("china_telecom", jsonObject.optJSONArray("china_telecom"), listHashMap)
                putMccMncList("china_mobile", jsonObject.optJSONArray("china_mobile"), listHashMap)
                putMccMncList("china_unicom", jsonObject.optJSONArray("china_unicom"), listHashMap)
            } catch (e: Exception) {
                DebugLogger.log("MccMncConfigUtilsLog", "mccMncHashMap step3 error e:${Log.getStackTraceString(e)}")
            }
        }
        DebugLogger.log("MccMncConfigUtilsLog", "mccMncHashMap step3 listHashMap:$listHashMap")
        return listHashMap
    }

    /**
     * 根据mccmnc来判断是否是移动的运营商
     */
    fun isChinaMobile(mccMnc: String?): Boolean {
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy1Arg(mccMnc, this, 58553290018824L)
            if (swordProxy.isSupported) return swordProxy.result as Boolean
        }
        // Matching is by substring, not equality: "460021" counts as mobile because it contains
        // the listed "46002". The loop does not stop early, but once result is true it stays true.
        // A missing china_mobile key gives a null list and so false.
        return if (!mccMnc.isNullOrEmpty()) {
            var result = false
            val list = getMccMncMap()["china_mobile"]
            list?.forEach {
                if (it.length > 0 && mccMnc.contains(it)) {
                    result = true
                }
            }
            result
        } else {
            false
        }
    }

    /**
     * 根据mccmnc来判断是否是电信的运营商
     */
    fun isChinaTelecom(mccMnc: String?): Boolean {
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy1Arg(mccMnc, this, 58557584986121L)
            if (swordProxy.isSupported) return swordProxy.result as Boolean
        }
        return if (!mccMnc.isNullOrEmpty()) {
            var result = false
            // Same substring rule against the china_telecom list; e.g. "46011" matches the listed
            // "46011", while "46012" matches none of 46003, 46005 or 46011.
            val list = getMccMncMap()["china_telecom"]
            list?.forEach {
                if (it.length > 0 && mccMnc.contains(it)) {
                    result = true
                }
            }
            result
        } else {
            false
        }
    }

    /**
     * 根据mccmnc来判断是否是联通的运营商
     */
    fun isChinaUnicom(mccMnc: String?): Boolean {
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy1Arg(mccMnc, this, 58548995051023L)
            if (swordProxy.isSupported) return swordProxy.result as Boolean
        }
        return if (!mccMnc.isNullOrEmpty()) {
            var result = false
            // Same substring rule against the china_unicom list.
            val list = getMccMncMap()["china_unicom"]
            list?.forEach {
                if (it.length > 0 && mccMnc.contains(it)) {
                    result = true
                }
            }
            result
        } else {
            false
        }
    }

    @Throws(JSONException::class)
    fun putMccMncList(
        key: String,
        jsonArray: JSONArray?,
        mccMncMap: HashMap<String, ArrayList<String>>
    ) {
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy3Arg(key, jsonArray, mccMncMap, this, 58544700083726L)
            if (swordProxy.isSupported) return
        }
        // A null array leaves key absent from the map, which the checks read as no match. Empty
        // strings are dropped, so an array holding only empty strings still stores an empty list
        // under key.
        if (null != jsonArray) {
            val arrayList: ArrayList<String> = ArrayList()
            for (i in 0 until jsonArray.length()) {
                val code = jsonArray.getString(i)
                if (null != code && code.isNotEmpty()) {
                    arrayList.add(code)
                }
            }
            mccMncMap[key] = arrayList
        }
    }
}
