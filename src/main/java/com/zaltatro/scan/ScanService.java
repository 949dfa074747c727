package com.zaltatro.scan;

import android.os.Bundle;

import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.scan.api.IScan;

/**
 * Opens QRCodeScanFragment on the current page stack.
 */
public class ScanService implements IScan {
    @Override
    public void startScan(String source, boolean needTransmitToHost, Bundle extras) {
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putString("source", source);
        args.putBoolean("params_needTransmitToHost", needTransmitToHost);
        AgreementPageLauncher.startFragment(QRCodeScanFragment.class, args);
    }
}
