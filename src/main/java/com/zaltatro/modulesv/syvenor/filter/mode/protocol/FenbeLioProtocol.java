package com.zaltatro.modulesv.syvenor.filter.mode.protocol;

import com.zaltatro.modulesv.syvenor.dynamicres.service.SvDynamicResManager;

/**
 * Fetches the filters when the short video module starts: their resources (andFilterV2 and the
 * others registered) come down through SvDynamicResManager into the folder that NorvaNexManager reads.
 */
public class FenbeLioProtocol {

    public void fetchFilters() {
        // The shared manager does the fetching; this class keeps no state of its own.
        SvDynamicResManager.getInstance().init(false);
    }
}
