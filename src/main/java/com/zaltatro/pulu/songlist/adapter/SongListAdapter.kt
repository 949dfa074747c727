/*
 * Backs a RecyclerView of song rows plus an optional end-of-list footer, and serves as the host
 * object for song row holders. setSongs or filterBySelnozoId fill one shared songs list, which
 * drives the view type, holder creation and binding. A PuluSong entry becomes the footer (type 1)
 * and anything else becomes a song row (type 0). Repository presenters are created lazily from
 * this adapter on first use. loadVisibleExposure reads the visible range from the layout manager
 * and sends exposure events for ids not yet sent.
 */
package com.zaltatro.pulu.songlist.adapter

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.zaltatro.android.common.delegate.DelegateFragment
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.widget.recyclerview.KGRecyclerView
import com.zaltatro.datacollect.StarlinkTrace
import com.zaltatro.datacollect.starlink.StarlinkEvent
import com.zaltatro.pulu.songlist.bussiness.FavRepository
import com.zaltatro.pulu.songlist.bussiness.GotoPuluDetailRepository
import com.zaltatro.pulu.songlist.bussiness.IBaseRepository
import com.zaltatro.pulu.songlist.bussiness.SongTryListenRepository
import com.zaltatro.pulu.songlist.entity.IPuluSong
import org.json.JSONArray
import org.json.JSONObject
import app.zalnelor.detail.HostDetailRepository
import app.zalnelor.detail.SongListFavoritePresenter
import app.zalnelor.detail.TryListenPresenter
import pw.AdapterElement
import app.zalnelor.PuluSong
import app.zalnelor.SongItemStyle
import rx.Observable
import rx.schedulers.Schedulers
import app.zalnelor.holder.BaseSongViewHolder
import app.zalnelor.holder.createNoMoreViewHolder
import app.zalnelor.holder.createSongListViewHolder

