/*
 * Draws a source frame into a region of a shared output texture, with the region chosen from the
 * effect mode and the show mode. process sends the call to one placement routine. Each routine
 * either asks OpenGlUtils.GetViewportParam for an origin and size or computes them, then passes
 * them to MediaEffectContext.copyTexture with the full-quad vertex buffer. The custom placement
 * keeps an intermediate texture across calls and reallocates it only when the target region
 * changes size.
 */
package com.zaltatro.shortvideo.media.effect.picture;

import android.graphics.PointF;

import com.zaltatro.shortvideo.media.api.effect.PictureParamInternalNode;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class PictureFront {

    private int[] mFbo = new int[1];
    private MediaEffectContext mMediaEffectContext = null;
    /**
     * Intermediate texture for customProcess, reused while the region size stays the same; an id
     * of -1 is treated as not yet allocated.
     */
    private TextureInfo mCustomTextureInfo = new TextureInfo();

    public PictureFront(MediaEffectContext mediaEffectContext) {
        mMediaEffectContext = mediaEffectContext;
    }

    /**
     * Creates the framebuffer that destroy releases; it must be called with the GL context
     * current.
     */
    public void init() {
        OpenGlUtils.createFrameBuffer(mFbo, 1);
    }

    public void process(int processIndex, int pictureEffectMode, int pictureShowMode, int inputTexture, int inputWidth, int inputHeight
            , int outTexture, int outWidth, int outHeight, PictureParamInternalNode paramInternal) {
        // Effect modes 3 and 4 take precedence over every show mode.
        if (pictureEffectMode == 3 || pictureEffectMode == 4) { // 全屏
            fullScreenProcess(inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight);
            return;
        }

        switch (pictureShowMode) {
            case 0:// 宽度规则
                float[] rects = null;
                // diffYRatios is indexed by processIndex so each source can get its own vertical
                // position; a null node keeps the default placement.
                if (null != paramInternal) {
                    rects = paramInternal.diffYRatios;
                }
                widthRuleProcess(processIndex, inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight, rects);
                break;
            case 1:// 高度规则
                heightRuleProcess(inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight);
                break;
            case 2: // 不裁切
                noCutProcess(inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight);
                break;
            case 3:
                // Without a top-left ratio, the custom mode falls back to the width rule with no
                // per-source offset.
                if (null != paramInternal && null != paramInternal.frontLeftTopRatio) {
                    customProcess(inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight, paramInternal.frontLeftTopRatio, paramInternal.frontWidthRatio, paramInternal.frontHeightRatio);
                }
                else {
                    widthRuleProcess(processIndex, inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight, null);
                }
                break;
            case 4:
                newCutRuleProcess(inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight);
                break;
            // Any other show mode draws nothing and leaves outTexture unchanged.
            default:
                break;
        }
        return ;
    }

    /**
     * Releases the framebuffer and deletes the intermediate texture if one was allocated.
     */
    public void destroy() {
        OpenGlUtils.releaseFrameBuffer(mFbo, 1);
        if (mCustomTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mCustomTextureInfo.mTextureID);
        }
        mFbo = null;
    }

    // 本地截取
    private void customProcess(int inputTexture, int inputWidth, int inputHeight, int outTexture, int outWidth, int outHeight
            , PointF frontLeftTopRatio, float frontWidthRatio, float frontHeightRatio) {
        // Region size in output pixels: a 720x1280 output with ratios 0.5 and 0.25 gives 360x320.
        int textureWidth = (int) (outWidth * frontWidthRatio);
        int textureHeight = (int) (outHeight * frontHeightRatio);
        // Reallocates when no texture exists yet or the region size changed, deleting the previous
        // texture first.
        if (mCustomTextureInfo.mTextureID == -1 || mCustomTextureInfo.mTextureWidth != textureWidth || mCustomTextureInfo.mTextureHeight != textureHeight) {
            if (mCustomTextureInfo.mTextureID != -1) {
                OpenGlUtils.deleteTexture(mCustomTextureInfo.mTextureID);
            }
            mCustomTextureInfo.mTextureWidth = textureWidth;
            mCustomTextureInfo.mTextureHeight = textureHeight;
            mCustomTextureInfo.mTextureID = OpenGlUtils.createTexture(mCustomTextureInfo.mTextureWidth, mCustomTextureInfo.mTextureHeight);
        }

        // 1. 获取视图信息
        int[] viewParam = OpenGlUtils.GetViewportParam(0, inputWidth, inputHeight, mCustomTextureInfo.mTextureWidth, mCustomTextureInfo.mTextureHeight);
        // The first copy fits the whole input into the intermediate texture using viewport mode 0;
        // the second copy places that texture at the requested spot.
        mMediaEffectContext.copyTexture(inputTexture, mCustomTextureInfo.mTextureID, viewParam[0], viewParam[1],
                viewParam[2], viewParam[3], OpenGlUtils.VERTEXCOORD_BUFFER);

        viewParam[0] = (int)(frontLeftTopRatio.x * outWidth);
        // Ratios are measured from the top-left, but the viewport origin is bottom-left, so y is
        // flipped. A top of 0.1 and a height of 0.25 on 1280 give (1 - 0.1 - 0.25) * 1280 = 832.
        viewParam[1] = (int) ((1 - frontLeftTopRatio.y - frontHeightRatio) * outHeight);
        viewParam[2] = textureWidth;
        viewParam[3] = textureHeight;
        mMediaEffectContext.copyTexture(mCustomTextureInfo.mTextureID, outTexture, viewParam[0], viewParam[1],
                viewParam[2], viewParam[3],OpenGlUtils.VERTEXCOORD_BUFFER);
    }

    private void fullScreenProcess(int inputTExture,int inputWidth, int inputHeight, int outTexture, int outWidth, int outHeight) {
        // Uses viewport mode 0, the same one effect modes 3 and 4 reach through process.
        int[] viewParam = OpenGlUtils.GetViewportParam(0, inputWidth, inputHeight, outWidth, outHeight);
        mMediaEffectContext.copyTexture(inputTExture, outTexture, viewParam[0], viewParam[1],
                viewParam[2], viewParam[3],OpenGlUtils.VERTEXCOORD_BUFFER);
    }

    private void heightRuleProcess(int inputTExture,int inputWidth, int inputHeight, int outTexture, int outWidth, int outHeight) {
        // Uses viewport mode 2.
        int[] viewParam = OpenGlUtils.GetViewportParam(2, inputWidth, inputHeight, outWidth, outHeight);
        mMediaEffectContext.copyTexture(inputTExture, outTexture, viewParam[0], viewParam[1],
                viewParam[2], viewParam[3],OpenGlUtils.VERTEXCOORD_BUFFER);
    }

    private void widthRuleProcess(int processIndex, int inputTExture,int inputWidth, int inputHeight, int outTexture, int outWidth, int outHeight, float[] rects) {
        // Uses viewport mode 1; only the y origin can be overridden below.
        int[] viewParam = OpenGlUtils.GetViewportParam(1, inputWidth, inputHeight, outWidth, outHeight);

        int viewPortY = viewParam[1];
        if (null != rects && processIndex >= 0 && processIndex < rects.length) {
            float diffRatio = rects[processIndex];
            // -1 marks a source with no vertical override. Otherwise the region's top edge sits
            // diffRatio of the height below the output's top: an output of 1280, a ratio of 0.2
            // and a region height of 405 give y = 1280 - 256 - 405 = 619.
            if (diffRatio != -1) {
                viewPortY = outHeight - (int) (diffRatio * outHeight) - viewParam[3];
            }
        }
        mMediaEffectContext.copyTexture(inputTExture, outTexture, viewParam[0], viewPortY,
                viewParam[2], viewParam[3],OpenGlUtils.VERTEXCOORD_BUFFER);
    }

    private void newCutRuleProcess(int inputTexture,int inputWidth, int inputHeight, int outTexture, int outWidth, int outHeight) {
        // Width-to-height ratio of the input; the 0.0001 keeps the division finite when the height
        // is 0.
        float widthMulHeight = (inputWidth+0.0f)/(inputHeight+0.0001f);
        // Portrait inputs at least as tall as the output, and inputs wider than 5:1, use the
        // full-screen rule; ratios below 1.75 use the width rule.
        if ((inputHeight > inputWidth && inputHeight >= outHeight) || widthMulHeight > 5) {
            fullScreenProcess(inputTexture, inputWidth, inputHeight, outTexture, outWidth, outHeight);
        }
        else if (widthMulHeight < 1.75f) {
            int[] viewParam = OpenGlUtils.GetViewportParam(1, inputWidth, inputHeight, outWidth, outHeight);
            mMediaEffectContext.copyTexture(inputTexture, outTexture, viewParam[0], viewParam[1],
                    viewParam[2], viewParam[3],OpenGlUtils.VERTEXCOORD_BUFFER);
        }
        else if (widthMulHeight < 2) {
            // Ratios from 1.75 up to 2 are enlarged 1.5 times and centred, so the frame overhangs
            // the output on both sides. A 720x1280 output with a 1920x1000 input (ratio 1.92)
            // gives 1080x562 drawn at x -180, y 359.
            float cutRate = 1.5f;
            int newOutWidth = (int) (outWidth * cutRate);
            int newOutHeight = (int) (Math.ceil(outWidth / widthMulHeight) * cutRate);
            // The halving is integer division done before ceil, so odd differences truncate toward
            // zero.
            int outYOffset = (int) Math.ceil(0 - (newOutHeight - outHeight) / 2);
            int outXOffset = (int) Math.ceil(0 - (newOutWidth - outWidth) / 2);
            mMediaEffectContext.copyTexture(inputTexture, outTexture, outXOffset, outYOffset,
                    newOutWidth, newOutHeight,OpenGlUtils.VERTEXCOORD_BUFFER);
        }
        else {
            // Ratios from 2 up to 5 use the larger factor 1.7, which crops more from the sides:
            // 720 wide becomes 1224, with 252 pixels off each edge.
            float cutRate = 1.7f;
            int newOutWidth = (int) (outWidth * cutRate);
            int newOutHeight = (int) (Math.ceil(outWidth / widthMulHeight) * cutRate);
            int outYOffset = (int) Math.ceil(0 - (newOutHeight - outHeight) / 2);
            int outXOffset = (int) Math.ceil(0 - (newOutWidth - outWidth) / 2);
            mMediaEffectContext.copyTexture(inputTexture, outTexture, outXOffset, outYOffset,
                    newOutWidth, newOutHeight,OpenGlUtils.VERTEXCOORD_BUFFER);
        }
    }

    private void noCutProcess(int inputTexture, int inputWidth, int inputHeight, int outTexture, int outWidth, int outHeight) {
        // Uses viewport mode 3.
        int[] viewParam = OpenGlUtils.GetViewportParam(3, inputWidth, inputHeight, outWidth, outHeight);
        mMediaEffectContext.copyTexture(inputTexture, outTexture, viewParam[0], viewParam[1],
                viewParam[2], viewParam[3],OpenGlUtils.VERTEXCOORD_BUFFER);
    }
}
