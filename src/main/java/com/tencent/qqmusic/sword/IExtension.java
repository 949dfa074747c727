package com.tencent.qqmusic.sword;

/**
 * A handler that SwordProxy asks, in order of registration, whether it takes over a method call.
 */
public interface IExtension {
    /**
     * @param args     the method's arguments in declaration order, never null
     * @param thiz     the receiver, or null for a static method
     * @param methodId the method id, the upper 32 bits of the id passed to SwordProxy
     * @return a result whose isSupported is true when this extension handled the call; null or
     * an unsupported result lets the next extension, and then the method's own body, run
     */
    SwordProxyResult proxy(Object[] args, Object thiz, int methodId);
}
