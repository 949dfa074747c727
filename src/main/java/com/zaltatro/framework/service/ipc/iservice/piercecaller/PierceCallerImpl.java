/*
 * Receives PierceCaller calls and runs the named class method in this process by reflection. It
 * can also forward the same call to a twin IPierceCaller attached through the ITwin callbacks.
 * Each call method checks two bits of flags with RemoteConnectorHelper.ConnectFlags: one bit runs
 * the method locally, the other forwards it with flags 1 when a twin is attached. The local run
 * always happens before the forward. attachBinder sets the twin reference, onTwinStarted clears
 * it, and isAlive reports whether it is set.
 */
package com.zaltatro.framework.service.ipc.iservice.piercecaller;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.framework.service.ipc.core.ITwin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net2.RemoteConnectorHelper;

public class PierceCallerImpl extends IPierceCaller.Stub implements ITwin {
    /**
     * Twin side of each call. It is null until attachBinder receives a non-null binder and becomes
     * null again after onTwinStarted; isAlive tests exactly this.
     */
    private IPierceCaller pierceCaller;
    /**
     * Single invoker for all calls. It has no fields, so binder threads calling it at the same
     * time share no state through it.
     */
    private ReflectionInvoker reflector = new ReflectionInvoker();

    @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
    public void callVoid(int flags, String clsName, String methodName) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy3Arg(Integer.valueOf(flags), clsName, methodName, this, 193445328357911L);
            if (__ret.isSupported) {
                return;
            }
        }
        // Local reflection runs first. A local failure is printed inside the invoker and does not
        // stop the forward below.
        if (RemoteConnectorHelper.ConnectFlags.hasBitOne(flags)) {
            this.reflector.invokeNoArg(clsName, methodName);
        }
        // Forwarded with flags 1 instead of the incoming flags, so the twin's own bit checks
        // decide what it does with the call.
        if (RemoteConnectorHelper.ConnectFlags.hasBitTwo(flags) && isAlive()) {
            try {
                // Swallows a NullPointerException. That covers pierceCaller being cleared by
                // onTwinStarted between isAlive and this call, and one rethrown from the twin's
                // reply. A RemoteException still propagates to the caller.
                this.pierceCaller.callVoid(1, clsName, methodName);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
    public void callWithInt(int flags, String clsName, String methodName, int value) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy4Arg(Integer.valueOf(flags), clsName, methodName, Integer.valueOf(value), this, 193449623325712L);
            if (__ret.isSupported) {
                return;
            }
        }
        if (RemoteConnectorHelper.ConnectFlags.hasBitOne(flags)) {
            this.reflector.invokeWithInt(clsName, methodName, value);
        }
        if (RemoteConnectorHelper.ConnectFlags.hasBitTwo(flags) && isAlive()) {
            try {
                this.pierceCaller.callWithInt(1, clsName, methodName, value);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
    public void callWithBundle(int flags, String clsName, String methodName, Bundle bundle) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy4Arg(Integer.valueOf(flags), clsName, methodName, bundle, this, 193453918293009L);
            if (__ret.isSupported) {
                return;
            }
        }
        if (bundle != null) {
            // Set before either path reads the bundle, so Parcelable values inside unparcel with
            // the app's loader both for the local invoke and when the bundle is written on to the
            // twin.
            bundle.setClassLoader(PierceCallerImpl.class.getClassLoader());
        }
        if (RemoteConnectorHelper.ConnectFlags.hasBitOne(flags)) {
            this.reflector.invokeWithBundle(clsName, methodName, bundle);
        }
        if (RemoteConnectorHelper.ConnectFlags.hasBitTwo(flags) && isAlive()) {
            try {
                this.pierceCaller.callWithBundle(1, clsName, methodName, bundle);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override // com.zaltatro.framework.service.ipc.iservice.piercecaller.IPierceCaller
    public void callWithIntAndBundle(int flags, String clsName, String methodName, int value, Bundle bundle) throws RemoteException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy5Arg(Integer.valueOf(flags), clsName, methodName, Integer.valueOf(value), bundle, this, 193458213260306L);
            if (__ret.isSupported) {
                return;
            }
        }
        if (bundle != null) {
            bundle.setClassLoader(PierceCallerImpl.class.getClassLoader());
        }
        if (RemoteConnectorHelper.ConnectFlags.hasBitOne(flags)) {
            this.reflector.invokeWithIntAndBundle(clsName, methodName, value, bundle);
        }
        if (RemoteConnectorHelper.ConnectFlags.hasBitTwo(flags) && isAlive()) {
            try {
                this.pierceCaller.callWithIntAndBundle(1, clsName, methodName, value, bundle);
            } catch (NullPointerException e) {
            }
        }
    }

    @Override // com.zaltatro.framework.service.ipc.core.ITwin
    public void attachBinder(IBinder binder) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy1Arg(binder, this, 193432443456020L);
            if (__ret.isSupported) {
                return;
            }
        }
        if (binder != null) {
            // A null binder is ignored and leaves any earlier twin reference in place.
            this.pierceCaller = IPierceCaller.Stub.asInterface(binder);
        }
    }

    @Override // com.zaltatro.framework.service.ipc.core.ITwin
    public boolean isAlive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 193441033390614L);
            if (__ret.isSupported) {
                return ((Boolean) __ret.result).booleanValue();
            }
        }
        return this.pierceCaller != null;
    }

    @Override // com.zaltatro.framework.service.ipc.core.ITwin
    public void onTwinStarted() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __ret = SwordProxy.proxy0Arg(this, 193436738423317L);
            if (__ret.isSupported) {
                return;
            }
        }
        // Clearing the reference stops forwarding until attachBinder runs again.
        this.pierceCaller = null;
    }

    class ReflectionInvoker {
        ReflectionInvoker() {
        }

        /**
         * Static methods get a null receiver. Any other method gets a fresh instance from the
         * no-arg constructor on every call, so state on the target object does not survive between
         * calls. A class without an accessible no-arg constructor throws here, and the calling
         * invoke method catches it.
         */
        private Object instantiate(Class cls, Method meth) throws Exception {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy2Arg(cls, meth, this, 193346544109072L);
                if (__ret.isSupported) {
                    return __ret.result;
                }
            }
            if (Modifier.isStatic(meth.getModifiers())) {
                return null;
            }
            return cls.newInstance();
        }

        void invokeNoArg(String path, String methodName) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy2Arg(path, methodName, this, 193350839076369L);
                if (__ret.isSupported) {
                    return;
                }
            }
            // A null or empty class or method name returns silently without any lookup.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(methodName)) {
                return;
            }
            try {
                Class cls = Class.forName(path);
                // getDeclaredMethod finds only methods declared on the class itself, not inherited
                // ones, and only with exactly these parameter types. setAccessible is never
                // called, so invoke applies the normal access check.
                Method method = cls.getDeclaredMethod(methodName, new Class[0]);
                // Any failure is printed and not rethrown, so the sender still sees success. This
                // includes a missing class or method, an access or constructor error, or an
                // exception from the target wrapped in InvocationTargetException.
                method.invoke(instantiate(cls, method), new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void invokeWithInt(String path, String methodName, int value) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy3Arg(path, methodName, Integer.valueOf(value), this, 193355134043666L);
                if (__ret.isSupported) {
                    return;
                }
            }
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(methodName)) {
                return;
            }
            try {
                Class cls = Class.forName(path);
                // The parameter must be the primitive int: a method foo(int) matches, but
                // foo(Integer) does not.
                Method method = cls.getDeclaredMethod(methodName, Integer.TYPE);
                method.invoke(instantiate(cls, method), Integer.valueOf(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void invokeWithIntAndBundle(String path, String methodName, int value, Bundle values) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy4Arg(path, methodName, Integer.valueOf(value), values, this, 193363723978260L);
                if (__ret.isSupported) {
                    return;
                }
            }
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(methodName)) {
                return;
            }
            try {
                Class cls = Class.forName(path);
                // Looks for a method taking (int, Bundle) in that order. The value is boxed for
                // invoke and unboxed back to int by reflection.
                Method method = cls.getDeclaredMethod(methodName, Integer.TYPE, Bundle.class);
                method.invoke(instantiate(cls, method), Integer.valueOf(value), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void invokeWithBundle(String path, String methodName, Bundle values) throws RemoteException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __ret = SwordProxy.proxy3Arg(path, methodName, values, this, 193359429010963L);
                if (__ret.isSupported) {
                    return;
                }
            }
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(methodName)) {
                return;
            }
            try {
                Class cls = Class.forName(path);
                Method method = cls.getDeclaredMethod(methodName, Bundle.class);
                // A null bundle reaches the target method as null.
                method.invoke(instantiate(cls, method), values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
