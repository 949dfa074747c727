/*
 * Inflates a notice layout into itself and sets left and right padding, with zero top and bottom
 * padding. Both constructors do the same setup, so the view behaves the same whether or not a
 * default style attribute is given. The icon, message and forward views are looked up lazily on
 * first use, after the layout has been inflated.
 */
package com.zaltatro.common.notice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zaltatro.common.R
import com.zaltatro.common.utils.SystemUtils

class CommNoticeView : FrameLayout {
    /**
     * Lazy lookup works because the constructor has already inflated the layout before any of
     * these views are read.
     */
    private val ivIcon by lazy { findViewById<ImageView>(R.id.iv_icon) }
    private val tvMsg by lazy { findViewById<TextView?>(R.id.tv_message) }
    private val tvForward by lazy { findViewById<TextView?>(R.id.tv_forward) }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(this.context).inflate(R.layout.library_tunedcommon_notice_content, this, true)
        // Set after the super constructor, so it replaces any padding given in XML attributes.
        val horPadding = SystemUtils.dpToPx(20f)
        setPadding(horPadding, 0, horPadding, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(R.layout.library_tunedcommon_notice_content, this, true)
        val horPadding = SystemUtils.dpToPx(20f)
        setPadding(horPadding, 0, horPadding, 0)
    }
}
