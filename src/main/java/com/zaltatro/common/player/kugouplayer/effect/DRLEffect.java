/*
 * Binds the EFFECT_DRLEffect type and one config id constant; no other behaviour.
 */
package com.zaltatro.common.player.kugouplayer.effect;

public class DRLEffect extends AudioEffect {
    public static final int CONFIG_SET_LUFS = 0;

    public DRLEffect() {
        super(EFFECT_DRLEffect);
    }
}
