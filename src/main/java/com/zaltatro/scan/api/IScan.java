package com.zaltatro.scan.api;

import android.os.Bundle;

import com.lordaren.newbee.annotation.HiveApiFace;

/**
 * Opens the QR code scanner; hive.HiveFactory supplies the implementation.
 */
@HiveApiFace
public interface IScan {
    /**
     * source: the entry that asked for the scan; needTransmitToHost: the scanned result goes back
     * to the host page; extras: further arguments for the scan page, or null.
     */
    void startScan(String source, boolean needTransmitToHost, Bundle extras);
}
