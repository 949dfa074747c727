/*
 * Presenter contract with a single teardown method for implementers.
 */
package com.zaltatro.common.useraccount.base

/**
 * 释放资源
 */
interface BasePresenter {

    fun release()

}
