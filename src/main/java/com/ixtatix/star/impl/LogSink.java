/*
 * Implements LogHost by holding the IObservableLog passed at construction in a final public field
 * for other code to read.
 */
package com.ixtatix.star.impl;

import com.ixtatix.star.logging.LogHost;
import com.ixtatix.star.log.IObservableLog;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public final class LogSink implements LogHost {

    public final IObservableLog log;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public LogSink(IObservableLog log) {
        this.log = log;
    }

}
