/*
 * Renders an external OES video frame into 8-bit render targets and runs it through a chain of
 * transforms set up from the output MediaFormat's colour metadata. init maps the colour standard
 * and transfer to a colour-space code and reads luminance values from the "hdr-static-info"
 * buffer. It then rebuilds the transform list with one BaseDelegate using the HLG tone-map shader.
 * processData renders the frame into mFrontTarget, runs each transform between the front and back
 * targets, and reports the resulting texture and size in mediaData. destroy releases and nulls the
 * targets and renderer, and init recreates any that are null.
 */
package com.zaltatro.shortvideo.media.effect;

import android.media.MediaFormat;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.alberio.android.hdr.transform.BaseDelegate;

import conversion.ColorConversion;
import hdr.MediaFormatUtil;
import app.shader2.ShaderEffect;
import hdr.tonemap.ToneMapShader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import render.AppLog;
import render.CollectionUtil2;
import render.ConfigManager2;
import render.LogUtils;

import job.JobGroup;

public class OESTextureHDR2SDRTransformFilter extends BaseFilter {

    private final String TAG = "OESTexture4KHDR2SDRTransformFilter";

    private ConfigManager2 mExternalTextureRenderer = new CollectionUtil2();
    private List<LogUtils> mTransformList = new ArrayList<>();
    private AppLog mFrontTarget = new AppLog();
    private AppLog mBackTarget = new AppLog();

    /**
     * Values fixed at init and applied to the front target on every frame.
     */
    private int mColorSpace = 0;
    private int mMaxContentLuminance = 0;
    private int mMaxFrameAverageLuminance = 0;
    private int mMaxMasteringLuminance = 0;

    public OESTextureHDR2SDRTransformFilter() {

    }

