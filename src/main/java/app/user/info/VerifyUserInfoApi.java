/*
 * Sends a signed POST request to a configured verification URL and turns the reply into a
 * CommonResponse holding a NameHolder. verifyUserInfo builds a VerifyRequest, whose constructor
 * gathers user, app and device fields and signs them with SignUtils.signParams. It then passes
 * that request and a VerifyResponse to the shared HTTP client, which fills the response's body
 * through setContent or onContentException. Only after execute returns does setResult parse that
 * body into the caller's result. Every method defers to the SwordProxy hook first.
 */
package app.user.info;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.util10.CommonResponse;
import app.util6.StringUtils2;
import config3.ConfigManager2;
import model.NameHolder;
import net.BaseRequestPackage;
import user.EnvManager;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.NetResult;
import com.zaltatro.common.network.protocol.ResponsePackage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UserDataHelper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class VerifyUserInfoApi {
	

	/**
	 * Never throws for network failures: any exception from execute is reported and swallowed, and
	 * the caller gets a result left at status 0.
	 */
	public CommonResponse<NameHolder> verifyUserInfo(String eventId, String xForwardedFor, int vType, String verifyCode){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordResult = SwordProxy.proxy4Arg(eventId, xForwardedFor, vType, verifyCode, this, 111759344138260L);
			if (swordResult.isSupported) {
				return (CommonResponse<NameHolder>) swordResult.result;
			}
		}
		CommonResponse<NameHolder> result = new CommonResponse<NameHolder>();
		VerifyRequest request = new VerifyRequest(eventId, xForwardedFor, vType, verifyCode);
		VerifyResponse response = new VerifyResponse();
		try {
			HttpClientFactory.getInstance().execute(request, response);
		} catch (Exception e) {
			DebugLog.reportError(e);
		}
		// Runs even when execute threw, so the returned result always has its status set, at least
		// to 0.
		response.setResult(result);
		return result;
	}
	
	
    private static final class VerifyRequest extends BaseRequestPackage {
        private HashMap<String, Object> params;

        /**
         * Collects every field into params, then signs them. "sign" must be the last entry added,
         * because it is computed over the entries present at that moment, and anything added later
         * would be sent unsigned.
         */
        public VerifyRequest(String eventId, String xForwardedFor, int vType, String verifyCode) {
            Context context = AppState.getContext();
            long userId = EnvManager.getUserId();
            long appId = ConfigManager2.getInstance().getLong(CommonConfigKeys.verifyUserAppId);
            int versionCode = StringUtils2.getVersionCode(context);
            // Converts milliseconds to whole seconds, for example 12,345,678 ms becomes 12,345.
            // Uses 0 when no stored user data exists.
            int registerTime = UserDataHelper.loadUserDataFromJson() == null ? 0
                    : (int) (UserDataHelper.loadUserDataFromJson().getRegisterTimeMs() / 1000);
            String signKey = ConfigManager2.getInstance().getString(CommonConfigKeys.verifyUserAppKey);
            params = new HashMap<String, Object>();
            params.put("appid", appId);
            params.put("clientver", versionCode);
            // Seconds since the epoch, matching the seconds unit used for registerTime.
            params.put("timestamp", System.currentTimeMillis() / 1000);
            params.put("mid", SystemUtils.getMid(context));
            params.put("userid", userId);
            params.put("v_type", vType);
            params.put("verifycode", verifyCode);
            params.put("eventid", eventId);
            params.put("registerTime", registerTime);
            params.put("xForwardedFor", xForwardedFor);
            params.put("macAddress", "02:00:00:00:00:00");
            params.put("sign", SignUtils.signParams(params, signKey));
        }
        
        
        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 111969797538837L);
                if (swordResult.isSupported) {
                    return (HttpEntity) swordResult.result;
                }
            }
            HttpEntity entity = null;
            // Serializes the signed map, including "sign", as a JSON body. If the entity cannot be
            // built, null is returned and the error is reported.
            String paramStr = StringUtils2.toJson2(this.params);
            try {
                entity = new StringEntity(paramStr);
                return entity;
            } catch (UnsupportedEncodingException e) {
                DebugLog.reportError(e);
                return null;
            }
        }
        
        
        @Override
        public String getUrl() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 111965502571540L);
                if (swordResult.isSupported) {
                    return (String) swordResult.result;
                }
            }
            return ConfigManager2.getInstance().getString(CommonConfigKeys.verifyUserInfo);
        }
        
        
        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 111974092506134L);
                if (swordResult.isSupported) {
                    return (String) swordResult.result;
                }
            }
            return "POST";
        }


		@Override
		public String getRequestModuleName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 111978387473431L);
                if (swordResult.isSupported) {
                    return (String) swordResult.result;
                }
            }
			return "verify_user_info";
		}
    }

    
    private static final class VerifyResponse implements ResponsePackage<CommonResponse<NameHolder>> {
    	
    	/**
    	 * Raw reply text. It is written by setContent or onContentException and read later by
    	 * setResult. It stays null when no bytes arrived.
    	 */
    	public String body;
    	

		@Override
		public void setResult(CommonResponse<NameHolder> result) {
			if (SwordSwitches.switches2 != null) {
				boolean isSupported = SwordProxy.proxy1Arg(result, this, 111956912636946L).isSupported;
				if (isSupported)
					return;
			}
			if (result == null) {
				return;
			}
			result.setStatus(0);
			if (TextUtils.isEmpty(this.body)) {
				return;
			}
			try {
				JSONObject json = new JSONObject(this.body);
				result.setStatus(json.optInt("status", 0));
				result.setErrcode(json.optInt("error_code", 0));
				// A NameHolder is attached only on success, so failed results carry no data.
				if (!result.isSuccess()) {
					return;
				}
				NameHolder dataHolder = new NameHolder();
				result.setData(dataHolder);
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					// Copies "codeDesc" into the holder's name. optString gives "" when the key is
					// absent, while a missing "data" object leaves the name unset.
					dataHolder.setName(data.optString("codeDesc"));
				}
				return;
			} catch (Exception e) {
				if (DebugLog.loggingActive) {
					DebugLog.logThrowableDebug(e);
				}
				// A malformed body drops any status already read, so a partly parsed reply is
				// treated like an empty one.
				result.setStatus(0);
			}
			return;
		}


		@Override
		public NetResult getNetResult() {
			if (SwordSwitches.switches2 != null) {
				SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 111944027734551L);
				if (swordResult.isSupported) {
					return (NetResult) swordResult.result;
				}
			}
			return NetResult.DEFAULT;
		}


		@Override
		public void onContentException(int code, String url, int mobile, byte[] data) {
			if (SwordSwitches.switches2 != null) {
				boolean isSupported = SwordProxy.proxy4Arg(code, url, mobile, data, this, 111952617669649L).isSupported;
				if (isSupported)
					return;
			}
			if (data != null && data.length > 0) {
				try {
					this.body = new String(data, "UTF-8");
				} catch (Exception localException) {
				}
			}
		}


		@Override
		public void onResponseHeaders(int code, String url, int mobile, Header[] headers) {
			if (SwordSwitches.switches2 != null) {
				boolean isSupported = SwordProxy.proxy4Arg(code, url, mobile, headers, this, 111948322702352L).isSupported;
				if (isSupported)
					return;
			}
		}


		@Override
		public void setContent(byte[] data) {
			if (SwordSwitches.switches2 != null) {
				boolean isSupported = SwordProxy.proxy1Arg(data, this, 111935437799957L).isSupported;
				if (isSupported)
					return;
			}
			// Null or empty data leaves any earlier body in place instead of clearing it.
			if (data != null && data.length > 0)
				try {
					this.body = new String(data, "UTF-8");
				} catch (Exception e) {
					DebugLog.reportError(e);
				}
		}
    }
}
