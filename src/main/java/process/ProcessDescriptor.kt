/*
 * Adapts a ProcessIdentity to IProcessDesc: name and type are read straight from the identity, and
 * each isXxx predicate compares type() with one fixed integer code, so at most one of them is true
 * for a given process. isCoreProcess is the exception and asks the identity through isAppProcess
 * instead of checking the code.
 */
package process

import com.zaltatro.boot.process.ProcessIdentity
import com.zaltatro.common.app.IProcessDesc

/** IProcessDesc implementation backed by a [ProcessIdentity]. */
class ProcessDescriptor(private val identity: ProcessIdentity) : IProcessDesc {
    override fun name(): String = identity.processName
    override fun type(): Int = identity.processType
    override fun isTaskProcess(): Boolean = type() == 0
    override fun isForeProcess(): Boolean = type() == 1
    override fun isSecondProcess(): Boolean = type() == 3
    override fun isSyncProcess(): Boolean = type() == 4
    override fun isDebugProcess(): Boolean = type() == 7
    override fun isPluginProcess(): Boolean = type() == 9
    override fun isLocalProcess(): Boolean = type() == 15
    override fun isOffline(): Boolean = type() == 12
    override fun isBackgroundProcess(): Boolean = type() == 101
    override fun isRemoteProcess(): Boolean = type() == 102
    override fun isUiProcess(): Boolean = type() == 13
    override fun isMainProcess(): Boolean = type() == -2
    override fun isCoreProcess(): Boolean = identity.isAppProcess()
}
