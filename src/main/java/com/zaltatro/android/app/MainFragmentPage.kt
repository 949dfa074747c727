package com.zaltatro.android.app

/**
 * Description: 主界面一级 Fragment 的接口
 */
interface MainFragmentPage: MainFragment{

    /**
     * Index of this top-level page within the main screen.
     */
    val pageIndex: Int
}
