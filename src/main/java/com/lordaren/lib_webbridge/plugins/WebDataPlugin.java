/*
 * Lets web pages read, write, delete and clear small string values kept on the device, grouped by
 * host. onEvent parses the host of the page now loaded and uses it as the request's host when none
 * is given. It checks the key, and that the requested host is that page host or one of its parent
 * domains, then calls WebViewPreference for the action. Each outcome goes back through the page's
 * callback command as a code, msg and data object from getResult: 0 for success, 1 for an empty
 * key or a failed store call, 2 for a host mismatch or an unparseable page URL, and 3 for an
 * exception.
 */
package com.lordaren.lib_webbridge.plugins;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordaren.lib_webbridge.core.WebBridgePlugin;
import com.lordaren.lib_webbridge.util.WebLog;
import com.lordaren.lib_webbridge.util.WebViewPreference;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 本地轻量级数据持久存储，按 host 区分
 */
public class WebDataPlugin extends WebBridgePlugin {
    private static final String TAG = "WebDataPlugin";

    // 参数字段名
    private static final String JSON_KEY_DATA = "data";
    private static final String JSON_KEY_KEY = "key";
    private static final String JSON_KEY_HOST = "host";

    // js action
    public static final String READ_DATA = "readData"; //读数据
    public static final String WRITE_DATA = "writeData"; //写数据
    public static final String DELETE_DATA = "deleteData"; //删除数据
    public static final String CLEAR_DATA = "clearData"; //删除所有

    /**
     * A single result object is reused by every getResult call. Each call overwrites its three
     * fields, so callers turn it into a string at once, before the next call.
     */
    private JSONObject mResult;

    /**
     * 统一返回结构 result(code, msg, data)，复用同一个对象
     * @param code
     * @param msg
     * @param data
     * @return
     */
    public JSONObject getResult(int code, String msg, JSONObject data) {
        // The object is created lazily on first use.
        if (mResult == null) {
            mResult = new JSONObject();
        }
        try {
            mResult.put("code", code);
            mResult.put("msg", msg);
            mResult.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back the object even when a put throws.
            return mResult;
        }
    }

