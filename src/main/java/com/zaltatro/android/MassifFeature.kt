/*
 * Implements the Massif feature interface by building a new ScanHandlerImpl on every
 * getScanHandler call.
 */
package com.zaltatro.android

import com.zaltatro.pulu.massif.api.IPuluMassifFeature
import com.zaltatro.pulu.massif.api.IScanHandler
import scan.ScanHandlerImpl

class MassifFeature : IPuluMassifFeature {

    override fun getScanHandler(): IScanHandler {
        return ScanHandlerImpl()
    }
}
