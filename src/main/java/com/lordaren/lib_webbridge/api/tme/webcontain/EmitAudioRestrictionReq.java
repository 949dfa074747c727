/*
 * Audio restriction notice carrying a single numeric audioState, 0 when not set.
 */
package com.lordaren.lib_webbridge.api.tme.webcontain;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

//h5通知native通知web/hippy弹窗
public class EmitAudioRestrictionReq extends BridgeBaseReq {

    public Long audioState = 0L;
}
