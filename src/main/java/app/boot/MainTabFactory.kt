/*
 * Builds the three main tab fragments for the framework: primary is the Mine tab, secondary is
 * Discovery and tertiary is Video. Each call makes a new fragment and binds it to the given
 * activity through setActivity before returning it.
 */
package app.boot

import com.zaltatro.common.base.AbsFrameworkFragment
import com.zaltatro.common.base.MainFragmentCallbacks
import com.zaltatro.page.framework.KGFragmentActivity
import com.zaltatro.pulu.main.entrytab.DiscoveryTabFragment
import com.zaltatro.pulu.main.entrytab.MineTabFragment
import com.zaltatro.pulu.main.entrytab.VideoTabFragment

class MainTabFactory : MainFragmentCallbacks {
    override fun createPrimaryFragment(activity: KGFragmentActivity): AbsFrameworkFragment {
        return MineTabFragment().apply { setActivity(activity) }
    }

    override fun createSecondaryFragment(activity: KGFragmentActivity): AbsFrameworkFragment {
        return DiscoveryTabFragment().apply { setActivity(activity) }
    }

    override fun createTertiaryFragment(activity: KGFragmentActivity): AbsFrameworkFragment {
        return VideoTabFragment().apply { setActivity(activity) }
    }
}
