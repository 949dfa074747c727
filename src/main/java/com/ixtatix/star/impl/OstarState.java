/*
 * Holds shared SDK state: the IOstarInterface reference and an AtomicBoolean load flag that starts
 * false. One instance is reached through SingletonHolder.
 */
package com.ixtatix.star.impl;

import com.ixtatix.star.sdk.IOstarInterface;
import com.ixtatix.star.util.CollectionUtil2;

import java.util.concurrent.atomic.AtomicBoolean;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class OstarState implements CollectionUtil2.StateListener {

    public IOstarInterface sdk;
    public AtomicBoolean loaded = new AtomicBoolean(false);

    static {
        SdkLoadIndicator_532.trigger();
    }

    @SdkMark(code = 532)
    public static final class SingletonHolder {
        public static final OstarState INSTANCE;

        static {
            SdkLoadIndicator_532.trigger();
            // The JVM runs this class initializer exactly once, on first access to
            // SingletonHolder, even under concurrent access.
            INSTANCE = new OstarState();
        }
    }
}
