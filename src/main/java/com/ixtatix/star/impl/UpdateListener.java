/*
 * Forwards each ConfigInfo update as a key/value pair to the sdk held by the shared OstarState.
 */
package com.ixtatix.star.impl;

import com.ixtatix.star.config.ConfigInfo;
import com.ixtatix.star.config.UpdateCallback;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

@SdkMark(code = 532)
public class UpdateListener implements UpdateCallback {

    public final OstarState holder;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public UpdateListener(OstarState state) {
        holder = state;
    }

    @Override
    public void onUpdate(ConfigInfo info) {
        // holder.sdk must be set before updates arrive, or this throws NullPointerException.
        holder.sdk.update(info.getKey(), info.getValue());
    }
}
