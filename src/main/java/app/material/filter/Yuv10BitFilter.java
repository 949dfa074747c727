package app.material.filter;

import android.content.Context;

import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import material.MimeType;
import media.filter.MaterialFilter;

/**
 * Rejects videos with 10-bit pixels (yuv420p10le), which the editor cannot decode; a video whose
 * media info cannot be read is rejected too.
 */
public class Yuv10BitFilter extends MaterialFilter {

    @Override
    public boolean appliesTo(MaterialItem materialItem) {
        return MimeType.isVideo(materialItem.getMimeType());
    }

    @Override
    public boolean isSelectable(MaterialItem materialItem) {
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(materialItem.getPath());
        // Unreadable info is rejected, but an unknown (null) pixel format is let through. Any
        // format name starting with yuv420p10le is rejected.
        return mediaInfo != null && (mediaInfo.pix_fmt == null || !mediaInfo.pix_fmt.startsWith("yuv420p10le"));
    }

    @Override
    public void showRejectReason(Context context, MaterialItem materialItem) {
        ToastUtil.show(context, "暂不支持该视频格式");
    }
}
