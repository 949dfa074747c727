/*
 * Describes the startup version-check call as a POST request descriptor keyed "version_check". The
 * body is a JSON object of user tags from getEntity, turned into a string. The query is a
 * Hashtable of device, app and user fields. That table and the body string are signed together by
 * SignUtils, and the signature is then added to the table before it becomes the URL query. The
 * order matters: the body must exist before signing, and every field meant to be signed must be in
 * the table first. makeBean only logs the bean it receives.
 */
package com.zaltatro.common.base.startup

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.datacollect.RockBackModel
import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.framework.setting.operator.SettingPrefs
import org.apache.http.HttpEntity
import org.apache.http.entity.StringEntity
import org.apache.http.util.EntityUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Hashtable
import app.AppState
import appinfo.AppInfo2
import app.tag.TagPluginUtil
import app.adapter.SignUtils
import config3.ConfigManager2
import net.rallaro.UnicomEnv
import user.EnvManager

class UpdateCheckJson : ICreateRequestJson {

    /**
     * Maps EnvManager's result: 0 becomes 1, any of 1 to 4 becomes 2, and anything else becomes 0;
     * for example 3 becomes 2. The starting value 1 is always overwritten.
     */
    private val userType: Int
        private get() {
            var userType = 1
            val i = EnvManager.getUserTypeResolved()
            when (i) {
                0 -> userType = 1
                1, 2, 3, 4 -> userType =
                    2
                else -> userType = 0
            }
            return userType
        }

    private fun supportARM64(): Boolean {
        // A null ABI array is treated as empty, so the check then returns false.
        val abis = if (Build.SUPPORTED_ABIS == null) {
            arrayOf<String>()
        } else {
            Build.SUPPORTED_ABIS!!
        }
        for (abi in abis) {
            if ("arm64-v8a" == abi) {
                return true
            }
        }
        return false
    }
    override fun createRequestJson(): JSONObject? {
        var jsonobject = JSONObject()
        try {
            jsonobject?.put(
                "method",
                "POST"
            )

            // Unlike ConfigUpdateRequestJson, the headers are stored as a Gson JSON string, not as
            // an object.
            jsonobject?.put(
                "headers",
                Gson().toJson(ParamGenerator.getInstance()
                    .addDeviceHeaders()
                    .addAppHeaders()
                    .addSecurityHeaders()
                    .buildHeaders())
            )


            // Hashtable throws NullPointerException on a null value, so every value put here must
            // be non-null; that is why the operator gets a fallback.
            val stringstringMap: Hashtable<String, Any?>
            stringstringMap = Hashtable<String, Any?>();
            stringstringMap.put("type", 1)
            stringstringMap.put("plat", SystemUtils.getPlatform(AppState.getContext()))
            stringstringMap.put("version", SystemUtils.getVersionName(AppState.getContext()))
            // When rock-back is enabled, the original version code replaces the version name set
            // just above.
            if (RockBackModel.getInstance().isRockBackEnabled()) {
                stringstringMap.put("version", RockBackModel.getInstance().getOriginalVersionCode())
            }
            stringstringMap.put("channel", SystemUtils.getChannelId(AppState.getContext()))
            stringstringMap.put("model", SystemUtils.getModelName(SystemUtils.getRawModel()))
            // Produces "WIDTHxHEIGHT"; sizes 1080 and 2400 give "1080x2400".
            stringstringMap.put("screen",
              ( SystemUtils.getScreenSize(AppState.getContext()).get(0).toString() + "x").toString()
                        + SystemUtils.getScreenSize(AppState.getContext()).get(1)
            )
            stringstringMap.put("osver", SystemUtils.getOsVersion())
            val op: String? = SystemUtils.getOperator(AppState.getContext())
            // A null or empty operator is sent as "00000".
            stringstringMap.put("operator", if (TextUtils.isEmpty(op)) "00000" else op)
            stringstringMap.put("biztype", if (UnicomEnv.isProxyOn()) 1 else 0)
            stringstringMap.put("viptype", userType)
            stringstringMap.put("apilevel", SystemUtils.getApiLevel())
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("MiracleUpdateResponse", "viptype:" + userType)
            }
            val userFlags: Int =
                CommonSettingPrefs.getInstance().getUserStateFlags()
            stringstringMap.put("nettype", SystemUtils.getNetworkType(AppState.getContext()))
            stringstringMap.put("usertype", userFlags)
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix("MiracleUpdateResponse", "userType:$userFlags")
            }
            stringstringMap.put("uid",CommonSettingPrefs.getInstance().getUserId())
            stringstringMap.put("gitversion", AppInfo2.getGitVersion())
            stringstringMap.put(
                "ori_gitversion", AppInfo2.getOriginalGitVersion()
            )
            // Stored milliseconds are divided by 1000 to send seconds.
            stringstringMap.put(
                "int_time",
                SettingPrefs.getInstance().getInstallDate() / 1000
            )
            stringstringMap.put(
                "pop_time",
                SettingPrefs.getInstance().getDialogUpdatePopDate() / 1000
            )
            stringstringMap.put("arm64",if (supportARM64()) "1" else "0")
            // The body defaults to "" and stays "" if reading the entity throws IOException.
            var httpEntity: String? = "";

