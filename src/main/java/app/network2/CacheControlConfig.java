/*
 * Reads a JSON config's "host_list" array into a list of host names and publishes the newly built
 * object as the static instance. isCacheableUrl consults that instance, so the most recently
 * constructed config applies to all later checks. Any parse error leaves the host list empty, and
 * with configPick false every URL is rejected.
 */
package app.network2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.kugouvolley.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheControlConfig {

    private final boolean configPick;
    private static CacheControlConfig instance;
    private final List<String> hosts = new ArrayList<>();

    public CacheControlConfig(boolean configPick, String config) {
        this.configPick = configPick;
        try {
            JSONArray jsonArray = new JSONObject(config).optJSONArray("host_list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    hosts.add(jsonArray.getString(i));
                }
            }
        } catch (Exception e) {
            if (LogUtils.DEBUG) {
                Log.i("CacheControlConfig", "CacheControlConfig init exception:" + e.getMessage());
            }
            // Undoes hosts added before the error, so a bad entry leaves no hosts rather than
            // some.
            hosts.clear();
        }
        instance = this;
        if (LogUtils.DEBUG) {
            Log.i("CacheControl", String.valueOf(instance));
        }
    }

    public static boolean isCacheableUrl(String url) {
        if (instance == null || !instance.configPick) {
            return false;
        }
        // The "http" prefix check also accepts "https" URLs.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return false;
        }
        return instance.hosts.contains(Uri.parse(url).getHost());
    }

    @NonNull
    @Override
    public String toString() {
        return "CacheControl{" +
                "configPick=" + configPick +
                ", hostList=" + hosts +
                '}';
    }

}
