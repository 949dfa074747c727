/*
 * Fetches singer pages by index and size through a Result callback; followSinger returns nothing.
 */
package com.zaltatro.jalderel.pages.qupu.repository.singer

import model.SingerListPage

interface QupuSingerRepository {

    fun fetchSingerList(
        pageIdx: Int,
        pageSize: Int,
        callback: (Result<SingerListPage>) -> Unit
    )

    fun followSinger(singerId: Long, cleft: String)

}
