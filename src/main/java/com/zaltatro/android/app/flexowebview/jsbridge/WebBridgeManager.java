/*
 * Maps each WebCallRequest from the page to an annotated handler method and returns that method's
 * string result. A request with a non-empty API name is routed by that name, otherwise by its
 * numeric command code. The handler class comes from a WebBridgeRegistry and is built by
 * reflection with this manager's bridgeId, url, callback, fragment and context. Its method is
 * found through WebCallCmd or WebCallApiName annotations. Handlers and methods are cached per key,
 * so later requests with the same key reuse one instance. Failures yield the marker string
 * RESULT_CAN_NOT_WORK, which isValidResult tests for, and traverseHandlers lets callers visit the
 * cached handlers.
 */
package com.zaltatro.android.app.flexowebview.jsbridge;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.webbridge.WebBridgeRegistry;
import webcall.WebCallRequest;

import com.zaltatro.android.app.flexowebview.KugouTingWebLogicOld;
import com.zaltatro.android.app.flexowebview.StatusBarTint;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.IWebBridgeFinder;
import com.zaltatro.common.webbridge.WebCallApiName;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kugou.playback.PlaybackRecordController;

import userdata.JsBridgeMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责前端调用的中转式管理类
 */

public class WebBridgeManager {
    /**
     * Passed into each handler when it is built, so setUrl changes only the url that handlers
     * created afterwards receive.
     */
    protected String url;
    protected IKugouBaseWebCallback callback;
    protected DelegateFragment fragment;
    private IWebBridgeFinder finder;
    /**
     * 每个WebView对应的JsBridge的id
     */
    protected int bridgeId;
    protected WebBridgeContext bridgeContext;

    /**
     * The code-keyed caches are ConcurrentHashMaps, which reject null values, while the API-keyed
     * caches are plain HashMaps. Each key keeps its own handler instance, created on first use.
     */
    private ConcurrentHashMap<Integer, BaseJsBridgeHandler> clientsByCode;
    private ConcurrentHashMap<Integer, JsBridgeMethod> methodsByCode;

    private HashMap<String, BaseJsBridgeHandler> clientsByApi;
    private HashMap<String, JsBridgeMethod> methodsByApi;

    private PlaybackRecordController publicHelper;

    public interface IHandlerTraverse {
        public void handle(BaseJsBridgeHandler handler);
    }

    /**
     * Shared by reference with every handler this manager constructs.
     */
    public static class WebBridgeContext {
        public HashMap<Integer, Integer> cmdAuthorities;
        public ICallWebLogic callLogic;
        public IKGFlexoWebEvent webEvent;
        public KugouTingWebLogicOld.WebBackClickHandler webLogic;
    }

