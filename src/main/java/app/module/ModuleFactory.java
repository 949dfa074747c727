/*
 * Process-wide registry that maps interface classes to a Plugin, to an IimplFactory that creates
 * instances, and to a registered service object. Lookups go from getImpl or getImplOrLoad to
 * installPlugin to getPlugin. On an unknown class, getPlugin reruns router registration through
 * reflection on RouterRegister and expects registerPlugin to have mapped that class. After
 * installation the caller looks the class up again in plugins or services, so the loaded code must
 * register there. Each map is guarded by its own monitor, and router registration is guarded by
 * lock.
 */
package app.module;

import android.os.Handler;
import android.os.Looper;

import app.AppState;

import com.zaltatro.android.app.RouterRegister;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.router.OnPluginSucceed;
import com.zaltatro.framework.router.factory.IimplFactory;

import java.util.HashMap;
import java.util.Map;

import pluginloader.ErrorReporter;

import net.jaltador.small.Plugin;
import net.jaltador.small.Small;

import routing.KuqunModManager;

public class ModuleFactory {
    private static volatile ModuleFactory instance;
    /**
     * Time in milliseconds of the last registration failure that was reported; zero until the
     * first report. It limits reports to one per hour.
     */
    private static long deviceIds;
    /**
     * Monitor for router registration. A zero-length array is used purely as an object to
     * synchronize on.
     */
    private final byte[] lock = new byte[0];
    
    private volatile boolean initialized = false;
    
    private Handler handler = new SafeHandler(Looper.getMainLooper());
    
    /**
     * Service objects stored by registerService and read by getService, guarded by the map's own
     * monitor.
     */
    final Map<Class, Object> services = new HashMap<Class,Object>();
    
    /**
     * Factories keyed by class, read by getImpl. The field is package-private, so other code in
     * app.module can fill it.
     */
    final Map<Class, IimplFactory> plugins = new HashMap<Class,IimplFactory>();
    
    /**
     * Class-to-Plugin mapping filled by registerPlugin and read by getPlugin.
     */
    final java.util.Map<java.lang.Class, net.jaltador.small.Plugin> factories = new HashMap<Class,Plugin>();
    
    private ModuleFactory() {
        super();
    }
    
    /**
     * Double-checked locking on the class monitor with a volatile field, so all callers share one
     * instance.
     */
    public static ModuleFactory getInstance() {
        if (ModuleFactory.instance == null) {
            synchronized (ModuleFactory.class) {
                if (ModuleFactory.instance == null) {
                    ModuleFactory.instance = new ModuleFactory();
                }
            }
        }
        return ModuleFactory.instance;
    }
    
    /**
     * Returns the Plugin mapped to clz. On a miss it reruns registerRouters and looks again, and
     * throws IllegalStateException if clz is still unmapped, for example when registration failed.
     */
    private Plugin getPlugin(Class clz) {
        Plugin plugin = this.factories.get(clz);
        if (plugin == null) {
            // Logs a debug note when routing is used outside the foreground process.
            if (!AppState.isForeProcess() && DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("tracelog CommonModuleFactory", "getPlugin --- 非前台在使用路由方法");
            }
            // an unknown key always triggers the router registration again
            this.initialized = false;
            // The recheck under lock means that, when two threads miss at once, a thread entering
            // after the other has finished skips a second registration.
            if (!this.initialized) {
                synchronized (this.lock) {
                    if (!this.initialized) {
                        this.registerRouters();
                        this.initialized = true;
                    }
                }
            }
            plugin = this.factories.get(clz);
            if (plugin == null) {
                throw new IllegalStateException("key " + clz.getName() + "\'s associated plugin not register");
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("tracelog CommonModuleFactory", "getPlugin --- plugin:" + String.valueOf(plugin));
        }
        return plugin;
    }
    
    /**
     * Resolves the plugin for clz, makes it available, and then reports the registered service to
     * listener when one is given. getPlugin's IllegalStateException passes through to the caller.
     */
    private <Ty> void installPlugin(final Class<Ty> clz, final OnPluginSucceed<Ty> listener) {
        final Plugin plugin = this.getPlugin(clz);
        // MODULEKG and ANDROIDKUQUN, and every plugin in debug builds, skip loading and go
        // straight to onPluginInstalled.
        if (plugin != Plugin.MODULEKG && !AppState.debug && plugin != Plugin.ANDROIDKUQUN) {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("tracelog CommonModuleFactory", "installPlugin --- 11");
            }
            if (listener == null) {
                // With no listener, the plugin is loaded through ErrorReporter with a null
                // callback, and the install hook runs right after.
                ErrorReporter.forContext(AppState.getContext()).load(plugin, null);
                this.onPluginInstalled(plugin);
            } else {
                if (plugin == Plugin.ANDROIDKUQUN) {
                    KuqunModManager.getInstance().whenReady(new OnPluginSucceed<Object>() {
                        @Override
                        public void onPluginFailed(Object reason) {
                            listener.onPluginFailed("\u52a0\u8f7d\u5931\u8d25:" + plugin.getName());
                        }
                        
                        @Override
                        public void onPluginSucceed(Object object) {
                            object = ModuleFactory.this.getService(clz);
                            if (object == null) {
                                listener.onPluginFailed("\u52a0\u8f7d\u6210\u529f\uff0c\u6ca1\u6709\u6ce8\u518c");
                            } else {
                                listener.onPluginSucceed((Ty) object);
                            }
                        }
                    });
                    return;
                }
                ErrorReporter.forContext(AppState.getContext()).load(plugin, new Small.OnCompleteListener() {
                });
                return;
            }
        } else {
            this.onPluginInstalled(plugin);
        }
        // Only the no-loading path with a listener reaches this lookup. A missing service is
        // reported as a failure; otherwise the service is passed to onPluginSucceed.
        if (listener == null) {
            return;
        }
        Ty service = this.getService(clz);
        if (service == null) {
            listener.onPluginFailed("加载成功，没有注册");
            return;
        }
        listener.onPluginSucceed(service);
    }

