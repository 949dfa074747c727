package artistdb;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.KGLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import config3.ConfigManager2;

/**
 * The singer-name library file: its first line is the data version, each further line a singer
 * name. checkUpdate fetches the library from the configured address and keeps it when it is newer.
 */
public class ArtistDbVersion {

    /** The version of the library on disk; 0 when there is none or it can't be read. */
    public static int getDataVersion() {
        return readVersion(GlobalEnv.SINGER_NAME_FILE_PATH);
    }

    private static int readVersion(String path) {
        if (path == null || !new File(path).isFile()) {
            return 0;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            CursorUtils.closeQuietly(reader);
        }
    }

    public void checkUpdate() {
        String url = ConfigManager2.getInstance().getString(CommonConfigKeys.singerLibUrl);
        String path = GlobalEnv.SINGER_NAME_FILE_PATH;
        if (TextUtils.isEmpty(url) || path == null) {
            return;
        }
        CommonSettingPrefs.getInstance().saveLong("last_req_singer_name_time", System.currentTimeMillis());
        File temp = new File(path + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            // Only a newer library replaces the one on disk.
            if (readVersion(temp.getPath()) > getDataVersion()) {
                File target = new File(path);
                if (target.exists() && !target.delete()) {
                    return;
                }
                temp.renameTo(target);
            }
        } catch (Exception e) {
            KGLog.logException(e);
        } finally {
            CursorUtils.closeQuietly(in);
            CursorUtils.closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
            temp.delete();
        }
    }
}
