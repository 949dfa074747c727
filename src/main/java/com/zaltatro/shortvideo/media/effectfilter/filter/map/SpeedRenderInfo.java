/*
 * Draws a speed readout on one band of the MapFilter framebuffer. An icon loaded from an image
 * path comes first, followed left to right by the characters of a speed string cut from the shared
 * ResourceNode atlas. The string is set by SetSpeedContent and does not depend on playback
 * progress, so the readout does not animate.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.map;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;

public class SpeedRenderInfo {

    private String TAG = TimeRenderInfo.class.getSimpleName();

    private TextureInfo mTextureInfo = null;
    private float mSurfaceWidth = 0.0f;
    private float mSurfaceHeight = 0.0f;

    private String mSpeedContent = "";
    private MapFilter mMapFilter = null;
    private ResourceNode mDistanceNode = null;

    public SpeedRenderInfo(MapFilter mapFilter, ResourceNode distanceNode) {
        mMapFilter = mapFilter;
        mDistanceNode = distanceNode;
    }

    public void Destroy() {
        if(mTextureInfo != null && mTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
            mTextureInfo = null;
        }
    }

    public void Init(String path) {
        mTextureInfo = new TextureInfo();
        OpenGlUtils.loadTexture(path, mTextureInfo);
    }

    public void Render() {

        // A missing or failed icon load skips the whole widget, including the text.
        if(mTextureInfo == null || mTextureInfo.mTextureID == -1) {
            return;
        }

        // 先绘制速度图标
        float left = 0.389f;
        // Icon height is 0.04 of the surface, equal to 0.290 minus 0.250, and width keeps the
        // icon's aspect. On 720x1280, a 64x64 icon ends at about 0.460, so the text starts at
        // about 0.480.
        float right = left + 0.03999999f * mSurfaceHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
        mMapFilter.watermarkProcess(mTextureInfo.mTextureID, left, right, 0.290f, 0.250f, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0, mTextureInfo.mTextureWidth);

        // 依次绘制速度
        // 从左往右依次排列
        int last = 0;
        int after = 1;
        float offset = right + 0.02f;

        for(int index = 0; index < mSpeedContent.length(); ++index) {
            last = index;
            after = index + 1;
            String numNode = mSpeedContent.substring(last, after);
            // Every character of the speed string must exist in the atlas, because the lookup
            // result is used without a null check.
            ResourceNode.ContentRenderNode distanceRenderNode = mDistanceNode.GetContentRenderNode(numNode);
            left = offset;
            // Each glyph is scaled to the same 0.04 height as the icon, so the text and icon line
            // up on one band.
            float numWidth = 0.03999999f * mSurfaceHeight / distanceRenderNode.height * (distanceRenderNode.right - distanceRenderNode.left) / mSurfaceWidth;
            offset = left + numWidth;
            mMapFilter.watermarkProcess(distanceRenderNode.texture, left, offset, 0.290f, 0.250f, distanceRenderNode.width, distanceRenderNode.height, distanceRenderNode.left, distanceRenderNode.right);
        }

    }

    public void SetSpeedContent(String speed) {
        mSpeedContent = speed;
    }

    public void setSurfaceSize(float surfaceWidth, float surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
    }
}
