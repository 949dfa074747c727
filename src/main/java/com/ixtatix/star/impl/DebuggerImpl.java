/*
 * Implements IDebugger by writing the requested debug state into the static DebugFlags.enabled
 * field, so the setting is process-wide and shared by every instance.
 */
package com.ixtatix.star.impl;

import com.ixtatix.star.debug.DebugFlags;
import com.ixtatix.star.marker.SdkTag;
import com.ixtatix.star.sdk.debug.IDebugger;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public final class DebuggerImpl implements IDebugger {

    public final SdkTag target;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public DebuggerImpl(SdkTag target) {
        this.target = target;
    }

    @Override
    public void setDebug(boolean isDebug) {
        DebugFlags.enabled = isDebug;
    }

}
