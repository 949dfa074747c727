/*
 * Configures the native atoms surround effect through six numbered parameters. Five setters each
 * send a single float under their own ID; the float is wrapped in a one-element array and
 * converted by floatArrayToByteArray. setConfigChannel instead builds a little-endian block that
 * places one speaker channel, chosen by a kChannel_* index, at a given azimuth, elevation and
 * distance. Enabling loads the effect's native library before delegating to the base class. Each
 * method returns the proxy result when SwordSwitches.switches2 is non-null and SwordProxy reports
 * support.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ViPERAtomsSurroundEffect extends AudioEffect {
    /**
     * IDs 0 to 5 select which setting a setParameter call changes; each method below uses one of
     * them.
     */
    protected static final int PARAM_VIPER_ATOMS_SURROUND_SET_LFEFrequency = 0;
    protected static final int PARAM_VIPER_ATOMS_SURROUND_SET_CenterGain = 1;
    protected static final int PARAM_VIPER_ATOMS_SURROUND_SET_OverallGain = 2;
    protected static final int PARAM_VIPER_ATOMS_SURROUND_SET_FrontWidth = 3;
    protected static final int PARAM_VIPER_ATOMS_SURROUND_SET_AmbientWidth = 4;
    protected static final int PARAM_VIPER_ATOMS_SURROUND_SET_ConfigChannel = 5;

    /**
     * Channel indices for the first argument of setConfigChannel, forming a 5.1 layout: two front
     * channels, center, subwoofer and two rear channels.
     */
    public static final int kChannel_FrontLeft = 0;		// Front Left
    public static final int kChannel_FrontRight = 1;		// Front Right
    public static final int kChannel_Center = 2;			// Center
    public static final int kChannel_LFE = 3;			// Subwoofer
    public static final int kChannel_RearLeft = 4;		// Back Left
    public static final int kChannel_RearRight = 5;		// Back Right

    public ViPERAtomsSurroundEffect() {
        super(EFFECT_VIPERATOMSSURROUND);
    }

    /**
     * Same pattern as the other effects: the native library is loaded only on enable, and the base
     * class's return code is returned.
     */
    @Override
    public int setEnabled(boolean enabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this,
                    126126009957397L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        if (enabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_VIPERATOMSSURROUND);
        }
        return super.setEnabled(enabled);
    }

    /**
     * 设置 LFE 频率
     */
    public int setLFEFrequency(float lfe) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(lfe, this,
                    126130304924694L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // Each float setter sends a one-element array and returns the result of setParameter
        // unchanged.
        byte[] param = floatArrayToByteArray(new float[] {lfe});
        return setParameter(PARAM_VIPER_ATOMS_SURROUND_SET_LFEFrequency, param);
    }

    /**
     * 设置 CenterGain
     */
    public int setCenterGain(float centerGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(centerGain, this,
                    126134599891991L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        byte[] param = floatArrayToByteArray(new float[] {centerGain});
        return setParameter(PARAM_VIPER_ATOMS_SURROUND_SET_CenterGain, param);
    }

    /**
     * 设置 OverallGain
     */
    public int setOverallGain(float overallGain) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(overallGain, this,
                    126138894859792L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        byte[] param = floatArrayToByteArray(new float[] {overallGain});
        return setParameter(PARAM_VIPER_ATOMS_SURROUND_SET_OverallGain, param);
    }

    /**
     * 设置 FrontWidth
     */
    public int setFrontWidth(float frontWidth) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(frontWidth, this,
                    126143189827089L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // Same single-float encoding as the setters above, under ID 3.
        byte[] param = floatArrayToByteArray(new float[] {frontWidth});
        return setParameter(PARAM_VIPER_ATOMS_SURROUND_SET_FrontWidth, param);
    }

    /**
     * 设置 AmbientWidth
     */
    public int setAmbientWidth(float ambientWidth) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(ambientWidth, this,
                    126147484794386L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        byte[] param = floatArrayToByteArray(new float[] {ambientWidth});
        return setParameter(PARAM_VIPER_ATOMS_SURROUND_SET_AmbientWidth, param);
    }

    /**
     * 设置 ConfigChannel
     *
     * @param channel 需要设置的声道
     * @param azimuth 方位角
     * @param elevation 仰角
     * @param distance 相对距离
     */
    public int setConfigChannel(int channel, int azimuth, int elevation, float distance) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(channel, azimuth, elevation,
                    distance, this,
                    126151779761683L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // Allocates 128 bytes, but only 16 are written: channel, azimuth and elevation as ints,
        // then distance as a float. allocate zero-fills the buffer, so the remaining 112 bytes
        // reach the effect as zeros, and array() hands over all 128 bytes whatever the write
        // position.
        ByteBuffer byteBuffer = ByteBuffer.allocate(32 * 4);
        // Uses a fixed little-endian order, whereas VDEEffect uses native order. Example: channel
        // kChannel_Center (2), azimuth 30, elevation 0 and distance 1.0f give the bytes 02 00 00
        // 00, 1E 00 00 00, 00 00 00 00, 00 00 80 3F, followed by zeros.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(channel);
        byteBuffer.putInt(azimuth);
        byteBuffer.putInt(elevation);
        byteBuffer.putFloat(distance);
        return setParameter(PARAM_VIPER_ATOMS_SURROUND_SET_ConfigChannel, byteBuffer.array());
    }
}
