/*
 * Ties one web container (IWebView) to a WebEventBridge, which dispatches calls from hippy, the
 * webview and internal callers, and to a BridgeProxyManager that holds the proxies. onWebCreate
 * must run first: it builds both objects, adds plugins and the built-in proxies, then on the UI
 * thread adds proxies supplied by the hosting activity and fires the bridge's onCreate. Before
 * that, request methods log a warning and return false, and lifecycle calls do nothing.
 * onWebDestroy tears down the event bridge and drops the proxy manager, so later proxy changes are
 * ignored. The static sendEvent and sendPostEvent broadcast to every web through WebEventBridge's
 * companion and need no instance.
 */
package com.lordaren.lib_webbridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lordaren.lib_webbridge.core.BridgeBaseEventMsg;
import com.lordaren.lib_webbridge.core.BridgeCallback;
import com.lordaren.lib_webbridge.core.BridgeContext;
import com.lordaren.lib_webbridge.core.BridgeEventManager;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.core.BridgeProxyManager;
import com.lordaren.lib_webbridge.core.BridgeSendEvent;
import com.lordaren.lib_webbridge.core.ExtendProxyModel;
import com.lordaren.lib_webbridge.core.IFragmentWebProxyProvider;
import com.lordaren.lib_webbridge.core.IWebView;
import com.lordaren.lib_webbridge.core.WebEventBridge;
import com.lordaren.lib_webbridge.core.WebPluginsFactory;
import com.lordaren.lib_webbridge.proxy.TmeBaseMessageProxyImpl;
import com.lordaren.lib_webbridge.proxy.WebContainProxyBase;
import com.lordaren.lib_webbridge.util.ThreadUtil;
import com.lordaren.lib_webbridge.util.WebLog;

import java.util.List;

import org.json.JSONException;

public class LibWebBridge implements ILibWebBridge {
    private static final String TAG = "LibWebBridge";

    /**
     * Null until onWebCreate. Lifecycle, request and event calls forward here, and onWebDestroy
     * does not clear it.
     */
    protected WebEventBridge mWebEventBridge = null;
    /**
     * Created in onWebCreate and set to null in releaseBridge; proxies can be added or reset only
     * while it is non-null.
     */
    private BridgeProxyManager mBridgeProxyManager = null;

    private final CreateCostParam mCreateCostParam = new CreateCostParam();

    public static class CreateCostParam {
        public long baseInitCost;
        public long innerProxyCost;
        public long specialProxyCost;
        public long outsideProxyCost;
        public long createLifeCycleCost;
    }

    public LibWebBridge() {
        WebLog.i(TAG, "on new: " + this);
    }

    /**
     * Must run after mBridgeProxyManager exists, otherwise addBridgeProxy logs and drops each
     * proxy.
     */
    private void addInnerProxy() {
        addBridgeProxy(new WebContainProxyBase());
        addBridgeProxy(new TmeBaseMessageProxyImpl());
    }

    private void addOuterProxy(List<BridgeProxyBase> outerProxy) {
        for (BridgeProxyBase proxyBase : outerProxy) {
            // 添加业务侧proxy
            addBridgeProxy(proxyBase);
        }
    }

    /**
     * Activity proxies are added before mWebEventBridge.onCreate, so they are already present when
     * onCreate runs; without a fragment or activity, only the plugins and built-in proxies are
     * there.
     */
    private void notifyCreate(IWebView webView) {
        if (webView.getBaseFragment() == null || webView.getBaseFragment().getActivity() == null) {
            WebLog.w(TAG, "No dynamic proxy in WebContainer");
        } else {
            registerProxy(webView.getBaseFragment().getActivity());
        }

        if (mWebEventBridge != null) {
            mWebEventBridge.onCreate();
        }
    }

    private void registerProxy(Activity act) {
        if (act instanceof FragmentActivity) {
            // Only a FragmentActivity can supply proxies; an empty or null list adds nothing.
            List<BridgeProxyBase> proxyList = IFragmentWebProxyProvider.getProxysFromActivity((FragmentActivity) act);
            if (proxyList != null && proxyList.size() > 0) {
                for (BridgeProxyBase proxy : proxyList) {
                    WebLog.i(TAG, "#web plugin:" + proxy.getClass().getName());
                    addBridgeProxy(proxy);
                }
            }
        }
    }

