/*
 * Keeps the crash md5 list held by JonSnow's rise strategy in step with a server whitelist. init
 * stores the JonSnow and, off the caller's thread, first applies a cached response when it is
 * valid and built for the current git version. It then always fetches from the network, sending
 * the cached sha. A response marked is_same reapplies the cached bean; any other valid response is
 * saved to the sha store and the file cache before it is applied. After a network apply,
 * targetKeys entries are written to preferences and a broadcast receiver is registered for live
 * updates. updateOnSupport replaces the list from local config instead, only on SDK 28/29 and
 * after privacy consent. The snow field is the state shared by all these paths.
 */
package com.zaltatro.crash.prot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.preferences.SharedPreferencesForeProcess;
import com.zaltatro.common.utils.DebugLog;
import storage2.FileCache2;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.crash.snow.JonSnow;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.AppState;
import appinfo.AppInfo2;
import app.AppContext;
import reporting.PrivacyGate;
import app.adapter.SignUtils;

public class WhiteListManager {
    /**
     * Created when the class loads, so AppState.getContext() must already return a context at that
     * point or the constructor fails.
     */
    public static final WhiteListManager instance = new WhiteListManager();
    /**
     * Action and extra names the broadcast receiver listens on; a sender must use the same
     * strings.
     */
    public static String updateAction = "action_update_whitelist";
    public static String updatedWhitelistExtra = "updated_new_whitelist";
    JonSnow snow;


    private String cacheDirPath = "";


    /**
     * Each key is matched as a prefix of whitelist md5 values; the full matching md5 string is
     * what gets stored in preferences.
     */
    String[] targetKeys = new String[]{
            "skinThreadConfig",
            "guideVideoSkipConfig"
    };


    public WhiteListManager() {
        // The file cache lives in the app files directory under key_crash_bin; both the cache read
        // and the cache write use this path.
        cacheDirPath = AppState.getContext().getFilesDir().getPath() + File.separator + "key_crash_bin";
    }

    private boolean isCurrentGitver(String cachedGitver) {
        return AppInfo2.getGitVersion().equals(cachedGitver);
    }

