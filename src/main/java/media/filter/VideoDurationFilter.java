/*
 * Accepts videos whose play length lies in an inclusive range, whose probed stream passes
 * isSupportedCodec, and whose length keeps the shared DurationTracker total within
 * maxTotalDuration. isSelectable clears and may set the exceeded flag that showRejectReason reads,
 * so for one item isSelectable must run first. addTotalDuration and subtractTotalDuration keep the
 * shared total in step with selection changes.
 */
package media.filter;

import android.content.Context;
import android.util.Log;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import material.MimeType;
import com.zaltatro.common.utils.ToastUtil;

public class VideoDurationFilter extends MaterialFilter {

    private long minDuration;
    private long maxDuration;
    private long maxTotalDuration;

    private boolean exceeded;

    public VideoDurationFilter(long minDuration, long maxDuration, long maxTotalDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.maxTotalDuration = maxTotalDuration;
    }

    /**
     * Needs H.264 in any letter case, a major_brand not starting with "qt" and a pix_fmt not
     * starting with "yuv422p"; null info or a null brand or pix_fmt gives false.
     */
    public static boolean isSupportedCodec(MediaInfo mediaInfo) {
        if (mediaInfo == null) return false;
        if ("h264".equalsIgnoreCase(mediaInfo.v_codec_name) && // 视频编码
                mediaInfo.major_brand != null && !mediaInfo.major_brand.startsWith("qt") &&
                mediaInfo.pix_fmt != null && !mediaInfo.pix_fmt.startsWith("yuv422p"))
            return true;

        return false;
    }

    private String formatTotalSeconds(long time) {
        return roundTo(time / 1000f, 1);
    }

    private String formatSeconds(long time) {
        return roundTo(time / 1000f, 1);
    }

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {

        // Length messages win over the total message; the final branch means the file was probed
        // but failed isSupportedCodec.
        if (materialItem.getPlayDuration() < minDuration) {
            ToastUtil.show(context, "选择视频不能小于" + formatSeconds(minDuration) + "秒");
        } else if (materialItem.getPlayDuration() > maxDuration) {
            ToastUtil.show(context, "选择视频不能大于" + formatSeconds(maxDuration) + "秒");
        } else if (exceeded) {
            ToastUtil.show(context, "选择视频总时长不能大于" + formatTotalSeconds(maxTotalDuration) + "秒");
        } else if (FfprobeApi.getMediaInfo(materialItem.getPath()) == null) {
            ToastUtil.show(context, "该媒体文件已损坏");
            // 视频编码能力限制
        } else {
            ToastUtil.show(context, "暂时不支持该媒体类型");
        }
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        exceeded = false;
        long duration = materialItem.getPlayDuration();
        boolean isCodecSupported = false;
        Log.d("VideoDurationFilter", "isSelectable: Duration=" + duration);
        // Only in-range lengths are probed, so out-of-range videos skip reading the file.
        if (duration >= minDuration && duration <= maxDuration) {
            MediaInfo mediaInfo = FfprobeApi.getMediaInfo(materialItem.getPath());
            isCodecSupported = isSupportedCodec(mediaInfo);
            // Example: total 30000, duration 40000 and maxTotalDuration 60000 give 70000, so
            // exceeded is set and the video is refused even with a supported codec.
            if (DurationTracker.totalDuration + duration > maxTotalDuration) {
                exceeded = true;
                isCodecSupported = false;
            }
        }
        return isCodecSupported;
    }

    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        return MimeType.isVideo(materialItem.getMimeType());
    }

    public String roundTo(float score, int k) {
        float n = (int) Math.pow(10, k);
        score = score * n;
        int base = Math.round(score);
        score = base / n;
        return score + "";
    }

    public void addTotalDuration(long duration) {
        DurationTracker.totalDuration += duration;
    }

    public void subtractTotalDuration(long duration) {
        DurationTracker.totalDuration -= duration;
        // Clamps at zero so removing too much cannot make the total negative.
        if (DurationTracker.totalDuration < 0) DurationTracker.totalDuration = 0;
    }

    /**
     * Same inclusive range test as isSelectable, without probing or the total; null gives false.
     */
    public boolean isWithinDuration(MaterialItem item) {
        if (item == null) return false;
        return (item.getPlayDuration() >= minDuration) && (item.getPlayDuration() <= maxDuration);
    }
}