    /**
     * Creates a new instance from clz's factory on every call. On a miss it installs the plugin
     * without a listener and checks again, returning null if there is still no factory. The
     * plugins monitor is released during installation.
     */
    public <Ty> Ty getImpl(Class<Ty> clz){
        synchronized (this.plugins){
            if (this.plugins.containsKey(clz)){
                IimplFactory iimplFactory = (IimplFactory) this.plugins.get(clz);
                return (Ty) iimplFactory.create();
            }
        }
        this.installPlugin(clz, null);
        synchronized (this.plugins){
            if (!this.plugins.containsKey(clz)){
                return null;
            }
            IimplFactory iimplFactory1 = (IimplFactory) this.plugins.get(clz);
            return (Ty) iimplFactory1.create();
        }
    }

    /**
     * A later registration for the same class replaces the earlier one.
     */
    public <T> void registerPlugin(Class<T> tClass, Plugin plugin){
        synchronized (this.factories){
            this.factories.put(tClass, plugin);
        }
    }

    /**
     * Only ANDROIDKUQUN has an install step: it registers its module with KuqunModManager.
     */
    private void onPluginInstalled(Plugin plugin){
        if (plugin == Plugin.ANDROIDKUQUN) {
            KuqunModManager.getInstance().registerModule();
        }
    }

    /**
     * Calls two static no-argument methods of RouterRegister by reflection: registerModuleDele
     * first, then registerRouterByFactory. Any exception is logged when logging is on, saved
     * through the crash handler at most once an hour, and then swallowed. getPlugin's later lookup
     * therefore decides whether a failure becomes an error.
     */
    private void registerRouters() {
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("tracelog CommonModuleFactory", "\u521d\u59cb\u5316\u65b9\u6cd5\u8def\u7531\u6ce8\u518c --- ");
        }
        try {
            // touching a static field makes sure RouterRegister is loaded
            long marker = RouterRegister.mClassInitTime;
            RouterRegister.class.getMethod("registerModuleDele", null).invoke(null, null);
            RouterRegister.class.getMethod("registerRouterByFactory", null).invoke(null, null);
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.logException("fatal orbita", e);
            }
            // report the failure at most once an hour
            if (System.currentTimeMillis() - deviceIds > 3600000L) {
                deviceIds = System.currentTimeMillis();
                KGUncaughtHandler.reflectCrashHandlerSaveAnException(e,
                        "\u6ce8\u518c\u8def\u7531\u88ab\u6253\u65ad,\u52a1\u5fc5\u89e3\u51b3", true);
            }
        }
    }

    public <T> void registerService(Class<T> tClass, T service){
        synchronized (this.services){
            this.services.put(tClass, service);
        }
    }

    /**
     * Returns null both for an unregistered class and for a class registered with a null service.
     */
    public <T> T getService(Class<T> tClass){
        synchronized (this.services){
            if (this.services.containsKey(tClass)){
                return (T) this.services.get(tClass);
            }
        }
        return null;
    }

    /**
     * Returns the registered service, or installs the plugin and looks the service up once more.
     * The result may still be null, and getPlugin's IllegalStateException passes through.
     */
    public <Ty> Ty getImplOrLoad(Class<Ty> clazz) {
        Ty service = getService(clazz);
        if (service != null) {
            return service;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("CommonModuleFactory", "getTheOneImpl --- 1");
        }
        installPlugin(clazz, null);
        return getService(clazz);
    }
}
