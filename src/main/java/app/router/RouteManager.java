/*
 * Keeps a single RouteManager that registers route modules and builds route requests.
 * registerModuleByName loads a class by name and hands it to registerModule, which creates the
 * module, records its name and class in RouteRegistry.modules and lets it add its routes to
 * RouteRegistry.routes; createRequest wraps a path in a RouteCard with an empty Bundle. Each
 * public method first checks SwordSwitches.switches3 and SwordProxy, and when the proxy reports
 * the call as supported, its result is used and the body below is skipped.
 */
package app.router;

import android.os.Bundle;

import com.zaltatro.android.kgrouter.launcher.NavigationCallback;
import com.zaltatro.android.kgrouter.template.IRouteModule;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.routes.RouteCard;
import app.routes.RouteRegistry;

public class RouteManager {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static RouteManager instance;

    private RouteManager() {

    }

    public static final RouteManager getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 213197881710622L);
            if (proxyResult.isSupported) {
                return ((RouteManager) proxyResult.result);
            }
        }
        if (instance == null) {
            synchronized (RouteManager.class) {
                // Checked again inside the lock so two threads racing past the first check still
                // create only one instance.
                if (instance == null) {
                    instance = new RouteManager();
                }
            }
        }
        return instance;
    }

    public RouteCard createRequest(int path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(path, this, 213202176677919L);
            if (proxyResult.isSupported) {
                return ((RouteCard) proxyResult.result);
            }
        }
        // Each call returns a new card with its own empty Bundle, so extras added to one request
        // don't reach another.
        return new RouteCard(path, new Bundle());
    }

    public void registerModule(Class module) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(module, this, 213215061580314L).isSupported) {
                return;
            }
        }
        try {
            // Needs a class implementing IRouteModule with an accessible no-argument constructor;
            // reflection failures are printed and the module is skipped, while a class of another
            // type throws ClassCastException to the caller.
            final IRouteModule routeModule = (IRouteModule) module.newInstance();
            RouteRegistry.modules.put(routeModule.getName(), module);
            routeModule.loadInto(RouteRegistry.routes);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public void registerModuleByName(String name) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(name, this, 213210766613017L).isSupported) {
                return;
            }
        }
        try {
            // A class that cannot be found is printed and nothing is registered.
            final Class<?> module = Class.forName(name);
            registerModule(module);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setNavigationCallback(NavigationCallback callback) {
        if (SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(callback, this, 213219356547611L).isSupported) {
                return;
            }
        }
        // Replaces any earlier callback in the shared static holder.
        NavigationCallbackHolder.callback = callback;
    }
}
