/*
 * Channel-swap effect type with two parameter ids and a 64-channel limit constant, adding no
 * behaviour.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class ChannelSwap extends AudioEffect {
    public static final int GetParamID_Clean_SwapOrder = 1;
    public static final int GetParamID_Set_SwapOrder = 0;
    public static final int MAX_CHANNELS = 64;

    public ChannelSwap() {
        super(EFFECT_CHANNEL_SWAP);
    }
}
