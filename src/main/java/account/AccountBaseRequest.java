package account;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.HashMap;

import app.util6.StringUtils2;
import net.ConfigUrlRequest;

/**
 * Base of the account server's requests. The body's values start with the common client ones
 * (appid, clientver, mid, uuid, dfid, clienttime and the key that signs them) in params, to which
 * each request adds its own; the URL comes from the config key that the request names, and its
 * service name tags it for the HTTP client.
 */
public abstract class AccountBaseRequest extends ConfigUrlRequest {
    protected HashMap<String, Object> params = new HashMap<>();
    /**
     * Read once at construction so clienttime and the key are built from the same instant; e.g.
     * 5250 ms gives clienttime 5.
     */
    protected final long clientTimeMs = System.currentTimeMillis();
    protected final long clientTimeSec = clientTimeMs / 1000;
    protected final long clientTime = clientTimeSec;
    protected final int appId = SystemUtils.getAppId();
    protected final String appKey = SystemUtils.getAppKey();
    protected final int clientVersion = SystemUtils.getVersionCode();

    protected AccountBaseRequest() {
        // Runs before any subclass field is initialised, so an override of fillCommonParams sees
        // those fields unset.
        fillCommonParams();
    }

    protected void fillCommonParams() {
        params.put("appid", appId);
        params.put("clientver", clientVersion);
        params.put("mid", SystemUtils.getMid());
        params.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
        params.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
        params.put("clienttime", clientTime);
        // The key signs clientTime, so the clienttime sent and the one signed must stay equal.
        params.put("key", StringUtils2.signParams(appId, appKey, clientVersion, String.valueOf(clientTime)));
    }

    /** The service that this request belongs to. */
    public abstract String getServiceName();

    public String getMethod() {
        return "POST";
    }

    /** Added to the configured URL; "" for none. */
    public String getPathSuffix() {
        return "";
    }

    /** The body: params as a JSON object. */
    @Override
    public HttpEntity getEntity() {
        // Values put into params up to this call are in the body.
        return new StringEntity(new JSONObject(params).toString(), "utf-8");
    }

    @Override
    public String getRequestMethod() {
        return getMethod();
    }

    @Override
    public String getRequestModuleName() {
        return getServiceName();
    }

    @Override
    public String getUrl() {
        // An empty suffix leaves the configured URL as it is.
        return super.getUrl() + getPathSuffix();
    }
}