class SongListAdapter(
    private val ctx: Context,
    private val config: SongItemStyle,
    private val configElement: List<Class<out AdapterElement>>,
    private val delegateFragment: DelegateFragment
) : KGRecyclerView.Adapter(), IHostBusiness {

    override val context: Context = ctx
    override val fragment: DelegateFragment = delegateFragment

    /**
     * Created on first access, so Glide is bound to the context only when imageLoader is first
     * read.
     */
    private val glideManager by lazy {
        Glide.with(context)
    }

    /**
     * Each presenter is built only when its entry's Lazy is first read, and it receives this
     * adapter as its host. The map is fixed at construction, so a class not listed here has no
     * repository.
     */
    private val repositories: Map<Class<out IBaseRepository>, Lazy<IBaseRepository>> = mapOf(
        FavRepository::class.java to lazy { SongListFavoritePresenter(this) },
        SongTryListenRepository::class.java to lazy { TryListenPresenter(this) },
        GotoPuluDetailRepository::class.java to lazy { HostDetailRepository(this) }
    )
    private val songs = ArrayList<IPuluSong>()
    /**
     * Ids already sent in exposure events, kept in insertion order; this class never clears the
     * set.
     */
    private val selnozoIds = LinkedHashSet<String>()

    fun loadVisibleExposure(recyclerView: RecyclerView) {
        // Without a LinearLayoutManager no visible range can be found, so nothing is reported.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        // Visible songs are gathered before the switch to the IO scheduler, so only the list, not
        // the views, crosses threads.
        val visibleSongs = getVisibleSongs(firstVisible, lastVisible, recyclerView)
        // Reporting runs inside the map step off the main thread, and errors are only logged. The
        // selnozoIds set is therefore touched from that thread.
        Observable.just(visibleSongs)
            .subscribeOn(Schedulers.io())
            .map { filteredSongs ->
                reportExposure(filteredSongs)
                visibleSongs
            }
            .subscribe({}, { throwable -> DebugLog.logException(throwable) })
    }

    // Each selnozoId is reported only once per adapter
    private fun reportExposure(songs: List<IPuluSong>) {
        // The id is recorded before the empty check, so each selnozoId is sent at most once for the
        // adapter's lifetime, even if a later list replaces it through setSongs.
        val ids = songs.filterNot { selnozoIds.contains(it.selnozoId) }
        ids.forEach { selnozoIds.add(it.selnozoId) }
        if (ids.isEmpty()) return
        val playbackController = getPlaybackController()
        // The tab id for the event is read from the style object's extras.
        val configTag = playbackController.extras.getString("KEY_CONFIG_TAG")
        // A mode of 1 reports the page as "mine"; any other mode reports it as "selnozo_list".
        val pageSn = if (playbackController.mode == 1) "mine" else "selnozo_list"
        val event = StarlinkEvent.create("element_exposure")
            .setField("page_sn", pageSn)
            .setField("element_id", "list_selnozo")
            .setField("tab_id", configTag)
        // content_list holds one JSON object per newly seen song. For example, two new songs give
        // a two-element array, which is sent as a single string field.
        val array = JSONArray()
        ids.forEach { song ->
            val item = JSONObject()
            item.put("instrument", song.instrument)
            item.put("selnozo_level", song.selnozoLevel)
            item.put("selnozo_id", song.selnozoId)
            item.put("selnozo_source", song.selnozoSource)
            array.put(item)
        }
        StarlinkTrace.trace(event.setField("content_list", array.toString()))
    }

    fun getSong(index: Int): IPuluSong? {
        // Out-of-range indexes, including negative ones, return null instead of throwing.
        if (index in 0 until songs.size) return songs[index]
        return null
    }

    private fun getVisibleSongs(firstVisible: Int, lastVisible: Int, recyclerView: RecyclerView): List<IPuluSong> {
        val visibleSongs = ArrayList<IPuluSong>()
        val rect = Rect()
        // Positions whose holder is not attached are skipped. A row counts as visible when
        // getGlobalVisibleRect reports that any part of it is on screen.
        for (i in firstVisible..lastVisible) {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
            if (viewHolder.itemView.getGlobalVisibleRect(rect)) {
                visibleSongs.add(songs[i])
            }
        }
        return visibleSongs
    }

    // Removes the songs with this selnozoId and rebuilds the footer; returns the new song count, or -1 if none matched
    fun filterBySelnozoId(selnozoId: String): Int {
        // Starts from all non-footer songs, so any old PuluSong footer is dropped before matching.
        val target = songs.filterNot { it is PuluSong }.toMutableList()
        // If nothing matches, songs stays untouched and no refresh happens.
        if (!target.removeAll { TextUtils.equals(selnozoId, it.selnozoId) }) {
            return -1
        }
        songs.clear()
        songs.addAll(target)
        // The footer is added only when rows remain, and it carries the remaining count. For
        // example, 5 songs with 2 matching leave 3 rows plus PuluSong(3), and the method returns
        // 3.
        if (target.isNotEmpty()) {
            songs.add(PuluSong(target.size))
        }
        notifyDataSetChanged()
        return target.size
    }

    /**
     * A null list empties the adapter. The given list's items are copied into songs, so later
     * changes to that list are not seen here.
     */
    fun setSongs(list: List<IPuluSong>?) {
        songs.clear()
        list?.let { songs.addAll(it) }
        notifyDataSetChanged()
    }

    override fun onFavResult(selnozoId: String) {
        val size = songs.size
        for (i in 0 until size) {
            // Every row sharing the selnozoId is refreshed, so duplicate entries all update.
            if (TextUtils.equals(selnozoId, songs[i].selnozoId)) {
                notifyItemChangedSafely(i, false)
            }
        }
    }

    /**
     * The style object doubles as the playback controller. It supplies the mode and extras for
     * exposure events and is passed to each song row holder.
     */
    override fun getPlaybackController(): SongItemStyle = config

    override val imageLoader: RequestManager
        get() = glideManager

    override fun getRepositories(): Map<Class<out IBaseRepository>, Lazy<IBaseRepository>> = repositories

    /**
     * Refreshes every row, unlike onFavResult, which refreshes only the matching rows.
     */
    override fun onFavStateChanged() {
        notifyDataSetChanged()
    }

    override fun getDataCount(): Int = songs.size

    /**
     * Must agree with onCreateDataViewHolder: 1 means the footer and 0 means a song row.
     */
    override fun getDataItemViewType(position: Int): Int = when (songs[position]) {
        is PuluSong -> 1
        else -> 0
    }

    override fun onBindDataViewHolder(holder: KGRecyclerView.ViewHolder<*>?, position: Int) {
        // Holders that are not a BaseSongViewHolder are left unbound.
        val h = holder as? BaseSongViewHolder
        h?.bindData(songs[position], position)
    }

    override fun onCreateDataViewHolder(viewGroup: ViewGroup, viewType: Int): KGRecyclerView.ViewHolder<*> {
        return if (viewType == 1) {
            createNoMoreViewHolder(viewGroup)
        } else {
            // Song rows receive the element classes, the style object and this adapter as their
            // host.
            createSongListViewHolder(viewGroup, configElement, getPlaybackController(), this)
        }
    }
}
