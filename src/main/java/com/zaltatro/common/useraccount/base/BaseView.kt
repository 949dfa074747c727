package com.zaltatro.common.useraccount.base

/**
 * View side of a presenter pair, receiving loaded data of type T.
 */
interface BaseView<T>{
    /**
     * 数据加载完成
     * @param data
     */
    fun onDataLoaded(data: T)
}
