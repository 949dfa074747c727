/*
 * Wraps the virtualizer effect. Enabling first loads the effect's library through
 * EffectInstanceCreator, then the base class enables it. A mode id of 0 or 1 is passed on under
 * parameter id 0. Each method yields to SwordProxy when it is active and reports support.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class Virtualizer extends AudioEffect {
	public static final int MODEID_0 = 0;
	public static final int MODEID_1 = 1;

	/**
	 * Parameter id under which setModeId sends the mode; it identifies the setting, while the
	 * MODEID_ values are what it carries.
	 */
	protected final static int VIRTUALIZER_MODEID = 0;

	public Virtualizer() {
		super(EFFECT_VIRTUALIZER);
    }

	@Override
	public int setEnabled(boolean enabled) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(enabled, this, 125705103156243L);
			if (result.isSupported) {
				return (Integer) result.result;
			}
		}
		// Only enabling loads the library; disabling goes straight to the base class.
		if (enabled) {
			EffectInstanceCreator.loadLibrary(EFFECT_VIRTUALIZER);
		}
		return super.setEnabled(enabled);
	}

    /**
     * 需要传递0或者1
     */
    public void setModeId(int modeId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(modeId, this, 125700808188946L).isSupported) {
            return;
        }
        // Values other than 0 and 1 are silently dropped, with no error returned.
        if(modeId == MODEID_0 || modeId == MODEID_1){
            setParameter(VIRTUALIZER_MODEID, modeId);
        }
    }



}
