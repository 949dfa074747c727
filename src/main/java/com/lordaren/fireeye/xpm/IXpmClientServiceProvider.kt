/*
 * Callback that receives the FrameStats of each smoothness result XpmPlugin has already reported.
 */
package com.lordaren.fireeye.xpm

import frame.monitor.FrameStats

interface IXpmClientServiceProvider {
    fun reportSmoothScore(params: FrameStats)
}
