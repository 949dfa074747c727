/*
 * Idle-stage boot task that touches the VerificationDelegate instance, starts SundryBusiness and
 * schedules the sampler report, in that order.
 */
package app.boot.task

import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.useraccount.VerificationDelegate
import sampling.SamplerUtil
import sundry.SundryBusiness

class ArkIdleSundryBusinessMainThreadTask(
    ark: ICalnoNex,
) : BootTask("ArkIdleSundryBusinessMainThreadTask", false, 10, {
    val contextProvider = ark.asActivity()

    VerificationDelegate.getInstance()

    SundryBusiness.getInstance().start()

    SamplerUtil.scheduleReport()

})
