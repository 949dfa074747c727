/*
 * Same acceptance rules as VideoLimitFilter, with one addition: isSelectable rewrites the item's
 * width and height from the probed stream, swapping them for 90 or 270 degree rotation, so later
 * code and showRejectReason see the probed size. The reported-size check still runs before that
 * rewrite. appliesTo is true for every item, and formatDuration labels minutes with "分".
 */
package media.filter;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

public class VideoSupportFilter extends MaterialFilter {

    /**
     * Static and mutable, read by isCompatible and both pixel checks; 2600 × 2600 is 6,760,000
     * pixels.
     */
    public static int maxPixels = 2600 * 2600;
    private long minDuration;
    private long maxDuration;

    public VideoSupportFilter(long minDuration, long maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /**
     * 毫秒转时间
     *
     * @param durationMs           时长(毫秒)
     * @param alwaysShowHoursUnit  是否总是显示小时
     * @param alwaysShowMinuteUnit 是否先加 99 毫秒再换算
     * @return 格式化后的时长文本
     */
    public static String formatDuration(long durationMs, boolean alwaysShowHoursUnit, boolean alwaysShowMinuteUnit) {
        // Example: 61000 ms with the flag becomes 61099, giving 1 minute, 1 second and a remainder
        // of 99 that drops to 0 tenths, so "1分1秒".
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
            sb.append(minutes + "分");
        }
        // The tenths digit comes from the padded value: 1450 ms prints "1.5秒" with the flag and
        // "1.4秒" without.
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
                if (seconds == 0) {
                    sb.append("0");
                }
                sb.append("." + milliseconds + "秒");
            }
        }
        return sb.toString();
    }

    public static boolean isCompatible(MediaInfo mediaInfo) {
        // mediaInfo must be non-null because its fields are read directly; codec, container, frame
        // rate up to 65, pix_fmt, audio codec and pixel limit must all pass.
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

        // Branch order decides the message: length first, then reported resolution, then a failed
        // probe, and otherwise a format message.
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
        Logger.debug("VideoDurationFilter", "isSelectable: Duration=" + duration);
        if (duration >= minDuration && duration <= maxDuration) {

            // Uses the item's values from before the rewrite below, so a zero reported width
            // passes this test.
            int totalPixels = materialItem.getHeight() * materialItem.getWidth();
            if (totalPixels > maxPixels) {
                return false;
            }

            {
                Logger.debug("VideoDurationFilter--1");
                MediaInfo mi = FfprobeApi.getMediaInfo(materialItem.getPath());
                Logger.debug("VideoDurationFilter--2");
                if (mi != null) {
                    // 以 FFmpeg 读取的宽高为准，旋转 90/270 度时宽高互换
                    if (materialItem.getWidth() == 0 || mi.v_rotate != 0 || (mi.width > 0 && materialItem.getWidth() != mi.width)) {
                        if (mi.v_rotate == 90.0 || mi.v_rotate == 270.0) {
                            materialItem.setWidth(mi.height);
                            materialItem.setHeight(mi.width);
                        } else {
                            materialItem.setWidth(mi.width);
                            materialItem.setHeight(mi.height);
                        }
                    }
                    // Width times height does not depend on rotation, so the probed values are
                    // used unswapped.
                    int thisPixels = mi.width * mi.height;
                    boolean tooBigSize = thisPixels > maxPixels;
                    isSelectable = isCompatible(mi) && !tooBigSize;
                }
            }

        }
        return isSelectable;
    }

    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        return true;
    }

}
