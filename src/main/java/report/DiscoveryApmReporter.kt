package report

import com.zaltatro.common.apm.ApmDataEnum
import com.zaltatro.common.apm.ApmMgrDelegate

/**
 * Adds the discovery page's selected tag index to its load measure (PULU_APM_DISCOVERY_UP), so a
 * load can be told apart by the tag page it was made for.
 */
object DiscoveryApmReporter {

    @JvmStatic
    fun onTabIndex(index: Int) {
        // The index is recorded as its decimal text under the key para1, e.g. 2 as "2".
        ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_DISCOVERY_UP, "para1", index.toString())
    }
}
