/*
 * Supplies ViewPager pages, one SelnozoDetailSubView per tab position, from a cache keyed by
 * position. instantiateItem reuses or builds the view, gives it that position's TabConfig and
 * attaches it. destroyItem only detaches the view, so the cache outlives paging and getSubView,
 * getCollectView and releaseAll can still reach it.
 */
package app.selnozo.pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.widget.ViewUtils
import com.zaltatro.pulu.operndetaillist.SelnozoDetailSubView
import com.zaltatro.pulu.operndetaillist.tabs.TabConfig

/**
 * Keeps one SelnozoDetailSubView per page position, reused across instantiate and destroy calls;
 * getCount always follows tabConfigs.size.
 */
class TabPagerAdapter(
    private val deletegate: DelegateFragment,
    private val tabConfigs: List<TabConfig>,
) : PagerAdapter() {

    /**
     * Entries are only added, in instantiateItem; nothing in this adapter removes them.
     */
    private val subViews = mutableMapOf<Int, SelnozoDetailSubView>()

    fun getSubView(position: Int): SelnozoDetailSubView? {
        return subViews[position]
    }

    /**
     * Null when that position has not been instantiated yet.
     */
    fun getCollectView(position: Int): View? {
        return subViews[position]?.mRvCollect
    }

    fun releaseAll() {
        subViews.forEach { (_, detailSubView) ->
            detailSubView.prepare()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(subViews[position])
    }

    override fun getCount(): Int {
        return tabConfigs.size
    }

    /**
     * This matches because instantiateItem returns the page view itself as its key object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * The TabConfig is set again even on a reused view. The view is detached from any old parent
     * first because addView throws for a child that still has a parent.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // 检查是否已有该位置的视图
        val subView = subViews[position] ?: run {
            val context = container.context

            // 为新位置创建新视图
            SelnozoDetailSubView(context, deletegate).apply {
                subViews[position] = this
            }
        }

        // 设置该位置的 tabConfig
        subView.tabConfig = tabConfigs[position]

        // 在将视图添加到容器之前从其父级移除视图
        ViewUtils.removeFromParent(subView)

        // 将视图添加到容器
        container.addView(subView)

        return subView
    }

}