    /**
     * The whole md5 string is stored, not just its prefix. A value starting with skinThreadConfig
     * goes to the skin thread setting, one starting with guideVideoSkipConfig goes to the guide
     * video setting, and anything else is ignored.
     */
    private void applyTargetWork(String key, boolean fromCache) {
        Log.d("WLManager", "doTargetWork: ");
        if (key.startsWith("skinThreadConfig")) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("hfy", "canRunOnDrawThread set " + key);
            }
            SharedPreferencesForeProcess.setSelectSkinThreadConfig(key);
        } else if (key.startsWith("guideVideoSkipConfig")) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("hfy", "setGuideVideoSkipConfig " + key);
            }
            SharedPreferencesForeProcess.setGuideVideoSkipConfig(key);
        }
    }

    private void updateCrashListFromBean(ProtBean bean) {
        // A null bean or null data becomes an empty list, so the strategy is updated with no
        // entries rather than skipped. Data that is present but has a null list passes null
        // through.
        if (bean == null || bean.getData() == null) {
            bean = new ProtBean();
            bean.setData(new ProtBean.DataBean());
            bean.getData().setList(new ArrayList<>());
        }
        updateCrashList(bean.getData().getList());
    }

    private void applyTargetConfigsOnce(boolean fromCache) {
        if (snow != null) {
            for (int i = 0; i < targetKeys.length; i++) {
                final String key = targetKeys[i];
                final ProtBean.DataBean.Md5Bean md5Bean = snow.getRiseStrategy().findByMd5Prefix(key);
                if (md5Bean != null) {
                    applyTargetWork(md5Bean.getMd5(), fromCache);
                }
            }
        }
        // Only network-driven calls register the receiver; each such call registers one more.
        if (!fromCache) {
            registerUpdateReceiver();
        }
    }

    private void requestWhiteList() {
        //try load cachedBean;
        ProtBean cachedBean = new ProtBean();
        String cachedJson = null;
        // When nothing is cached the read gives null, and Gson returns null for null input, so
        // cachedBean stays null and shaFromCache stays empty.
        cachedJson = FileCache2.get(new File(cacheDirPath)).readValue("key_crash_cache");
        try {
            cachedBean = new Gson().fromJson(cachedJson, ProtBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String shaFromCache = "";
        if (cachedBean != null && cachedBean.valid()) {
            // A cached response from a different git version is not applied, but it is still
            // passed to the fetch task and is used if the server answers is_same.
            if (isCurrentGitver(cachedBean.getData().getGitver())) {
                Log.d("WLManager", "request: from cache");
                shaFromCache = cachedBean.getData().getSha();
                updateCrashListFromBean(cachedBean);
                applyTargetConfigsOnce(true);
            }
        }
        Log.d("WLManager", "request: from net.");
        // The network fetch runs even after a cache hit, so the list may be applied twice in one
        // startup.
        new WhiteListFetchTask(shaFromCache, cachedBean).execute();
    }

    private void updateCrashList(List<ProtBean.DataBean.Md5Bean> list) {
        if (snow != null) {
            snow.getRiseStrategy().updateCrashList(list);
            Log.d("WLManager", "updateCrashList: succeed" + "\t");
        } else {
            Log.d("WLManager", "updateCrashList:  failed");
        }
    }

    /**
     * Uses the strategy's reset call rather than the update call used for server lists.
     */
    private void updateCrashListForSupport(List<ProtBean.DataBean.Md5Bean> list) {
        if (snow != null) {
            snow.getRiseStrategy().resetCrashList(list);
            Log.d("WLManager", "updateCrashListForSupport: succeed");
        } else {
            Log.d("WLManager", "updateCrashListForSupport: failed");
        }
    }

    public static boolean isSupportedSdk() {
        //P 28 Q 29
        return (28 == Build.VERSION.SDK_INT || 29 == Build.VERSION.SDK_INT);
    }

    /**
     * snow must be set before the request runs, because every apply step does nothing while snow
     * is null.
     */
    public void init(JonSnow jonSnow) {
        snow = jonSnow;
        ThreadUtils2.execute(this::requestWhiteList);
    }

    /* 从本地配置读取 md5 白名单，仅在 SDK 28/29 上生效 */
    public void updateOnSupport(JonSnow jonSnow) {
        snow = jonSnow;
        // snow is assigned even when consent is missing, so a later init or broadcast can still
        // use it.
        if (!PrivacyGate.isPrivacyAgreed()) {
            return;
        }
        if (WhiteListManager.isSupportedSdk()) {
            // A null array changes nothing, and empty strings are skipped. For example,
            // ["a","","b"] gives two entries. If every string is empty the list is left untouched
            // and "No Data" is logged.
            String[] strings = ConfigMiniManager.getInstance().getStringArray("listen.params.support_crash_whitelist");
            if (strings != null) {
                List<ProtBean.DataBean.Md5Bean> list = new ArrayList<>();
                for (String md5 : strings) {
                    if (!TextUtils.isEmpty(md5)) {
                        ProtBean.DataBean.Md5Bean md5Bean = new ProtBean.DataBean.Md5Bean(md5);
                        list.add(md5Bean);
                    }
                }
                if (list.size() > 0) {
                    updateCrashListForSupport(list);
                    if (DebugLog.loggingActive) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (ProtBean.DataBean.Md5Bean bean : list) {
                            stringBuffer.append(" ");
                            stringBuffer.append(bean.getMd5());
                        }
                        DebugLog.logDebugWithPrefix("WLManager", "updateOnSupport:" + stringBuffer.toString());
                    }
                } else {
                    if (DebugLog.loggingActive) {
                        DebugLog.logDebugWithPrefix("WLManager", "updateOnSupport: No Data");
                    }
                }
            }
        }
    }


    /**
     * Carries the cached sha and cachedBean into the background run, which fetches and then
     * handles the response in sequence.
     */
    private class WhiteListFetchTask implements Runnable {
        String sha;
        ProtBean cachedBean;


        public WhiteListFetchTask(String sha, ProtBean cachedBean) {
            this.sha = sha;
            this.cachedBean = cachedBean;
        }


        /**
         * Encodes each key and value as UTF-8 and joins them with '&', then removes the trailing
         * '&'. Order follows the map's iteration, and String.valueOf renders a null value as
         * "null". For example, clientver=5 and mid "x y" give "clientver=5&mid=x+y".
         */
        public String buildQuery(Map<String, Object> params) {
            StringBuilder query = new StringBuilder();
            try {
                for (Map.Entry<String, Object> entity : params.entrySet()) {
                    String parameterName = entity.getKey();
                    Object value = entity.getValue();
                    String queryParam = URLEncoder.encode(parameterName, "UTF-8") + "=" +
                            URLEncoder.encode(String.valueOf(value), "UTF-8") + "&";
                    query.append(queryParam);
                }
                query.deleteCharAt(query.length() - 1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return query.toString();
        }

        protected String fetchWhiteList(final Void... unused) {
            try {
                final int statusFlag = SystemUtils.statusFlag;
                int clientVersion = SystemUtils.getVersionCode(AppState.getContext());
                // Client time is sent in whole seconds since the epoch.
                long time = System.currentTimeMillis() / 1000L;
                final String clientTimeStr = String.valueOf(time);
                final String mid = SystemUtils.getMid(AppState.getContext());
                Map params = new java.util.HashMap();
                params.put("clientver", clientVersion);
                params.put("clienttime", clientTimeStr);
                params.put("mid", mid);
                params.put("dfid", "-");
                params.put("gitver", AppInfo2.getGitVersion());
                params.put("sha", sha);
                params.put("channel", SystemUtils.getChannelId(AppState.getContext()));
                // Receives the complete map before the query is built, so anything it adds to the
                // map ends up in the URL.
                SignUtils.addBodySignature(params, null);
                final String path = "http://gateway.example/gtools/v1/crash/whitelist";
                String url = path + "?" + buildQuery(params);

                URL url1 = new URL(url);
                HttpURLConnection urlConnection = (HttpURLConnection) url1.openConnection();
                urlConnection.setRequestMethod("GET");
                // 建立连接
                urlConnection.connect();
                // 获取响应码
                int responseCode = urlConnection.getResponseCode();

                // 解析响应内容
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Only an HTTP 200 body is read. readLine drops line breaks, so the lines are
                    // joined into one string, and the reader uses the platform default charset.
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    inputStream.close();
                    return response.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("WLManager", "WhiteListManager get error: " + e.getMessage());
            }
            // null means a failure or a non-200 answer; handleResponse then parses null to null
            // and changes nothing.
            return null;
        }


        /**
         * Hands this runnable to the same ThreadUtils2 executor that ran requestWhiteList.
         */
        public void execute() {
            Log.d("WLManager", "execute: " + Thread.currentThread());
            ThreadUtils2.execute(this);
        }

        /**
         * For is_same, cachedBean may be null or from another git version; updateCrashListFromBean
         * then applies an empty list or the stale cached list.
         */
        protected void handleResponse(String s) {
            try {
                ProtBean configBean = new Gson().fromJson(s, ProtBean.class);
                if (configBean != null && configBean.valid()) {
                    Log.d("WLManager", "onPostExecute: " + configBean.getData().isSame());
                    if (configBean.getData().isSame()) {
                        updateCrashListFromBean(cachedBean);
                        applyTargetConfigsOnce(false);
                    } else {
                        // The sha and the raw JSON are stored before applying, so the next startup
                        // can send this sha and read this response from cache.
                        ProtConfigStore.saveShaFile(configBean.getData().getSha());
                        FileCache2.get(new File(cacheDirPath)).put("key_crash_cache", s);
                        updateCrashListFromBean(configBean);
                        applyTargetConfigsOnce(false);
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        @Override
        public void run() {
            Log.d("WLManager", "run: " + Thread.currentThread());
            handleResponse(fetchWhiteList());
            Log.d("WLManager", "run: end " + Thread.currentThread());
        }
    }


    /**
     * Live updates apply a new list only when it is valid and not is_same. They neither write the
     * file cache nor reapply targetKeys.
     */
    void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(updateAction);
        Log.d("WLManager", "registerBroadcast:" + updateAction);
        AppContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // A missing extra yields null, which Gson parses to null, so the broadcast is
                    // ignored.
                    String string = intent.getStringExtra(updatedWhitelistExtra);
                    ProtBean configBean = new Gson().fromJson(string, ProtBean.class);
                    if (configBean != null && configBean.valid()) {
                        Log.d("WLManager", "real-time update white list:" + configBean.getData().isSame());
                        if (!configBean.getData().isSame()) {
                            updateCrashListFromBean(configBean);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, intentFilter);
    }
}
