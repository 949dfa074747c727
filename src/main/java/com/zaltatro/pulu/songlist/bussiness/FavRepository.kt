/*
 * Repository contract to toggle a song's favorite state and query it.
 */
package com.zaltatro.pulu.songlist.bussiness

interface FavRepository : IBaseRepository {

    fun toggleFavorite(songId: String, callback: ((Result<Triple<String, Boolean, Boolean>>) -> Unit)? = null)

    fun isFavorite(songId: String): Boolean
}
