package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Vinyl controls. Each setter sends one float under the id of the matching PARAM_ constant. The
 * ids are written as literals in the calls and must stay in step with those constants. Values are
 * passed through without range checks.
 */
public class VinylEngineEffect extends AudioEffect {
    private static final int PARAM_Reset = 6;
    private static final int PARAM_SetDirt = 4;
    private static final int PARAM_SetDiscYear = 7;
    private static final int PARAM_SetRPM = 2;
    private static final int PARAM_SetStyle = 0;
    private static final int PARAM_SetWarp = 3;
    private static final int PARAM_SetWear = 5;
    private static final int PARAM_SetYear = 1;

    public VinylEngineEffect() {
        // Must match the id loaded in setEnabled.
        super(21);
    }

    private void setFloatParam(int i, float f) {
        // The value is sent as a one-element float array. The body runs only when the proxy is
        // absent or does not support the call.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(Integer.valueOf(i), Float.valueOf(f), this, 125262721518100L).isSupported) {
            setParameter(i, floatArrayToByteArray(new float[]{f}));
        }
    }

    public void resetToDefault() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 125254131583506L).isSupported) {
            // Reset sends an int 0 rather than a float.
            setParameter(6, 0);
        }
    }

    public void setDirt(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125245541648912L).isSupported) {
            setFloatParam(4, f);
        }
    }

    public void setDiscYear(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125258426550803L).isSupported) {
            setFloatParam(7, f);
        }
    }

    @Override
    public int setEnabled(boolean bEnabled) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(Boolean.valueOf(bEnabled), this, 125267016485397L);
            if (proxyOneArg.isSupported) {
                return ((Integer) proxyOneArg.result).intValue();
            }
        }
        if (bEnabled) {
            EffectInstanceCreator.loadLibrary(21);
        }
        return super.setEnabled(bEnabled);
    }

    public void setRPM(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125236951713814L).isSupported) {
            setFloatParam(2, f);
        }
    }

    public void setStyle(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125228361779220L).isSupported) {
            setFloatParam(0, f);
        }
    }

    public void setWarp(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125241246681111L).isSupported) {
            setFloatParam(3, f);
        }
    }

    public void setWear(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125249836616209L).isSupported) {
            setFloatParam(5, f);
        }
    }

    public void setYear(float f) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(Float.valueOf(f), this, 125232656746517L).isSupported) {
            setFloatParam(1, f);
        }
    }
}
