/*
 * Checks a remote singer-name library for a version newer than the one recorded on disk.
 * readLibVersion reads the stored version, and fillParams builds the request parameters and stores
 * that version in libVersion. checkUpdate calls fillParams, sends a GET request with the
 * parameters in the query string, and compares the version on the first line of the reply with
 * libVersion. params and libVersion are filled only by fillParams, so checkUpdate depends on
 * calling it first. Both readLibVersion and fillParams first let the proxy hook supply the result
 * when it reports the call as supported.
 */
package app.request;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import user.EnvManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Map;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.FileUtil;

import config3.ConfigManager2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ArtistDbVersion {
    private int libVersion;
    /**
     * Raw Hashtable of String keys and values, null until fillParams runs.
     */
    private Hashtable params;

    public ArtistDbVersion() {
        this.libVersion = 1528653601;
    }

    public static int readLibVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 190932772452374L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        FileInputStream in = null;
        BufferedReader br = null;
        // This default is returned when the file is missing, unreadable, empty or not an integer;
        // on an empty file readLine returns null, which Integer.valueOf rejects with
        // NumberFormatException.
        int version = 1528653601;

        try {
            in = new FileInputStream(new PathFile(GlobalEnv.LIB_VERSION_FILE_PATH));
            br = new BufferedReader(new InputStreamReader(in));
            // Only the first line is used, and it must be a bare integer: "42" parses, but " 42"
            // falls back to the default.
            version = Integer.valueOf(br.readLine());
        } catch (FileNotFoundException e) {
            ;
        } catch (NumberFormatException e) {
            ;
        } catch (IOException e) {
            ;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }

        }

        return version;
    }

    public boolean fillParams() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190928477485077L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        Hashtable param = new Hashtable(2);
        this.params = param;
        param.put("cmd", String.valueOf(107));
        // The assignment inside the call updates libVersion, so checkUpdate compares against the
        // version on disk and not the constructor default.
        param.put("libver", String.valueOf(this.libVersion = readLibVersion()));
        // Hashtable throws NullPointerException on a null value, so each getter here must return
        // non-null for fillParams to finish.
        param.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
        param.put("mid", SystemUtils.getMid(AppState.getContext()));
        param.put("userid", "" + EnvManager.getUserId());
        param.put("token", EnvManager.getUsername());
        param.put("appid", String.valueOf(SystemUtils.getAppId()));
        param.put("clientver", String.valueOf(SystemUtils.getVersionCode(AppState.getContext())));
        return true;
    }

    /**
     * Asks the singer-library address, with the request params, for the library; a library whose
     * first line holds a newer version than the one on disk replaces the singer-name file, and
     * its version is written to the version file.
     */
    public void checkUpdate() {
        String url = ConfigManager2.getInstance().getString(CommonConfigKeys.singerLibUrl);
        if (TextUtils.isEmpty(url) || !fillParams()) {
            return;
        }
        // Stamped before the request is sent, so it records the attempt even when the request
        // fails or finds nothing newer.
        CommonSettingPrefs.getInstance().saveLong("last_req_singer_name_time", System.currentTimeMillis());
        // A base address without a query gets '?', and one that already has a query gets '&'. Each
        // parameter then ends with '&', so the string keeps a trailing '&'. Values are not
        // URL-encoded, and their order follows Hashtable iteration, which is unspecified.
        StringBuilder query = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            query.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(query.toString()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            String firstLine = new BufferedReader(new StringReader(body.toString("UTF-8"))).readLine();
            // An empty body gives version 0. A first line that is not an integer throws
            // NumberFormatException, which is caught below, so nothing is written. For example, a
            // body starting "7" with libVersion 5 passes the check.
            int version = firstLine == null ? 0 : Integer.parseInt(firstLine.trim());
            if (version > libVersion) {
                // The whole body, version line included, becomes the singer-name file; the version
                // file is written after it, so the version only advances once this write has
                // returned.
                FileUtil.writeFile(GlobalEnv.SINGER_NAME_FILE_PATH, body.toByteArray());
                FileUtil.writeFile(GlobalEnv.LIB_VERSION_FILE_PATH, String.valueOf(version).getBytes());
            }
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            CursorUtils.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
