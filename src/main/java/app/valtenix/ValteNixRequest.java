/*
 * Builds the POST body for the token request, sent to module "User" through ConfigUrlRequest with
 * the config key midTokenKey. The body carries the app id, client version code, device uuid and
 * clienttime in seconds in clear, a sign over those values, and the field "p" holding the mid and
 * the caller's key as JSON encrypted by ParamCrypto. The key passed to the constructor must be the
 * same one given to ValteNixResponse.
 */
package app.valtenix;

import net.ConfigUrlRequest;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.util6.ParamCrypto;
import app.util6.StringUtils2;

import config3.ConfigManager2;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Request body for the machine token. The random key is sent inside the encrypted "p" field, and
 * the server's token comes back encrypted with it (see ValteNixResponse).
 */
public class ValteNixRequest extends ConfigUrlRequest {
	/**
	 * Generated by ValteNixManager for each fetch; it only travels inside the encrypted "p" field,
	 * never as a plain field.
	 */
	private String key;

	public ValteNixRequest(String key) {
		this.key = key;
	}
	@Override
	public String getRequestMethod() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 154777737216020L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return "POST";
	}
	@Override
	public String getRequestModuleName() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 154782032183317L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return "User";
	}
	@Override
	//重写加密部分参数
	public HttpEntity getEntity() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 154773442248723L);
			if (result.isSupported) {
				return (HttpEntity) result.result;
			}
		}
		// The plain "key" field holds the sign, not the per-request key.
		JSONObject json = new JSONObject();
		String appid = String.valueOf(SystemUtils.getAppId()); // appid
		String appKey = SystemUtils.getAppKey();
		String mid = CommonSettingPrefs.getInstance().getDeviceUuid();
		String clientver = String.valueOf(StringUtils2.getVersionCode(AppState.getContext()));
		long clienttime = System.currentTimeMillis() / 1000;
		EncryptUtils encryptUtils = new EncryptUtils();
		// The sign covers appid, appKey, client version and clienttime in that order; appKey
		// itself is never sent.
		String sign = encryptUtils.encrypt(appid + appKey + String.valueOf(clientver) + clienttime);
		HashMap<String, String> map = new HashMap<>();
		map.put("mid", mid);
		map.put("key", key);
		String data = StringUtils2.toJson2(map);
		// The mid appears twice: in clear and inside the encrypted payload together with the key.
		String pulu = ParamCrypto.encrypt(data, ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa));
		try {
			json.put("appid", appid);
			json.put("clientver", String.valueOf(clientver));
			json.put("mid", mid);
			json.put("clienttime", String.valueOf(clienttime));
			json.put("key", sign);
			json.put("p", pulu);
			StringEntity entity = new StringEntity(json.toString(), "utf-8");
			return entity;
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
		// Reached only if building the JSON or the entity throws.
		return null;
	}
	@Override
	public ConfigKey getConfigKey() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 154769147281426L);
			if (result.isSupported) {
				return (ConfigKey) result.result;
			}
		}
		return CommonConfigKeys.midTokenKey;
	}
}
