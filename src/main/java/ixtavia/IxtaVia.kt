/*
 * Acts as a process-wide frame monitoring service. A mask of bit flags selects which monitor
 * channels exist, and each switched-on type gets a channel bound to this object and to one handler
 * on a dedicated thread. Frame-time and frame-rate callbacks are routed into a registry keyed by
 * numeric type. Frame statistics are relayed to the client provider on a worker thread. Register
 * extension types with addExtMonitor before calling applySwitches, and set the client provider
 * before any report arrives.
 */
package ixtavia

import android.os.HandlerThread
import android.util.SparseArray
import app.monitor3.BaseMonitorChannel
import app.monitor3.ExposureMonitorChannel
import app.monitor3.ItemClickMonitor
import app.monitor3.LaunchMonitorChannel
import app.monitor3.ListMonitorChannel
import app.monitor3.PageMonitorChannel
import app.monitor3.TimedMonitorChannel
import bitflags.BitFlags
import com.velvidex.xpm.interfaces.IClientServiceProvider
import com.velvidex.xpm.interfaces.IModelServiceProvider
import com.velvidex.xpm.interfaces.IMonitorChannel
import frame.monitor.ExecutorHolder
import frame.monitor.FeatureSwitch
import frame.monitor.FrameMonitorHandler
import frame.monitor.FrameStats
import frame.monitor.JobGroup
import frame.monitor.LogConfig
import framecallback.CallbackRegistry
import interface_.IFrameRateCallBack
import interface_.IFrameTimeCallBack

object IxtaVia : IModelServiceProvider {
    /**
     * Stays null until setClientServiceProvider is called, and reportSmoothScore silently drops
     * reports while it is null.
     */
    private var clientProvider: IClientServiceProvider? = null
    /**
     * Maps each monitor type bit to its channel. It is emptied and rebuilt on every applySwitches
     * call.
     */
    private val monitorChannels: SparseArray<IMonitorChannel> = SparseArray()
    /**
     * The handler receives this same instance, so setMask and setEnabled change the object the
     * handler holds.
     */
    private val switchSettings = BitFlags()
    /**
     * Maps an extension type to its job interval in milliseconds. Entries are only ever added, so
     * a registered type is revalidated on every applySwitches.
     */
    private val extMonitorParamsList: SparseArray<Long> = SparseArray()
    private val handler: FrameMonitorHandler =
        FrameMonitorHandler(HandlerThread("IxtaVia").also { it.start() }.looper, switchSettings)
    private val callbackRegistry = CallbackRegistry(handler)

    /**
     * Code 1 selects frame-time and code 2 selects frame-rate. Other codes are ignored, and a
     * callback of the wrong type throws ClassCastException.
     */
    override fun addCallback(callbackType: Int, callback: Any) {
        when (callbackType) {
            1 -> callbackRegistry.addFrameTimeCallback(callback as IFrameTimeCallBack)
            2 -> callbackRegistry.addFrameRateCallback(callback as IFrameRateCallBack)
        }
    }

    /**
     * Uses the same type codes as addCallback, and unknown codes are likewise ignored.
     */
    override fun removeCallback(callbackType: Int, callback: Any) {
        when (callbackType) {
            1 -> callbackRegistry.removeFrameTimeCallback(callback as IFrameTimeCallBack)
            2 -> callbackRegistry.removeFrameRateCallback(callback as IFrameRateCallBack)
        }
    }

    fun setLogEnabled(enabled: Boolean) {
        LogConfig.enabled = enabled
    }

    fun setSwitchEnabled(enabled: Boolean) {
        FeatureSwitch.enabled = enabled
    }

    /**
     * Toggles the enabled state of the shared bit set without touching its mask.
     */
    fun setMonitorEnabled(enabled: Boolean) {
        switchSettings.setEnabled(enabled)
    }

    fun setClientServiceProvider(clientServiceProvider: IClientServiceProvider) {
        clientProvider = clientServiceProvider
    }

    /**
     * Adds a monitored type of the app's own (a single bit above 64) with the interval of its timed
     * channel; the next applySwitches sets the channel up when the type's bit is on.
     */
    fun addExtMonitor(type: Int, jobIntervalMillis: Long) {
        extMonitorParamsList.put(type, jobIntervalMillis)
    }

    /**
     * Discards all previous channels and then builds one for each type whose bit is set. For
     * example, a mask of 5 yields an ExposureMonitorChannel for bit 1 and an ItemClickMonitor for
     * bit 4.
     */
    fun applySwitches(settingsMask: Int) {
        switchSettings.setMask(settingsMask)
        monitorChannels.clear()
        // Every type JobGroup reports must match a branch below, or the call throws partway
        // through the rebuild.
        for (type in JobGroup.instance.monitorTypes()) {
            if (switchSettings.hasFlag(type)) {
                val monitorChannelFactory: BaseMonitorChannel
                when (type) {
                    1 -> monitorChannelFactory = ExposureMonitorChannel(this, handler)
                    2 -> monitorChannelFactory = ListMonitorChannel(this, handler)
                    4 -> monitorChannelFactory = ItemClickMonitor(this, handler)
                    8 -> monitorChannelFactory = PageMonitorChannel(this, handler)
                    16 -> monitorChannelFactory = LaunchMonitorChannel(this, handler)
                    else -> throw RuntimeException("[setSwitch] need add corresponding monitor")
                }
                monitorChannels.put(type, monitorChannelFactory)
            }
        }

        // Extensions are checked only after the built-in channels are rebuilt. An illegal type
        // throws, but the channels already placed in the map remain there.
        val extMonitorsSize: Int = extMonitorParamsList.size()
        for (index in 0 until extMonitorsSize) {
            val type: Int = extMonitorParamsList.keyAt(index)
            // Extension types must be single bits above 64 and must not reuse a built-in type
            if (JobGroup.instance.monitorTypes().contains(type)
                || ((type - 1) and type) != 0
                || type <= 64
            ) {
                // For example, 128 passes (128 and 127 is 0, and it is above 64). 96 fails because
                // 96 and 95 is 64, and 64 fails the range check.
                throw RuntimeException("[setSwitch] type is illegal $type")
            }

            // A valid extension whose bit is off is skipped without error.
            if (switchSettings.hasFlag(type)) {
                val jobInterval: Long = extMonitorParamsList.valueAt(index)
                monitorChannels.put(type, TimedMonitorChannel(type, jobInterval, this, handler))
            }
        }
    }

    /**
     * The provider is read when the worker runs, not when the call is made, so the calling thread
     * never waits on the client.
     */
    override fun reportSmoothScore(params: FrameStats) {
        ExecutorHolder.runOnWorker(Runnable {
            LogConfig.info("IxtaVia", params.toString())
            clientProvider?.reportSmoothScore(params)
        })
    }
}