    /**
     * Copies the handlers from both caches into one set, so handlers that are equal by their
     * equals and hashCode are visited once.
     */
    private HashSet<BaseJsBridgeHandler> collectClients() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 16857746887692L);
            if (proxyResult.isSupported) {
                return (HashSet) proxyResult.result;
            }
        }
        HashSet<BaseJsBridgeHandler> handlers = new HashSet<BaseJsBridgeHandler>();
        Iterator<BaseJsBridgeHandler> iterator = clientsByCode.values().iterator();
        while (iterator.hasNext()) {
            handlers.add(iterator.next());
        }
        Iterator<BaseJsBridgeHandler> iterator2 = clientsByApi.values().iterator();
        while (iterator2.hasNext()) {
            handlers.add(iterator2.next());
        }
        return handlers;
    }

    public void traverseHandlers(IHandlerTraverse traverse) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(traverse, this, 16853451920395L).isSupported) {
            return;
        }
        // When debug logging is enabled, logs the caller's stack trace to show who asked for the
        // traversal.
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfo("WebBridgeManager traverseSupportHandler " + Log.getStackTraceString(new Throwable()));
        }
        if (traverse == null) {
            return;
        }
        HashSet<BaseJsBridgeHandler> handlers = null;
        // Collecting can fail, for example with a ConcurrentModificationException if a plain
        // HashMap changes meanwhile. In that case the error is reported and no handler is visited.
        try {
            handlers = collectClients();
        } catch (Exception e) {
            KGLog.reportError(e);
        }
        if (handlers == null) {
            return;
        }
        for (BaseJsBridgeHandler handler : handlers) {
            // Each handler's failure is caught on its own, so one handler that throws does not
            // stop the rest.
            try {
                traverse.handle(handler);
            } catch (Throwable e) {
                KGLog.reportError(e);
                KGLog.logError(Log.getStackTraceString(e));
            }
        }
    }

    public WebBridgeManager(int bridgeId, String url, IKugouBaseWebCallback callback, DelegateFragment fragment, WebBridgeContext webBridgeContext) {
        this.url = url;
        this.callback = callback;
        this.fragment = fragment;
        this.bridgeId = bridgeId;
        this.bridgeContext = webBridgeContext;
        // One PlaybackRecordController is shared by all handlers this manager creates, and destroy
        // releases it.
        this.publicHelper = new PlaybackRecordController(fragment, callback);
        // Creates the registry and the caches; every lookup below dereferences them, so this has
        // to run before invoke.
        initFields();
    }

    public void setUrl(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 16810502246921L).isSupported) {
            return;
        }
        this.url = url;
    }

    private void initFields() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16806207279624L).isSupported) {
            return;
        }
        this.finder = new WebBridgeRegistry();
        this.clientsByCode = new ConcurrentHashMap<Integer, BaseJsBridgeHandler>();
        this.methodsByCode = new ConcurrentHashMap<Integer, JsBridgeMethod>();
        this.clientsByApi = new HashMap<String, BaseJsBridgeHandler>();
        this.methodsByApi = new HashMap<String, JsBridgeMethod>();
    }

    private Pair<BaseJsBridgeHandler, JsBridgeMethod> createClient(WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 16836272050703L);
            if (proxyResult.isSupported) {
                return (Pair<BaseJsBridgeHandler, JsBridgeMethod>) proxyResult.result;
            }
        }
        // Routes the same way invoke does: a non-empty API name takes precedence over the command
        // code.
        Class aClass = !TextUtils.isEmpty(request.getApiName()) ? findClassByApiName(request)
                : findClassByCode(request);
        if (aClass == null) {
            KGLog.logInfo("WebBridgeManager findClientMethod failed  " + aClass + " entity: " + request);
            return null;
        }

        try {
            // Each handler class needs a public constructor taking (int, String,
            // IKugouBaseWebCallback, DelegateFragment, WebBridgeContext). getConstructor finds
            // only public constructors, and a missing one lands in the NoSuchMethodException
            // branch.
            BaseJsBridgeHandler client = (BaseJsBridgeHandler) aClass
                    .getConstructor(int.class, String.class, IKugouBaseWebCallback.class, DelegateFragment.class, WebBridgeContext.class)
                    .newInstance(bridgeId, url, callback, fragment, bridgeContext);
            client.setPublicHelper(publicHelper);
            // The method is null if no annotated method matches, but the pair is still returned.
            // The caller's put or invoke then throws, and invoke turns that into
            // RESULT_CAN_NOT_WORK.
            JsBridgeMethod method = findMethod(client, request);
            KGLog.logInfo("WebBridgeManager findClientMethod suc  class " + aClass.getSimpleName() + " entity "
                    + request);
            return new Pair<BaseJsBridgeHandler, JsBridgeMethod>(client, method);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (KGLog.isDebugEnabled()) {
            KGLog.logInfo("WebBridgeManager findClientMethod failed  class " + aClass.getSimpleName() + " mtds "
                    + aClass.getMethods().length + " entity " + request);
        }
        return null;
    }

    private Class findClassByApiName(WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 16840567018504L);
            if (proxyResult.isSupported) {
                return (Class) proxyResult.result;
            }
        }
        // Returns null when the registry has no map or no entry for the name; initFields creates a
        // separate registry for each manager.
        HashMap<String, Class> clientClasses = finder.getApiClasses();
        if (clientClasses != null && clientClasses.containsKey(request.getApiName())) {
            return clientClasses.get(request.getApiName());
        }
        return null;
    }

    private Class findClassByCode(WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 16844861985801L);
            if (proxyResult.isSupported) {
                return (Class) proxyResult.result;
            }
        }
        HashMap<Integer, Class> clientClasses = finder.getCmdClasses();
        if (clientClasses != null && clientClasses.containsKey(request.getCmdCode())) {
            return clientClasses.get(request.getCmdCode());
        }
        return null;
    }

    private JsBridgeMethod findMethod(BaseJsBridgeHandler client, WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(client, request, this, 16849156953098L);
            if (proxyResult.isSupported) {
                return (JsBridgeMethod) proxyResult.result;
            }
        }
        // getMethods lists public methods, inherited ones included, in no fixed order, so if two
        // methods match, which one wins is not fixed. Both annotations are tested whichever route
        // the request took. So a method whose cmdCode equals the request's code also matches a
        // request routed by API name.
        for (Method method : client.getClass().getMethods()) {
            WebCallCmd cmd = null;
            if (method.getAnnotation(WebCallCmd.class) != null) {
                cmd = method.getAnnotation(WebCallCmd.class);
                int code = cmd.cmdCode();
                int authority = cmd.authority();
                if (code == request.getCmdCode()) {
                    return new JsBridgeMethod(client, method, code, authority);
                }
            }
            if (method.getAnnotation(WebCallApiName.class) != null) {
                WebCallApiName callApiName = method.getAnnotation(WebCallApiName.class);
                String apiName = callApiName.apiName();
                int authority = callApiName.authority();
                if (TextUtils.equals(apiName, request.getApiName())) {
                    return new JsBridgeMethod(client, method, apiName, authority);
                }
            }
        }
        return null;
    }

    private String invokeApiCall(WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 16827682116109L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        KGLog.logInfo("WebBridgeManager invokeApiCall " + request);
        // Looks up in three steps: a cached method, then a cached handler whose method is found
        // and cached, then a newly created handler. Unlike invokeCmdCall, a name with no
        // registered class yields null. isValidResult accepts null because it only checks for the
        // marker string.
        String key = request.getApiName();
        JsBridgeMethod method = methodsByApi.get(key);
        if (method != null) {
            return method.invoke(request);
        }
        BaseJsBridgeHandler client = clientsByApi.get(key);
        if (client != null) {
            method = findMethod(client, request);
            if (method != null) {
                methodsByApi.put(key, method);
                return method.invoke(request);
            }
        }
        Pair<BaseJsBridgeHandler, JsBridgeMethod> clientMethod = createClient(request);
        if (clientMethod != null) {
            clientsByApi.put(key, clientMethod.first);
            methodsByApi.put(key, method = clientMethod.second);
            return method.invoke(request);
        }
        return null;
    }

    private String invokeCmdCall(WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 16831977083406L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Example: the first request with code 12 misses both caches, so createClient builds a
        // handler and both maps store it under 12. A second request with code 12 hits
        // methodsByCode and reuses that same handler instance.
        int code = request.getCmdCode();
        JsBridgeMethod method = methodsByCode.get(code);
        if (method != null) {
            return method.invoke(request);
        }
        BaseJsBridgeHandler client = clientsByCode.get(code);
        if (client != null) {
            method = findMethod(client, request);
            if (method != null) {
                methodsByCode.put(code, method);
                return method.invoke(request);
            }
        }
        Pair<BaseJsBridgeHandler, JsBridgeMethod> clientMethod = createClient(request);
        if (clientMethod != null) {
            clientsByCode.put(code, clientMethod.first);
            methodsByCode.put(code, method = clientMethod.second);
            return method.invoke(request);
        }
        // Returned when no class is registered for the code or the handler could not be built.
        return "RESULT_CAN_NOT_WORK";
    }

    public String invoke(WebCallRequest request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(request, this, 16819092181515L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Any Throwable from lookup, construction or the handler method is reported and turned
        // into RESULT_CAN_NOT_WORK.
        try {
            if (TextUtils.isEmpty(request.getApiName())) {
                return invokeCmdCall(request);
            } else {
                return invokeApiCall(request);
            }
        } catch (Throwable tr) {
            KGLog.reportError(tr);
            KGLog.logDebug("mWebBridgeManager " + Log.getStackTraceString(tr));
        }
        return "RESULT_CAN_NOT_WORK";
    }

    public boolean isValidResult(String result) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(result, this, 16823387148812L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // True for any result other than the exact marker string, including null.
        return !"RESULT_CAN_NOT_WORK".equals(result);
    }

    public void destroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16862041854989L).isSupported) {
            return;
        }
        publicHelper.releaseRecordListener();
    }

    /**
     * Carried to every handler in WebBridgeContext.callLogic.
     */
    public interface ICallWebLogic {

        public StatusBarTint getLogic();

        public void setOnBackClickCallback(TitleDelegate.OnBackClickCallback callback);

        public String invokeWebLogic(int type, String message);

    }
}
