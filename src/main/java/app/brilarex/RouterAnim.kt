package app.brilarex

import com.zaltatro.common.R

/**
 * The window animations a Jalderel container opens and closes with, one per direction a page's
 * router info can name.
 */
object RouterAnim {
    /**
     * These are style resource ids from R.style, not animation resource ids.
     */
    val FROM_LEFT = R.style.JalderelAnimFromLeft
    val FROM_RIGHT = R.style.JalderelAnimFromRight
    val FROM_BOTTOM = R.style.JalderelAnimFromBottom
    val FROM_TOP = R.style.JalderelAnimFromTop
    val FADE_IN_OUT = R.style.JalderelAnimFade
}
