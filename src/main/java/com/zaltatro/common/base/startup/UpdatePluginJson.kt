/*
 * Builds the startup request that asks the server for plugin patch updates: a JSON object with
 * method, headers, an empty body, a signed query URL, scene and module. createRequestJson puts
 * client, device and user fields into a hashtable, along with a JSON map of every plugin's bundle
 * version. It signs that table with the configured app key, then URL-encodes the plugin map before
 * it formats the query. getKey returns the module name, and makeBean only logs the bean it is
 * given. Each method first offers the call to SwordProxy and returns early when the proxy reports
 * it as supported.
 */
package com.zaltatro.common.base.startup

import android.os.Build
import app.AppState
import app.user.info.SignUtils
import appinfo.AppInfo2
import com.google.gson.Gson
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.config.ConfigMiniManager
import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.UrlEncodeUtils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import config3.ConfigManager2
import net.jaltador.small.Plugin
import net.jaltador.small.Small
import org.json.JSONException
import org.json.JSONObject
import user.EnvManager
import java.util.Hashtable

class UpdatePluginJson : ICreateRequestJson {
	override fun createRequestJson(): JSONObject? {
		// When the switch is set and the proxy reports this call as supported, the proxy's result
		// is returned in place of the request built below.
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				57419418635784L
			)
			if (swordProxyResult.isSupported) {
				return swordProxyResult.result as JSONObject?
			}
		}
		val requestJson = JSONObject()
		try {
			requestJson.put("method", "GET")
			requestJson.put(
				"headers",
				Gson().toJson(
					ParamGenerator.newInstance().addAppHeaders().addDeviceHeaders().addSecurityHeaders()
						.buildHeaders()
				)
			)
			requestJson.put("body", "")

			// Hashtable rejects null keys and values, so a null from any getter below makes put
			// throw NullPointerException, which the JSONException handler does not catch.
			val signParamsHashtable = Hashtable<String?, Any?>()
			signParamsHashtable["platform"] = "1"
			signParamsHashtable["clientver"] = SystemUtils.getClientVersion(AppState.getContext())
			signParamsHashtable["usertype"] = CommonSettingPrefs.getInstance().userStateFlags
			signParamsHashtable["channel"] = SystemUtils.getChannelId(AppState.getContext())
			val packageJson = JSONObject()
			// Each Plugin constant adds one entry keyed by its appid, with the bundle version as a
			// string. A JSONException for one plugin is printed, that plugin is left out and the
			// loop goes on.
			for (plugin in Plugin.values()) {
				val bundleVersion = Small.getBundleVersion(plugin)
				try {
					packageJson.put(plugin.appid, bundleVersion.toString())
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}
			signParamsHashtable["gitversion"] = AppInfo2.getGitVersion()
			signParamsHashtable["ori_gitversion"] = AppInfo2.getOriginalGitVersion()
			signParamsHashtable["package_ver"] = packageJson.toString()
			signParamsHashtable["userid"] = EnvManager.getUserId()
			signParamsHashtable["sysver"] = Build.VERSION.SDK_INT
			// Seconds since the epoch as a string: 1700000000123 ms becomes "1700000000".
			signParamsHashtable["clienttime"] =
				(System.currentTimeMillis() / 1000L).toString()
			signParamsHashtable["mid"] = SystemUtils.getMid(AppState.getContext())
			signParamsHashtable["uuid"] = CommonSettingPrefs.getInstance().getFormattedUuid(107)
			signParamsHashtable["dfid"] = CommonSettingPrefs.getInstance().deviceFingerIdDateOrDash
			signParamsHashtable["clientver"] = SystemUtils.getClientVersion(AppState.getContext())
			signParamsHashtable["appid"] =
				ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId)
			// The arm field is added only when the remote int equals 1, and the default 0 leaves
			// it out. The ABI arm64-v8a maps to 64 and any other ABI maps to 32.
			if (ConfigMiniManager.getInstance()
					.getInt("listen.switchparam.plugins_support_arm", 0) == 1
			) {
				signParamsHashtable["arm"] = if (SystemUtils.getCpuAbi() == "arm64-v8a") 64 else 32
			}
			// The signature covers every entry put so far, including arm when present, so a
			// parameter added after this call goes out unsigned.
			signParamsHashtable["signature"] = SignUtils.signHashtable(
				signParamsHashtable,
				ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppKey)
			)
			// the signature is computed over the raw value, the query carries the encoded one
			signParamsHashtable["package_ver"] = UrlEncodeUtils.urlEncode(packageJson.toString())
			// The query follows the base address after a "?" and is built from the table, which
			// now holds the signature and the encoded package_ver.
			requestJson.put(
				"url",
				String.format(
					"%s?%s",
					"http://tools.mobile.musicapp.example/v2/update/patch",
					ParamGenerator.buildQuery(signParamsHashtable, false)
				)
			)
			requestJson.put("scene", "startup")
			requestJson.put("module", "update_patch")
			return requestJson
		} catch (e: JSONException) {
			// A JSONException from the outer puts is rethrown unchecked, so this path never
			// returns null; only the proxy path can.
			throw RuntimeException(e)
		}
	}

	override fun getKey(): String {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy0Arg(
				this,
				57428008570378L
			)
			if (swordProxyResult.isSupported) {
				return swordProxyResult.result as String
			}
		}
		// The key is the same text that createRequestJson puts in the module field.
		return "update_patch"
	}

	override fun makeBean(base: BaseStartUpBean?) {
		if (SwordSwitches.switches1 != null) {
			val swordProxyResult = SwordProxy.proxy1Arg(
				base,
				this,
				57423713603081L
			)
			if (swordProxyResult.isSupported) {
				return
			}
		}
		// A null bean is ignored; otherwise one log line is written and nothing is parsed or
		// stored.
		base?.let {
			DebugLog.logInfoWithTag("ICreateRequestJson", "base.body ${it}.body")
		}
	}
}
