/*
 * Loads a class by name, first through a DynamicClassLoader when one is the parent of the
 * application context's class loader, and then through Class.forName. loadClass is the default
 * entry and asks for the dynamic path, while loadClassWithFallback lets callers skip it.
 */
package dynamicloader;

import app.AppState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ClassLoaderUtils {

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(className, null, 160953900279826L);
            if (result.isSupported) return (Class)result.result;
        }
        return loadClassWithFallback(className, false);
    }

    public static Class<?> loadClassWithFallback(String className, boolean bypassDynamicLoader) throws ClassNotFoundException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(className, bypassDynamicLoader, null, 160958195247123L);
            if (result.isSupported) return (Class)result.result;
        }
        // Prefer the dynamic loader installed as parent of the app class loader
        if (!bypassDynamicLoader)
        {
            ClassLoader classLoader = AppState.getContext().getClassLoader();
            // With a null loader, or a parent that is not a DynamicClassLoader, control drops
            // straight to Class.forName.
            if ((classLoader != null) && ((classLoader.getParent() instanceof dynamicloader.DynamicClassLoader)))
            {
                dynamicloader.DynamicClassLoader dynamicLoader = (dynamicloader.DynamicClassLoader)classLoader.getParent();
                try
                {
                    return dynamicLoader.findLoadedOrParentClass(className);
                }
                catch (Exception e)
                {
                    // A ClassNotFoundException from the dynamic loader ends the lookup. Any other
                    // exception, such as a reflection failure, is swallowed and the lookup is
                    // retried with Class.forName.
                    if ((e instanceof ClassNotFoundException)) {
                        throw ((ClassNotFoundException)e);
                    }
                }
            }
        }
        // Uses the class loader that defined ClassLoaderUtils. This line is reached when
        // bypassDynamicLoader is true, or when the dynamic path was skipped or failed without a
        // ClassNotFoundException.
        return Class.forName(className);
    }
}
