/*
 * Handles JavaScript bridge commands from the web page that touch files and logs. It forwards
 * offline-package cache commands, watches for a package install once the page names an existing
 * installer file, and uploads client or feedback logs after the page URL and token pass an
 * authorization check. Each command takes a JSON string. Results either return at once as a string
 * or reach the page later by loading a "javascript:" URL through the web callback. The install
 * flow keeps state in fields: startInstall stores the callback details and registers one
 * package-added receiver, and onDestroy must run to unregister it.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.file;

import app.xlog.AppUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.app.flexowebview.EventBusWebLogic;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.utils.OfflinePkgCacheMgr;
import com.zaltatro.android.app.flexowebview.utils.MobileCallAuthUtil;
import com.zaltatro.android.app.userfeedback.UploadFeedCallback;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.apm.performance.PerformanceApm;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NumberParseUtil;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;

import de.greenrobot.event.EventBus;

import statistics.EasyTraceReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.model6.TextCountHolder;

import config3.ConfigManager2;

import app.feedback.FeedbackLogHelper;

@WebBridgeSupport
public class FileBridgeHandler extends BaseJsBridgeHandler {

    /**
     * Set by every startInstall call and read later by the receiver, so a second call overwrites
     * the callback and labels used for an install still pending from the first.
     */
    private String installCallback;// js回调函数
    private String installSource;
    private String installAction;
    private String installAppName;
    /**
     * Non-null only while a receiver is registered; unregisterReceiver clears it so a later
     * startInstall can register again.
     */
    private BroadcastReceiver mInstallReceiver;
    /**
     * Application context used for both registering and unregistering, so the receiver stays
     * registered past the fragment's activity until onDestroy.
     */
    private Context mInstallContext;


    public FileBridgeHandler(int fragmentId, String fragmentName, IKugouBaseWebCallback webCallback, DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext context) {
        super(fragmentId, fragmentName, webCallback, delegateFragment, context);
    }

    /**
     * Returns true only when the JSON carries downloadDK equal to 1; any parse failure falls back
     * to false.
     */
    private boolean checkDownloadDK(String rawArg) {
        boolean downloadDK = false;
        try {
            if (new JSONObject(rawArg).optInt("downloadDK", 0) == 1) {
                downloadDK = true;
            }
        } catch (Exception e) {
        }
        return downloadDK;
    }

    /**
     * The TextCountHolder is posted even when parsing fails, then carrying the defaults: an empty
     * count and source 0.
     */
    private void downloadDkApp(String rawArg) {
        String downloadCount = "";
        int source = 0;
        try {
            JSONObject jsonObject = new JSONObject(rawArg);
            downloadCount = jsonObject.optString("downloadCount", "");
            source = jsonObject.optInt("source");
        } catch (Exception e) {
        }
        EventBus.getDefault().post(new TextCountHolder(downloadCount, source));
    }

    /**
     * A null or empty map yields "{}"; a JSONException stops the copy, keeping only the entries
     * already put.
     */
    private String getJsonString(HashMap<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            try {
                if (map.size() > 0) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * The data is pasted raw as the argument, so it must already be a valid JavaScript expression,
     * such as a JSON string.
     */
    private void jsCallback(String callback, String data) {
        mWebCallback.loadUrl("javascript:" + callback + "(" + data + ")");
    }

    @WebCallCmd(cmdCode = 879)
    public String handleDataCache(final String rawArg) {
        // Starts from the web callback's source tag; a spid key in the JSON overrides it, and a
        // value whose NumberParseUtil.parseInt result is zero or less, such as "0", becomes null.
        String spid = mWebCallback.getSourceTag();
        if (rawArg != null) {
            try {
                JSONObject jsonObject = new JSONObject(rawArg);
                if (jsonObject.has("spid")) {
                    // source tag
                    spid = jsonObject.optString("spid", spid);
                    if (NumberParseUtil.parseInt(spid) <= 0) {
                        spid = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The raw JSON goes through unchanged with the resolved spid; a parse failure above only
        // leaves the source-tag default.
        return OfflinePkgCacheMgr.handleCacheCommand(mDelegateFragment, spid, rawArg);
    }

    /**
     * 当前页面地址是否命中配置中允许清除全部xsonic缓存的地址列表
     */
    public boolean canClearXsonicAllCache() {
        try {
            // With no current URL there is nothing to match, so the method answers false without
            // reading config.
            String url = this.getCurrentUrl();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The config value must be a JSON array of strings; malformed JSON throws, is caught,
            // and gives false.
            String xsoniccache = ConfigManager2.getInstance().getString(CommonConfigKeys.xsoniccache);
            if (!TextUtils.isEmpty(xsoniccache)) {
                Gson gson = new Gson();
                List<String> urlList = gson.fromJson(xsoniccache, new TypeToken<List<String>>() {
                }.getType());

                for (String u : urlList) {
                    if (url.contains(u)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the install receiver so the application context stops holding a receiver
        // that calls into this handler's web callback.
        unregisterReceiver();
    }

    @WebCallCmd(cmdCode = 769)
    public String startInstall(String mainJsonStr) {
        try {
            JSONObject json = new JSONObject(mainJsonStr);

            String path = json.optString("path");//安装包路径
            installCallback = json.optString("cb");// js回调函数
            installSource = json.optString("source");
            installAction = json.optString("action");
            installAppName = json.optString("appName");
            json.optString("pkgName");
            json.optInt("useInstallV2", 0);

            // When the path names no existing file nothing is registered, though the fields above
            // are already overwritten.
            if (FileUtil.isFileExist(path)) {
                synchronized (EventBusWebLogic.class) {
                    // At most one receiver per handler; repeat calls only refresh the fields it
                    // reads.
                    if (mInstallReceiver == null) {
                        // If the fragment is detached, getActivity() returns null and the
                        // resulting exception is caught below, leaving no receiver registered.
                        mInstallContext = mDelegateFragment.getActivity().getApplicationContext();
                        mInstallReceiver = new BroadcastReceiver() {
                            // Fires for any added package, not only the one at path; the package
                            // name is the scheme-specific part of the broadcast's package: data
                            // URI.
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // 包安装完毕
                                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                                        && intent.getData() != null) {
                                    if (KGLog.loggingActive)
                                        KGLog.logInfoWithTag("FeeInterceptWebFragment",
                                                "install complete name:" + intent.getData().getSchemeSpecificPart());

                                    EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.APP_INSTALL_COMPLETE)
                                            .setSvar1(installAppName)
                                            .setSvar2(intent.getData().getSchemeSpecificPart()));

                                    // The page gets source, action, status 1 and pkgName; for
                                    // example, a cb of "onInst" yields javascript:onInst({...}).
                                    if (!TextUtils.isEmpty(installCallback)) {
                                        try {
                                            //包安装成功通知
                                            mWebCallback.loadUrl("javascript:" + installCallback + "(" +
                                                    new JSONObject()
                                                            .put("source", installSource)
                                                            .put("action", installAction)
                                                            .put("status", 1)
                                                            .put("pkgName", intent.getData().getSchemeSpecificPart()) + ")");
                                        } catch (Exception e) {
                                            if (KGLog.loggingActive)
                                                KGLog.reportError(e);
                                        }
                                    }
                                }
                            }
                        };
                        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                        // The package data scheme is needed because ACTION_PACKAGE_ADDED
                        // broadcasts carry a package: URI, and a filter without a data scheme
                        // would not match them.
                        filter.addDataScheme("package");
                        mInstallContext.registerReceiver(mInstallReceiver, filter);
                    }
                }
            }
        } catch (Exception e) {
            if (KGLog.loggingActive)
                KGLog.reportError(e);
        }
        return "";
    }

    private void unregisterReceiver() {
        // The field is cleared even when unregistering throws, so a later startInstall can still
        // register a fresh receiver.
        synchronized (FileBridgeHandler.class) {
            if (mInstallReceiver != null) {
                try {
                    mInstallContext.unregisterReceiver(mInstallReceiver);
                } catch (Exception e) {
                    if (KGLog.loggingActive)
                        KGLog.reportError(e);
                }
                mInstallReceiver = null;
            }
        }
    }

    @WebCallCmd(cmdCode = 812)
    public String uploadAppLog(final String rawArg) {
        // 上传客户端日志到指定fid
        String authToken = null;
        // On bad JSON the token stays null and fid stays 0, and both still go to the authorization
        // check.
        int fid = 0;
        try {
            JSONObject jsonObject = new JSONObject(rawArg);

            authToken = jsonObject.optString("auth_token");
            fid = jsonObject.optInt("fid", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Authorization combines the current page URL with auth_token; failure only logs and still
        // returns the same response below.
        if (MobileCallAuthUtil.isAuthorized(getCurrentUrl(), authToken)) {
            // Defaults to 1, so forced tracing upload and sync run unless config sets another
            // value.
            final int monitor_switch = ConfigManager2.getInstance().getInt(CommonConfigKeys.threadMonitor, 1);
            if (KGLog.loggingActive)
                KGLog.logDebugWithPrefix(TAG, "uploadAppLog-Auth succ, fid: " + fid);
            // Copied into a final local so the anonymous Runnable can capture it.
            final int fidCopy = fid;
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    // 上传至fid
                    PlaybackServiceUtil.flushXLog();
                    AppUtil.flushAll();
                    // The upload result string becomes the raw argument of
                    // KgWebMobileCall.uploadLogFilesCallback, so it must be a valid JavaScript
                    // expression.
                    FeedbackLogHelper.uploadAttachmentWithCallback(String.valueOf(fidCopy), true, 7, new UploadFeedCallback() {
                        @Override
                        public void onUploadResult(String result) {
                            // 上传后回调js
                            mWebCallback.loadUrl("javascript:" + "KgWebMobileCall.uploadLogFilesCallback(" + result + ")");
                        }
                    });

                    if (monitor_switch == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("forceup", 1);
                        PerformanceApm.getInstance().recordTracing(1, bundle);
                    }
                }
            });
            if (monitor_switch == 1) {
                // new Handler() binds to the calling thread's Looper, so this call must come from
                // a thread that has one; the sync runs 1000 ms after queuing, whether or not the
                // upload has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackServiceUtil.syncTracing();
                    }
                }, 1000);
            }
        } else {
            if (KGLog.loggingActive)
                KGLog.logDebugWithPrefix(TAG, "uploadAppLog-Auth fail");
        }


        // Identical whether authorization passed or failed: {"status":1,"has_asyn_callback":1},
        // telling the page to wait for the asynchronous callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", 1);
            jsonObject.put("has_asyn_callback", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @WebCallCmd(cmdCode = 891)
    public String uploadFeedbackLog(String rawArg) {
        // Defaults of fid 0, type 0 and subtype -1 apply for missing keys or unparsable JSON.
        String authToken = null;
        int fid = 0;
        int type = 0;
        int subtype = -1;
        try {
            JSONObject jsonObject = new JSONObject(rawArg);

            authToken = jsonObject.optString("auth_token");
            fid = jsonObject.optInt("fid", 0);
            type = jsonObject.optInt("type", 0);
            subtype = jsonObject.optInt("subtype", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (MobileCallAuthUtil.isAuthorized(getCurrentUrl(), authToken)) {
            if (KGLog.loggingActive)
                KGLog.logDebugWithPrefix(TAG, "uploadFeedbackLog-Auth succ, fid: " + fid);
            final int fidCopy = fid;
            final int typeCopy = type;
            final int subtypeCopy = subtype;
            // Only updates feedback data on a pool thread; no callback reaches the page, and the
            // method returns an empty string either way.
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    FeedbackLogHelper.updateFeedbackData(String.valueOf(fidCopy), typeCopy, subtypeCopy);
                }
            });

        } else {
            if (KGLog.loggingActive)
                KGLog.logDebugWithPrefix(TAG, "uploadAppLog-Auth fail");
        }

        return "";
    }

}
