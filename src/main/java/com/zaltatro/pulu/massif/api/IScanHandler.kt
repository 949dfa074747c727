package com.zaltatro.pulu.massif.api

import com.zaltatro.android.common.delegate.DelegateFragment

/**
 * Scan handling provided through [IPuluMassifFeature].
 */
interface IScanHandler {

    /**
     * Start scanning.
     * @param fragment The fragment to start the scan from
     * @param backAction Action handed to the scan
     */
    fun startScan(fragment: DelegateFragment, backAction: () -> Unit)

    /**
     * Handle scan result.
     * @param scanContext Context for handling scan
     * @param scanData The scan result data
     */
    fun handleScan(scanContext: IScanContext, scanData: String): Boolean

    /**
     * Show tip to user.
     * @param fragment The fragment context
     * @param message The message to display
     */
    fun showTip(fragment: DelegateFragment, message: String)
}
