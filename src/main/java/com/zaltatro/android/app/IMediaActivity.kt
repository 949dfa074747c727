package com.zaltatro.android.app

import app.ark.CalnoNex
import com.zaltatro.android.app.boot.FrameworkContentView
import com.zaltatro.boot.app.ICalnoNex
import com.zaltatro.common.base.ViewPagerFrameworkDelegate
import com.zaltatro.page.framework.KGFragmentActivity

/**
 * The main screen as the rest of the app sees it: its activity, its main unit once installed, and
 * the page framework's delegate and content view inside that unit.
 */
interface IMediaActivity {
    fun asActivity(): KGFragmentActivity

    /** null until the main unit is installed and ready. */
    fun mainUnit(): CalnoNex?

    fun preload(): ICalnoNex.Preload

    /**
     * Both may be null; callers check before use.
     */
    val delegate: ViewPagerFrameworkDelegate?

    val contentView: FrameworkContentView?
}
