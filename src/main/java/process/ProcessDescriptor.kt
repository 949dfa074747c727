package process

import com.zaltatro.boot.process.ProcessIdentity
import com.zaltatro.common.app.IProcessDesc

/** IProcessDesc implementation backed by a [ProcessIdentity]. */
class ProcessDescriptor(private val identity: ProcessIdentity) : IProcessDesc {
    override fun name(): String = identity.processName
    override fun type(): Int = identity.processType
    /**
     * Every isType check calls type() again, so each one reads the identity's current processType
     * rather than a stored value.
     */
    override fun isType0(): Boolean = type() == 0
    override fun isType1(): Boolean = type() == 1
    override fun isType3(): Boolean = type() == 3
    override fun isType4(): Boolean = type() == 4
    override fun isType7(): Boolean = type() == 7
    override fun isType9(): Boolean = type() == 9
    override fun isType15(): Boolean = type() == 15
    override fun isType12(): Boolean = type() == 12
    override fun isType101(): Boolean = type() == 101
    override fun isType102(): Boolean = type() == 102
    override fun isType13(): Boolean = type() == 13
    override fun isTypeMinus2(): Boolean = type() == -2
    /**
     * This comes from the identity's isAppProcess flag and does not depend on the process type.
     */
    override fun isIdentityEnabled(): Boolean = identity.isAppProcess
}
