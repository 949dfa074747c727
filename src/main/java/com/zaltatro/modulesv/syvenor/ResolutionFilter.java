/*
 * Accepts every image. A video is accepted only when ffprobe returns media info for it and its
 * larger side is at least minSize. appliesTo covers all material, and rejected items get a toast
 * with the minimum.
 */
package com.zaltatro.modulesv.syvenor;

import android.content.Context;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.shortvideo.media.base.api.FfprobeApi;
import com.zaltatro.shortvideo.media.base.ffmpeg.process.MediaInfo;

import media.filter.MaterialFilter;

import material.MimeType;

import com.zaltatro.common.utils.ToastUtil;

public class ResolutionFilter extends MaterialFilter {

    private final int minSize;

    public ResolutionFilter(int minSize) {

        this.minSize = minSize;
    }

    @Override
    public void showRejectReason(Context context, MaterialItem media) {
        ToastUtil.show(context, "最大宽高不能小于" + minSize);
    }

    @Override
    public boolean isSelectable(MaterialItem mimeType) {
        if (MimeType.isImage(mimeType.getMimeType())) {
            return true;
        }
        MediaInfo mediaInfo = FfprobeApi.getMediaInfo(mimeType.getPath());
        if (mediaInfo == null) {
            return false;
        }
        // For example, with minSize 720, a 1280x720 video passes and a 640x480 video fails.
        return Math.max(mediaInfo.width, mediaInfo.height) < minSize ? false : true;
    }

    @Override
    public boolean appliesTo(MaterialItem mimeType) {
        return true;
    }
}
