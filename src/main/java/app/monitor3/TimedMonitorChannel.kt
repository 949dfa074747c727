/*
 * Monitor channel that stores threshold and timeoutMillis as private fields and passes the
 * provider and handler to BaseMonitorChannel.
 */
package app.monitor3

import com.velvidex.xpm.interfaces.IModelServiceProvider
import frame.monitor.FrameMonitorHandler

class TimedMonitorChannel(
    private val threshold: Int,
    private val timeoutMillis: Long,
    serviceProvider: IModelServiceProvider,
    config: FrameMonitorHandler
) : BaseMonitorChannel(serviceProvider, config) {
   
}
