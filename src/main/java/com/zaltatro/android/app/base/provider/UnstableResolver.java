/*
 * Wraps the application's original ContentResolver and forwards each provider acquire, release and
 * death callback to it through the superclass's call helpers. While
 * redirectToAcquireUnstableProvider returns true, stable acquires and releases are served as
 * unstable ones. It returns true unless a SwordProxy hook supplies a result. ResolverChecker.check
 * inspects a resolver by reflection. It returns 0 only when the resolver is the AOSP
 * ApplicationContentResolver and declares all seven provider methods these overrides forward, and
 * a negative code for the step that failed.
 */
package com.zaltatro.android.app.base.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentResolverKGStub;
import android.content.Context;
import android.content.IContentProvider;
import android.util.Log;

import androidx.annotation.Keep;

import com.zaltatro.common.utils.ReflectionHelper;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

@Keep
class UnstableResolver extends ContentResolverKGStub {
    /**
     * The resolver every override forwards to; the base Context goes to the superclass instead.
     */
    private final ContentResolver orig;

    UnstableResolver(Context base, ContentResolver orig) {
        super(base);
        this.orig = orig;
    }

    /**
     * Decides whether stable acquire and release are rerouted to the unstable path;
     * acquireProvider, acquireExistingProvider and releaseProvider must all read the same answer,
     * or a reference could be released through a different path than it was acquired on.
     */
    private boolean redirectToAcquireUnstableProvider() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult spr = SwordProxy.proxy0Arg(this, 19606525998092L);
            if (spr.isSupported) {
                return (boolean) spr.result;
            }
        }
        return true;
    }

    @Override
    public IContentProvider acquireExistingProvider(Context context, String name) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult spr = SwordProxy.proxy2Arg(context, name, this, 19615115932686L);
            if (spr.isSupported) {
                return (IContentProvider) spr.result;
            }
        }
        final IContentProvider existing = callAcquireExistingProvider(orig, context, name);
        // releaseProvider uses the unstable path while the switch is on, so hold an unstable
        // reference in place of the stable one.
        if (existing != null && redirectToAcquireUnstableProvider()) {
            // The unstable reference is taken before the stable one is released, so this client
            // holds at least one reference to the provider at every moment.
            final IContentProvider unstable = callAcquireUnstableProvider(orig, context, name);
            callReleaseProvider(orig, existing);
            return unstable;
        }
        return existing;
    }

    @Override
    public IContentProvider acquireProvider(Context context, String name) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult spr = SwordProxy.proxy2Arg(context, name, this, 19610820965389L);
            if (spr.isSupported) {
                return (IContentProvider) spr.result;
            }
        }
        // In Android, a client holding a stable provider reference is killed when the provider's
        // process dies, while an unstable holder only receives unstableProviderDied; routing here
        // gives callers the second behavior.
        if (redirectToAcquireUnstableProvider()) {
            return callAcquireUnstableProvider(orig, context, name);
        }
        return callAcquireProvider(orig, context, name);
    }

    @Override
    public IContentProvider acquireUnstableProvider(Context context, String name) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult spr = SwordProxy.proxy2Arg(context, name, this, 19623705867784L);
            if (spr.isSupported) {
                return (IContentProvider) spr.result;
            }
        }
        // Forwarded as is; the result is logged under the lgh tag only when DebugLog.flagBit16 is
        // set.
        IContentProvider preForward = callAcquireUnstableProvider(orig, context, name);
        if (DebugLog.flagBit16) {
            Log.d("lgh", "acquireUnstableProvider: " + preForward);
        }
        return preForward;
    }

    @Override
    public void appNotRespondingViaProvider(IContentProvider icp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(icp, this, 19636590769675L).isSupported) {
            return;
        }
        callAppNotRespondingViaProvider(orig, icp);
    }

    @Override
    public boolean releaseProvider(IContentProvider provider) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult spr = SwordProxy.proxy1Arg(provider, this, 19619410899983L);
            if (spr.isSupported) {
                return (boolean) spr.result;
            }
        }
        // Must match the choice made at acquire time: with the switch on, acquireProvider handed
        // out an unstable reference, so it is released as unstable.
        if (redirectToAcquireUnstableProvider()) {
            return callReleaseUnstableProvider(orig, provider);
        }
        return callReleaseProvider(orig, provider);
    }

    @Override
    public boolean releaseUnstableProvider(IContentProvider provider) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult spr = SwordProxy.proxy1Arg(provider, this, 19628000835081L);
            if (spr.isSupported) {
                return (boolean) spr.result;
            }
        }
        final boolean after = callReleaseUnstableProvider(orig, provider);
        if (DebugLog.flagBit16) {
            Log.d("lgh", "releaseUnstableProvider: " + after);
        }
        return after;
    }

    @Override
    public void unstableProviderDied(IContentProvider icp) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(icp, this, 19632295802378L).isSupported) {
            return;
        }
        callUnstableProviderDied(orig, icp);
    }

    public static class ResolverChecker {
        /**
         * Example: a resolver of any other class returns -1 at once; an AOSP one lacking
         * releaseUnstableProvider passes the loader and class checks and returns -99 at the fifth
         * method test.
         */
        public static int check(Application context, ContentResolver cr) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult spr = SwordProxy.proxy2Arg(context, cr, null, 19640885736972L);
                if (spr.isSupported) {
                    return (int) spr.result;
                }
            }
            // The exact runtime class name is compared, so any subclass or wrapper, including an
            // UnstableResolver, fails with -1.
            final String oriClzName = cr.getClass().getName();
            // 只针对AOSP的ContentResolver做处理
            if (!"android.app.ContextImpl$ApplicationContentResolver".equals(oriClzName)) {
                Log.d("lgh", "check class fail ...oriClzName=" + oriClzName);
                return -1;
            }

            // A null class loader means the class came from the bootstrap loader; IContentProvider
            // is looked up through this loader next, so the check stops here with -2.
            if (cr.getClass().getClassLoader() == null) {
                Log.d("lgh", "check class fail...");
                return -2;
            }

            {
                ReflectionHelper.prepare(context);
            }

            final Class<?> icpClz;
            try {
                final ClassLoader baseClassLoader = cr.getClass().getClassLoader();
                // Passing false loads the interface without running its static initializers; the
                // Class is needed only as a parameter type for the lookups.
                icpClz = Class.forName("android.content.IContentProvider", false, baseClassLoader);
            } catch (ClassNotFoundException e) {
                Log.e("lgh", "class android.content.IContentProvider not found !!!");
                return -3;
            }
            try {
                // getDeclaredMethod sees only methods declared on this exact class, not inherited
                // ones, so each must be declared by ApplicationContentResolver itself; the first
                // missing one returns -99.
                final Class<?> clazz = cr.getClass();
                if (!hasMethod(clazz, "acquireProvider", Context.class, String.class))
                    return -99;
                if (!hasMethod(clazz, "acquireExistingProvider", Context.class, String.class))
                    return -99;
                if (!hasMethod(clazz, "releaseProvider", icpClz))
                    return -99;
                if (!hasMethod(clazz, "acquireUnstableProvider", Context.class, String.class))
                    return -99;
                if (!hasMethod(clazz, "releaseUnstableProvider", icpClz))
                    return -99;
                if (!hasMethod(clazz, "unstableProviderDied", icpClz))
                    return -99;
                if (!hasMethod(clazz, "appNotRespondingViaProvider", icpClz))
                    return -99;
                return 0;
            } catch (Exception e) {
                Log.e("lgh", "check method with Exception!!!" + Log.getStackTraceString(e));
                return -4;
            }
        }

        /**
         * Returns false instead of throwing when the method is absent, logging its name under lgh.
         */
        private static boolean hasMethod(Class<?> clazz, String methodName, Class<?>... paramClass) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult spr = SwordProxy.proxy3Arg(clazz, methodName, paramClass, null, 19645180704269L);
                if (spr.isSupported) {
                    return (boolean) spr.result;
                }
            }
            Method method = null;
            try {
                method = clazz.getDeclaredMethod(methodName, paramClass);
            } catch (NoSuchMethodException e) {
                // do nothing
            }
            if (method == null) {
                Log.e("lgh", "method " + methodName + " not exist");
            }
            return method != null;
        }
    }
}
