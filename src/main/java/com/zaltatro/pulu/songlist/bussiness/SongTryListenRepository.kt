/*
 * Repository marker type adding nothing beyond the inherited refresh operation.
 */
package com.zaltatro.pulu.songlist.bussiness

interface SongTryListenRepository : IBaseRepository {

}
