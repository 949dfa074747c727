package app.material.filter;

import android.content.Context;

import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import material.MimeType;
import media.filter.MaterialFilter;

/**
 * Accepts only the video formats the editor takes: H.264 or HEVC in an MP4 or MOV container (as
 * VideoLimitFilter checks them); a video whose media info cannot be read is rejected.
 */
public class VideoFormatFilter extends MaterialFilter {

    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        // Only videos are checked by this filter; other types pass untouched.
        return MimeType.isVideo(materialItem.getMimeType());
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        // The file is probed on every call; nothing here caches the result.
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(materialItem.getPath());
        // A video whose media info can't be read is rejected.
        if (mediaInfo == null) {
            return false;
        }
        // Compared ignoring case; both "hevc" and "h265" count as HEVC.
        boolean codec = "h264".equalsIgnoreCase(mediaInfo.v_codec_name) || "hevc".equalsIgnoreCase(mediaInfo.v_codec_name)
                || "h265".equalsIgnoreCase(mediaInfo.v_codec_name);
        // The container name must equal "mov" or "mp4", ignoring case.
        boolean container = "mov".equalsIgnoreCase(mediaInfo.format_name) || "mp4".equalsIgnoreCase(mediaInfo.format_name);
        return codec && container;
    }

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {
        ToastUtil.show(context, "暂不支持该视频格式");
    }
}
