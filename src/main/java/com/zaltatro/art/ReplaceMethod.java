/*
 * Describes one Java method for LibART.replaceJavaMethods. Its public fields hold the class and
 * method names, a descriptor signature, a static flag, the noneMinify names and an extra ID.
 * getSignature lists the JVM descriptors of a class's declared methods with a given name, the form
 * methodSignature can take.
 */
package com.zaltatro.art;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ReplaceMethod {
    public boolean staticMethod = false;
    public String className;
    public String methodName;
    public String methodSignature;
    public String noneMinifyClassName;
    public String noneMinifyMethodName;
    public int mExtraID;

    /**
     * Uses the proxied result when supported. Otherwise it adds one descriptor per declared,
     * non-inherited method with that name, so overloads give several entries: void f(int) and
     * String f() give "(I)V" and "()Ljava/lang/String;". A null class or no match gives an empty
     * list.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<String> getSignature(final Class<?> clazz, final String methoName) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(clazz, methoName, null, 267752557117468L);
            if (proxyResult.isSupported) {
                return (ArrayList<String>) proxyResult.result;
            }
        }
        ArrayList<String> signatures = new ArrayList<>();
        if (clazz != null) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(methoName)) {
                    final MethodType methodType = MethodType.methodType(method.getReturnType(), method.getParameterTypes());
                    if (methodType != null) {
                        signatures.add(methodType.toMethodDescriptorString());
                    }
                }
            }
        }
        return signatures;
    }

}
