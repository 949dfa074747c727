/*
 * Caches two process-wide values read from SharedPreferences: a JSON config of URLs and numbers,
 * and a list of path fragments that URLs are tested against. The config loads lazily on the first
 * getLong or updateVideoUrls call; the stored text is decoded with DataDecoder, parsed, and then
 * given video upload URLs on top. The whitelist fills on any isInWhiteList call that finds it
 * empty.
 */
package config.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import appenv.AppEnvironment;
import log.ApmLogger;
import support.DataDecoder;
import support.ListenerGroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从 SharedPreferences 读取的 URL 配置和 ack 白名单
 */
public class ConfigStore {
    /**
     * An empty list means not yet loaded, so isInWhiteList re-reads preferences on every call
     * while it stays empty.
     */
    private static List<String> whiteList = new CopyOnWriteArrayList<>();
    /**
     * Null until the first load; once loadConfig has run it is never set back to null, even when
     * nothing is stored.
     */
    private static JSONObject config;

    private static SharedPreferences getAckPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("ack_white_list_config", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getUrlPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_url_config", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        ensureLoaded();
        synchronized (ConfigStore.class) {
            // optLong gives defValue when the key is missing or its value cannot be read as a
            // number.
            return config.optLong(key, defValue);
        }
    }

    public static boolean isInWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (whiteList.isEmpty()) {
            SharedPreferences prefs = ConfigStore.getAckPrefs(AppEnvironment.getApplication());
            String data = null;
            String stored = prefs.getString("data", null);
            if (!TextUtils.isEmpty(stored)) {
                try {
                    byte[] bytes = DataDecoder.decode(stored);
                    data = new String(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached when nothing is stored or decoding failed; stored text that decodes but is
            // not valid JSON skips this fallback and leaves the list empty.
            if (data == null) {
                try {
                    data = new JSONObject()
                            .put("plist", "/gift/sendMoneyGift,/gift/sendStar,/gift/sendBigGift,/gift/sendStorageGift,/gift/sendAlbumGift,/gift/openLuckyBox,/gift/buyMount,/mps/mobileLive/sendGift,/mps/showLive/sendGiftstar,/logic/shake/getMyShakeLottery,/mps/finance/exchangeCoin,/mps/finance/beanSettlement,/streamroom/gift/gifts,/streamroom/giftstar/sendGiftStar,/room/buySpeeder,/user/openStarCard,/user/openVip")
                            .toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ConfigStore.parseWhiteList(data);
        }

        if (!whiteList.isEmpty()) {
            for (String s : whiteList) {
                // Matching is by substring, so a URL containing "/gift/sendStar?id=1" matches the
                // entry "/gift/sendStar".
                if (url.contains(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decode or parse failures are printed and skipped, so config keeps its previous value, or
     * stays null until the block below.
     */
    private static void loadConfig(Context context) {
        if (context != null) {
            SharedPreferences prefs = ConfigStore.getUrlPrefs(context);
            String configStr = prefs.getString("data", null);
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    byte[] bytes = DataDecoder.decode(configStr);
                    configStr = new String(bytes);
                    ConfigStore.parseConfig(configStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Config must be non-null before updateVideoUrls runs, because its ensureLoaded call would
        // otherwise re-enter loadConfig; the empty object also stops later calls from retrying the
        // load.
        synchronized (ConfigStore.class) {
            if (config == null) {
                config = new JSONObject();
            }
        }

        updateVideoUrls(context);
    }

    private static void ensureLoaded() {
        if (config == null) {
            loadConfig(AppEnvironment.getApplication());
        }
    }

    public static void updateVideoUrls(Context context) {
        if (context == null) {
            return;
        }

        ensureLoaded();

        try {
            // With base B, the upload URL becomes B + "/video/stream" and the chunk URL becomes B
            // + "/video/part"; a stored preference value replaces the default base.
            String baseUrl = "http://video-upload.example:80";
            SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("video_url_config", Context.MODE_PRIVATE);
            baseUrl = prefs.getString("service_video_cloud_base_url", baseUrl);
            // These puts run after any stored config is parsed, so they override same-named keys
            // from it.
            config.put("service_video_cloud_base_url", baseUrl);
            config.put("service_video_cloud_upload_url", baseUrl + "/video/stream");
            config.put("service_video_cloud_chunk_upload_url", baseUrl + "/video/part");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void parseWhiteList(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject jobj = new JSONObject(data);
            String wlist = jobj.optString("plist");
            // Empty or missing plist gives a single empty entry, which is skipped below.
            String[] sarr = wlist.split(",");

            // A plist made only of commas splits to zero elements and leaves the current list
            // untouched; otherwise entries are trimmed and blanks dropped, so " /a, ,/b" yields
            // ["/a", "/b"].
            if (sarr.length > 0) {
                whiteList.clear();
                List<String> tmpList = new ArrayList<>(sarr.length);
                for (String s : sarr) {
                    if (!TextUtils.isEmpty(s.trim())) {
                        tmpList.add(s.trim());
                    }
                }
                whiteList.addAll(tmpList);

                ApmLogger.log("ConfigHelper", whiteList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void parseConfig(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        synchronized (ConfigStore.class) {
            try {
                // Replaces the whole config; invalid JSON throws before the assignment, so the
                // previous object is kept.
                config = new JSONObject(data);
                // The picture base URL falls back to a built-in default when the key is absent,
                // and it is passed to ListenerGroup on every successful parse.
                String picBssUrl = config.optString("pic_bss_base_url", "http://pic-cdn.example");
                ListenerGroup.updatePicBaseUrl(picBssUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
