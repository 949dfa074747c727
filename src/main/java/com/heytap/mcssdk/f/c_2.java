/*
 * Declares a handler that receives a BaseMode message together with the context and a data-message
 * callback service.
 */
package com.heytap.mcssdk.f;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

import sdk.SdkMark;

@SdkMark(code = 30)
public interface c_2 {
    void a(Context context, BaseMode message, IDataMessageCallBackService callBackService);
}
