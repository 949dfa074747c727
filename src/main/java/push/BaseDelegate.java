/*
 * Registers a device for push messages by POSTing a JSON body and reading back an integer status.
 * fetchStatus creates a PushRegisterRequest, whose body is built once at construction from the
 * device id, user id, the subclass's addTokenParams fields, app version, channel and notification
 * switch. The same body string is sent as the entity and also handed to ParamGenerator for the
 * query string, which carries getPlatformId. StatusCallback parses the reply's "status" field.
 * Most methods first consult SwordProxy when SwordSwitches.switches2 is set, and return its result
 * instead when it reports isSupported.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.HttpClientFactory;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import net.ConfigUrlRequest;
import app.net.response.JsonResponseHandler;
import user.EnvManager;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

abstract class BaseDelegate {
    /**
     * Written into the body as "device" by fillParams; userId goes in as "uid".
     */
    private final String deviceId;
    private final long userId;

    BaseDelegate(String deviceId, long userId) {
        this.deviceId = deviceId;
        this.userId = userId;
    }

    // Posts the registration and returns the "status" field of the reply, or -1 on failure.
    final int fetchStatus() {
        // When the hook handles the call, its Integer result is returned and no request is made.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156835026581523L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        try {
            // Constructing the request runs buildBody at once, so the subclass's addTokenParams is
            // called here, before any network work.
            PushRegisterRequest req = new PushRegisterRequest();
            StatusCallback callback = new StatusCallback();
            HttpClientFactory.getInstance().execute(req, callback);
            // status is read right after execute returns; it stays at its initial -1 unless
            // setContent parsed a reply before then.
            return callback.status;
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        // Reached only when creating or executing the request throws; the error is reported
        // through DebugLog first.
        return -1;
    }

    /**
     * The body is fixed when the request is created, so getQueryString and getEntity both work
     * from the same JSON text.
     */
    private final class PushRegisterRequest extends ConfigUrlRequest {
        private final String body = buildBody();

        @Override
        public String getRequestModuleName() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156959580635152L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            return "Message";
        }

        @Override
        public String getQueryString() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156968170569746L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            ParamGenerator generator = ParamGenerator.newInstance();
            generator.addParam("userid", EnvManager.getUserId());
            // The token parameter is left out entirely, not sent empty, when
            // EnvManager.getUsername() is null or empty.
            if (!TextUtils.isEmpty(EnvManager.getUsername())) {
                generator.addStringParam("token", EnvManager.getUsername());
            }
            generator.addStringParam("platform_id", BaseDelegate.this.getPlatformId());
            // The body goes to the generator as well, so whatever build() derives from it is
            // computed from the exact text getEntity sends.
            generator.setBody(this.body);
            Map<String, String> params = generator.build();
            // Each entry becomes key=value with the value URL-encoded as UTF-8, followed by '&'.
            // For example, entries userid=5 and platform_id=and00 give
            // "?userid=5&platform_id=and00" in the map's iteration order.
            StringBuilder url = new StringBuilder("?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append(entry.getKey());
                url.append('=');
                url.append(UrlEncodeUtils.urlEncodeWithCharset(entry.getValue(), "utf-8"));
                url.append('&');
            }
            // A length of 1 means only "?" is present, so an empty map yields "?" with nothing to
            // strip.
            if (url.length() > 1) {
                url.deleteCharAt(url.length() - 1);
            }
            return url.toString();
        }

        @Override
        public HttpEntity getEntity() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156950990700054L);
                if (proxy.isSupported) {
                    return (HttpEntity) proxy.result;
                }
            }
            try {
                // An encoding failure is logged and yields a null entity instead of an exception.
                return new StringEntity(this.body, "UTF-8");
            } catch (Exception expt) {
                DebugLog.reportError(expt);
                return null;
            }
        }

        @Override
        public String getRequestMethod() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156955285667351L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            return "POST";
        }

        /**
         * One try covers every put. If addTokenParams or a later put throws, the error is logged
         * and the JSON built so far is returned, for example just device and uid.
         */
        private String buildBody() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156972465537043L);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
            }
            JSONObject body = new JSONObject();
            try {
                applyParams(BaseDelegate.this, body);
                Context appContext = AppState.getContext();
                body.put("version", SystemUtils.getVersionCode(appContext));
                body.put("channel", SystemUtils.getChannel(appContext));
                // switch is the string "1" or "0", following DefaultPrefs.isNotificationEnabled().
                body.put("switch", DefaultPrefs.getInstance().isNotificationEnabled() ? "1" : "0");
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
            return body.toString();
        }

        @Override
        public ConfigKey getConfigKey() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 156963875602449L);
                if (proxy.isSupported) {
                    return (ConfigKey) proxy.result;
                }
            }
            return CommonConfigKeys.messageUrlDeviceV2;
        }
    }

    /**
     * Keeps only the status integer; setResult does nothing beyond the hook call.
     */
    private static final class StatusCallback extends JsonResponseHandler<Object> {
        /**
         * Stays -1 until setContent succeeds, so a missing reply, unparsable JSON or an absent
         * "status" all read as -1.
         */
        private int status = -1;

        @Override
        public void setResult(Object obj) {
            if (SwordSwitches.switches2 != null) {
                SwordProxy.proxy1Arg(obj, this, 156908041026580L);
            }
        }

        @Override
        public void setContent(byte[] response) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(response, this, 156903746059283L).isSupported) {
                return;
            }
            try {
                // Decodes the raw bytes as UTF-8 and reads "status" with optInt, which falls back
                // to -1 if the key is missing or not numeric.
                this.status = new JSONObject(new String(response, "UTF-8")).optInt("status", -1);
            } catch (Exception expt) {
                DebugLog.reportError(expt);
            }
        }
    }

    /**
     * Static bridge from the inner request class to the private fillParams; exceptions from the
     * subclass hook propagate to buildBody.
     */
    private static void applyParams(BaseDelegate delegate, JSONObject body) throws Exception {
        delegate.fillParams(body);
    }

    /**
     * device and uid are put first and the subclass adds its keys to the same object afterwards,
     * so a subclass key with the same name would replace them.
     */
    private void fillParams(JSONObject params) throws Exception {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(params, this, 156843616516117L).isSupported) {
            return;
        }
        params.put("device", this.deviceId);
        params.put("uid", this.userId);
        addTokenParams(params);
    }

    /**
     * Called once per request while the body is built; an exception here also drops version,
     * channel and switch from the body.
     */
    public abstract void addTokenParams(JSONObject paramJSONObject) throws Exception;

    /**
     * Sent as the platform_id query parameter.
     */
    public abstract String getPlatformId();
}