            var entity = getEntity();

            if (entity != null) {
                try {
                    httpEntity = EntityUtils.toString(entity, "utf-8")
                } catch (e: IOException) {
                    KGLog.reportError(e)
                }
            }
            // The same body string is passed to the signature below, so the signed body and the
            // sent body match.
            jsonobject?.put( "body", httpEntity)


            // These fields are added after the body but before signing, so they are covered by the
            // signature.
            stringstringMap.put("clienttime", (System.currentTimeMillis() / 1000).toString())
            stringstringMap.put("mid", SystemUtils.getMid(AppState.getContext()))
            stringstringMap.put(
                "uuid",
                CommonSettingPrefs.getInstance().getFormattedUuid(19)
            )
            stringstringMap.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDateOrDash())
            stringstringMap.put("clientver", SystemUtils.getVersionName(AppState.getContext()))
            stringstringMap.put("appid", ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId))

            // Any key put into the table after this line is not seen by SignUtils when it computes
            // the signature.
            stringstringMap.put("signature", SignUtils.getSignature(stringstringMap, httpEntity))
            stringstringMap.put(
                "model",
                SystemUtils.getModelName(SystemUtils.getRawModel())
            )
            jsonobject?.put(
                "url",
                "https://gateway.musicservice.example/update.mobile/v2/version/check?${ParamGenerator.buildQuery(
                    stringstringMap, false
                )}"
            )
            jsonobject?.put("scene", "startup");
            jsonobject?.put("module", "version_check");
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        return jsonobject
    }

    override fun getKey(): String {
        return "version_check";
    }

    fun getEntity(): HttpEntity {
        // Any exception while gathering tags falls back to an empty body with the same UTF-8 JSON
        // content type.
        val entity: HttpEntity
        entity = try {
            val data_json = JSONObject()
            val user_tags_json = JSONArray()
            val list: Iterable<String?> = TagPluginUtil.getTags(
                AppState.getContext()
            )
            for (tag in list) {
                user_tags_json.put(tag)
            }
            // The array is never null, so the key is always written; with no tags the body is
            // {"user_tags":[]}, and tags a and b give {"user_tags":["a","b"]}.
            data_json.putOpt("user_tags", user_tags_json)
            StringEntity(data_json.toString()).also {
                it.setContentEncoding("UTF-8");
                it.setContentType("application/json");
            }
        } catch (e: Exception) {
            StringEntity("").also {
                it.setContentEncoding("UTF-8");
                it.setContentType("application/json");
            }
        }

        return entity
    }

    override fun makeBean(bean: BaseStartUpBean?) {
        if (null !=bean) {
            KGLog.logInfoWithTag(
                "ICreateRequestJson",
                "base.body ${bean}.body"
            )
        }
    }

}
