/*
 * Keeps process-wide hardware-decode flags in static fields. init() first seeds the enabled flag
 * from the stored decode mode, then starts a HardwareDecodeProtocol fetch. Its main-thread
 * callback sets both flags from the server's mode and only then marks initialization done, so each
 * call made before that reply starts another fetch. A mode of 2 means enabled; any other value
 * disables.
 */
package com.zaltatro.modulesv.syvenor.transencoderhelper;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.utils.SharedPreferencesUtil;

/**
 * @ClassName: HardwareDecodeManager
 * @Description: 硬解控制者
 */
public class HardwareDecodeManager {

    private static boolean initialized;
    private static boolean hardwareDecodeEnabled = true;
    private static boolean hardwareDecodeAllowed = true;

    public static boolean isHardwareDecodeEnabled() {
        return hardwareDecodeEnabled;
    }

    public static void init() {
        if (initialized) {
            return;
        }

        // With nothing stored, the default 2 makes decoding start enabled.
        hardwareDecodeEnabled =
            ((Integer) SharedPreferencesUtil
                .getPreference(SvEnvInnerManager.getInstance().getContext(),
                    "SvRecordDecodeMode", 2)) == 2;
        new HardwareDecodeProtocol().fetchDecodeMode(new HardwareDecodeProtocol.ISvDecodeModeCallback() {
            @Override
            public void onDecodeMode(int decodeMode) {
                hardwareDecodeEnabled = decodeMode == 2;
                hardwareDecodeAllowed = decodeMode == 2;
                initialized = true;
            }
        });
    }


}
