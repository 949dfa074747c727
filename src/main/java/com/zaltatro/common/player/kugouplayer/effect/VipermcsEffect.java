/*
 * Drives a multi-channel surround effect by packing arguments with ParamBuilder, sending them
 * through getParameter under one of six integer parameter ids, and decoding the reply bytes with
 * ParamReader. Every public method first offers the call to SwordProxy when
 * SwordSwitches.switches2 is set, and returns the proxy's result if the proxy reports support;
 * only otherwise does the parameter exchange run. The int and float setters turn a missing reply
 * value into -1234. The channel setters return only the well-formed id/value pairs that come back,
 * so an empty array means nothing could be read.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class VipermcsEffect extends AudioEffect {
	/**
	 * Parameter ids passed as the first argument to getParameter; each one selects which setting
	 * the payload applies to, so the receiving effect must recognise exactly these values.
	 */
	public static final int PARAM_T_TYPE_TING_VMCS_EFFECT_INITPARAM = 1852403062;
	public static final int PARAM_T_TYPE_TING_VMCS_SET_CHANNELS_ENABLE = 1701016438;
	public static final int PARAM_T_TYPE_TING_VMCS_SET_CHANNELS_VOLUME = 1986229110;
	public static final int PARAM_T_TYPE_TING_VMCS_SET_EFFECT_RATIO = 1919251318;
	public static final int PARAM_T_TYPE_TING_VMCS_SET_REFLETION = 1953657718;
	public static final int PARAM_T_TYPE_TING_VMCS_SET_USE_SPEAKER = 1937077110;

	public VipermcsEffect() {
		super(EFFECT_ViPERMultiChannelSurround);
	}


	/**
	 * 设置房间参数
	 * @param index 参考setEmVMCSRefFile
	 */
	public int setEmVMCSRef(@IntRange(from = Integer.MIN_VALUE) int index) {
		if (SwordSwitches.switches2 != null) {
			// When the proxy reports support, its result replaces the rest of the method, so
			// nothing below runs; the cast expects the proxy to return an Integer.
			SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 125997160936471L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Sends the index alone under the reflection id and reads back a single integer status.
		byte[] parameter = getParameter(PARAM_T_TYPE_TING_VMCS_SET_REFLETION,
				ParamBuilder.newBuilder().writeInt(index).finish());
		ParamReader reader = ParamReader.fromBytes(parameter);
		Integer ot1 = reader.readVInt();
		// A null from readVInt, meaning no int could be read, is mapped to -1234.
		return ot1 != null ? ot1 : -1234;
	}

	/**
	 * 设置房间参数模式
	 * @param index   enum  EmVMCSReflection
	 *       		dijonOpera(参数 3), sidneyOpera(参数 4), disneyConcertHall(参数 5)
	 * @param fileName 配置文件绝对路径
	 * @return 失败时返回 -1234
	 */
	public int setEmVMCSRefFile(@IntRange(from = Integer.MIN_VALUE) int index, String fileName) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(index, fileName, this, 125992865969174L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Payload order is the index and then the file name; the reply is one integer status, or
		// -1234 when absent.
		byte[] parameter = getParameter(PARAM_T_TYPE_TING_VMCS_EFFECT_INITPARAM,
				ParamBuilder.newBuilder().writeInt(index).writeString(fileName).finish());

		ParamReader reader = ParamReader.fromBytes(parameter);
		Integer ot1 = reader.readVInt();
		return ot1 != null ? ot1 : -1234;
	}

	// TING_VMCS_EffectInitParam
	public static final int emVMCSRef_DijonOpera = 3;// 迪荣歌剧院
	public static final int emVMCSRef_SidneyOpera = 4;// 悉尼歌剧院
	public static final int emVMCSRef_DisneyConcertHall = 5;// 迪士尼音乐厅

	/**
	 * 释放默认配置文件
	 *
	 * @param index 参考setEmVMCSRefFile
	 */
	public int cleanEmVMCSRefFileMemory(@IntRange(from = Integer.MIN_VALUE) int index) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(index, this, 126001455904272L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Releasing reuses the init-parameter call with a null file name, so its return value
		// follows the same -1234 convention.
		return setEmVMCSRefFile(index, null);
	}

	public void setUseSpeaker(boolean enable) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(enable, this, 126018635773460L).isSupported) {
			return;
		}
		// The flag is sent as 1 or 0, and any reply bytes are ignored.
		getParameter(PARAM_T_TYPE_TING_VMCS_SET_USE_SPEAKER, ParamBuilder.newBuilder().writeInt(enable ? 1 : 0).finish());
	}


	/**
	 * One channel id paired with its volume; used both for the request and for each decoded reply
	 * entry.
	 */
	static public class ChannelVolume {
		public int emVMCSChId_;// ChannelNo
		public float volume_;
	};

	/**
	 * @return  失败时返回空数组
	 */
	public ChannelVolume[] setChannelVolume(ChannelVolume[] volumes) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(volumes, this, 126010045838866L);
			if (result.isSupported) {
				return (ChannelVolume[]) result.result;
			}
		}
		ParamBuilder builder = ParamBuilder.newBuilder();
		// A null array sends an empty payload instead of failing; each entry adds an int id
		// followed by a float volume.
		if (volumes != null) {
			for (ChannelVolume c : volumes) {
				builder.writeInt(c.emVMCSChId_).writeFloat(c.volume_);
			}
		}
		byte[] parameter = getParameter(PARAM_T_TYPE_TING_VMCS_SET_CHANNELS_VOLUME, builder.finish());
		ParamReader reader = ParamReader.fromBytes(parameter);
		List<ChannelVolume> cvs = new ArrayList<>();
		// The reply is read as id/volume pairs while at least 8 more remain, which fits one int
		// plus one float. A pair with a null part stops decoding, so a truncated reply yields only
		// the complete pairs before it.
		while (reader.hasVRemaining(8)) {
			Integer key = reader.readVInt();
			Float value = reader.readVFloat();
			if (key == null || value == null) {
				break;
			}
			ChannelVolume cv = new ChannelVolume();
			cv.emVMCSChId_ = key;
			cv.volume_ = value;
			cvs.add(cv);
		}
		// Empty when the reply held no complete pair, which is how failure is reported.
		return cvs.toArray(new ChannelVolume[cvs.size()]);

	}

	static public class ChannelEnable {
		public int emVMCSChId_;
		public boolean enable_;
	}
	/**
	 * Channel bit flags, one bit per speaker, which are OR-ed into the layout masks below.
	 */
	public static final int emVMCSChId_FrontLeft = 0x1;
	public static final int emVMCSChId_FrontRight = 0x2;
	public static final int emVMCSChId_FrontCenter = 0x4;

	public static final int emVMCSChId_x2p0 = (emVMCSChId_FrontLeft | emVMCSChId_FrontRight);
	public static final int emVMCSChId_x1p0 = (emVMCSChId_FrontCenter);

	public static final int emVMCSChId_LFE = 0x8;

	public static final int emVMCSChId_RearLeft = 0x10;
	public static final int emVMCSChId_RearRight = 0x20;
	public static final int emVMCSChId_SurroundLeft = 0x40;
	public static final int emVMCSChId_SurroundRight = 0x80;

	public static final int emVMCSChId_TopFrontLeft = 0x100;
	public static final int emVMCSChId_TopFrontRight = 0x200;
	public static final int emVMCSChId_TopRearLeft = 0x400;
	public static final int emVMCSChId_TopRearRight = 0x800;

	/**
	 * For example, 5.1 is 0x1|0x2|0x4|0x8|0x10|0x20 = 0x3F, and 7.1 adds the two surround bits to
	 * give 0xFF.
	 */
	public static final int emVMCSChId_x5p1 = (emVMCSChId_FrontLeft | emVMCSChId_FrontRight | emVMCSChId_FrontCenter
			| emVMCSChId_LFE | emVMCSChId_RearLeft | emVMCSChId_RearRight);
	public static final int emVMCSChId_x7p1 = (emVMCSChId_FrontLeft | emVMCSChId_FrontRight | emVMCSChId_FrontCenter
			| emVMCSChId_LFE | emVMCSChId_RearLeft | emVMCSChId_RearRight | emVMCSChId_SurroundLeft | emVMCSChId_SurroundRight);

	/**
	 * Height layouts add top bits: 5.1.2 is 0x3F|0x100|0x200 = 0x33F, and 7.1.2 is 0x3FF.
	 */
	public static final int emVMCSChId_x5p1p2 = (emVMCSChId_x5p1 | emVMCSChId_TopFrontLeft | emVMCSChId_TopFrontRight);
	public static final int emVMCSChId_x7p1p2 = (emVMCSChId_x7p1 | emVMCSChId_TopFrontLeft | emVMCSChId_TopFrontRight);

	/**
	 * With all four top bits set, 5.1.4 is 0xF3F and 7.1.4 is 0xFFF.
	 */
	public static final int emVMCSChId_x5p1p4 = (emVMCSChId_x5p1 | emVMCSChId_TopFrontLeft | emVMCSChId_TopFrontRight
			| emVMCSChId_TopRearLeft | emVMCSChId_TopRearRight);
	public static final int emVMCSChId_x7p1p4 = (emVMCSChId_x7p1 | emVMCSChId_TopFrontLeft | emVMCSChId_TopFrontRight
			| emVMCSChId_TopRearLeft | emVMCSChId_TopRearRight);

	public static final int emVMCSChId_None = (0);
	/**
	 * All equals the 7.1.4 mask 0xFFF, which covers every bit defined above; None is 0.
	 */
	public static final int emVMCSChId_All = (emVMCSChId_x7p1p4);


	/**
	 * @return  失败时返回空数组
	 */
	public ChannelEnable[] setChannelEnable(ChannelEnable[] enables) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(enables, this, 126005750871569L);
			if (result.isSupported) {
				return (ChannelEnable[]) result.result;
			}
		}
		ParamBuilder builder = ParamBuilder.newBuilder();
		if (enables != null) {
			for (ChannelEnable e : enables) {
				// Each entry becomes two ints: the id, then 1 for enabled or 0 for disabled.
				builder.writeInt(e.emVMCSChId_).writeInt(e.enable_ ? 1 : 0);
			}
		}
		byte[] parameter = getParameter(PARAM_T_TYPE_TING_VMCS_SET_CHANNELS_ENABLE, builder.finish());
		ParamReader reader = ParamReader.fromBytes(parameter);
		List<ChannelEnable> cesRet = new ArrayList<>();
		// Decoded the same way as setChannelVolume, as pairs of two ints while 8 remain, stopping
		// at a null; any nonzero value counts as enabled.
		while (reader.hasVRemaining(8)) {
			Integer key = reader.readVInt();
			Integer value = reader.readVInt();
			if (key == null || value == null) {
				break;
			}
			ChannelEnable ce = new ChannelEnable();
			ce.emVMCSChId_ = key;
			ce.enable_ = value != 0;
			cesRet.add(ce);
		}
		return cesRet.toArray(new ChannelEnable[cesRet.size()]);
	}

	/**
	 * Sends one float ratio and returns the float read back, or -1234 as a float when none could
	 * be read.
	 */
	public float setEffectRatio(@FloatRange(from = -Float.MAX_VALUE) float ratio) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(ratio, this, 126014340806163L);
			if (result.isSupported) {
				return (Float) result.result;
			}
		}
		byte[] parameter3 = getParameter(PARAM_T_TYPE_TING_VMCS_SET_EFFECT_RATIO, ParamBuilder.newBuilder().writeFloat(ratio).finish());
		ParamReader reader = ParamReader.fromBytes(parameter3);
		Float ot2 = reader.readVFloat();
		return ot2 != null ? ot2 : -1234;
	}

}
