/*
 * Builds a new VideoPublishDetail from a base item and an api item, choosing each field with a
 * string, int or list picker. A null base returns the api object itself, not a copy.
 */
package app.misc

import android.text.TextUtils
import app.collect.db.VideoPublishDetail
import kotlin.jvm.JvmStatic

/**
 * Selnozo 详情字段级合并器。
 *
 * 以 base 为主体，再用 api 返回的内容补齐字段。若 base 为空，则直接返回 api。
 */
object SelnozoMerger {

    /**
     * 合并 base 与 api 返回项。
     *
     * 规则：
     * - 标题、状态：api 非空优先，否则用 base 的值
     * - 其他字段：base 非空（非 0）才保留，否则用 api 的值；部分字段始终取 base。
     */
    @JvmStatic
    fun merge(base: VideoPublishDetail?, api: VideoPublishDetail): VideoPublishDetail {
        if (base == null) {
            return api
        }
        // Arguments are positional, so their order must match the constructor's parameter order.
        // taskId, pduration and createTime always come from base. Only title and score prefer api;
        // every other picked field prefers base.
        val merged = VideoPublishDetail(
            base.taskId,
            pickString(api.title, base.title),
            pickString(base.coverUrl, api.coverUrl),
            pickString(base.songName, api.songName),
            pickString(base.songCover, api.songCover),
            pickString(base.singerName, api.singerName),
            pickString(base.basisSelnozoFile, api.basisSelnozoFile),
            pickString(base.tags, api.tags),
            pickString(base.simpleSelnozoFile, api.simpleSelnozoFile),
            pickString(base.userId, api.userId),
            pickList(base.images, api.images),
            pickInt(base.imageCount, api.imageCount),
            pickInt(base.visibility, api.visibility),
            pickString(base.description, api.description),
            base.pduration,
            pickInt(base.width, api.width),
            base.createTime,
            pickInt(base.height, api.height),
            pickInt(base.bitrate, api.bitrate),
            pickInt(base.fps, api.fps),
            pickString(base.codec, api.codec),
            pickString(base.thumbnail, api.thumbnail),
            pickString(base.cover, api.cover),
            pickString(base.subtitle, api.subtitle),
            pickString(base.language, api.language),
            pickInt(base.category, api.category),
            pickInt(base.audience, api.audience),
            pickString(base.topic, api.topic),
            pickString(base.sourceUrl, api.sourceUrl),
            pickInt(base.ratio, api.ratio),
            pickInt(base.orientation, api.orientation),
            pickInt(base.quality, api.quality)
        )
        // score is set after construction; base's value is used only when api's score is null.
        merged.score = api.score ?: base.score
        return merged
    }

    /**
     * The first argument wins when it is non-empty, so each caller sets priority by argument
     * order. For example, ("", "a") gives "a", and two nulls give an empty string.
     */
    private fun pickString(fresh: String?, base: String?): String {
        if (!TextUtils.isEmpty(fresh)) {
            return fresh!!
        }
        return base ?: ""
    }

    /**
     * Zero counts as unset, so a base of 0 always takes fresh, even when fresh is also 0; a
     * negative base is kept.
     */
    private fun pickInt(base: Int, fresh: Int): Int {
        return if (base == 0) fresh else base
    }

    private fun pickList(serverValue: List<String>?, fallback: List<String>?): List<String>? {
        // A null or empty first list falls back to the second one, which may itself be null.
        return if (serverValue == null || serverValue.isEmpty()) fallback else serverValue
    }
}
