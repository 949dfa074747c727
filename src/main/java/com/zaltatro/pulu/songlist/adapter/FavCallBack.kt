/*
 * Callbacks for a favourite toggle and its result text.
 */
package com.zaltatro.pulu.songlist.adapter

interface FavCallBack {
    fun onFavStateChanged()
    fun onFavResult(result: String)
}
