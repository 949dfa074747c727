package com.velvidex.xpm.interfaces

import frame.monitor.FrameStats

/**
 * Sole contract: accept frame statistics and report them as a smoothness score.
 */
interface IClientServiceProvider {
    fun reportSmoothScore(stats: FrameStats)
}
