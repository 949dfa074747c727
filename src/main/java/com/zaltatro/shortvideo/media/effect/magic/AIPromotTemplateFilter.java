/*
 * Draws an effect template composition into an offscreen framebuffer at the template's own output
 * size, then blends that result onto each incoming video frame's texture. init creates the
 * template renderer, the blend program and two textures. updateParam checks the composition and
 * the sizes. When any size changes it rebuilds the quad vertices and the framebuffer, then
 * prepares and starts the composition. processData does nothing until both init and a valid
 * updateParam have run; it maps the frame time onto the template timeline and renders the template
 * offscreen. It then draws that texture over the frame's texture, and destroy releases the GL
 * objects.
 */
package com.zaltatro.shortvideo.media.effect.magic;

import android.opengl.GLES20;

import com.zaltatro.shortvideo.media.api.effect.AIPromotParam;
import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.effect.BaseFilter;
import com.zaltatro.shortvideo.media.effect.BaseParam;
import com.zaltatro.shortvideo.media.effect.MediaEffectContext;
import com.zaltatro.shortvideo.media.effect.compositor.composition.EffectComposition;
import com.zaltatro.shortvideo.media.effect.compositor.gl.GraphicsUtil;
import com.zaltatro.shortvideo.media.effect.compositor.template.EffectTemplateFilter;
import com.zaltatro.shortvideo.media.effect.compositor.util.Size;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;

public class AIPromotTemplateFilter extends BaseFilter {

    private final String TAG = TextFilter.class.getSimpleName();

    private EffectTemplateFilter mTemplateFilter = null;

    private MediaEffectContext mMediaEffectContext = null;

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private int mTemplateWidth = 0;
    private int mTemplateHeight = 0;

    /**
     * Clear color for the offscreen framebuffer; it stays fully transparent unless the parameters'
     * debug flag sets red to 1 and alpha to 0.5, which tints the whole template area.
     */
    private float[] mKRCBackgroundRed = new float[]{0f, 0f, 0f, 0f};
    /**
     * Together with mVideoPlaybackStartTime this maps a video timestamp to template time; both are
     * set in updateParam.
     */
    private long mTemplatePlaybackStartTime = 0;
    private long mVideoPlaybackStartTime = 0;


