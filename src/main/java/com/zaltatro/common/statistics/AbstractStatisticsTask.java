/*
 * Builds one statistics report and sends it over HTTP. execute drives a fixed order: a subclass's
 * onPrepare fills the shared params map, and canSend may stop the report there. getReportContent
 * then joins the params into a query string, doSend sees that string, and only after that is the
 * url asked for. The content is added to the url for GET or written as the body for POST, and the
 * full body of a 200 answer is handed to onDataReceived. Subclasses call getNetworkCode,
 * putDeviceFlags and putSwordVersion from inside onPrepare to add common fields.
 */
package com.zaltatro.common.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqmusic.sword.cmd.CmdManager;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics report: onPrepare fills params, which are sent as a query string to the task's
 * url, by GET or in the body of a POST; the server's answer goes to onDataReceived.
 */
public abstract class AbstractStatisticsTask {

    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected final Context context;

    /**
     * A LinkedHashMap, so getReportContent emits the params in the order onPrepare put them; a
     * second put of the same key replaces the value but keeps the key's first position.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public AbstractStatisticsTask(Context context) {
        this.context = context;
    }

    public abstract ConfigKey getConfigKey();

    public abstract void onPrepare();

    public abstract String getUrl();

    public abstract String getRequestMethod();

    /** Called with the content just before it is sent. */
    public void doSend(String content) {
    }

    /**
     * Checked right after onPrepare, so a subclass can decide from the params it just filled;
     * false ends execute with false before any content is built.
     */
    public boolean canSend() {
        return true;
    }

    /**
     * Receives the whole body of a 200 answer only; it is not called for any other status or when
     * the request fails.
     */
    public void onDataReceived(byte[] data) {
    }

    /** Whether a report that could not be sent may be kept and sent later. */
    protected boolean isCacheAllowed() {
        // Off by default; a subclass returns true to allow caching.
        return false;
    }

    /** The params as "key=value&key=value", in the order they were put; values go as they are, so a task URL-encodes those that need it. */
    public String getReportContent() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value gives "key=" rather than "key=null": {a=1, b=null} becomes "a=1&b=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /** The report code of a network type as SystemUtils names it: 1 wifi, 2 to 5 the mobile generations, 0 none. */
    protected String getNetworkCode(String networkType) {
        // Matching ignores case, so "WIFI" or "4g" map as well; null or any other name falls
        // through to "0".
        if ("wifi".equalsIgnoreCase(networkType)) {
            return "1";
        } else if ("2G".equalsIgnoreCase(networkType)) {
            return "2";
        } else if ("3G".equalsIgnoreCase(networkType)) {
            return "3";
        } else if ("4G".equalsIgnoreCase(networkType)) {
            return "4";
        } else if ("5G".equalsIgnoreCase(networkType)) {
            return "5";
        }
        return "0";
    }

    /** The device's flags, "1" or "0": rooted, and foldable. */
    protected void putDeviceFlags(Map<String, String> params) {
        params.put("root", SystemUtils.isRooted() ? "1" : "0");
        params.put("fold", SystemUtils.isFoldDevice() ? "1" : "0");
    }

    /** The version of the loaded sword commands. */
    protected void putSwordVersion(Map<String, String> params) {
        params.put("swordver", CmdManager.getInstance().getVersion());
    }

    /**
     * Prepares and sends the report; false when it may not be sent, has no url, or the server did
     * not answer with 200.
     */
    public boolean execute() {
        // onPrepare runs on every execute, and params is never cleared here, so a second call
        // keeps earlier entries unless onPrepare overwrites them.
        onPrepare();
        if (!canSend()) {
            return false;
        }
        String content = getReportContent();
        // doSend runs before the url check, so it also sees content that is then not sent because
        // getUrl is empty.
        doSend(content);
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Any method other than "POST" (case ignored), null included, is sent as GET.
        boolean post = "POST".equalsIgnoreCase(getRequestMethod());
        HttpURLConnection connection = null;
        try {
            String target = post ? url : url + (url.contains("?") ? "&" : "?") + content;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                // The POST body is the same query string, as UTF-8 bytes.
                out.write(content.getBytes("UTF-8"));
                out.close();
            }
            // Only exactly 200 counts; any other code, other 2xx included, returns false without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads the whole body into memory, stopping when read reports end of stream.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            onDataReceived(body.toByteArray());
            return true;
        } catch (Exception e) {
            // Any exception, from a bad url, the I/O or onDataReceived itself, gives false; the
            // finally block still disconnects.
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