    /**
     * After destroy the renderer is null, so processData returns early until init recreates it.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (mBackTarget != null) {
            mBackTarget.release();
            mBackTarget = null;
        }

        if (mFrontTarget != null) {
            mFrontTarget.release();
            mFrontTarget = null;
        }

        if (mExternalTextureRenderer != null) {
            mExternalTextureRenderer.release();
            mExternalTextureRenderer = null;
        }

        for (LogUtils transform : mTransformList) {
            transform.release();
        }
        mTransformList.clear();
    }

    public void init(int textureWidth, int textureHeight, MediaFormat inputFormat, MediaFormat outputFormat) {
        // Invalid input leaves any previous configuration in place.
        if (textureWidth <= 0 || textureHeight <= 0 || inputFormat == null || outputFormat == null) {
            return;
        }

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;
        int colorFormat = MediaFormatUtil.getInt(outputFormat, MediaFormat.KEY_COLOR_FORMAT);
        int colorStandard = MediaFormatUtil.getColorStandard(outputFormat);
        int colorTransfer = MediaFormatUtil.getColorTransfer(outputFormat);
        // The chosen code is written into outputFormat itself, so the caller's format is changed;
        // the value is read back a few lines below.
        if (colorStandard == MediaFormat.COLOR_STANDARD_BT2020 && colorTransfer == MediaFormat.COLOR_TRANSFER_HLG) {
            MediaFormatUtil.setColorSpace(outputFormat, 2);
        } else if (colorStandard == MediaFormat.COLOR_STANDARD_BT2020 && colorTransfer == MediaFormat.COLOR_TRANSFER_ST2084) {
            MediaFormatUtil.setColorSpace(outputFormat, 1);
        } else if (colorStandard == MediaFormat.COLOR_STANDARD_BT2020 && colorTransfer == MediaFormat.COLOR_TRANSFER_LINEAR) {
            MediaFormatUtil.setColorSpace(outputFormat, 3);
        } else {
            MediaFormatUtil.setColorSpace(outputFormat, 0);
        }

        int colorRange = MediaFormatUtil.getColorRange(outputFormat);
        int colorSpace = MediaFormatUtil.getColorSpace(outputFormat);

        // These stay zero when the format carries no hdr-static-info buffer.
        short maxMasteringLuminance = 0;
        short maxFrameAverageLuminance = 0;
        short maxContentLuminance = 0;

        ByteBuffer hdrInfo = MediaFormatUtil.getByteBuffer(outputFormat, "hdr-static-info");
        // The buffer is reset and the first byte skipped. The short view starts at byte 1, so
        // short k comes from bytes 1+2k and 2+2k, little-endian; for example, index 8 reads bytes
        // 17 and 18. Only indices 8, 10 and 11 are kept.
        if (hdrInfo != null) {
            ((Buffer) hdrInfo).clear();
            ((Buffer) hdrInfo).position(1);
            ((Buffer) hdrInfo).limit(hdrInfo.capacity());

            hdrInfo.order(ByteOrder.LITTLE_ENDIAN);
            ShortBuffer shortBuffer = hdrInfo.asShortBuffer();
            short display_primaries_r_x = shortBuffer.get(0);
            short display_primaries_r_y = shortBuffer.get(1);
            short display_primaries_g_x = shortBuffer.get(2);
            short display_primaries_g_y = shortBuffer.get(3);
            short display_primaries_b_x = shortBuffer.get(4);
            short display_primaries_b_y = shortBuffer.get(5);
            short white_point_x = shortBuffer.get(6);
            short white_point_y = shortBuffer.get(7);
            maxMasteringLuminance = shortBuffer.get(8);
            short min_mastering_luminance = shortBuffer.get(9);
            maxContentLuminance = shortBuffer.get(10);
            maxFrameAverageLuminance = shortBuffer.get(11);
        }

        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth = textureWidth;
        mTextureHeight = textureHeight;

        // Targets and renderer are nulled by destroy, so a later init rebuilds them here.
        if (mFrontTarget == null) {
            mFrontTarget = new AppLog();
        }
        if (mBackTarget == null) {
            mBackTarget = new AppLog();
        }
        if (mExternalTextureRenderer == null) {
            mExternalTextureRenderer = new CollectionUtil2();
        }

        mFrontTarget.setBitDepth(8);
        mBackTarget.setBitDepth(8);

        mColorSpace = colorSpace;
        mMaxMasteringLuminance = maxMasteringLuminance;
        mMaxFrameAverageLuminance = maxFrameAverageLuminance;
        mMaxContentLuminance = maxContentLuminance;

        // Old transforms are released first so repeated init calls do not pile up delegates;
        // afterwards the list holds exactly one.
        for (LogUtils transform : mTransformList) {
            transform.release();
        }
        mTransformList.clear();

        BaseDelegate delegate;

        delegate = new BaseDelegate();
        delegate.enable();
        delegate.setJobGroup(JobGroup.DEFAULT);
        delegate.setColorConversion(ColorConversion.DEFAULT);
        delegate.setToneMapShader(ToneMapShader.HLG);
        delegate.setShaderEffect(ShaderEffect.CORRECTED);
        mTransformList.add(delegate);

        OpenGlUtils.checkGlError(TAG + " init end");
        MediaEffectLog.i(TAG, "init textureWidth=" + textureWidth + " textureHeight=" + textureHeight);
    }

    @Override
    public void processData(MediaData mediaData) {
        if (mediaData == null || mExternalTextureRenderer == null || -1 == mediaData.mTextureId) {
            return;
        }

        // Frames that are not OES textures pass through unchanged.
        if (mediaData.mIsOESTexture == false) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");

        // Size and luminance metadata are reapplied every frame because the two targets swap roles
        // during processing.
        mFrontTarget.setSize(mTextureWidth, mTextureHeight);
        mBackTarget.setSize(mTextureWidth, mTextureHeight);

        mFrontTarget.setColorSpace(mColorSpace);
        mFrontTarget.setMaxContentLuminance(mMaxContentLuminance);
        mFrontTarget.setMaxFrameAverageLuminance(mMaxFrameAverageLuminance);
        mFrontTarget.setMaxMasteringLuminance(mMaxMasteringLuminance);

        mExternalTextureRenderer.setInputTextureId(mediaData.mTextureId);
        float[] texTransform = mExternalTextureRenderer.getTextureMatrix();
        // Requires mediaData.mTransform to hold at least 16 values; they are written into the
        // array returned by getTextureMatrix.
        for (int i = 0; i < 16; i++) {
            texTransform[i] = mediaData.mTransform[i];
        }

        // Extract the input texture
        mExternalTextureRenderer.render(mFrontTarget);
        // If the renderer reports it is not enabled, mediaData keeps its original texture id and
        // size.
        if (mExternalTextureRenderer.isEnabled()) {
            // Process the extracted texture
            for (LogUtils transform : mTransformList) {
                // Ping-pong rendering: each enabled transform reads front and writes back, then
                // the targets swap so front holds the newest output. A disabled transform causes
                // no swap, so its output is ignored.
                transform.render(mFrontTarget, mBackTarget);
                if (transform.isEnabled()) {
                    AppLog temp = mFrontTarget;
                    mFrontTarget = mBackTarget;
                    mBackTarget = temp;
                }
            }
            // Update the media data fields
            mediaData.mTextureId = mFrontTarget.getTextureId();
            mediaData.mWidth = mFrontTarget.getWidth();
            mediaData.mHeight = mFrontTarget.getHeight();
        }

        OpenGlUtils.checkGlError(TAG + " processData end");
    }
}
