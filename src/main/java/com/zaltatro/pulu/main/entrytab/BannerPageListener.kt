/*
 * Ties a banner pager to its discovery fragment. Each page selection moves the fragment's
 * indicator and sends an element_exposure trace for the shown item. Scroll-state changes pause
 * auto-scroll while the user drags and restart it once the pager settles.
 */
package com.zaltatro.pulu.main.entrytab

import com.zaltatro.common.base.ViewPager
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.framework.setting.operator.SettingPrefs
import com.zaltatro.pulu.main.protocol.BannerProtocol

/**
 * Banner页面变化监听器
 */
class BannerPageListener(
    private val items: List<BannerProtocol.BannerItem>,
    private val fragment: DiscoveryTabFragment
) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(i: Int) {
        // Page indices are reduced modulo the item count, so with 3 items page 7 maps to item 1.
        // With a single banner, no indicator update or exposure is sent.
        if (items.size > 1) {
            fragment.selectBannerIndicator(i % items.size)
            StarlinkTrace.trace(
                StarlinkEvent.create("element_exposure")
                    .setField("page_sn", "discover")
                    .setField("element_id", "resource_home_banner")
                    .setField("instrument_user", SettingPrefs.getInstance().musicalInstrument.toString())
                    .setField("content_name", items[i % items.size].title)
                    .setField("content_id", items[i % items.size].bannerId.toString())
            )
        }
    }

    fun onPageSelectionChanged(index: Int, selected: Boolean) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        // 1: dragging, 0: idle
        when (state) {
            1 -> {
                fragment.cancelBannerAutoScroll()
            }

            0 -> {
                fragment.scheduleBannerAutoScroll()
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
