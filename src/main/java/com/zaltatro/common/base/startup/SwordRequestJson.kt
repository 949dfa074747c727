/*
 * Describes the startup patch-check request under the key "sword_patch" as a JSON object: GET
 * method, empty body, headers from ParamGenerator, and a query carrying git version, patch app id,
 * SDK level and channel id. makeBean ignores its input, so nothing is read back here.
 */
package com.zaltatro.common.base.startup

import android.os.Build
import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.utils.SystemUtils
import org.json.JSONException
import org.json.JSONObject
import appinfo.AppInfo2
import app.AppState

/** 热更
 *
 */
class SwordRequestJson : ICreateRequestJson {
    override fun  getKey(): String {
        return "sword_patch";
    }

    override fun createRequestJson(): JSONObject? {
        var jsonobject = JSONObject()
        // A JSONException from any put is rethrown unchecked, so callers get either the finished
        // object or an exception.
        try {
            jsonobject?.put("method", "GET")
            jsonobject?.put(
                "headers",
                ParamGenerator.getInstance()
                    .addDeviceHeaders()
                    .addAppHeaders()
                    .addSecurityHeaders()
                    .buildHeaders()
            )
            jsonobject?.put( "body", "");
            jsonobject?.put("url", "https://tools.mobile.musicservice.example/api/v1/sword/patch?" + ParamGenerator.buildQuery(
                        ParamGenerator.getInstance()
                            .put("gitversion", AppInfo2.getGitVersion())
                            .put("patchappid", "1")
                            .putInt("apiver", android.os.Build.VERSION.SDK_INT)
                            .put("channel_id",SystemUtils.getChannelId(AppState.getContext()))
                            .addExtra(null)
                            .build(),
                        true
                    )
            )
            // These fields tag the request as part of the startup phase; module repeats the value
            // getKey returns.
            jsonobject?.put("scene", "startup");
            jsonobject?.put("module", "sword_patch");
        } catch (e: JSONException) {
            throw RuntimeException(e)
        }
        return jsonobject
    }

    override fun makeBean(bean: BaseStartUpBean?) {
    }
}
