/*
 * Base contract giving every repository a single refresh operation.
 */
package com.zaltatro.pulu.songlist.bussiness

interface IBaseRepository {
    fun refresh();
}
