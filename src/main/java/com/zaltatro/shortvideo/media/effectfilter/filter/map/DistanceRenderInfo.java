/*
 * Draws a running distance readout onto the MapFilter framebuffer. The total set by setSumDistance
 * is scaled by video progress and rounded to two decimals. Each character of the result is drawn
 * as a glyph cut from the shared ResourceNode atlas, followed by a kilometre label texture built
 * in Init. setSurfaceSize and Init must run before Render, and MapFilter calls them whenever the
 * surface size changes.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.map;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.lyric.DynamicLyricTools;

public class DistanceRenderInfo {
    private String TAG = DistanceRenderInfo.class.getSimpleName();

    /**
     * Public, and overwritten by every Render call with the rounded distance being shown.
     */
    public float mNum = 0.0f;
    private float mSurfaceWidth = 0.0f;
    private float mSurfaceHeight = 0.0f;

    private TextureInfo mTextureInfo = null;
    private float mDistance = 0.0f;

    private MapFilter mMapFilter = null;
    private ResourceNode mDistanceNode = null;

    public DistanceRenderInfo(MapFilter mapFilter, ResourceNode distanceNode) {
        mMapFilter = mapFilter;
        mDistanceNode = distanceNode;
    }

    public void Destroy() {
        if(mTextureInfo != null) {
            OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
            mTextureInfo = null;
        }
    }

    public void Init() {

        Bitmap bitmap = DynamicLyricTools.convertString2Bitmap("公里", "", Color.WHITE);
        mTextureInfo = new TextureInfo();
        OpenGlUtils.loadTexture(bitmap, mTextureInfo);
    }

    public void Render(float videoProgress) {
        // Rounds to two decimals: distance 3.0 at progress 0.5 gives 1.5, then 150, then 1.5,
        // which is drawn as the characters 1, '.' and 5.
        mNum = mDistance * videoProgress;
        mNum = Math.round(mNum * 100.0f);
        mNum = mNum / 100.0f;
        String nums = String.valueOf(mNum);

        // 从左往右依次排列
        int last = 0;
        int after = 1;
        float offset = 0.05f;
        for(int index = 0; index < nums.length(); index++) {
            last = index;
            after = index + 1;
            String numNode = nums.substring(last, after);
            // Every character of the number must exist in the ResourceNode glyph set, because the
            // lookup result is used without a null check.
            ResourceNode.ContentRenderNode distanceRenderNode = mDistanceNode.GetContentRenderNode(numNode);
            float left = offset;
            // Glyph height is 0.11 of the surface height, equal to ytop 0.4 minus ybottom 0.29,
            // and width keeps the glyph's aspect against the atlas height; on 720x1280 with a 100
            // px atlas, a 40 px glyph spans about 0.078 of the width.
            float numWidth = 0.110000014f * mSurfaceHeight / distanceRenderNode.height * (distanceRenderNode.right - distanceRenderNode.left) / mSurfaceWidth;
            offset = left + numWidth;
            mMapFilter.watermarkProcess(distanceRenderNode.texture, left, offset, 0.4f, 0.290f, distanceRenderNode.width, distanceRenderNode.height, distanceRenderNode.left, distanceRenderNode.right);
        }

        // 显示公里字样
        float left = 0.35f;
        // The label height of 0.025 equals 0.338 minus 0.313, so the label keeps its own aspect
        // ratio.
        float kmLength = 0.025000006f * mSurfaceHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
        float right = left + kmLength;
        mMapFilter.watermarkProcess(mTextureInfo.mTextureID, left, right, 0.338f, 0.313f, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0, mTextureInfo.mTextureWidth);
    }

    public void setSumDistance(float distance) {
        mDistance = distance;
    }

    public void setSurfaceSize(float surfaceWidth, float surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
    }
}
