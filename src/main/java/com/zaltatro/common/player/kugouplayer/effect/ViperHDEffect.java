/*
 * Binds an AudioEffect to the EFFECT_ViPERHDSound type, with no parameters of its own.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ViperHDEffect extends AudioEffect {
    public ViperHDEffect() {
        super(EFFECT_ViPERHDSound);
    }

    /**
     * Only the proxy check comes before the inherited enable; unlike the other effects here, no
     * library is loaded first.
     */
    @Override
    public int setEnabled(boolean enabled){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(enabled, this, 125430225245203L);
            if (swordProxyResult.isSupported) {
                return (Integer)swordProxyResult.result;
            }
        }
        return super.setEnabled(enabled);
    }
}
