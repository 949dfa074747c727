/*
 * Read-only holder for a host class, a target class, and initialized and hooked flags; loading the
 * class calls SdkLoadIndicator_4.trigger() once.
 */
package reflect;

import sdk.SdkLoadIndicator_4;
import sdk.SdkMark;

@SdkMark(code = 4)
public class ReflectTarget {
    private Class<?> hostClass;
    private boolean initialized;
    private Class<?> targetClass;
    private boolean hooked;

    static {
        SdkLoadIndicator_4.trigger();
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Class<?> getHostClass() {
        return hostClass;
    }

    public boolean isHooked() {
        return hooked;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
