/*
 * Declares a parser that turns an incoming Intent, together with the context and app version, into
 * a BaseMode message.
 */
package com.heytap.mcssdk.e;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.mode.BaseMode;

import sdk.SdkMark;

@SdkMark(code = 30)
public interface d_2<T> {
    BaseMode a(Context context, int appVersion, Intent data);
}
