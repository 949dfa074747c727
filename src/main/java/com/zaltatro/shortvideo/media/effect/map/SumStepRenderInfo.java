/*
 * Draws a step-count overlay: an icon texture followed by the decimal digits of an animated step
 * total, each placed through MapFilter.watermarkProcess. Init loads the icon, setSurfaceSize and
 * SetSumStep supply the layout size and target total, Render draws one frame for a given progress,
 * and Destroy frees the icon texture. Digit glyphs come from the ResourceNode given to the
 * constructor, looked up one character at a time.
 */
package com.zaltatro.shortvideo.media.effect.map;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

public class SumStepRenderInfo {
    private String TAG = TimeRenderInfo.class.getSimpleName();

    private MapFilter mMapFilter = null;
    private ResourceNode mDistanceNode = null;
    private TextureInfo mTextureInfo = null;
    private float mSurfaceWidth = 0.f;
    private float mSurfaceHeight = 0.f;
    private int mSumStep = 0;

    public SumStepRenderInfo(MapFilter mapFilter, ResourceNode distanceNode) {
        mMapFilter = mapFilter;
        mDistanceNode = distanceNode;
    }

    public void Destroy() {
        if(mTextureInfo != null) {
            if (mTextureInfo.mTextureID != -1) {
                OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
                mTextureInfo = null;
            }
        }
    }

    public void Init(String sumStepIconPath) {
        mTextureInfo = new TextureInfo();
        OpenGlUtils.loadTexture(sumStepIconPath, mTextureInfo);
    }

    /**
     * Returns without drawing when Init has not run, the icon failed to load, or Destroy has
     * cleared it.
     */
    public void Render(float percent) {
        if (mTextureInfo == null || mTextureInfo.mTextureID == -1) {
            return;
        }

        // The icon is scaled to 4% of the surface height, and its width as a fraction of surface
        // width is added to 0.70. For example, a 1080x1920 surface and a 64x64 icon give 76.8 px,
        // and 76.8/1080 ≈ 0.071, so iconY ≈ 0.771. setSurfaceSize must run first, because the
        // width is a divisor.
        float sumStep_IconHeight = mSurfaceHeight * 0.03999999f;
        float iconY = sumStep_IconHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth + 0.70f;
        mMapFilter.watermarkProcess(mTextureInfo.mTextureID, 0.7f, iconY, 0.29f, 0.25f, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0.f, mTextureInfo.mTextureWidth);

        float curContentX = 0.02f;
        float curContextY = iconY + curContentX;

        // percent scales the total and the cast truncates it, so 5000 steps at 0.5 show 2500.
        int sumStep = (int)(mSumStep * percent);

        String costStepsStr = String.valueOf(sumStep);

        int costStepsStrLength = costStepsStr.length();

        for (int i = 0; i < costStepsStrLength; ++i) {
            String contentStr = costStepsStr.substring(i,i + 1);
            ResourceNode.ContentRenderNode contentRenderNode = mDistanceNode.GetContentRenderNode(contentStr);
            // Each digit keeps its glyph aspect ratio at the icon height. Digits start 0.02 past
            // the icon, and each one advances the position by its own width.
            float width = sumStep_IconHeight / contentRenderNode.height * (contentRenderNode.right - contentRenderNode.left) / mSurfaceWidth;
            mMapFilter.watermarkProcess(contentRenderNode.texture, curContextY, width + curContextY, 0.29f, 0.25f, contentRenderNode.width, contentRenderNode.height, contentRenderNode.left, contentRenderNode.right);
            curContextY += width;
        }

    }

    public void setSurfaceSize(float width, float height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void SetSumStep(int sumStep) {
        mSumStep = sumStep;
    }
}
