/*
 * Parses the token reply held in the inherited text field and fills a TokenResult that
 * ValteNixManager reads after the request returns. The mid_token value is decrypted with the same
 * key that ValteNixRequest sent in its encrypted payload.
 */
package app.valtenix;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.CryptoHelper;

import app.net.response.JsonResponseHandler;

import org.json.JSONObject;

public class ValteNixResponse extends JsonResponseHandler<ValteNixResponse.TokenResult> {

	private String key;

	public ValteNixResponse(String key) {
		this.key = key;
	}

	@Override
	public void setResult(TokenResult result) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(result, this, 154794917085712L).isSupported) {
			return;
		}
		try {
			JSONObject json = new JSONObject(text);
			int status = json.optInt("status", -1);
			int errorCode = json.optInt("error_code", -1);
			JSONObject data = json.optJSONObject("data");
			String token = null;
			if (data != null) {
				// getString throws when data has no mid_token, which skips every setter below.
				token = data.getString("mid_token");
				//解密
				token = CryptoHelper.decryptAes(token, key);

			}
			result.setStatus(status);
			result.setErrorCode(errorCode);
			result.setToken(token);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
	}

	/**
	 * An inner class, so callers create it through a response instance as response.new
	 * TokenResult().
	 */
	public class TokenResult {

		private int status;
		private int errorCode;
		private String token;

		public int getErrorCode() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 154751967411734L);
				if (result.isSupported) {
					return (Integer) result.result;
				}
			}
			return errorCode;
		}

		public String getToken() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult result = SwordProxy.proxy0Arg(this, 154760557346832L);
				if (result.isSupported) {
					return (String) result.result;
				}
			}
			return token;
		}

		public int getStatus() {
			return status;
		}

		public void setErrorCode(int errorCode) {
			if (SwordSwitches.switches2 != null
					&& SwordProxy.proxy1Arg(errorCode, this, 154756262379031L).isSupported) {
				return;
			}
			this.errorCode = errorCode;
		}

		public void setToken(String token) {
			if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(token, this, 154764852314129L).isSupported) {
				return;
			}
			this.token = token;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
