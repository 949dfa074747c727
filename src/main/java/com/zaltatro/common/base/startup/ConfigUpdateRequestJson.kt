/*
 * Describes the startup request that fetches app configuration as a JSON object with method,
 * headers, empty body, full URL, and scene and module tags. It sends nothing itself; getKey and
 * the module field both identify it as "appconfig". The URL query is assembled through a single
 * ParamGenerator chain of version, time, device, user and cursor fields. makeBean parses whatever
 * response body it is handed into a ConfigUpdateResponse and only logs the result.
 */
package com.zaltatro.common.base.startup

import android.os.Build
import com.google.gson.Gson
import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import org.json.JSONException
import org.json.JSONObject
import app.AppState
import config3.ConfigKeys
import config3.ConfigManager2
import appinfo.AppInfo2
import config.ConfigUpdateResponse

/**
 *  配置更新
 *  */
class ConfigUpdateRequestJson : ICreateRequestJson {
    override  fun getKey(): String {
        return "appconfig";
    }
    override  fun createRequestJson(): JSONObject? {
        // jsonobject is never null, so every ?. call below always runs.
        var jsonobject = JSONObject()
        try {
            jsonobject?.put("method", "GET")
            // The headers go in as whatever buildHeaders returns, whereas UpdateCheckJson
            // serialises them to a string with Gson first.
            jsonobject?.put(
                "headers",
                ParamGenerator.getInstance()
                    .addDeviceHeaders()
                    .addAppHeaders()
                    .addSecurityHeaders()
                    .buildHeaders()
            )
            jsonobject?.put( "body", "");
            // clienttime is in seconds: 1234567890123 ms becomes "1234567890". cursor_id is read
            // from ConfigManager2 and falls back to 0 when unset.
            jsonobject?.put("url", "http://config.mobile.musicservice.example/v2/appconfig/index?" + ParamGenerator.buildQuery(
                        ParamGenerator.getInstance()
                            .put("clientver", SystemUtils.getVersionName(AppState.getContext()).toString())
                            .put("clienttime", (System.currentTimeMillis() / 1000).toString())
                            .withCommonParams()
                            .put("uuid", CommonSettingPrefs.getInstance().getFormattedUuid(25))
                            .addMid().addDfid()
                            .add("channel")
                            .put("gitversion", AppInfo2.getGitVersion())
                            .put("model", Build.MODEL)
                            .put("os_ver", Build.VERSION.SDK_INT.toString())
                            .put("gt","0")
                            .addUserId("user")
                            .putInt(
                                "cursor_id",
                                   ConfigManager2.getInstance().getInt(ConfigKeys.cursorIdKey, 0))
                            .put("times","1")
                            .put("encrypt","1")
                            .withBody("").build(),
                        true
                    )
            )
            jsonobject?.put("scene", "startup");
            jsonobject?.put("module", "appconfig");
        } catch (e: JSONException) {
            // Wrapping the checked JSONException means a failure crashes the caller instead of
            // returning a partial or null object.
            throw RuntimeException(e)
        }
        return jsonobject
    }

    override fun makeBean(bean: BaseStartUpBean?) {
        if (null != bean) {
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here; an
            // empty body yields null.
            val data: ConfigUpdateResponse? = Gson().fromJson(
                bean.body,
                ConfigUpdateResponse::class.java
            )
            KGLog.logInfoWithTag("ICreateRequestJson", "data $data")
        }
    }
}
