package com.zaltatro.common.utils;

import android.text.TextUtils;

import com.zaltatro.common.datacollect.BeaconModel;
import com.zaltatro.datacollect.KGConfigure;

/**
 * Runs once the Starlink config is in place (StarlinkConfigurer.init): hands the reports the
 * device id (Qimei q36) that the Beacon SDK may have delivered before that config existed, when
 * BeaconModel could not yet push it.
 */
public class ReportInitializer {

    public static void initialize() {
        String qimei = BeaconModel.getInstance().getQimei();
        // An empty id is not pushed, so a value already there is not replaced by "".
        if (!TextUtils.isEmpty(qimei)) {
            KGConfigure.pushDynamicParam(KGConfigure.appKeyName, qimei);
        }
    }
}
