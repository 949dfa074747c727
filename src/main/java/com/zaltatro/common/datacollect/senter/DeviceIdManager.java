package com.zaltatro.common.datacollect.senter;

import com.zaltatro.common.utils.SystemUtils;

/**
 * The numeric machine id that the collected data carries: the machine id (mid) as an unsigned
 * 32-bit hash, the same for the app's life.
 */
public class DeviceIdManager {

    private static final DeviceIdManager INSTANCE = new DeviceIdManager();

    public static DeviceIdManager getInstance() {
        return INSTANCE;
    }

    public long getMachineId() {
        // & 0xffffffffL widens the int hash without sign, so a hash of -1 becomes 4294967295.
        // String.hashCode is fixed for a given mid.
        return SystemUtils.getMid().hashCode() & 0xffffffffL;
    }
}
