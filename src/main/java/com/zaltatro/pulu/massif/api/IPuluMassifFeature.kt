package com.zaltatro.pulu.massif.api

import com.lordaren.newbee.annotation.HiveApiFace

/**
 * Hive API for obtaining the scan handler.
 */
@HiveApiFace
interface IPuluMassifFeature {

    /**
     * Returns the handler that starts scans, processes their results and shows tips.
     */
    fun getScanHandler(): IScanHandler
}