    /**
     * Full-screen quad as a triangle strip of x,y clip-space pairs; GraphicsUtil.updateVertices
     * rewrites it in place to fit the template aspect into the surface for mContentMode.
     */
    public float[] VERTEX_COORD = {
            // vertices
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * The blend draw reads vertices from this buffer, so the code refreshes it with
     * updateFloatBuffer after every rewrite of VERTEX_COORD.
     */
    FloatBuffer mVerticesBuffer = OpenGlUtils.createFloatBuffer(VERTEX_COORD);

    private int mContentMode = 0;


    private BlendRender mBlendRender = new BlendRender();

    public AIPromotTemplateFilter(MediaEffectContext context) {
        super();
        mFilterType = FilterCommon.FILTER_TYPE_AI_PROMOT;
        mBaseParam = new AIPromotParam();
        mMediaEffectContext = context;
    }


    /**
     * Each slot gets a GL texture in init, and destroy deletes it.
     */
    private LyricTextureInfo[] mLyricTextureInfos =
            new LyricTextureInfo[]{new LyricTextureInfo(), new LyricTextureInfo()};


    /**
     * Returns before setting mIsInit on a non-positive size or a null API, so processData stays a
     * no-op; it creates GL objects and so needs a current GL context.
     */
    @Override
    public void init(int texWidth, int texHeight, MediaEffectAPI effectAPI) {

        if (texWidth <= 0 || texHeight <= 0) {
            return;
        }

        if (effectAPI == null) {
            return;
        }


        OpenGlUtils.checkGlError(TAG + " init begin");

        mTextureWidth = texWidth;
        mTextureHeight = texHeight;

        mMediaEffectAPI = effectAPI;

        // updateParam calls methods on this renderer, so it relies on init having run first.
        mTemplateFilter = new EffectTemplateFilter();

        mBlendRender.init();

        for (int i = 0; i < mLyricTextureInfos.length; ++i) {

            mLyricTextureInfos[i].mTextureID = OpenGlUtils.createTexture();
        }

        mIsInit = true;

        OpenGlUtils.checkGlError(TAG + " init end");

        MediaEffectLog.i(TAG, "init textureWidth=" + texWidth + " textureHeight=" + texHeight);

    }

    @Override
    public void updateParam(BaseParam newParam) {

        if (newParam != null) {

            AIPromotParam baseParam = (AIPromotParam) mBaseParam;

            // From here on only mBaseParam is read, not newParam.
            baseParam.copyValueFrom((AIPromotParam) newParam);

            EffectComposition composition = baseParam.mComposition;

            // A null composition stops playback and clears mParamIsSet, so processData skips
            // frames until a valid update arrives; the size checks below take the same path.
            if (composition == null) {
                mTemplateFilter.Stop();
                mParamIsSet = false;

                return;
            }

            {
                // Example: video start 2000 ms and template start 500 ms give, for a frame at 3000
                // ms, template time 3000 - 2000 + 500 = 1500 ms.
                mTemplatePlaybackStartTime = baseParam.mComposition.GetPlaybackTimeRangeStart();

                mVideoPlaybackStartTime = baseParam.mVideoPlaybackStartTime;

            }

            int newTemplateWidth = baseParam.mComposition.GetOutputWidth();
            int newTemplateHeight = baseParam.mComposition.GetOutputHeight();
            int newSurfaceWidth = baseParam.surfaceWidth;
            int newSurfaceHeight = baseParam.surfaceHeight;

            if (newTemplateWidth <= 0 || newTemplateHeight <= 0) {
                mTemplateFilter.Stop();
                mParamIsSet = false;

                return;
            }

            if (newSurfaceWidth <= 0 || newSurfaceHeight <= 0) {
                mTemplateFilter.Stop();
                mParamIsSet = false;

                return;
            }

            if (baseParam.mDebugKRCArea) {
                mKRCBackgroundRed[0] = 1.0f;
                mKRCBackgroundRed[3] = 0.5f;
            }

            mContentMode = baseParam.mContentMode;

            // The sizes start at 0 and new sizes must be positive, so the first valid call always
            // builds the vertices and framebuffer; later calls with equal sizes reuse them.
            if (mTemplateWidth != newTemplateWidth ||
                mTemplateHeight != newTemplateHeight ||
                mSurfaceWidth != newSurfaceWidth ||
                mSurfaceHeight != newSurfaceHeight)
            {
                mTemplateWidth = newTemplateWidth;
                mTemplateHeight = newTemplateHeight;

                mSurfaceWidth = newSurfaceWidth;
                mSurfaceHeight = newSurfaceHeight;

                GraphicsUtil.updateVertices(
                        VERTEX_COORD,
                        mContentMode,
                        new Size<Integer>(mTemplateWidth, mTemplateHeight),
                        new Size<Integer>(mSurfaceWidth, mSurfaceHeight));

                OpenGlUtils.updateFloatBuffer(mVerticesBuffer, VERTEX_COORD);


                // The old framebuffer is freed before one is made at the new template size, so the
                // null check below then passes.
                if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
                    OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
                    mFBOLen = 0;
                    mFramebuffers = null;
                    mFramebufferTextures = null;
                }

                if (mFramebuffers == null && mFramebufferTextures == null) {

                    mFBOLen = 1;
                    mFramebuffers = new int[mFBOLen];
                    mFramebufferTextures = new int[mFBOLen];

                    // Sized to the template, not the surface: the template renders at its native
                    // resolution and the quad scales it when blended.
                    OpenGlUtils.createFrameBuffer(mTemplateWidth, mTemplateHeight,
                            mFramebuffers, mFramebufferTextures,
                            mFBOLen);
                }
            }

            // Runs on every valid update, whether or not any size changed.
            mTemplateFilter.PrepareComposition(baseParam.mComposition);

            mTemplateFilter.Reload();
            mTemplateFilter.Play();

            mParamIsSet = true;

        }
    }

    @Override
    public BaseParam getParam() {
        return mBaseParam;
    }


