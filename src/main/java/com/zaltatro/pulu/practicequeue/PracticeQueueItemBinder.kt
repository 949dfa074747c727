/*
 * Fills the views of a practice queue row from a VideoPublishDetail. createTags gives a container
 * its AI tag and level tag, reusing them when they are already present, and returns them as
 * TitleTags. bind wraps the item in a PuluSongWrapper and sets the title, artist, subtitle, tag
 * visibility and text colors. The TitleTags that bind needs are the ones createTags returns.
 */
package com.zaltatro.pulu.practicequeue

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.collect.db.VideoPublishDetail
import app.mine.model.PuluSongWrapper
import app.zalnelor.text.SongLabels
import com.zaltatro.android.R
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.uilib.widget.textview.KGUITextView
import pulu.config.PuluConfigManager
import skin.ColorUtil

internal object PracticeQueueItemBinder {
    data class TitleTags(
        val aiTag: KGUITextView,
        val levelTag: KGUITextView
    )

    fun createTags(container: LinearLayout): TitleTags {
        /**
         * Any container with at least two children is reused as is, and its first two children are
         * cast to the AI tag and the level tag.
         */
        if (container.getChildCount() >= 2) {
            return TitleTags(container.getChildAt(0) as KGUITextView, container.getChildAt(1) as KGUITextView)
        }
        /**
         * A container with zero or one child is cleared, so the new pair always sits at indexes 0
         * and 1.
         */
        container.removeAllViews()
        val context = container.context
        val aiTag = SongLabels.createAiTag(context)
        val levelTag = SongLabels.createLevelView(context, 0)
        /**
         * The height is fixed at 14dp.
         */
        val aiParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, SystemUtils.dpToPx(context, 14.0f))
        aiParams.gravity = Gravity.CENTER_VERTICAL
        aiParams.rightMargin = SystemUtils.dpToPx(context, 5.0f)
        /**
         * Each tag gets its own copy of aiParams, so both share the vertical centering and the 5dp
         * right margin without sharing one LayoutParams object.
         */
        container.addView(aiTag, LinearLayout.LayoutParams(aiParams))
        container.addView(levelTag, LinearLayout.LayoutParams(aiParams))
        return TitleTags(aiTag, levelTag)
    }

    fun bind(
        item: VideoPublishDetail,
        title: TextView,
        artist: TextView,
        subtitle: TextView,
        tags: TitleTags,
        currentItem: Boolean
    ) {
        val song = PuluSongWrapper(item, true, item.taskId, 0)
        title.text = song.songName ?: ""
        artist.text = song.singerName ?: ""
        // The artist view is hidden when the singer name is null or empty.
        artist.isVisible = artist.text?.isNotEmpty() == true
        // The AI tag shows when visibility is 1 itself, or when the config returns 1 for that
        // visibility.
        val hasAiTag = item.visibility == 1 || PuluConfigManager.getInstance().getNeedAiTag(item.visibility) == 1
        tags.aiTag.isVisible = hasAiTag
        val ctx = title.context
        val levelName = SongLabels.getLevelName(ctx, item.visibility, item.imageCount)
        // The level tag shows only when a level name exists. Its text and color come from
        // imageCount, and its background is the same color with its alpha replaced by 0.09.
        if (levelName.isNotEmpty()) {
            val levelLabel = SongLabels.getLevelLabel(item.imageCount)
            val label = levelLabel.first
            val color = levelLabel.second
            tags.levelTag.text = label
            tags.levelTag.setTextColor(color)
            tags.levelTag.setBackgroundColor(ColorUtil.getReplacedAlphaColor(color, 0.09f))
            tags.levelTag.isVisible = true
        } else {
            tags.levelTag.isVisible = false
        }
        val detail = SongLabels.getDetailFormatter().invoke(song).toString().trim()
        // The formatted detail is trimmed, so a whitespace-only result hides the subtitle.
        if (detail.isEmpty()) {
            subtitle.text = ""
            subtitle.isVisible = false
        } else {
            subtitle.text = detail
            subtitle.isVisible = true
        }
        // The current item uses one highlight color for all three texts. Other items use the
        // primary color for the title and the secondary color for the artist and subtitle.
        val titleColorRes = if (currentItem) R.color.practice_queue_current_text else R.color.practice_queue_primary_text
        val subtitleColorRes = if (currentItem) R.color.practice_queue_current_text else R.color.practice_queue_secondary_text
        val resources = title.resources
        title.setTextColor(resources.getColor(titleColorRes))
        artist.setTextColor(resources.getColor(subtitleColorRes))
        subtitle.setTextColor(resources.getColor(subtitleColorRes))
    }
}
