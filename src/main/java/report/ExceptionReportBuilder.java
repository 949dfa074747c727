/*
 * Holds one exception report's fields and turns them into an ordered parameter map in toParams.
 * The type is fixed when the builder is made; every other field is set one by one and is left out
 * of the map until it is set.
 */
package report;

import com.zaltatro.common.utils.UrlEncodeUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One exception report: the feature that raised it (type), its code, the result, the url
 * involved, the server's error code and a message. ExceptionReportTask sends it.
 */
public class ExceptionReportBuilder {
    private final int type;
    /**
     * 0 means unset: toParams leaves code and result out when they are 0.
     */
    private int code;
    private int result;
    private String url;
    private String detail;
    /**
     * Kept as text whichever setter is used, so setErrorCode(404) stores "404".
     */
    private String errorCode;
    private String message;
    private String serverIp;

    public ExceptionReportBuilder(int type) {
        this(type, 0);
    }

    public ExceptionReportBuilder(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = String.valueOf(errorCode);
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Records what is to be reported. */
    public void report(String message) {
        // Has the same effect as setMessage. A later call replaces the earlier message.
        this.message = message;
    }

    /**
     * The report's fields as request params; unset ones are left out. The free-text ones are
     * URL-encoded here, as the report's query takes values as they are.
     */
    public Map<String, String> toParams() {
        // LinkedHashMap keeps insertion order, so type is always first, then code, result, url,
        // detail, err_code, msg and server_ip. For example, type 3 with only a url set gives type
        // then url.
        Map<String, String> params = new LinkedHashMap<>();
        // type is always present, even when it is 0.
        params.put("type", String.valueOf(type));
        if (code != 0) {
            params.put("code", String.valueOf(code));
        }
        if (result != 0) {
            params.put("result", String.valueOf(result));
        }
        putIfSet(params, "url", url);
        putIfSet(params, "detail", detail);
        putIfSet(params, "err_code", errorCode);
        putIfSet(params, "msg", message);
        putIfSet(params, "server_ip", serverIp);
        return params;
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        // Only null is left out. An empty string is still put under its key.
        if (value != null) {
            params.put(key, UrlEncodeUtils.urlEncode(value));
        }
    }
}
