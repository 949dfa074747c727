/*
 * Controls the vinyl engine audio effect. Each public setter sends one float under its own
 * parameter id through setFloatParam, and resetToDefault sends the reset id with an int 0.
 * Enabling loads the native library before AudioEffect switches the effect on. Every method runs
 * its body only when SwordSwitches.switches2 is null or the proxy call reports no support.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VinylEngineEffect extends AudioEffect {
    /**
     * Parameter ids sent to the native effect through setParameter; each setter below uses exactly
     * one of them.
     */
    private static final int PARAM_Reset = 6;
    private static final int PARAM_SetDirt = 4;
    private static final int PARAM_SetDiscYear = 7;
    private static final int PARAM_SetRPM = 2;
    private static final int PARAM_SetStyle = 0;
    private static final int PARAM_SetWarp = 3;
    private static final int PARAM_SetWear = 5;
    private static final int PARAM_SetYear = 1;

    public VinylEngineEffect() {
        super(EFFECT_VINYLENGINE);
    }

    /**
     * Wraps the single value in a one-element float array, converts it with floatArrayToByteArray,
     * and sends the bytes under the given id; every float setter goes through here.
     */
    private void setFloatParam(int param, float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(Integer.valueOf(param), Float.valueOf(value), this, 125262721518100L).isSupported) {
            setParameter(param, floatArrayToByteArray(new float[]{value}));
        }
    }

    /**
     * Sends the reset id with the int overload of setParameter, carrying 0 rather than a float
     * byte array.
     */
    public void resetToDefault() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 125254131583506L).isSupported) {
            setParameter(PARAM_Reset, 0);
        }
    }

    public void setDirt(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125245541648912L).isSupported) {
            setFloatParam(PARAM_SetDirt, value);
        }
    }

    public void setDiscYear(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125258426550803L).isSupported) {
            setFloatParam(PARAM_SetDiscYear, value);
        }
    }

    /**
     * Enabling first loads the native library for EFFECT_VINYLENGINE so that AudioEffect can
     * switch the effect on; disabling only defers to AudioEffect.
     */
    @Override
    public int setEnabled(boolean bEnabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(Boolean.valueOf(bEnabled), this, 125267016485397L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        if (bEnabled) {
            EffectInstanceCreator.loadLibrary(EFFECT_VINYLENGINE);
        }
        return super.setEnabled(bEnabled);
    }

    /**
     * Sent as id 2; the value is passed through as given, with no range check here.
     */
    public void setRPM(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125236951713814L).isSupported) {
            setFloatParam(PARAM_SetRPM, value);
        }
    }

    public void setStyle(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125228361779220L).isSupported) {
            setFloatParam(PARAM_SetStyle, value);
        }
    }

    public void setWarp(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125241246681111L).isSupported) {
            setFloatParam(PARAM_SetWarp, value);
        }
    }

    public void setWear(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125249836616209L).isSupported) {
            setFloatParam(PARAM_SetWear, value);
        }
    }

    public void setYear(float value) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(value), this, 125232656746517L).isSupported) {
            setFloatParam(PARAM_SetYear, value);
        }
    }
}
