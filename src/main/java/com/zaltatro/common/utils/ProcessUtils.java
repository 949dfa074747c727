package com.zaltatro.common.utils;

import com.tencent.mmkv.MMKV;

public class ProcessUtils {
    /** MMKV can be used in this process once it has been initialised here (MmkvStore.initMmkv). */
    public static boolean canUseMmkv() {
        // A null root directory means MMKV is not initialised in this process.
        return MMKV.getRootDir() != null;
    }
}
