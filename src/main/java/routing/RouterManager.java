/*
 * A singleton router that turns a name@url@path parameter into a `RouterRequest` and starts the
 * registered fragment or activity class. `openActivity` and `openFragmentWithOptions` parse and
 * build the request, then call `route`. `route` runs the one-time `RouterRegister` setup and then
 * dispatches at once for `Comm`, a registered module, or a debug build after serial registration.
 * Otherwise it first registers Kuqun through `KuqunModManager.whenReady`, or loads the plugin on a
 * pool thread. `dispatch` looks the class up in `routeTable` by plugin and target key and launches
 * it by route type.
 */
package routing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.AppState;
import app.keyactions.KeyActionHost;
import app.model7.MediaInfo2;
import app.plugin.router.PluginConverter;
import app.plugin.router.PluginType;
import router2.RouterRequest;

import com.zaltatro.android.app.RouterRegister;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.useraccount.SsaFuncUtils;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.router.IComponentMgr;
import com.zaltatro.framework.router.IMethodRouterMgr;
import com.zaltatro.framework.router.IRouterMgr;
import com.zaltatro.framework.router.OnPluginSucceed;
import com.zaltatro.framework.router.OnRouterResultListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;

import pluginloader.ErrorReporter;
import net.jaltador.small.Small;
import app.AppContext;

public class RouterManager  implements IRouterMgr, IComponentMgr,IMethodRouterMgr {

    /**
     * Written only through `registerRoutes`, under this object's monitor, and read by `dispatch`.
     */
    private final RouteTable routeTable = new RouteTable();
    private static volatile RouterManager sInstance = null;
    /**
     * Set once `ensureRegistered` has run `registerRouters`. It is volatile so later callers skip
     * the lock.
     */
    private volatile boolean initialized = false;
    private final byte mInitLock[] = new byte[0];

     /**
      * A main-looper handler created with the singleton.
      */
     private RouterHandler handler;

    private RouterManager() {
        // `Looper.getMainLooper` works from any thread, so the first `getInstance` call may come
        // from a background thread.
        handler = new RouterHandler(Looper.getMainLooper(), this);
    }

