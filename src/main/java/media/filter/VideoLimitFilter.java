/*
 * Accepts items whose play length lies in an inclusive range, whose reported and probed pixel
 * counts stay within maxPixels, and whose probed stream passes isCompatible; appliesTo is true for
 * every item. showRejectReason repeats the checks in the same order to choose a message,
 * formatting limits through formatDuration. MaterialDurationFilter also calls isCompatible.
 */
package media.filter;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import com.zaltatro.common.utils.ToastUtil;

public class VideoLimitFilter extends MaterialFilter {

    /**
     * Static and mutable, so a change affects every instance and isCompatible; the default is
     * 6,760,000 pixels.
     */
    public static int maxPixels = 2600 * 2600;

    public long minDuration;
    public long maxDuration;

    public VideoLimitFilter(long minDuration, long maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /**
     * With alwaysShowMinuteUnit, 99 ms are added first, so 4901 ms becomes 5000 and prints "5秒";
     * without it 4901 prints "4.9秒". Zero with no forced hours gives an empty string.
     */
    public static String formatDuration(long durationMs, boolean alwaysShowHoursUnit, boolean alwaysShowMinuteUnit) {
        if (alwaysShowMinuteUnit) {
            durationMs = durationMs + 99L;
        }
        int seconds = (int) (durationMs / 1000L);
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        seconds -= hours * 3600;
        int minutes = seconds / 60;
        seconds -= minutes * 60;
        StringBuilder sb = new StringBuilder();
        if (hours > 0 || alwaysShowHoursUnit) {
            sb.append(hours + "小时");
        }
        if (minutes > 0) {
            sb.append(minutes + "分钟");
        }
        // Only the tenths digit of the remainder is kept, e.g. 1500 ms prints "1.5秒".
        int milliseconds = (int) (durationMs % 1000L);
        milliseconds /= 100; // Keep only the most significant digit.

        if (seconds > 0 || milliseconds > 0) {
            if (seconds > 0) {
                sb.append(seconds);
            }
            if (milliseconds == 0) {
                sb.append("秒");
            }
            if (milliseconds != 0) {
                // Sub-second values get a leading zero, e.g. 500 ms prints "0.5秒".
                if (seconds == 0) {
                    sb.append("0");
                }
                sb.append("." + milliseconds + "秒");
            }
        }
        return sb.toString();
    }

    public static boolean isCompatible(MediaInfo mediaInfo) {
        // Reads fields directly, so mediaInfo must be non-null; passes H.264, HEVC or H.265 in mov
        // or mp4 at no more than 65 fps, a pix_fmt that is neither yuv422p nor yuv420p10le, no
        // audio or aac or mp3 audio, and no more than maxPixels.
        if (("h264".equalsIgnoreCase(mediaInfo.v_codec_name) || "hevc".equalsIgnoreCase(mediaInfo.v_codec_name) || "h265".equalsIgnoreCase(mediaInfo.v_codec_name)) && ("mov".equalsIgnoreCase(mediaInfo.format_name) || "mp4".equalsIgnoreCase(mediaInfo.format_name)) && mediaInfo.frame_rate <= 65f &&
                mediaInfo.pix_fmt != null && !mediaInfo.pix_fmt.startsWith("yuv422p") && !mediaInfo.pix_fmt.startsWith("yuv420p10le") && (mediaInfo.audio_codec_name == null || mediaInfo.audio_codec_name.equals("aac") || mediaInfo.audio_codec_name.equals("mp3")) && mediaInfo.width * mediaInfo.height <= maxPixels) {
            return true;
        }
        return false;
    }

    private String formatLimit(long duration) {
        return formatDuration(duration, false, true);
    }

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {

        if (materialItem.getPlayDuration() < minDuration) {
            ToastUtil.show(context, "视频时长需大于" + formatLimit(minDuration));
        } else if (materialItem.getPlayDuration() > maxDuration) {
            ToastUtil.show(context, "视频时长需小于" + formatLimit(maxDuration));
        } else if (materialItem.getHeight() * materialItem.getWidth() > maxPixels) {
            ToastUtil.show(context, "视频分辨率过高");
        } else if (FfprobeApi.getMediaInfo(materialItem.getPath()) == null) {
            ToastUtil.show(context, "该媒体文件已损坏");
        } else {
            ToastUtil.show(context, "暂不支持该视频格式");
        }
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        long duration = materialItem.getPlayDuration();
        boolean isSelectable = false;
        if (duration >= minDuration && duration <= maxDuration) {

            // Reported width and height are checked before probing so an oversized item is refused
            // without reading the file.
            int totalPixels = materialItem.getHeight() * materialItem.getWidth();
            if (totalPixels > maxPixels) {
                return false;
            }

            // A file that cannot be probed leaves the result false.
            MediaInfo mi = FfprobeApi.getMediaInfo(materialItem.getPath());
            if (mi != null) {
                int thisPixels = mi.width * mi.height;
                boolean tooBigSize = thisPixels > maxPixels;
                isSelectable = isCompatible(mi) && !tooBigSize;
            }
        }
        return isSelectable;
    }

    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        return true;
    }

}
