/*
 * Keeps one service object per service interface and hands them out by class. registerService
 * derives the key from the object's class through findServiceInterface, and getService looks up
 * the exact class it is given, so a service is found only under that interface. When proxyEnabled
 * is true, a missing service is replaced by a registered proxy that returns zero values. Each
 * method first lets SwordProxy answer when SwordSwitches.switches3 is set.
 */
package app.service;

import com.zaltatro.fanxing.allinone.base.facore.service.framework.IFAService;
import com.zaltatro.fanxing.allinone.base.facore.service.framework.IFAServiceManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import app.util9.Preconditions2;

public class ServiceManager2 implements IFAServiceManager {

    /**
     * Static, so the interface found for an implementation class is shared by all managers; only
     * successful lookups are stored.
     */
    private static final Map<Class<?>, Class<IFAService>> serviceClassCache = new HashMap<>();

    /**
     * Keyed by service interface; a second registration under the same interface replaces the
     * first.
     */
    private final Map<Class<? extends IFAService>, IFAService> services = new HashMap<>();
    private boolean proxyEnabled;


    public static Class<IFAService> findServiceInterface(Class<?> serviceClass) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceClass, null, 244168891343897L);
            if (result.isSupported) {
                return (Class) result.result;
            }
        }
        Preconditions2.checkNotNull(serviceClass, "service class could not be null");
        Class<IFAService> clz = serviceClassCache.get(serviceClass);
        // Only the class's directly declared interfaces are scanned, not those of its
        // superclasses. For FooImpl implements IFoo, where IFoo extends IFAService, the result is
        // IFoo; the first match in declaration order wins, and IFAService itself is never
        // returned.
        if (clz == null) {
            Class[] interfaces = serviceClass.getInterfaces();
            for (Class innerInterface : interfaces) {
                if (IFAService.class == innerInterface) {
                    continue;
                }
                if (IFAService.class.isAssignableFrom(innerInterface)) {
                    serviceClassCache.put(serviceClass, innerInterface);
                    return innerInterface;
                }
            }
            // Nothing matched, so null is returned and not cached, and the next call scans again.
            return clz;
        } else {
            return clz;
        }
    }

    public synchronized <T extends IFAService> T getService(Class<T> serviceClass) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(serviceClass, this, 244186071213085L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        Preconditions2.checkNotNull(serviceClass, "serviceClass could not be null");

        // Keys come from findServiceInterface, so asking with an implementation class instead of
        // its interface finds nothing.
        IFAService service = services.get(serviceClass);
        if (service == null) {
            if (proxyEnabled) {
                ZeroValueHandler handler = new ZeroValueHandler();
                // For an interface key the proxy implements serviceClass itself; otherwise it
                // implements the interfaces that serviceClass declares.
                Class<?>[] interfaces = serviceClass.isInterface()
                        ? new Class<?>[]{serviceClass} : serviceClass.getInterfaces();

                IFAService serviceProxy = (IFAService) Proxy.newProxyInstance(serviceClass.getClassLoader(), interfaces, handler);
                // The proxy class implements exactly the interfaces above, so it is keyed under
                // the first one extending IFAService; for an interface key such as IFoo, that is
                // IFoo itself.
                registerService(serviceProxy);
                return (T) serviceProxy;
            }
        }
        // With proxyEnabled false, a missing service comes back as null.
        return (T) service;
    }

    public synchronized ServiceManager2 registerService(IFAService service) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(service, this, 244177481278491L);
            if (result.isSupported) {
                return (ServiceManager2) result.result;
            }
        }
        Preconditions2.checkNotNull(service, "provideService service could not be null");

        Class<IFAService> serviceClass = findServiceInterface(service.getClass());
        Preconditions2.checkNotNull(serviceClass, "provideService service must assignable from IService");
        services.put(serviceClass, service);
        return this;
    }

    // Answers every call with the zero value of the method's return type.
    private static class ZeroValueHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(proxy, method, args, this, 244164596376600L);
                if (result.isSupported) {
                    return result.result;
                }
            }
            // Primitive return types get a boxed zero, since the proxy machinery cannot unbox
            // null; every reference type, listed or not, gets null. Through the proxy, hashCode
            // therefore returns 0, equals returns false and toString returns null.
            Class<?> requireType = method.getReturnType();
            Object zeroValue = null;
            if (requireType == void.class || requireType == Void.class || requireType == Object.class) {
                zeroValue = null;
            } else if (requireType == boolean.class) {
                zeroValue = false;
            } else if (requireType == byte.class) {
                zeroValue = (byte) 0;
            } else if (requireType == char.class) {
                zeroValue = '\0';
            } else if (requireType == int.class) {
                zeroValue = 0;
            } else if (requireType == long.class) {
                zeroValue = 0L;
            } else if (requireType == short.class) {
                zeroValue = (short) 0;
            } else if (requireType == float.class) {
                zeroValue = 0.0F;
            } else if (requireType == double.class) {
                zeroValue = 0.0;
            }
            return zeroValue;
        }
    }

}
