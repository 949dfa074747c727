/*
 * Sets a volume and a limiter flag for each of up to MAX_CHANNELS channels through one packed
 * parameter, then rebuilds the channel settings from the reply. The request holds the channel
 * count, then every volume, then every limiter flag, and the reply is read in the same layout. An
 * empty array signals either a rejected count or a reply that does not match.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VolumeEffect extends AudioEffect {
	public final static int MAX_CHANNELS = 64;
    public final static int GetParamID_Set_Volume = 0;//change_volume
    public final static int PARAMID_SET_VOLUME = 0;//change_volume

	/**
	 * Defaults to unity gain with the limiter off.
	 */
	public static class ChannelVolume {
		public float volume_;
		public boolean flagUseLimiter_;
		public ChannelVolume(){
			this.volume_ = 1.0f;
			this.flagUseLimiter_ = false;
		}
	};

	public VolumeEffect(){
        super(EFFECT_VOLUME);
    }

	public ChannelVolume[] setVolumes(int numChannels, ChannelVolume[] params) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(numChannels, params, this, 125511829624854L);
			if (result.isSupported) {
				return (ChannelVolume[]) result.result;
			}
		}
		// Counts outside 1 to 64 return an empty array without calling getParameter.
		if (numChannels <=0 || numChannels > MAX_CHANNELS) {
			return new  ChannelVolume[0];
		}

		ParamBuilder builder = ParamBuilder.newBuilder();

		// 第一个参数为numChannels
		builder.writeInt(numChannels);

		// If params is null or its length differs from numChannels, only the count is sent, with
		// no volumes or flags.
		if (params != null && params.length == numChannels) {
			for (int i = 0; i < numChannels; i++) {
				// 后续参数为各声道 volume
				builder.writeFloat(params[i].volume_);
			}
			for (int i = 0; i < numChannels; i++) {
				// 之后为各声道 useLimiter
				builder.writeInt(params[i].flagUseLimiter_?1:0);
			}
		}

		byte[] data = getParameter(PARAMID_SET_VOLUME, builder.finish());
		ParamReader reader = ParamReader.fromBytes(data);
		Integer kf_numChannels = reader.readVInt();
		// The reply must echo the same count and still hold numChannels*64/8 units, which is 8 per
		// channel (16 for stereo), enough for one float and one int each.
		if(kf_numChannels != null && kf_numChannels.intValue() == numChannels && reader.hasVRemaining(numChannels*MAX_CHANNELS/8)) {
			ChannelVolume[] outParams = new ChannelVolume[numChannels];
			for (int i=0;i < numChannels;i++){
				outParams[i] = new ChannelVolume();
			}
			// Volumes are read first, then flags, mirroring the request order; a nonzero flag
			// means the limiter is on.
			for (int i = 0; i < numChannels; i++) {
				outParams[i].volume_ = reader.readVFloat();
			}
			for (int i = 0; i < numChannels; i++) {
				outParams[i].flagUseLimiter_ = reader.readVInt() != 0;
			}
			return outParams;
		}
        return new  ChannelVolume[0];
	}
}
