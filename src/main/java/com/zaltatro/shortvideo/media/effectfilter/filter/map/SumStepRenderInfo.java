/*
 * Draws a step counter as an overlay through MapFilter.watermarkProcess. It shows a label image at
 * a fixed normalized position, followed by the step total scaled by progress, drawn one glyph per
 * digit from ResourceNode. Init loads the label, and setSurfaceSize and SetSumStep supply what
 * Render needs.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.map;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;

public class SumStepRenderInfo {
    private String TAG = TimeRenderInfo.class.getSimpleName();
    private TextureInfo mTextureInfo = null;

    private MapFilter mMapFilter = null;
    private ResourceNode mDistanceNode = null;
    private float mSurfaceWidth = 0.0f;
    private float mSurfaceHeight = 0.0f;
    private int mSumStep = 0;

    public SumStepRenderInfo(MapFilter filter, ResourceNode node) {
        mMapFilter = filter;
        mDistanceNode = node;
    }

    public void Destroy() {
        if (mTextureInfo != null) {
            int textureId = mTextureInfo.mTextureID;
            // A TextureInfo whose load failed keeps id -1 and stays referenced.
            if (textureId != -1) {
                OpenGlUtils.deleteTexture(textureId);
                mTextureInfo = null;
            }
        }
    }

    public void Init(String path) {
        mTextureInfo = new TextureInfo();
        OpenGlUtils.loadTexture(path, mTextureInfo);
    }

    public void setSurfaceSize(float width, float height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void SetSumStep(int sumStep) {
        mSumStep = sumStep;
    }

    public void Render(float progress) {
        if (mTextureInfo == null) return ;
        int texId = mTextureInfo.mTextureID;
        // Nothing is drawn until the label texture has loaded.
        if (texId == -1) return ;
        // The cast truncates, e.g. 8000 steps at progress 0.4999 show "3999".
        String sumStepStr = String.valueOf((int)(mSumStep * progress));
        float x1 = 0.7f, y1 = 0.29f;
        float x2;
        float h1 = 0.03999999f;
        float w1 = 0.25f;
        // Sets the label width so its aspect ratio holds at height h1. A 200x50 label on a
        // 720x1280 surface spans from 0.7 to about 0.984.
        x2 = x1 + h1 * mSurfaceHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
        mMapFilter.watermarkProcess(texId, x1, x2, y1, w1, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0.0f, mTextureInfo.mTextureWidth);

        // A 0.02 gap separates the label from the digits.
        float add = 0.02f;
        x1 = x2 + add;
        for (int i = 0; i < sumStepStr.length(); i++) {
            String content = sumStepStr.substring(i, i + 1);
            ResourceNode.ContentRenderNode node = mDistanceNode.GetContentRenderNode(content);
            // Each glyph's width comes from its own region (right - left) in the glyph texture, at
            // the same height, and x1 moves along so the digits follow one another.
            x2 = x1 + h1 * mSurfaceHeight / node.height * (node.right - node.left) / mSurfaceWidth;
            mMapFilter.watermarkProcess(node.texture, x1, x2, y1, w1, node.width, node.height, node.left, node.right);
            x1 = x2;
        }
    }
}
