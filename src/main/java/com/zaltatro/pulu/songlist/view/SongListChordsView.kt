/*
 * FlowLayout2 subclass whose init caps its content at a single line via maxLine.
 */
package com.zaltatro.pulu.songlist.view

import android.content.Context
import android.util.AttributeSet
import com.zaltatro.android.netmusic.search.widget.FlowLayout2

class SongListChordsView(
    context: Context?,
    attrs: AttributeSet?
) : FlowLayout2(context, attrs) {

    init {
        maxLine = 1;
    }
}
