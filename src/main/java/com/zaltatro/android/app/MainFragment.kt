package com.zaltatro.android.app

/**
 * Description: 主界面的 Fragment 基类
 */
interface MainFragment
