/*
 * Applies reverb settings to the VST reverb effect, either as a preset index under parameter 0 or
 * as a serialized VstParam under parameter 1. Each overload returns setParameter's result, unless
 * SwordProxy is active and reports support, in which case the proxy's Integer is returned instead.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VstEffect extends AudioEffect{

	public static final int PARAM_VST_PRESET = 0;
	public static final int PARAM_VST_CONFIG_V1 = 1;
	public static final int PARAM_VST_CONFIG_V2 = 2;
	public static final String VST_KEY = "DefaultVstEffectIndex";

	public VstEffect() {
		super(EFFECT_VST_REVERB);
	}

	public int reverbPreset(int index){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 126022930740757L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// The preset index is forwarded without a range check.
		return setParameter(PARAM_VST_PRESET, index);
	}

	public int reverbPreset(VstParam params){
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 126027225708054L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// params must be non-null, because its toByteArray output is sent directly as the config
		// payload.
		return setParameter(PARAM_VST_CONFIG_V1, params.toByteArray());
	}

}
