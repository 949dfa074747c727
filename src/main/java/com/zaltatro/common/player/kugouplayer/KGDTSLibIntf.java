package com.zaltatro.common.player.kugouplayer;

/**
 * Entry of the DTS effect library: its native interface handle, as EffectInstanceCreator asks for
 * it (like DolbySdk and ViPERCreativeCore).
 */
public class KGDTSLibIntf {
    public static long getInterface() {
        // The native library must be loaded first, or this throws UnsatisfiedLinkError.
        return nativeGetInterface();
    }

    private static native long nativeGetInterface();
}