    @Override
    public void processData(MediaData mediaData) {


        // A texture id of -1 means the frame has no texture to draw on.
        if (!mIsInit || mediaData == null || -1 == mediaData.mTextureId) {
            return;
        }


        if (!mParamIsSet) {
            return;
        }

        OpenGlUtils.checkGlError(TAG + " processData begin");


        {
            // The frame size overrides the surface size from the parameters. Only the vertices are
            // rebuilt, since the framebuffer depends on the template size alone; a non-positive
            // frame size keeps the previous surface size.
            if (mSurfaceWidth != mediaData.mWidth || mSurfaceHeight != mediaData.mHeight) {

                if (mediaData.mWidth > 0 && mediaData.mHeight > 0) {

                    mSurfaceWidth = mediaData.mWidth;
                    mSurfaceHeight = mediaData.mHeight;

                    GraphicsUtil.updateVertices(
                            VERTEX_COORD,
                            mContentMode,
                            new Size<Integer>(mTemplateWidth, mTemplateHeight),
                            new Size<Integer>(mSurfaceWidth, mSurfaceHeight));

                    OpenGlUtils.updateFloatBuffer(mVerticesBuffer, VERTEX_COORD);
                }

            }
        }

        // map the video timestamp onto the template's playback timeline
        mTemplateFilter.SetSyncTime(mediaData.mTimestampMs - mVideoPlaybackStartTime + mTemplatePlaybackStartTime);

        // Update gets the raw video timestamp, while SetSyncTime above got the mapped template
        // time.
        mTemplateFilter.Update(mediaData.mTimestampMs);

        {

            // The template texture is re-attached on every frame because the same framebuffer
            // object gets the video texture attached after rendering.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFramebufferTextures[0], 0);
            GLES20.glViewport(0, 0, mTemplateWidth, mTemplateHeight);

            // Clearing drops the previous template frame so only the current one is drawn.
            GLES20.glClearColor(mKRCBackgroundRed[0], mKRCBackgroundRed[1], mKRCBackgroundRed[2], mKRCBackgroundRed[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // When Render returns false the video texture is left untouched.
            if (mTemplateFilter.Render(mFramebufferTextures[0], mTemplateWidth, mTemplateHeight, mediaData.mTimestampMs, true)) {

                // Attaching the frame's own texture makes the blend draw straight into the video
                // frame; the viewport switches to the surface size to match.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mediaData.mTextureId, 0);
                GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);


                // Uses ONE, ONE_MINUS_SRC_ALPHA blending, so transparent template pixels leave the
                // video visible.
                mBlendRender.blendRenderToCurrentFBO(mFramebufferTextures[0], mVerticesBuffer, OpenGlUtils.TEXTURECOORD_BUFFER_UPDOWN);

            }


        }

        // Restores the default framebuffer for whatever draws next.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        OpenGlUtils.checkGlError(TAG + " processData end");

    }

    /**
     * Each resource is null-checked and nulled after release, so a second call skips everything;
     * mIsInit is cleared so processData returns early afterwards.
     */
    @Override
    public void destroy() {

        OpenGlUtils.checkGlError(TAG + " destroy begin");


        if (mTemplateFilter != null) {

            mTemplateFilter.destroy();

            mTemplateFilter = null;
        }

        if (mBlendRender != null) {

            mBlendRender.destroy();

            mBlendRender = null;
        }

        if (mLyricTextureInfos != null) {

            for (int i = 0; i < mLyricTextureInfos.length; ++i) {

                LyricTextureInfo info = mLyricTextureInfos[i];

                if (info != null) {

                    if (info.mTextureID != -1) {

                        OpenGlUtils.deleteTexture(info.mTextureID);

                    }

                }

            }

            mLyricTextureInfos = null;
        }


        if (mFBOLen > 0 && mFramebuffers != null && mFramebufferTextures != null) {
            OpenGlUtils.releaseFrameBuffer(mFBOLen, mFramebuffers, mFramebufferTextures);
            mFBOLen = 0;
            mFramebuffers = null;
            mFramebufferTextures = null;
        }

        mIsInit = false;

        OpenGlUtils.checkGlError(TAG + " destroy end");
    }

}