    private void releaseBridge() {
        WebLog.i(TAG, "releaseBridge:");
        if (mBridgeProxyManager != null) {
            mBridgeProxyManager.reset();
        }
        // Nulling the manager makes later addBridgeProxy, addExtendProxyModel and resetBridgeProxy
        // calls log an error and return.
        mBridgeProxyManager = null;
    }

    public static boolean sendPostEvent(String taskKey, BridgeBaseEventMsg msg) {
        return WebEventBridge.Companion.sendPostToAllWebs(taskKey, msg);
    }

    public static boolean sendEvent(String taskKey, BridgeBaseEventMsg msg) {
        return WebEventBridge.Companion.sendEventToAllWebs(taskKey, msg);
    }

    @Override
    public boolean handleInnerRequest(String action, String data, BridgeCallback callback) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleInnerRequest, mWebEventBridge is null");
            return false;
        }
        // Internal requests pass 4 as the first argument, webview requests 2 and hippy requests 1,
        // while action, data and callback go through unchanged.
        return mWebEventBridge.onWebBridge(4, action, data, callback);
    }

    @Override
    public boolean handleWebViewRequest(String clsName, String action, String data) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleWebViewRequest, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.onWebBridge(2, action, data, null);
    }

    @Override
    public boolean handleWebViewRequest(String action, String data) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleWebViewRequest, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.onWebBridge(2, action, data, null);
    }

    @Override
    public boolean handleWebViewRequest(String action, Bundle bundle) throws JSONException {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleWebViewRequest, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.onWebBridge(2, action, bundle, null);
    }

    @Override
    public boolean handleWebViewRequest(Bundle bundle) throws JSONException {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleWebViewRequest, mWebEventBridge is null");
            return false;
        }
        // Bundle.getString returns null when there is no "action" entry, and that null is passed
        // on as the action.
        String action = bundle.getString("action");
        return mWebEventBridge.onWebBridge(2, action, bundle, null);
    }

    @Override
    public boolean handleHippyRequest(String action, String data, BridgeCallback callback) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleHippyRequest, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.onWebBridge(1, action, data, callback);
    }

    @Override
    public boolean handleHippyRequest(String clsName, String action, String data, BridgeCallback callback) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleWebViewRequest, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.onWebBridge(1, action, data, callback);
    }

    @Override
    public boolean handleHippyRequest(String action, Bundle bundle, BridgeCallback callback) throws JSONException {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleHippyRequest, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.onWebBridge(1, action, bundle, callback);
    }


    @Override
    public boolean handleHippyRequest(Bundle bundle, BridgeCallback callback) throws JSONException {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "handleHippyRequest, mWebEventBridge is null");
            return false;
        }
        String action = bundle.getString("action");
        return mWebEventBridge.onWebBridge(1, action, bundle, callback);
    }

    /**
     * Which web receives the event is left to the event bridge; webClassName is not passed on.
     */
    @Override
    @Deprecated
    public boolean sendEvent(String webClassName, String event, String data) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onWebPause, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.sendEvent(event, data);
    }

    @Override
    public boolean sendEvent(String webClassName, String event, Object data) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onWebPause, mWebEventBridge is null");
            return false;
        }
        return mWebEventBridge.sendEvent(event, data);
    }


    public void sendEvent(@NonNull Bundle data) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onWebPause, mWebEventBridge is null");
            return;
        }
        mWebEventBridge.sendEvent(data);
    }



    /**
     * Returns this even when nothing was added, so chained calls keep going; the manager is
     * checked before the proxy, so a null manager is logged first.
     */
    @Override
    public LibWebBridge addBridgeProxy(BridgeProxyBase bridgeProxy) {
        if (mBridgeProxyManager == null) {
            WebLog.e(TAG, "addBridgeProxy: proxy manager is null,err");
            return this;
        }

        if (bridgeProxy == null) {
            WebLog.e(TAG, "addBridgeProxy: bridgeProxy is null,err");
            return this;
        }

        mBridgeProxyManager.setProxy(bridgeProxy);
        return this;
    }

    @Override
    public LibWebBridge addExtendProxyModel(String model, ExtendProxyModel extendModel) {
        if (mBridgeProxyManager == null) {
            WebLog.e(TAG, "addExtendModel: proxy manager is null,err");
            return this;
        }
        // TextUtils.isEmpty rejects both null and "" as a model name.
        if (TextUtils.isEmpty(model) || extendModel == null) {
            WebLog.e(TAG, "addExtendModel: name or model is null,err");
            return this;
        }
        mBridgeProxyManager.addExtendModel(model, extendModel);
        return this;
    }


    /**
     * Subclasses can override this to supply their own WebEventBridge; it gets the manager that
     * onWebCreate has just made.
     */
    protected WebEventBridge createEventBridge(IWebView webView, BridgeProxyManager bridgeProxyManager) {
        return new WebEventBridge(this, webView, bridgeProxyManager);
    }

    public void onWebCreate(IWebView webView) {
        WebLog.i(TAG, "onWebCreate: ");

        //扩展module
        mBridgeProxyManager = new BridgeProxyManager(this);
        // The manager must exist before the event bridge is built, because the bridge is given
        // this same instance.
        mWebEventBridge = createEventBridge(webView, mBridgeProxyManager);

        webView.onExtendModelAdd();
        mWebEventBridge.addPlugins(WebPluginsFactory.getWebPlugins(webView));
        mWebEventBridge.onRegister();
        addInnerProxy();

        // Runs after plugins and built-in proxies are in place, but possibly before activity
        // proxies, which are added in notifyCreate.
        webView.onBridgeInit();

        // When called off the UI thread, notifyCreate is posted, so onWebCreate returns before
        // activity proxies are added and before onCreate fires.
        if (ThreadUtil.isUiThread()) {
            notifyCreate(webView);
        } else {
            ThreadUtil.runOnUiThread(() -> {
                notifyCreate(webView);
            });
        }

    }

    public void onWebResume() {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onWebPause, mWebEventBridge is null");
            return;
        }
        mWebEventBridge.onResume();
    }

    public void onWebPause() {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onWebPause, mWebEventBridge is null");
            return;
        }
        mWebEventBridge.onPause();
    }

    public void onWebActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onWebPause, mWebEventBridge is null");
            return;
        }
        mWebEventBridge.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "onRequestPermissionsResult, mWebEventBridge is null");
            return;
        }
        mWebEventBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The event bridge is told first, while the proxy manager still exists, and the manager is
     * reset afterwards.
     */
    public void onWebDestroy() {
        if (mWebEventBridge != null) {
            mWebEventBridge.onDestroy();
        }
        releaseBridge();
    }

    @Override
    @Deprecated
    public BridgeEventManager getEvent() {
        if (mWebEventBridge == null) {
            WebLog.w(TAG, "getEvent, mWebEventBridge is null");
            // Before onWebCreate, returns a stand-alone manager whose sends only log an error, so
            // callers always get a non-null object.
            return new BridgeEventManager(new BridgeSendEvent() {

                @Override
                public void sendEvent(String event, String data) {
                    WebLog.e(TAG, "sendEvent: err " + event);
                }
            });
        }
        return mWebEventBridge.getEventManager();
    }

    @Override
    public LibWebBridge resetBridgeProxy(BridgeProxyBase bridgeProxy) {
        if (mBridgeProxyManager == null) {
            WebLog.e(TAG, "resetBridgeProxy: proxy manager is null,err");
            return this;
        }

        if (bridgeProxy == null) {
            WebLog.e(TAG, "resetBridgeProxy: bridgeProxy is null,err");
            return this;
        }
        // Like addBridgeProxy, returns this and does nothing when the manager or the proxy is
        // null.
        mBridgeProxyManager.resetProxy(bridgeProxy);

        return this;
    }


    @Override
    public BridgeContext getBridgeContext() {
        // Returns null before onWebCreate; afterwards the event bridge itself is the context.
        return mWebEventBridge;
    }
}
