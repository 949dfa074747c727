package com.zaltatro.page.framework

import android.widget.Toast
import com.zaltatro.android.app.boot.FrameworkContentView
import com.zaltatro.android.common.activity.AbsBaseActivity
import com.zaltatro.common.base.ViewPagerFrameworkDelegate

/**
 * An activity that shows its pages in the page framework: the framework's delegate stacks the
 * pages, and the content view holds them. Both are null until the activity has built them.
 */
abstract class KGFragmentActivity : AbsBaseActivity() {

    /**
     * Null until the activity has built it; callers must check.
     */
    abstract val delegate: ViewPagerFrameworkDelegate?

    abstract val contentView: FrameworkContentView?

    /** Callable from any thread (the boot's worker tasks call it): the toast shows on the main thread. */
    fun showToast(resId: Int) {
        // runOnUiThread runs at once on the main thread and posts from any other.
        runOnUiThread { Toast.makeText(this, resId, Toast.LENGTH_SHORT).show() }
    }
}
