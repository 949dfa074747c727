/*
 * Draws an elapsed-time overlay: an icon texture followed by the characters of an HH:mm:ss string,
 * each placed through MapFilter.watermarkProcess with glyphs looked up one character at a time in
 * the shared ResourceNode. Init loads the icon, setSurfaceSize and SetSumStepTime provide the
 * layout size and the total duration in milliseconds, Render draws one frame scaled by progress
 * and logs the string, and Destroy frees the icon texture.
 */
package com.zaltatro.shortvideo.media.effect.map;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeRenderInfo {

    private String TAG = TimeRenderInfo.class.getSimpleName();


    private MapFilter mMapFilter = null;
    private ResourceNode mDistanceNode = null;
    private TextureInfo mTextureInfo = null;
    private float mSurfaceWidth = 0.f;
    private float mSurfaceHeight = 0.f;
    private long mSumStepTime = 0;

    public TimeRenderInfo(MapFilter mapFilter, ResourceNode distanceNode) {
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

    public void Init(String timeIconPath) {
        mTextureInfo = new TextureInfo();
        OpenGlUtils.loadTexture(timeIconPath, mTextureInfo);
    }

    /**
     * Init must run before Render, because the icon's texture dimensions are read directly.
     */
    public void Render(float percent) {

        Date date = new Date();
        // The scaled duration is used as milliseconds from the epoch, so 3,723,000 ms at percent 1
        // formats as 01:02:03. HH is the hour of the day, so the shown value stays within 00:00:00
        // to 23:59:59.
        date.setTime((long) (mSumStepTime * percent));
        // Formatted in UTC so the device time zone offset does not shift the duration.
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStr = df.format(date);

        float cost_time_IconHeight = mSurfaceHeight * 0.03999999f;
        // Uses the same sizing as the step overlay but is anchored at 0.05: the icon's width at 4%
        // of surface height, as a fraction of surface width, is added to 0.05.
        float iconY = cost_time_IconHeight / mTextureInfo.mTextureHeight * mTextureInfo.mTextureWidth / mSurfaceWidth + 0.05f;
        mMapFilter.watermarkProcess(mTextureInfo.mTextureID, 0.05f, iconY, 0.29f, 0.25f, mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, 0.f, mTextureInfo.mTextureWidth);

        float curContentX = 0.02f;
        float curContextY = iconY + curContentX;

        int timeStrLength = timeStr.length();

        for (int i = 0; i < timeStrLength; ++i) {
            String contentStr = timeStr.substring(i,i + 1);
            ResourceNode.ContentRenderNode contentRenderNode = mDistanceNode.GetContentRenderNode(contentStr);
            // Colons are looked up as glyphs just like the digits. Each character keeps its aspect
            // ratio at the icon height and advances the position by its width.
            float width = cost_time_IconHeight / contentRenderNode.height * (contentRenderNode.right - contentRenderNode.left) / mSurfaceWidth;
            mMapFilter.watermarkProcess(contentRenderNode.texture, curContextY, width + curContextY, 0.29f, 0.25f, contentRenderNode.width, contentRenderNode.height, contentRenderNode.left, contentRenderNode.right);
            curContextY += width;
        }

        MediaEffectLog.i(TAG,"Render time=" + timeStr);

    }

    public void setSurfaceSize(float width, float height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    public void SetSumStepTime(long sumTime) {
        mSumStepTime = sumTime;
    }
}
