/*
 * Controls the native 3D audio effect through numbered parameters. Rotation speed and distance are
 * sent as plain ints, while each target angle is wrapped in a one-element float array and
 * converted with floatArrayToByteArray before sending. Every method first checks SwordProxy when
 * SwordSwitches.switches2 is non-null, and returns the proxy result when it is supported.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * @Description 3d音效
 */


public class VIPER3DEffect extends AudioEffect {

    /**
     * Parameter IDs sent to the native effect; each method below uses exactly one of them.
     */
    private static final int PARAM_RotationSpeed = 0;
    private static final int PARAM_Distance = 1;
    private static final int PARAM_ADVANCE_TO_TARGET_ANGLE = 2;
    private static final int PARAM_SET_TO_TARGET_ANGLE = 3;
    private static final int PARAM_RESUME_ADVANCE = 4;

    public VIPER3DEffect() {
        super(EFFECT_VIPER3D);
    }

    /**
     * Unlike the other setters, this one drops the status returned by setParameter and returns
     * nothing.
     */
    public void setVIPER3DDistance(int distance) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(distance, this,
                    126400887868437L);
            if (result.isSupported) {
                return;
            }
        }
        setParameter(PARAM_Distance, distance);
    }

    public int setRotationSpeed(int rotationSpeed) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(rotationSpeed, this,
                    126396592901140L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return setParameter(PARAM_RotationSpeed, rotationSpeed);
    }

    /**
     * Sends the angle as a byte-encoded float under ID 2. setToTargetAngle uses the same encoding
     * under ID 3.
     */
    public int setAdvanceToTargetAngle(float advanceToTargetAngle) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(advanceToTargetAngle, this,
                    126405182835734L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return setParameter(PARAM_ADVANCE_TO_TARGET_ANGLE,
                floatArrayToByteArray(new float[]{advanceToTargetAngle}));
    }

    public int setToTargetAngle(float targetAngle) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(targetAngle, this,
                    126409477803031L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return setParameter(PARAM_SET_TO_TARGET_ANGLE,
                floatArrayToByteArray(new float[]{targetAngle}));
    }

    /**
     * Takes no argument and always sends ID 4 with the int value 0, returning the status from
     * setParameter.
     */
    public int resumeAdvance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,
                    126413772770832L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        return setParameter(PARAM_RESUME_ADVANCE, 0);
    }

}
