/*
 * Builds one texture atlas from a row of digits and punctuation drawn with a caller-supplied
 * typeface. For each character it records the pixel column range where that character sits in the
 * texture. Render code in this package looks a character up with GetContentRenderNode and passes
 * the range to MapFilter.watermarkProcess to draw just that glyph. Init must run, with a GL
 * context current, before any lookup.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.map;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effectfilter.filter.lyric.DynamicLyricTools;

import java.util.HashMap;

public class ResourceNode {

    private String TAG = ResourceNode.class.getSimpleName();

    /**
     * In each entry, width and height are those of the whole atlas, while left and right are the
     * glyph's pixel columns within it.
     */
    public static class ContentRenderNode {
        public int texture;

        public float width = 0.0f;
        public float height = 0.0f;
        // 对于贴图的定位
        public float left = 0.0f;
        public float right = 0.0f;
    }

    /**
     * The characters are separated by spaces; each space becomes a gap in the atlas and gets no
     * entry of its own.
     */
    private String mContent = "0 1 2 3 4 5 6 7 8 9 . : '";
    private TextureInfo mTextureInfo = null;
    private HashMap<String, ContentRenderNode> mContentRenderNodeHashMap = null;
    private Paint mPaint = null;

    /**
     * Deletes the shared atlas texture. Map entries keep the old texture id, so no lookup result
     * may be drawn after this until Init runs again.
     */
    public void Destroy() {
        if(mTextureInfo != null && mTextureInfo.mTextureID != -1) {
            OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
            mTextureInfo = null;
        }
    }

    /**
     * Returns null for any character outside mContent, and must follow Init, which creates the
     * map.
     */
    public ContentRenderNode GetContentRenderNode(String content) {
        return mContentRenderNodeHashMap.get(content);
    }

    public void Init(Typeface typeface) {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(8);
        // Text size sets the glyph pixel size in the atlas. Widgets rescale glyphs to their own
        // height, so this size affects sharpness rather than layout.
        mPaint.setTextSize(80);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setFakeBoldText(true);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTypeface(typeface);
        Bitmap bitmap = DynamicLyricTools.convertString2Bitmap(mContent, mPaint, Color.WHITE);
        mTextureInfo = new TextureInfo();
        OpenGlUtils.loadTexture(bitmap, mTextureInfo);

        mContentRenderNodeHashMap = new HashMap<>();
        float blankSpace[] = new float[1];
        DynamicLyricTools.getStringLocation(" ", mPaint, blankSpace);
        float contentLength[] = new float[1];
        // Running x position: each space adds its measured width, and each glyph gets the span
        // from here and then adds its width. If a space measures 20 and '0' measures 44, '0' spans
        // 0 to 44 and '1' starts at 64.
        float alreayLength = 0.0f;
        int last = 0;
        int after = 1;
        String content;
        for(int index = 0; index < mContent.length(); ++index) {
            last = index;
            after = index + 1;

            content = mContent.substring(last, after);
            if(content.equals(" ")) {
                alreayLength += blankSpace[0];
            } else {
                DynamicLyricTools.getStringLocation(content, mPaint, contentLength);

                ContentRenderNode contentNode = new ContentRenderNode();
                contentNode.texture = mTextureInfo.mTextureID;
                contentNode.width = mTextureInfo.mTextureWidth;
                contentNode.height = mTextureInfo.mTextureHeight;

                contentNode.left = alreayLength;
                contentNode.right = alreayLength + contentLength[0];
                alreayLength += contentLength[0];

                Log.i(TAG, "Init left=" + contentNode.left + " right=" + contentNode.right + " width=" + contentNode.width + " height=" + contentNode.height + " contentNode=" + content);
                mContentRenderNodeHashMap.put(content, contentNode);
            }
        }
    }
}
