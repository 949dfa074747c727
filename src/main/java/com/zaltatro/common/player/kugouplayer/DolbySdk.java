/*
 * Holds integer constants for a native decoder's settings, a mutable parameter holder preset with
 * some of them, and getInterface(), which returns a native handle as a long. getInterface() first
 * offers the call to SwordProxy when SwordSwitches.switches2 is non-null and uses its result if
 * isSupported.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class DolbySdk {

	public final static int EFFECT_DOLBY_DECODE_INTERFACE = 0x69646F64;

	public final static int PARAM_T_TYPE_TING_SET_DOLBY_SET_NEW_PARAM = 0x706E7364;

	public final static int DLB_DECODE_VIRTUALIZER_OFF = 0;
	public final static int DLB_DECODE_VIRTUALIZER_ON = 1;

	/**
	 * Gain spans 0 to 9 with a default of 6; DolbyParamStruct starts its gain at 0 instead.
	 */
	public final static int DLB_DECODE_DIALOG_ENHANCEMENT_GAIN_DEFAULT = 6;
	public final static int DLB_DECODE_DIALOG_ENHANCEMENT_GAIN_MIN = 0;
	public final static int DLB_DECODE_DIALOG_ENHANCEMENT_GAIN_MAX = 9;

	/**
	 * Reference level spans -31 to -11, with -14 as the default.
	 */
	public final static int DLB_DECODE_OUTPUT_REFERENCE_LEVEL_DEFAULT = -14;
	public final static int DLB_DECODE_OUTPUT_REFERENCE_LEVEL_MIN = -31;
	public final static int DLB_DECODE_OUTPUT_REFERENCE_LEVEL_MAX = -11;

	public final static int DLB_DECODE_MAIN_ONLY_MIXING_LEVEL = -32;
	public final static int DLB_DECODE_ASSOCIATED_ONLY_MIXING_LEVEL = 32;

	/**
	 * Same value as DLB_DECODE_MAIN_ONLY_MIXING_LEVEL.
	 */
	public final static int DLB_DECODE_MAIN_ASSO_PREF_DEFAULT = -32;

	public final static int DLB_DECODE_PRESENTATION_MIN = 0;
	public final static int DLB_DECODE_PRESENTATION_MAX = 510;
	/**
	 * The default, 65535, lies outside the 0 to 510 range above.
	 */
	public final static int DLB_DECODE_PRESENTATION_DEFAULT = 65535;

	public final static int DLB_DECODE_ENDP_STEREO_SPEAKER = 1;
	public final static int DLB_DECODE_ENDP_STEREO_HEADPHONE = 2;

	/**
	 * The proxy's result is unboxed from a Long; otherwise the native handle is returned as is.
	 */
	public static long getInterface() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult proxyRet = SwordProxy.proxy0Arg(null, 124820339879957L);
			if (proxyRet.isSupported) {
				return ((Long) proxyRet.result).longValue();
			}
		}
		return nativeGetInterface();
	}

	/**
	 * Public mutable fields; a new instance starts with headphone endpoint, virtualizer on, gain 0
	 * and the default level, presentation and preference.
	 */
	public static class DolbyParamStruct {
		public int endpoint = DLB_DECODE_ENDP_STEREO_HEADPHONE;
		public int virtualizer_onoff = DLB_DECODE_VIRTUALIZER_ON;
		public int dialog_enhancement_gain = 0;
		public int output_reference_level = DLB_DECODE_OUTPUT_REFERENCE_LEVEL_DEFAULT;
		public int presentation_id = DLB_DECODE_PRESENTATION_DEFAULT;
		public int main_asso_pref = DLB_DECODE_MAIN_ASSO_PREF_DEFAULT;
	}

	private native static long nativeGetInterface();

}
