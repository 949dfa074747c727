package com.lordaren.fireeye.memory.viewdetect

import android.view.View

/** Looks at each view of a page's tree when RootViewDetect walks it, one walk a layout change. */
interface IDetector {
    /**
     * beforeDetect and endDetect frame each walk, and detect is called for the views in between.
     */
    fun beforeDetect()
    fun detect(pageName: String, viewChain: String, view: View)
    fun endDetect()
}

/** Hears what a page's walk found: its view stubs, its invisible and its visible views. */
interface IViewVisibleReporter {
    fun report(pageName: String, viewStubViews: ArrayList<String>, invisibleViews: ArrayList<String>,
               visibleViews: ArrayList<String>)
}
