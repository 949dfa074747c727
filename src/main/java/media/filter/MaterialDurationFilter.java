/*
 * Judges videos and images against a per-video length range, codec compatibility and a running
 * total kept in DurationTracker, where an image counts as 2000 ms. isSelectable clears
 * totalExceeded and sets it when adding the item would pass maxTotalDuration; showRejectReason
 * reads that flag, so for one item it must follow isSelectable. updateTotalDuration moves an
 * item's share into or out of the shared total when the selection changes.
 */
package media.filter;

import android.content.Context;
import android.util.Log;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import material.MimeType;
import com.zaltatro.common.utils.ToastUtil;

/**
 * 视频时长过滤器
 * <p>
 * 同时支持图片和视频
 */
public class MaterialDurationFilter extends MaterialFilter {

    protected long minDuration;//最小时长
    protected long maxDuration;//最大时长
    protected long maxTotalDuration;//最大总时长
    /**
     * Set only by isSelectable when adding the item would pass maxTotalDuration, and read by
     * showRejectReason.
     */
    protected boolean totalExceeded;

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {
        // Branches run in order, so a video outside the length range gets a length message even
        // when the total is also exceeded; the final branch covers what remains, such as a probed
        // video that fails VideoLimitFilter.isCompatible.
        if (MimeType.isVideo(materialItem.getMimeType()) && materialItem.getPlayDuration() < minDuration) {
            ToastUtil.show(context, "选择视频不能小于" + formatSeconds(minDuration) + "秒");
        } else if (MimeType.isVideo(materialItem.getMimeType()) && materialItem.getPlayDuration() > maxDuration) {
            ToastUtil.show(context, "选择视频不能大于" + formatSeconds(maxDuration) + "秒");
        } else if (totalExceeded) {
            ToastUtil.show(context, "选择素材总时长不能大于" + formatTotalSeconds(maxTotalDuration) + "秒");
        } else if (MimeType.isVideo(materialItem.getMimeType())
                && FfprobeApi.getMediaInfo(materialItem.getPath()) == null) {
            ToastUtil.show(context, "该媒体文件已损坏");
            // 视频编码能力限制
        } else {
            ToastUtil.show(context, "暂时不支持该媒体类型");
        }
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        totalExceeded = false;
        long duration = materialItem.getPlayDuration();
        boolean isCodecSupported = false;
        Log.d("MaterialDurationFilter", "isSelectable: Duration=" + duration);
        if (MimeType.isVideo(materialItem.getMimeType()) && duration >= minDuration && duration <= maxDuration) {
            // 视频时长判断
            MediaInfo mediaInfo = FfprobeApi.getMediaInfo(materialItem.getPath());
            isCodecSupported = mediaInfo != null && VideoLimitFilter.isCompatible(mediaInfo);
            // Example: total 50000, duration 15000 and maxTotalDuration 60000 give 65000, above
            // the limit, so the video is refused even if its codec passed.
            if (DurationTracker.totalDuration + duration > maxTotalDuration) {
                totalExceeded = true;
                isCodecSupported = false;
            }
            // 视频编码能力限制判断
        } else if (MimeType.isImage(materialItem.getMimeType())) {
            // 图片能选择
            isCodecSupported = true;
            // An image counts as a fixed 2000 ms, the same share updateTotalDuration adds for it.
            if (DurationTracker.totalDuration + 2 * 1000L > maxTotalDuration) {
                totalExceeded = true;
                isCodecSupported = false;
            }
        }
        return isCodecSupported;
    }

    /**
     * 是否支持此类型的视频或图片选择
     */
    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        return MimeType.isVideo(materialItem.getMimeType()) || MimeType.isImage(materialItem.getMimeType());
    }

    /**
     * Scales by 10^k, rounds, then divides back; 1.25f with k 1 becomes 12.5, rounds to 13 and
     * returns "1.3", while 5.0f returns "5.0".
     */
    public String roundTo(float score, int k) {
        float n = (int) Math.pow(10, k);
        score = score * n;
        int base = Math.round(score);
        score = base / n;
        return score + "";
    }

    public void updateTotalDuration(boolean isRemove, MaterialItem media) {
        long duration = media.isImage() ? 2000L : media.getOriginDuration();
        if (isRemove) {
            DurationTracker.totalDuration -= duration;
            // Clamps at zero so removing more than was added cannot leave a negative total.
            if (DurationTracker.totalDuration < 0) {
                DurationTracker.totalDuration = 0;
            }
        } else {
            DurationTracker.totalDuration += duration;
        }
    }

    protected String formatTotalSeconds(long time) {
        return roundTo(time / 1000f, 1);
    }

    protected String formatSeconds(long time) {
        return roundTo(time / 1000f, 1);
    }

}
