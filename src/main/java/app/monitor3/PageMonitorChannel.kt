/*
 * Monitor channel with no members of its own; it passes both arguments to BaseMonitorChannel.
 */
package app.monitor3

import com.velvidex.xpm.interfaces.IModelServiceProvider
import frame.monitor.FrameMonitorHandler

class PageMonitorChannel(
    serviceProvider: IModelServiceProvider,
    config: FrameMonitorHandler
) : BaseMonitorChannel(serviceProvider, config) {
   
}
