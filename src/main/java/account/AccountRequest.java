package account;

import com.zaltatro.common.config.ConfigKey;

import org.apache.http.HttpEntity;

import java.util.HashMap;

/**
 * Account request that names its parts as module, path, config key of the URL and body: the plain
 * body values (the common client ones first) stand in requestParams, and the subclass builds the
 * body from them.
 */
public abstract class AccountRequest extends AccountBaseRequest {
    /**
     * The same map as params, not a copy, so values put in either reach the other.
     */
    protected final HashMap<String, Object> requestParams = params;

    public abstract String getModuleName();

    public abstract String getPath();

    public abstract ConfigKey getUrlKey();

    public abstract HttpEntity buildEntity();

    @Override
    public String getServiceName() {
        return getModuleName();
    }

    @Override
    public ConfigKey getConfigKey() {
        return getUrlKey();
    }

    @Override
    public String getPathSuffix() {
        return getPath();
    }

    @Override
    public HttpEntity getEntity() {
        // The base class's JSON body is replaced: only what buildEntity makes is sent.
        return buildEntity();
    }
}