    public static RouterManager getInstance() {
        if (sInstance == null) {
            synchronized (RouterManager.class) {
                if (sInstance == null) {
                    sInstance = new RouterManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * `context` is null for fragment routes. In debug builds a non-null context must be an
     * `Activity`, because the restricted activity path casts it.
     */
    private void route(final Context context, final RouterRequest request) {
        if (DebugLog.isDebugEnabled() && context != null) {
            CommonUtils.assertCondition(context instanceof Activity);
        }

        // The one-time router registration runs before anything reads the table.
        ensureRegistered();

        final PluginType plugin = request.getPlugin();

        // `Comm` routes dispatch on the calling thread with no plugin step, and their exceptions
        // reach the caller. The plugin paths catch and report theirs instead.
        if (plugin == PluginType.Comm) {
            dispatch(request, context);
        } else {
            // In debug builds the matching module is registered on this thread, then dispatched,
            // with any failure reported rather than thrown. Plugins with no manager here dispatch
            // without loading.
            if (AppState.debug) { // 开发环境时
                // Plugins are compared by `getName`. For example, a Kuqun request registers
                // `KuqunModManager` only while it is not yet registered.
                if ( plugin.getName().equals(PluginType.Kuqun.getName()) && !KuqunModManager.getInstance().isRegistered()) {
                    KuqunModManager.getInstance().registerModule();
                }    // 先直接串行注册
                if ( plugin.getName().equals(PluginType.LyricMaker.getName()) && !LyricMakerManager.getInstance().isRegistered()) {
                    LyricMakerManager.getInstance().registerModule();
                }
                if ( plugin.getName().equals(PluginType.H5.getName()) && !H5ModManager.getInstance().isRegistered()) {
                    H5ModManager.getInstance().registerModule();
                }

                try {
                    dispatch(request, context);
                } catch (Exception e) {
                    ErrorReporter.report();
                    DebugLog.reportError(e);
                }
            } else {// 测试/正式环境
                // In release builds a registered Kuqun module dispatches at once. Otherwise
                // `whenReady` registers it and calls back on this same thread. Either way the
                // method returns after this branch, so Kuqun never reaches the pool load below.
                if ( plugin.getName().equals(PluginType.Kuqun.getName())) {
                    if ( KuqunModManager.getInstance().isRegistered()) {
                        try {
                            dispatch(request, context);
                        } catch (Exception e) {
                            ErrorReporter.report();
                            DebugLog.reportError(e);
                        }
                    }else {
                        KuqunModManager.getInstance().whenReady(new OnPluginSucceed<Object>() {
                            @Override
                            public void onPluginFailed(Object extra) {
                                 // On failed registration the request is dropped after the report.
                                 ErrorReporter.report();
                            }

                            @Override
                            public void onPluginSucceed(Object extra) {
                                try {
                                    // Because `whenReady` calls back synchronously, this dispatch
                                    // still runs on the thread that called `route`.
                                    routeFromStatic(RouterManager.this, request, context);
                                } catch (Exception e) {
                                    ErrorReporter.report();
                                    DebugLog.reportError(e);
                                }
                            }
                        });
                    }


                    return;
                }
                else if ( plugin.getName().equals(PluginType.LyricMaker.getName())) {
                    // Only a registered lyric maker module dispatches here. An unregistered one
                    // falls through to the plugin load below, as do types matched by no branch.
                    if ( LyricMakerManager.getInstance().isRegistered()) {
                        try {
                            dispatch(request, context);
                        } catch (Exception e) {
                            ErrorReporter.report();
                            DebugLog.reportError(e);
                        }
                        return;
                    }
                 }
                else if ( plugin.getName().equals(PluginType.H5.getName())) {
                    // Same rule for H5: dispatch and return only when already registered.
                    if ( H5ModManager.getInstance().isRegistered()) {
                        try {
                            dispatch(request, context);
                        } catch (Exception e) {
                            ErrorReporter.report();
                            DebugLog.reportError(e);
                        }
                        return;
                    }
                }


                // Loads the plugin on a pool thread. Routing runs in the completion callback even
                // if loading failed, and its failures are reported there, as in the other paths.
                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        if (DebugLog.logEnabled) {
                            DebugLog.logDebugWithPrefix("torahlog RouterMgr","run --- 1:1");
                        }

                        // `PluginConverter` maps the `PluginType` to the loader's plugin, and the
                        // load runs with the application context from `AppState`.
                        ErrorReporter.forContext(AppState.getContext())
                                .load(PluginConverter.toPlugin(plugin), new Small.OnCompleteListener() {
                                    @Override
                                    public void onComplete(boolean succeed) {
                                        if (DebugLog.logEnabled) {
                                        DebugLog.logDebugWithPrefix("torahlog RouterMgr","onComplete");
                                        }
                                        try {
                                            // The request and the caller's context are captured
                                            // from `route`, and `routeFromStatic` just calls
                                            // `dispatch` on this manager.
                                            RouterManager.routeFromStatic(RouterManager.this,  request, context);
                                        } catch (Exception e) {
                                            ErrorReporter.report();
                                            DebugLog.reportError(e);
                                        }
                                    }
                                });
                    }
                });

            }
        }

    }

    /**
     * Reads `DEFAULT_FLAG` to make `RouterRegister` load, then reflectively invokes its static
     * `registerRouter`. Exceptions are logged only when logging is enabled and are otherwise
     * dropped.
     */
    private void registerRouters() {
        try {
            int i = RouterRegister.DEFAULT_FLAG; // 触发 RouterRegister 类加载
            Class<?> registerCls = RouterRegister.class;
            Method registerMethod = registerCls.getMethod("registerRouter");
            if (registerMethod != null) {
                registerMethod.invoke(null);
            }
       } catch (Exception e) {
            if (DebugLog.logEnabled) {
                DebugLog.logThrowable("torahlog kugou", e);
            }
        }
    }


    /**
     * `initialized` is set after `registerRouters` returns, even when it swallowed an exception,
     * so the setup is never tried again in that process.
     */
    private void ensureRegistered() {
        if (!initialized) {
            synchronized (mInitLock) {
                if (!initialized) {
                    registerRouters();
                    initialized = true;
                }
            }
        }
    }

      private void dispatch(RouterRequest request,Context context) {
        // Lookups in `routeTable` throw for an unknown group or key. The plugin paths catch these
        // and report them, while `Comm` routes pass them to the caller.
        switch (request.getRouteType()) {
            case Fragment:
                // Passes enabled, dynamic and cacheable in that order. `openFragmentWithOptions`
                // shows how those three are filled. Fragment routes ignore the context.
                AgreementPageLauncher.startFragmentWithFlags(routeTable.getFragmentClass(request.getPlugin(),
                        request.getTargetKey()), request.getExtras(), request.isEnabled(),
                        request.isDynamic(), request.isCacheable());
                    break;
            case Activity:
                 Class<? extends AbsFrameworkActivity> activityClass
                                        = routeTable.getActivityClass(request.getPlugin(), request.getTargetKey());
                 if (DebugLog.logEnabled) {
                                         DebugLog.logDebugWithPrefix("torahlog RouterMgr", "onComplete --- 5:" + activityClass);
                }
                // With a null context an activity route ends after the lookup and starts nothing.
                if(context != null) {
                    try {
                        Intent intent = new Intent(context,activityClass);
                        intent.putExtras(request.getExtras());

                        if (DebugLog.logEnabled) {
                            DebugLog.logDebugWithPrefix("torahlog RouterMgr", "onLoadPluginComplete: intent=" + request.getExtras().getString("web_title"));
                        }

                        // Restricted requests start the activity for a result and use `getFlags`
                        // as the request code. This needs the context to be an `Activity`, which
                        // the debug assertion in `route` checks.
                        if (request.isRestricted()) {
                            if (DebugLog.logEnabled) {
                            DebugLog.logDebugWithPrefix("torahlog RouterMgr","onComplete --- 5:startActivityForResult");
                            }

                            ((Activity) context).startActivityForResult(intent,request.getFlags());
                        } else {
                            if (DebugLog.logEnabled) {
                            DebugLog.logDebugWithPrefix("torahlog RouterMgr","onComplete --- 5:startActivity");
                            }

                            // When the extras carry a non-empty `verifyIsMiniappKey`, no activity
                            // starts. Instead a broadcast carries the bundle, the class's
                            // `toString` such as "class a.B", and the key, and `break` leaves the
                            // switch.
                            String verifyIsMiniappKey = (request.getExtras() != null) ? request.getExtras().getString(SsaFuncUtils.verifyIsMiniappKey,"") : "";
                            if(!TextUtils.isEmpty(verifyIsMiniappKey)) {
                                Intent subkgIntent = new KGIntent("com.zaltatro.android.miniapp.saa");
                                subkgIntent.putExtra("bundle", request.getExtras());
                                subkgIntent.putExtra("cls", activityClass.toString());
                                subkgIntent.putExtra(SsaFuncUtils.verifyIsMiniappKey,verifyIsMiniappKey);
                                 AppContext.sendBroadcast(subkgIntent);
                                break;
                            }

                            // Only this plain start adds `FLAG_ACTIVITY_NEW_TASK`.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                         }
                     }
                    catch (ActivityNotFoundException e) {
                        if (DebugLog.logEnabled) {
                            DebugLog.logDebugWithPrefix("torahlog RouterMgr","onComplete --- 5:false");
                        }

                        // Only `ActivityNotFoundException` is handled here, and it goes to
                        // `failWithMessage`. Other exceptions go up to `route`'s catch on the
                        // plugin paths.
                        CommonUtils.failWithMessage("ActivityNotFoundException: " + e);
                    }
                }
                break;
            case Method:
                // `Method` requests are accepted and do nothing.
                break;
            case GetFragClass:
                Class<? extends AbsFrameworkFragment> fragmentClass = routeTable.getFragmentClass(request.getPlugin(), request.getTargetKey());
                ((OnRouterResultListener) request.getListener()).onResult(fragmentClass);
                break;
            default:
                // Every current `RouteType` constant has its own case, so none of them reaches
                // this branch.
                CommonUtils.failWithMessage("not support now");
                break;
        }
    }

    /**
     * Holding the table's monitor keeps concurrent group registrations from interleaving. Null
     * maps are stored as given, so later lookups in them throw `NullPointerException`. The
     * listener is added after the maps, so in debug builds `RouteTable` finds the group and calls
     * `dispatchKeyActions` at once.
     */
    public void registerRoutes(PluginType type, @Nullable Map<String, Class<? extends AbsFrameworkFragment>> fragments, @Nullable Map<String, Class<? extends AbsFrameworkActivity>> activities, KeyActionHost listener) {
        synchronized (routeTable) {
            routeTable.register(type, fragments, activities);
            if (listener != null) {
                routeTable.registerListener(type, listener);
            }
        }
    }

    /**
     * A static bridge for the anonymous callbacks. It behaves exactly like `host.dispatch(request,
     * context)`.
     */
    static   void routeFromStatic(final RouterManager host,  RouterRequest request, Context context) {
        host.dispatch( request, context);
    }

    public void openActivity(Context context, String params, Bundle data) {
        // The url part picks the plugin and the whole string is the target key. For example,
        // "a@b@c" takes its plugin from "b" and uses key "a@b@c".
        MediaInfo2 mediaInfo = ParamParser.parse(params);
        RouterRequest request =  RouterRequest.obtain().toBuilder()
                .setPlugin(PluginConverter.fromName(mediaInfo.getUrl()))
                .setTargetKey(params)
                .setExtras(data)
                .setRouteType(RouteType.Activity)
                .build();
         // Passes the caller's context, which must be non-null for the activity to start.
         route(context, request);
    }

    public void openFragment(String params, Bundle data, boolean cacheable) {
        // Passes false for enabled and dynamic. After the rotation described on
        // `openFragmentWithOptions`, `openFragment(p, d, true)` gives a request with enabled true
        // and both other flags false.
        openFragmentWithOptions(params, data, cacheable, false, false);
     }

    /**
     * The setters receive rotated arguments: enabled gets cacheable, dynamic gets enabled, and
     * cacheable gets dynamic. Dispatch hands them to startFragmentWithFlags as animation, clear
     * top and single task, so openFragment(..., true) opens the page animated, as startFragment
     * does.
     */
    public void openFragmentWithOptions(String params, Bundle data, boolean cacheable, boolean enabled, boolean dynamic) {

        MediaInfo2 mediaInfo = ParamParser.parse(params);
        RouterRequest request =  RouterRequest.obtain().toBuilder()
                .setPlugin(PluginConverter.fromName(mediaInfo.getUrl()))
                .setTargetKey(params)
                .setRouteType(RouteType.Fragment)
                .setEnabled(cacheable)
                .setDynamic(enabled)
                .setCacheable(dynamic)
                .setExtras(data)
                .build();
        // Fragment routes need no context, so null is passed, and `route`'s `Activity` assertion
        // is skipped.
        route(null, request);
    }

    /**
     * Holds its `RouterManager` only through a `WeakReference`, and its `handleMessage` ignores
     * every message.
     */
    static class RouterHandler extends SafeHandler {
        private final WeakReference<RouterManager> outerRef;

        public RouterHandler(Looper looper, RouterManager outer) {
            super(looper);
            this.outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
