/*
 * Singleton that decides whether a host or URL may go through the local proxy. Rules come first
 * from a JSON file cached on disk under the app's files directory, loaded once when the singleton
 * is built. When that gives nothing, a JSON raw resource bundled with the app is parsed on demand
 * and kept in remoteInfo. Both sources are FlowControlInfo objects whose isCanProxy gives the
 * answer, and canProxyUrl turns a URL into the host and flags that canProxy expects.
 */
package com.zaltatro.common.webviewproxy.proxy.flowcontrol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.common.R;
import storage2.FileCache2;
import app.util9.IoUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;

import app.AppState;
import app.web3.ServiceWorkerHelper;

public class FlowControlManager {
    /**
     * Initialised before the constructor body runs, so an app context must already be available
     * when getInstance is first called.
     */
    private FileCache2 cache = FileCache2.get(new PathFile(AppState.getContext().getFilesDir(), "proxy_control"));

    private Gson gson = new Gson();

    private FlowControlInfo localInfo;

    private FlowControlInfo remoteInfo;

    private FlowControlManager() {
        loadLocalInfo();
    }

    private static class InstanceHolder {
        /**
         * Created on first use of the holder; class initialisation makes this lazy and runs it
         * once, even with concurrent callers.
         */
        private static FlowControlManager INSTANCE = new FlowControlManager();

        static FlowControlManager get() {
            return INSTANCE;
        }
    }

    public static FlowControlManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 89030378405384L);
            if (result.isSupported) {
                return (FlowControlManager) result.result;
            }
        }
        return InstanceHolder.get();
    }

    private boolean loadBuiltinInfoAndCheck(String url, final boolean isHttpReq, final boolean isSsoPoxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(url, isHttpReq, isSsoPoxy, this, 89047558274572L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // If parsing leaves remoteInfo null, for instance because the read failed and info stayed
        // empty, the resource is read again on the next call.
        if (remoteInfo == null) {
            InputStream is = null;
            ByteArrayOutputStream bo = null;
            String info = "";
            try {
                is = AppState.getContext().getResources().openRawResource(R.raw.kingcard_proxy_blacklist_h5);
                bo = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    bo.write(buffer, 0, len);
                }
                info = bo.toString("UTF-8");
            } catch (Exception x) {
                KGLog.reportError(x);
            } finally {
                IoUtils.closeQuietly(bo);
                IoUtils.closeQuietly(is);
            }
            // Parse errors are ignored, leaving remoteInfo null and the answer false.
            try {
                remoteInfo = gson.fromJson(info, FlowControlInfo.class);
            } catch (Exception ignore) {
            }
        }

        if (remoteInfo != null) {
            return remoteInfo.isCanProxy(url, isHttpReq, isSsoPoxy);
        }

        return false;
    }

    private void loadLocalInfo() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89034673372681L).isSupported) {
            return;
        }
        try {
            // localInfo is read only here, in the constructor, so later changes to the cached file
            // are not picked up by this instance.
            String info = cache.readValue("proxy_control");
            if (!TextUtils.isEmpty(info)) {
                localInfo = gson.fromJson(info, FlowControlInfo.class);
            }
            if (KGLog.loggingActive) {
                KGLog.logInfoWithTag("HttpProxyServer-FlowControlMgr", "load local succeed:" + (localInfo != null));
            }
        } catch (Exception ignore) {
        }
    }

    public boolean canProxy(String host, final boolean isHttpReq, final boolean isSsoPoxy) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(host, isHttpReq, isSsoPoxy, this, 89051853241869L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // Once a local file has loaded, it takes full precedence, and the built-in resource is
        // never consulted.
        if (localInfo != null) {
            return localInfo.isCanProxy(host, isHttpReq, isSsoPoxy);
        }

        return loadBuiltinInfoAndCheck(host, isHttpReq, isSsoPoxy);
    }

    public boolean canProxyUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, this, 89056148209166L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Unlike canProxy, an empty or unparsable URL yields true here.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        URI uri = ServiceWorkerHelper.parseUri(url);
        if (uri == null) {
            return true;
        }
        return canProxy(uri.getHost(), true, "https".equalsIgnoreCase(uri.getScheme()));
    }


}