    /**
     * 成功返回结构，code 为 0，msg 为空
     * @param data
     * @return
     */
    protected JSONObject getResult(JSONObject data) {
        if (mResult == null) {
            mResult = new JSONObject();
        }
        try {
            mResult.put("code", 0);
            mResult.put("msg", "");
            // data is put as given; callers here always pass a fresh JSONObject.
            mResult.put("data", data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return mResult;
        }
    }

    /**
     * 检查参数是否合法
     * @param key 数据在存储sp时的key
     * @param host 因host是用于定位webview所在的页面，故要求host必须为页面所在的域名或是其父域名
     *
     * @param callBackCmd 回调至web
     * @param webHost webview正在加载的页面
     * @return 参数不合法时返回true
     */
    private boolean checkParams(String key, String host, String callBackCmd, String webHost) {
        // Returns true to mean stop: the error reply has already been sent, so the caller only has
        // to return.
        if (TextUtils.isEmpty(key)) {
            callback(callBackCmd, getResult(1, "key is empty", new JSONObject()).toString());
            return true;
        }
        if (!isValidHost(webHost, host)) {
            callback(callBackCmd, getResult(2, "incorrect host", new JSONObject()).toString());
            return true;
        }
        return false;
    }

    /**
     * The check is a suffix match on whole labels, because both sides get a leading dot. For page
     * host m.example.com and host example.com, ".m.example.com" ends with ".example.com", so it
     * passes. With host ample.com, ".ample.com" does not match, so it fails. An empty requested
     * host always passes; otherwise an empty page host fails.
     */
    private boolean isValidHost(String url, String host) {
        if (TextUtils.isEmpty(host)) { //host为空，说明是存储在当前页面的数据
            return true;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String realUrl = "." + url;
        String hostUrl = "." + host;
        return realUrl.endsWith(hostUrl);
    }

    @Override
    public Set<String> getActionSet() {
        Set<String> actionSet = new HashSet<>();
        actionSet.add(READ_DATA); //读数据
        actionSet.add(WRITE_DATA); //写数据
        actionSet.add(DELETE_DATA); //删除数据
        actionSet.add(CLEAR_DATA); //删除所有
        return actionSet;
    }

    @Override
    public boolean onEvent(@NotNull String action, @NotNull Bundle bundle) {
        // Every action goes through URL parsing first; a malformed URL gets an error 2 reply and
        // returns true.
        final String currentUrl = getCurrentUrl();
        String key = bundle.getString(JSON_KEY_KEY);
        String host = bundle.getString(JSON_KEY_HOST);
        String callBackCmd = getCallBackCmd(bundle);
        WebLog.i(TAG, "#web#portal onEvent: url=" + currentUrl + ",key=" + key + ", host=" + host + ", callback=" + callBackCmd);
        String webHost;
        try {
            URL uri = new URL(currentUrl);
            webHost = uri.getHost();
        } catch (MalformedURLException e) {
            WebLog.i(TAG, "onEvent: err", e);
            // 解析失败时无法确定页面域名，直接返回错误
            callback(callBackCmd, getResult(2, "incorrect host", new JSONObject()).toString());
            return true;
        }

        // 由于host限制为同域名下 如果不传host 则默认是current host
        if (TextUtils.isEmpty(host)) {
            // After this default, the host check compares the page host with itself and passes.
            host = webHost;
        }

        // 获取本地存储操作的上下文
        Context hostContext = getContext();

        if (READ_DATA.equals(action)) {
            if (checkParams(key, host, callBackCmd, webHost)) {
                return true;
            }
            JSONObject jsonContent = new JSONObject();
            try {
                // A missing key is not an error: the reply has code 0 and content "".
                if (WebViewPreference.hasKey(hostContext, host, key)) {
                    String content = WebViewPreference.readData(hostContext, host, key);
                    try {
                        jsonContent.put("content", content);
                        callback(callBackCmd, getResult( jsonContent).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback(callBackCmd, getResult(3, "data err", new JSONObject()).toString());
                    }
                } else {
                    WebLog.i(TAG, "#web no data:key=" + key);
                    jsonContent.put("content", "");
                    callback(callBackCmd, getResult(jsonContent).toString());
                }
            } catch (JSONException e) {
                WebLog.e(TAG, "#web err", e);
                callback(callBackCmd, getResult(3, "data err", new JSONObject()).toString());
            }
            return true;
        } else if (WRITE_DATA.equals(action)) {
            if (checkParams(key, host, callBackCmd, webHost)) {
                return true;
            }

            String content = bundle.getString(JSON_KEY_DATA);
            WebLog.i(TAG, "#web #portal WRITE_DATA: content=" + content);
            try {
                boolean success = WebViewPreference.writeData(hostContext, host, key, content);
                // The store call's boolean picks code 0 or 1, and msg stays empty either way.
                callback(callBackCmd, getResult(success ? 0 : 1, "", new JSONObject()).toString());
            } catch (Exception e) {
                WebLog.e(TAG, "#web err", e);
                callback(callBackCmd, getResult(3, "data err", new JSONObject()).toString());
            }
            return true;
        } else if (DELETE_DATA.equals(action)) {
            if (checkParams(key, host, callBackCmd, webHost)) {
                return true;
            }

            try {
                boolean success = WebViewPreference.deleteData(hostContext, host, key);
                callback(callBackCmd, getResult(success ? 0 : 1, "", new JSONObject()).toString());
            } catch (Exception e) {
                WebLog.e(TAG, "#web err", e);
                callback(callBackCmd, getResult(3, "data err", new JSONObject()).toString());
            }
            return true;
        } else if (CLEAR_DATA.equals(action)) {
            // Clearing works on a whole host, so only the host is checked and the key may be
            // empty.
            if (!isValidHost(webHost, host)) {
                callback(callBackCmd, getResult(2, "incorrect host", new JSONObject()).toString());
                return true;
            }
            try {
                boolean success = WebViewPreference.clearDataByHost(hostContext, host);
                callback(callBackCmd, getResult(success ? 0 : 1, "", new JSONObject()).toString());
            } catch (Exception e) {
                WebLog.e(TAG, "#web err", e);
                callback(callBackCmd, getResult(3, "data err", new JSONObject()).toString());
            }
            return true;
        }
        // Any action other than the four is left unhandled.
        return false;
    }

}
