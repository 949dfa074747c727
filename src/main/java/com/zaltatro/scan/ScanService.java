package com.zaltatro.scan;

import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.scan.api.IScan;

/**
 * The hive implementation of IScan: opens the scan page in the page stack with the entry that
 * asked for it and whether the result goes back to that host.
 */
public class ScanService implements IScan {

    @Override
    public void startScan(String source, boolean needTransmitToHost, Bundle extras) {
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putString(AbsFrameworkFragment.KEY_SOURCE_PATH, source);
        args.putBoolean("params_needTransmitToHost", needTransmitToHost);
        AgreementPageLauncher.startFragment(QRCodeScanFragment.class, args);
    }
}
