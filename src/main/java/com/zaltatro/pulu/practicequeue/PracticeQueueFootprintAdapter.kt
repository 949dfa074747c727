/*
 * Turns a flat list of VideoPublishDetail records into RecyclerView rows of day headers and items.
 * FootprintGrouper.groupByDay groups the records, and each non-empty group becomes a Section row
 * followed by its Item rows. Each Item row carries a running index across all groups, and that
 * index, not the adapter position, is what the click, delete, favorite and insert callbacks
 * receive. The current row is the one whose coverUrl equals selectedKey. Favorite state is asked
 * of the callbacks at bind time and can be refreshed on its own through a payload-only update.
 */
package com.zaltatro.pulu.practicequeue

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.collect.db.VideoPublishDetail
import app.imagetransform.RoundCropTransform
import app.misc.FootprintGrouper
import app.misc.FootprintSection
import com.bumptech.glide.Glide
import com.zaltatro.android.R
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.SystemUtils

class PracticeQueueFootprintAdapter(
    private val callbacks: Callbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receivers for row actions. isFavorite is queried on every full bind and on every favorite
     * payload bind, so it runs on the main thread while the list lays out.
     */
    interface Callbacks {
        fun onItemClick(item: VideoPublishDetail, position: Int)
        fun onDelete(item: VideoPublishDetail, position: Int)
        fun onInsert(item: VideoPublishDetail, position: Int)
        fun onFavoriteToggle(item: VideoPublishDetail, position: Int)
        fun isFavorite(item: VideoPublishDetail): Boolean
    }

    companion object {
        private const val VIEW_TYPE_SECTION = 0
        private const val VIEW_TYPE_ITEM = 1
        /**
         * Payload that notifyFavoriteChanged passes to notifyItemChanged. A bind that carries it
         * only swaps the favorite icon and leaves the cover, the text and the listeners as they
         * were.
         */
        const val PAYLOAD_FAVORITE = "favorite"
    }

    /**
     * One entry per adapter position. Item.index counts only item rows. With three items under
     * header A and one under header B, B's item sits at position 5 with index 3.
     */
    sealed class ListRow {
        data class Section(val title: String) : ListRow()
        data class Item(val model: VideoPublishDetail, val index: Int) : ListRow()
    }

    /**
     * The rows actually shown; setSections rebuilds them whole.
     */
    private val rows = ArrayList<ListRow>()
    /**
     * Copy of the source list, kept so removeItemById can filter and regroup without the caller
     * passing the list again.
     */
    private val files = ArrayList<VideoPublishDetail>()
    /**
     * Compared against each item's coverUrl at bind time to decide which row is current.
     */
    private var selectedKey: String? = null

    /**
     * Copies the caller's list before grouping, so later structural changes to that list do not
     * reach the adapter. The selected key is replaced along with the data.
     */
    fun setFiles(files: List<VideoPublishDetail>, selectedKey: String?) {
        this.files.clear()
        this.files.addAll(files)
        setSections(FootprintGrouper.groupByDay(this.files), selectedKey)
    }

    /**
     * Skips the refresh when the key is unchanged. Otherwise every row rebinds, because the old
     * and new current rows are not tracked by position.
     */
    fun setSelectedKey(key: String?) {
        if (selectedKey == key) return
        selectedKey = key
        notifyDataSetChanged()
    }

    /**
     * Drops every file whose coverUrl equals the given id, duplicates included, and regroups the
     * rest under the current selection key.
     */
    fun removeItemById(selnozoId: String) {
        setFiles(files.filter { it.coverUrl != selnozoId }, selectedKey)
    }

    fun setSections(sections: List<FootprintSection>, selectedKey: String?) {
        this.selectedKey = selectedKey
        rows.clear()
        // The counter runs on across sections, so each index is the item's place in the
        // concatenated item order rather than its adapter position.
        var index = 0
        for (section in sections) {
            if (section.items.isEmpty()) continue
            rows.add(ListRow.Section(section.title))
            for (item in section.items) {
                rows.add(ListRow.Item(item, index))
                index++
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Counts item rows only. For sections of 3 and 2 items, getItemCount is 7 and this returns 5.
     */
    fun countItems(): Int = rows.count { it is ListRow.Item }

    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is ListRow.Section -> VIEW_TYPE_SECTION
            is ListRow.Item -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_SECTION) {
            val view = inflater.inflate(R.layout.practice_queue_footprint_section, parent, false)
            return SectionViewHolder(view)
        }
        // Any view type other than VIEW_TYPE_SECTION gets the item layout.
        val view = inflater.inflate(R.layout.practice_queue_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is ListRow.Section -> (holder as SectionViewHolder).bindTitle(row.title)
            is ListRow.Item -> {
                val h = holder as ItemViewHolder
                // The current state is decided only here, so a change of selectedKey shows only
                // after a rebind.
                h.bind(row.model, row.model.coverUrl == selectedKey, callbacks.isFavorite(row.model))
                // The listener reads the row again through adapterPosition at click time instead
                // of capturing it. A holder that has moved then reports the item that is now at
                // its position. NO_POSITION, or a Section row at that position, ends the click
                // silently.
                h.itemView.setOnClickListener {
                    val pos = h.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    val current = rows[pos] as? ListRow.Item ?: return@setOnClickListener
                    callbacks.onItemClick(current.model, current.index)
                }
                // Same click-time lookup as the item click, routed to onDelete; the favorite and
                // insert listeners below follow the same pattern.
                h.getDeleteView().setOnClickListener {
                    val pos = h.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    val current = rows[pos] as? ListRow.Item ?: return@setOnClickListener
                    callbacks.onDelete(current.model, current.index)
                }
                h.getFavView().setOnClickListener {
                    val pos = h.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    val current = rows[pos] as? ListRow.Item ?: return@setOnClickListener
                    callbacks.onFavoriteToggle(current.model, current.index)
                }
                h.getInsertView().setOnClickListener {
                    val pos = h.adapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    val current = rows[pos] as? ListRow.Item ?: return@setOnClickListener
                    callbacks.onInsert(current.model, current.index)
                }
            }
        }
    }

    /**
     * When the payload list has no favorite marker, including the empty list of a full update, the
     * base implementation falls through to the two-argument onBindViewHolder, which rebinds
     * everything.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // 收藏状态变化时只刷新收藏图标
        if (payloads.contains(PAYLOAD_FAVORITE)) {
            // A position that is out of range or now holds a header is ignored.
            val row = rows.getOrNull(position) as? ListRow.Item ?: return
            (holder as? ItemViewHolder)?.setFavorite(callbacks.isFavorite(row.model))
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Sends a payload update for each row whose coverUrl matches. A null or empty key does
     * nothing.
     */
    fun notifyFavoriteChanged(key: String?) {
        if (key.isNullOrEmpty()) return
        for (i in rows.indices) {
            val row = rows[i] as? ListRow.Item ?: continue
            if (row.model.coverUrl == key) {
                notifyItemChanged(i, PAYLOAD_FAVORITE)
            }
        }
    }

    /**
     * Holds the item layout's views. The check mark and drag handle are hidden and the action
     * strip is shown once, at creation; bind never changes them again.
     */
    private class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val coverView: ImageView = itemView.findViewById(R.id.iv_cover)
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val artistView: TextView = itemView.findViewById(R.id.tv_artist)
        private val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
        private val currentView: TextView = itemView.findViewById(R.id.tv_current)
        private val checkView: ImageView = itemView.findViewById(R.id.iv_check)
        private val actionsLayout: LinearLayout = itemView.findViewById(R.id.ll_normal_item_actions)
        private val dragView: ImageView = itemView.findViewById(R.id.iv_drag)
        private val insertView: ImageView = itemView.findViewById(R.id.iv_insert)
        private val favView: ImageView = itemView.findViewById(R.id.iv_fav)
        private val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)
        private val tagsHolder = PracticeQueueItemBinder.createTags(
            itemView.findViewById(R.id.ll_item_tags)
        )
        /**
         * Corner radius in pixels, shared by the outline clip and the Glide round crop so both use
         * the same corners.
         */
        private val cornerRadius = SystemUtils.dip2px(coverView.context, 8f)

        init {
            checkView.visibility = View.GONE
            dragView.visibility = View.GONE
            actionsLayout.visibility = View.VISIBLE
            // The outline is taken from the view's current size each time it is requested, so the
            // rounded clip follows the cover through layout.
            coverView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
                }
            }
            coverView.clipToOutline = true
        }

        fun bind(item: VideoPublishDetail, isCurrent: Boolean, isFavorite: Boolean) {
            PracticeQueueItemBinder.bind(item, titleView, artistView, subtitleView, tagsHolder, isCurrent)
            // isCurrent only reaches PracticeQueueItemBinder.bind; this label stays hidden for
            // every item.
            currentView.visibility = View.GONE
            setFavorite(isFavorite)
            // Loads a sized cover URL with a placeholder, center-cropped and then round-cropped.
            // Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(coverView.context)
                .load(ImageUrlUtils.getSizedUrl(item.songCover, 150))
                .placeholder(R.drawable.pulu_icon_recent_placeholder)
                .bitmapTransform(
                    com.bumptech.glide.load.resource.bitmap.CenterCrop(coverView.context),
                    RoundCropTransform(coverView.context, cornerRadius)
                )
                .into(coverView)
        }

        /**
         * The payload bind also calls this on its own, so it changes only favView. The
         * not-favorite icon is drawn at 30% opacity.
         */
        fun setFavorite(isFavorite: Boolean) {
            favView.setImageResource(
                if (isFavorite) R.drawable.practice_queue_ic_fav_on
                else R.drawable.practice_queue_ic_fav
            )
            favView.alpha = if (isFavorite) 1f else 0.3f
        }

        fun getDeleteView(): ImageView = deleteView
        fun getFavView(): ImageView = favView
        fun getInsertView(): ImageView = insertView
    }

    private class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val sectionView: TextView = itemView.findViewById(R.id.tv_section)

        fun bindTitle(text: String) {
            sectionView.text = text
        }
    }
}
