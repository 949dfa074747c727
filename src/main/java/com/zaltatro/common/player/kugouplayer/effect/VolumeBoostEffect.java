/*
 * Controls a volume boost effect whose only setting here is a gain level, sent as parameter 0.
 * Enabling loads the effect's library before the base class enables it. Both methods yield to
 * SwordProxy when it is active and reports support.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class VolumeBoostEffect extends AudioEffect {

	public VolumeBoostEffect() {
		super(EFFECT_VOLUMEBOOSTEFFECT);
	}

	@Override
	public int setEnabled(boolean enabled) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 126233384141334L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Loading is skipped when disabling, so the library is loaded only on the way to switching
		// the effect on.
		if (enabled) {
			EffectInstanceCreator.loadLibrary(EFFECT_VOLUMEBOOSTEFFECT);
		}
		return super.setEnabled(enabled);
	}

	private final static int PARAM_VOLUMEBOOST_LEVEL_ID = 0;

	/**
	 * 设置增益
	 */
	public void setEnergy(int energy) {
		if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(energy, this, 126237679108631L).isSupported) {
			return;
		}
		// The energy value is passed unchanged, with no range check in this class.
		setParameter(PARAM_VOLUMEBOOST_LEVEL_ID, energy);
	}

}
