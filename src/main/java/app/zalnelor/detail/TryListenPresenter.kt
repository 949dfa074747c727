/*
 * Implements SongTryListenRepository with an empty refresh() and keeps the TryListenCallBack
 * passed in.
 */
package app.zalnelor.detail

import com.zaltatro.pulu.songlist.adapter.TryListenCallBack
import com.zaltatro.pulu.songlist.bussiness.SongTryListenRepository

class TryListenPresenter(
    private val callback: TryListenCallBack
) : SongTryListenRepository {

    override fun refresh() {

    }
}
