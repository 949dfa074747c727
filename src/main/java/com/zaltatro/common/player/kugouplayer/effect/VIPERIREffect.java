/*
 * Passes a kernel file path to the native effect as raw bytes under parameter ID
 * VIPERIR_LOADKERNEL_ID, after the usual SwordProxy check.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VIPERIREffect extends AudioEffect {
    protected static final int VIPERIR_LOADKERNEL_ID = 0;

    public VIPERIREffect() {
        super(EFFECT_VIPERIR);
    }

    public boolean loadKernelFromeFile(String kernelPath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(kernelPath, this,
                    126370823096854L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        // A null path sends nothing; otherwise the path is encoded with the platform default
        // charset.
        if (kernelPath != null) {
            setParameter(VIPERIR_LOADKERNEL_ID, kernelPath.getBytes());
        }
        return false;
    }
}
