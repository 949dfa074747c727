/*
 * Carries the charging context for a song request (module, behavior, charge flag, extra info,
 * scene and several numeric ids) as a mutable object with public fields. Instances come from
 * create, from copyOf, or from new followed by chained setters. Each setter writes one field and
 * returns this, unless the SwordProxy hook supplies a result instead. DEFAULT is a single shared
 * instance, so changing its fields changes it for every holder, while copyOf yields an independent
 * object.
 */
package com.zaltatro.common.filemanager.protocol;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class FeeOption {
    /**
     * Behavior "play", not charged, empty module and extra info, and all ids 0; scene stays null
     * because create never sets it.
     */
    public static final FeeOption DEFAULT = create("", "play", false, "", 0, 0, 0, 0);

    public String behavior;

    public long albumId = 0;

    public int classId = 0;

    public String extraInfo;

    public boolean isCharge;

    public long mixId = 0;

    public String module;

    public String scene;

    public long sourceId = 0;

    /**
     * The argument order differs from the field order: module comes before behavior, and classId,
     * an int, sits between sourceId and albumId. Scene is the only field left at its default.
     */
    public static FeeOption create(String module, String behavior, boolean isCharge, String extraInfo, long mixId, long sourceId, int classId, long albumId) {
        if (SwordSwitches.switches2 != null) {
            // The eight arguments are boxed into one array for the proxy; a supported result
            // replaces the new instance entirely.
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{module, behavior, isCharge, extraInfo, mixId, sourceId, classId, albumId}, null,
                    140329467017232L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        FeeOption feeOption = new FeeOption();
        feeOption.behavior = behavior;
        feeOption.module = module;
        feeOption.isCharge = isCharge;
        feeOption.extraInfo = extraInfo;
        feeOption.mixId = mixId;
        feeOption.sourceId = sourceId;
        feeOption.classId = classId;
        feeOption.albumId = albumId;
        return feeOption;
    }

    /**
     * Writes one field and returns this so calls can be chained, as copyOf does. When the proxy
     * hook is supported, the proxy's object is returned instead, and the next chained call acts on
     * that object.
     */
    public FeeOption setExtraInfo(String extraInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(extraInfo, this, 140350941853717L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.extraInfo = extraInfo;
        return this;
    }

    public FeeOption setSourceId(long sourceId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(sourceId, this, 140359531788311L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.sourceId = sourceId;
        return this;
    }

    public FeeOption setBehavior(String behavior) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(behavior, this, 140342351919123L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.behavior = behavior;
        return this;
    }

    public FeeOption setCharge(boolean charge) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(charge, this, 140346646886420L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.isCharge = charge;
        return this;
    }

    public FeeOption setClassId(int classId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(classId, this, 140363826756112L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.classId = classId;
        return this;
    }

    public FeeOption setScene(String str) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(str, this, 140368121723409L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.scene = str;
        return this;
    }

    public FeeOption setMixId(long mixId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(mixId, this, 140355236821014L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.mixId = mixId;
        return this;
    }

    public FeeOption setModule(String module) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(module, this, 140338056951826L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        this.module = module;
        return this;
    }

    public static FeeOption copyOf(FeeOption other) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(other, null, 140333761984529L);
            if (result.isSupported) {
                return (FeeOption) result.result;
            }
        }
        // With the proxy hook inactive, a null source gives a fresh instance with the same values
        // as DEFAULT: behavior "play", no charge, empty module and extra info, and ids 0. It is
        // built through the setters, so each chained call passes through the hook.
        if (other == null) {
            FeeOption feeOption = new FeeOption();
            feeOption.setBehavior("play").setCharge(false).setModule("").setExtraInfo("");
            return feeOption;
        }
        // Copies the same eight fields that create takes; scene is not copied and stays null in
        // the copy.
        FeeOption feeOption = new FeeOption();
        feeOption.behavior = other.behavior;
        feeOption.module = other.module;
        feeOption.isCharge = other.isCharge;
        feeOption.extraInfo = other.extraInfo;
        feeOption.mixId = other.mixId;
        feeOption.sourceId = other.sourceId;
        feeOption.classId = other.classId;
        feeOption.albumId = other.albumId;
        return feeOption;
    }

    @Override
    public String toString() {
        // Shows module, behavior, isCharge, mixId and classId only; extraInfo, sourceId, albumId
        // and scene are left out. Unlike every other method here, it has no proxy hook.
        return "FeeOption{module='" + this.module + '\'' + ", behavior='" + this.behavior + '\'' + ", isCharge=" + this.isCharge + ", mixId=" + this.mixId + ", classId=" + this.classId + '}';
    }
}
