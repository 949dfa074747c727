/*
 * Adapter for a reorderable practice queue of VideoPublishDetail rows, with a normal mode and a
 * select mode. In normal mode the row whose coverUrl equals selectedKey is highlighted and the
 * action buttons show. In select mode checkboxes and drag handles show instead. Selection is
 * tracked by title in selectedNames, alongside a selectAll flag. setItems snapshots each title's
 * progress so getChangedItems can report rows whose progress moveItem has since recomputed. Taps
 * go to Callbacks without changing local state, so the host must answer with setItems or
 * toggleSelection, while favorite icons refresh through a partial-bind payload.
 */
package com.zaltatro.pulu.practicequeue

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imagetransform.RoundCropTransform
import app.collect.db.VideoPublishDetail
import app.misc.OrderCalc
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.zaltatro.android.R
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.SystemUtils
import media.sort.FileFsort

class PracticeQueueAdapter(private val callbacks: Callbacks) :
    RecyclerView.Adapter<PracticeQueueAdapter.ViewHolder>() {

    /**
     * Every handler receives the item and its adapter position as read at tap time. isFavorite is
     * queried on every full bind and on every favorite payload bind.
     */
    interface Callbacks {
        fun onItemTap(item: VideoPublishDetail, position: Int)
        fun onDelete(item: VideoPublishDetail, position: Int)
        fun onInsert(item: VideoPublishDetail, position: Int)
        fun onFavoriteToggle(item: VideoPublishDetail, position: Int)
        fun onCheckToggle(item: VideoPublishDetail, position: Int)
        fun isFavorite(item: VideoPublishDetail): Boolean
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    }

    private val items: MutableList<VideoPublishDetail> = mutableListOf()
    /**
     * Matched against each item's coverUrl, not its title.
     */
    private var selectedKey: String? = null
    private var selectMode: Boolean = false
    /**
     * A linked set keeps insertion order, and getSelectedNames returns names in that order. Rows
     * that share a title share one entry, so checking one checks them all.
     */
    private val selectedNames = linkedSetOf<String>()
    /**
     * Holds each non-empty title's progress as of the last setItems. If titles repeat, the last
     * row's value wins.
     */
    private val valuesByName = HashMap<String, Double>()
    private var selectAll: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.practice_queue_item, parent, false)
        return ViewHolder(view)
    }

    fun getItemNames(): List<String> = items.mapNotNull { it.title }

    /**
     * Replaces the list, rebuilds the progress snapshot and reconciles the selection before a full
     * redraw.
     */
    fun setItems(newItems: List<VideoPublishDetail>, key: String?) {
        items.clear()
        items.addAll(newItems)
        selectedKey = key
        valuesByName.clear()
        for (item in items) {
            val name = item.title
            if (!name.isNullOrEmpty()) valuesByName[name] = item.progress
        }
        if (selectAll) {
            selectedNames.clear()
            selectedNames.addAll(items.mapNotNull { it.title }.filter { it.isNotEmpty() })
        } else {
            // Drops selections whose title vanished. For example, selected {A, B} with new rows A
            // and C leaves {A}.
            selectedNames.retainAll(items.mapNotNull { it.title }.toSet())
        }
        notifyDataSetChanged()
    }

    /**
     * Turning select-all off clears every selection rather than keeping the previous partial set.
     */
    fun setSelectAll(value: Boolean) {
        selectAll = value
        selectedNames.clear()
        if (value) {
            selectedNames.addAll(items.mapNotNull { it.title }.filter { it.isNotEmpty() })
        }
        notifyDataSetChanged()
    }

    fun getSelectedCount(): Int = selectedNames.size

    fun getSelectedNames(): List<String> = selectedNames.toList()

    fun setSelectedKey(key: String?) {
        selectedKey = key
        notifyDataSetChanged()
    }

    fun setSelectMode(enabled: Boolean) {
        // The early return skips a redundant full redraw. Leaving select mode also discards the
        // selection.
        if (selectMode == enabled) return
        selectMode = enabled
        if (!enabled) {
            selectedNames.clear()
            selectAll = false
        }
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list through it.
     */
    fun getItems(): List<VideoPublishDetail> = ArrayList(items)

    fun toggleSelection(name: String?) {
        if (name.isNullOrEmpty()) return
        // In select-all, selectedNames already holds every title, so removing the tapped name
        // leaves all the others selected.
        if (selectAll) {
            // 全选状态下取消时：退出全选，并排除当前点击项。
            selectAll = false
            selectedNames.remove(name)
        } else if (selectedNames.contains(name)) {
            selectedNames.remove(name)
        } else {
            selectedNames.add(name)
        }
        notifyDataSetChanged()
    }

    fun getCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Never true in select mode, and a null or empty key never matches.
        val isCurrent = !selectMode && !selectedKey.isNullOrEmpty() && item.coverUrl == selectedKey
        holder.bind(item, isCurrent, selectMode, selectedNames.contains(item.title), callbacks.isFavorite(item))
        holder.itemView.setOnClickListener {
            // The position is read when the click happens because moveItem shifts rows with
            // notifyItemMoved and no rebind, so the bind-time position can be stale.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val current = items[pos]
            if (selectMode) callbacks.onCheckToggle(current, pos) else callbacks.onItemTap(current, pos)
        }
        holder.deleteButton.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callbacks.onDelete(items[pos], pos)
        }
        holder.insertButton.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callbacks.onInsert(items[pos], pos)
        }
        holder.favButton.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callbacks.onFavoriteToggle(items[pos], pos)
        }
        holder.checkIcon.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callbacks.onCheckToggle(items[pos], pos)
        }
        // Returns false so the touch is not consumed. Drag only starts in select mode, which is
        // also the only mode where the handle is visible.
        holder.dragButton.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && selectMode) {
                callbacks.onStartDrag(holder)
            }
            false
        }
    }

    /**
     * A favorite payload only refreshes the star icon and skips the full bind and the cover
     * reload. Other payloads fall through to a full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_FAVORITE)) {
            holder.updateFavorite(callbacks.isFavorite(items[position]))
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Compares each row's current progress with the snapshot. For example, A snapshotted at 1.0
     * and moved to 1.5 yields FileFsort(A, 1.5). Rows with null or empty titles are skipped.
     */
    fun getChangedItems(): List<FileFsort> {
        val result = ArrayList<FileFsort>()
        for (item in items) {
            val name = item.title
            if (name.isNullOrEmpty()) continue
            val original = valuesByName[name]
            // The comparison is exact Double equality, and a title missing from the snapshot is
            // always reported.
            if (original != null && original == item.progress) continue
            result.add(FileFsort(name, item.progress))
        }
        return result
    }

    /**
     * An empty list, or one with no titled rows, counts as not all selected unless the selectAll
     * flag is set.
     */
    fun isAllSelected(): Boolean {
        if (selectAll) return true
        val names = items.mapNotNull { it.title }.filter { it.isNotEmpty() }
        return names.isNotEmpty() && selectedNames.containsAll(names)
    }

    fun isSelectAll(): Boolean = selectAll

    /**
     * Rejects out-of-range and no-op moves and returns false, so the caller can tell whether
     * anything happened.
     */
    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < 0 || toPosition < 0) return false
        if (fromPosition >= items.size || toPosition >= items.size) return false
        if (fromPosition == toPosition) return false
        // Remove then insert shifts the rows in between. For example, moving 0 to 2 in [A, B, C]
        // gives [B, C, A].
        val moved = items.removeAt(fromPosition)
        items.add(toPosition, moved)
        // 按相邻两项的排序值重新计算被移动项的排序值
        val prevProgress = items.getOrNull(toPosition - 1)?.progress
        val nextProgress = items.getOrNull(toPosition + 1)?.progress
        moved.progress = OrderCalc.midpoint(prevProgress, nextProgress)
        // Only the move is animated, and no row is rebound.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Several rows can share a coverUrl, and each match gets its own partial rebind.
     */
    fun notifyFavoriteChanged(path: String?) {
        if (path.isNullOrEmpty()) return
        for (index in items.indices) {
            if (items[index].coverUrl == path) {
                notifyItemChanged(index, PAYLOAD_FAVORITE)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val coverImage: ImageView = itemView.findViewById(R.id.iv_cover)
        val artistView: TextView = itemView.findViewById(R.id.tv_artist)
        val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
        val currentView: TextView = itemView.findViewById(R.id.tv_current)
        val actionsLayout: LinearLayout = itemView.findViewById(R.id.ll_normal_item_actions)
        val insertButton: ImageView = itemView.findViewById(R.id.iv_insert)
        val favButton: ImageView = itemView.findViewById(R.id.iv_fav)
        val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)
        val dragButton: ImageView = itemView.findViewById(R.id.iv_drag)
        val checkIcon: ImageView = itemView.findViewById(R.id.iv_check)
        private val tagViews: PracticeQueueItemBinder.TitleTags =
            PracticeQueueItemBinder.createTags(itemView.findViewById(R.id.ll_item_tags))
        /**
         * The same radius drives both the outline clip and the Glide round-crop transform, so the
         * two corners match.
         */
        private val cornerRadius = SystemUtils.dip2px(coverImage.context, 8f)

        init {
            coverImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
                }
            }
            coverImage.clipToOutline = true
        }

        fun bind(item: VideoPublishDetail, isCurrent: Boolean, selectMode: Boolean, isSelected: Boolean, isFavorite: Boolean) {
            PracticeQueueItemBinder.bind(item, titleView, artistView, subtitleView, tagViews, isCurrent && !selectMode)
            // Always hidden here. The current-row highlight is passed to PracticeQueueItemBinder
            // as isCurrent && !selectMode instead.
            currentView.visibility = View.GONE
            checkIcon.visibility = if (selectMode) View.VISIBLE else View.GONE
            checkIcon.setImageResource(
                if (isSelected) R.drawable.practice_queue_checkbox_checked else R.drawable.practice_queue_checkbox_unchecked
            )
            actionsLayout.visibility = if (selectMode) View.GONE else View.VISIBLE
            dragButton.visibility = if (selectMode) View.VISIBLE else View.GONE
            updateFavorite(isFavorite)
            // The image URL is resized to 150 before loading, with center-crop then round-crop
            // applied over a placeholder.
            Glide.with(coverImage.context)
                .load(ImageUrlUtils.resizeUrl(item.songCover, 150))
                .placeholder(R.drawable.pulu_icon_recent_placeholder)
                .bitmapTransform(CenterCrop(coverImage.context), RoundCropTransform(coverImage.context, cornerRadius))
                .into(coverImage)
        }

        fun updateFavorite(isFavorite: Boolean) {
            favButton.setImageResource(
                if (isFavorite) R.drawable.practice_queue_ic_fav_on else R.drawable.practice_queue_ic_fav
            )
            // A non-favorite star is dimmed to 30% opacity rather than hidden.
            favButton.alpha = if (isFavorite) 1f else 0.3f
        }
    }

    companion object {
        private const val PAYLOAD_FAVORITE = "favorite"
    }
}
