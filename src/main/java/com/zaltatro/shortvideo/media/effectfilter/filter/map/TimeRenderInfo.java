/*
 * Draws an elapsed-time overlay through MapFilter.watermarkProcess. It shows a label image at a
 * fixed position on the left, followed by mSumStepTime scaled by progress, formatted as HH:mm:ss,
 * with one glyph per character from ResourceNode. Init, setSurfaceSize and SetSumStepTime must run
 * before Render.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.map;

import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeRenderInfo {

    private String TAG = TimeRenderInfo.class.getSimpleName();
    private TextureInfo mTextureInfo = null;

    private MapFilter mMapFilter = null;
    private ResourceNode mDistanceNode = null;
    private float mSurfaceWidth = 0.0f;
    private float mSurfaceHeight = 0.0f;
    private long mSumStepTime = 0;

    public TimeRenderInfo(MapFilter filter, ResourceNode node) {
        mMapFilter = filter;
        mDistanceNode = node;
    }

    public void Destroy() {
        if (mTextureInfo != null) {
            int textureId = mTextureInfo.mTextureID;
            // Only a loaded texture is deleted; otherwise mTextureInfo stays set.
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

    public void SetSumStepTime(long sumStepTime) {
        mSumStepTime = sumStepTime;
    }

    /**
     * Unlike SumStepRenderInfo, this method does no null or load check, so Init must have run
     * first.
     */
    public void Render(float progress) {
        Date date = new Date();
        // For example, 3600000 ms at progress 0.25 becomes 900000 ms, shown as "00:15:00". HH
        // wraps at 24 hours, so 25 hours shows "01:00:00".
        date.setTime((long)(mSumStepTime * progress));
        // Formatted in UTC, so 125000 ms shows "00:02:05" whatever the device time zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss"); //24小时制
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStr = format.format(date);

        // Same row (y1) as the step counter, but starting near the left edge.
        float x1 = 0.05f, y1 = 0.29f;
        float x2;
        float h1 = 0.03999999f;
        float w1 = 0.25f;
        // Scales the label width to keep its aspect ratio at height h1, using the same formula as
        // the step counter.
        x2 = x1 + h1 * mSurfaceHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth;
        mMapFilter.watermarkProcess(mTextureInfo.mTextureID, x1, x2, y1, w1, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0.0f, mTextureInfo.mTextureWidth);

        float add = 0.02f;
        x1 = x2 + add;
        // Every character, colons included, is looked up as a glyph in ResourceNode.
        for (int i = 0; i < timeStr.length(); i++) {
            String content = timeStr.substring(i, i + 1);
            ResourceNode.ContentRenderNode node = mDistanceNode.GetContentRenderNode(content);
            x2 = x1 + h1 * mSurfaceHeight / node.height * (node.right - node.left) / mSurfaceWidth;
            mMapFilter.watermarkProcess(node.texture, x1, x2, y1, w1, node.width, node.height, node.left, node.right);
            x1 = x2;
        }

        // Logs on every rendered frame.
        Log.i(TAG, "Render time=" + timeStr);
    }

}
