/*
 * Draws a full-screen quad with a GLSL shader that shows either a loaded background texture or a
 * solid color. While a wave runs, the shader also shifts texture samples inside a thin expanding
 * ring around a fixed center to make a ripple. Callers run init on a thread with a current GL
 * context, report the surface size with setSurfaceSize, and supply content through setBackImage,
 * setBackImagePath or setColor. They then turn drawing on with enable and call render each frame;
 * startWaterAnimation arms the wave. The wave state is held in mTime, which render advances each
 * drawn frame until it passes 1 and returns to -1; destroy releases the program and texture.
 */
package com.zaltatro.svplayer.media.effect;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.util.Log;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.FloatBuffer;

public class WaterWaveFilter {
    private final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "\ttextureCoordinate = inputTextureCoordinate.xy;\n" +
            "\tgl_Position = position;\n" +
            "}";

    /**
     * The shader multiplies y by surfaceRatio (height/width) before measuring distance, so the
     * ring is round in pixels. For 1080x1920 the ratio is about 1.778, and the center (0.5, 0.285)
     * becomes (0.5, about 0.507). Samples within boundary of time get diff = (distance - time) *
     * 5, a range of -0.15 to 0.15. They are moved along the radial direction by 20 * diff * (diff
     * - 0.03) * (diff + 0.03), which gives 0 at diff 0 and ±0.03, 0.0182 at 0.1 and 0.0648 at
     * 0.15. maskFactor blends from the texture (0) to inputColor (1).
     */
    private final String FRAGMENT_SHADER = "" +
            "precision mediump float; \n" +
            "varying mediump vec2 textureCoordinate; \n" +
            "uniform sampler2D inputImageTexture; \n" +
            "uniform vec4 inputColor; \n" +
            "uniform float surfaceRatio; \n" +
            "uniform float time;//归一化的时间 \n" +
            "uniform float startTime;//开始的时间 \n" +
            "uniform float boundary;//边界 0.1 \n" +
            "uniform float maskFactor;//蒙层mask的factor 0-1 \n" +
            "uniform vec2 centerXY;//中心点位置 \n" +
            "void main(){ \n" +
            "    vec2 texCoord = textureCoordinate; \n" +
            "    if (time >= startTime) { \n" +
            "        float ratio = surfaceRatio; \n" +
            "        texCoord = textureCoordinate * vec2(1.0, ratio); //根据纹理尺寸，对采用坐标进行转换 \n" +
            "        vec2 centerXY = centerXY * vec2(1.0, ratio); //根据纹理尺寸，对中心点坐标进行转换 \n" +
            "        float distance = distance(texCoord, centerXY); //采样点坐标与中心点的距离 \n" +
            "        if (distance <= (time + boundary) && distance >= (time - boundary)) {\n" +
            "            float diff = (distance - time) * 5.0; //输入 diff \n" +
            "            //float moveDis = - pow(8.0 * diff, 3.0); // 平滑函数1 \n" +
            "            // 平滑函数2 y= (1-Math.pow(Math.abs(20x), 4.8))x \n" +
            "            float moveDis = 20.0 * diff * (diff - 0.03) * (diff + 0.03); // 平滑函数3 \n" +
            "            vec2 unitDirectionVec = normalize(texCoord - centerXY); //单位方向向量 \n" +
            "            texCoord = texCoord + (unitDirectionVec * moveDis); //采样坐标偏移（实现放大和缩小效果）\n" +
            "        }\n" +
            "        texCoord = texCoord / vec2(1.0, ratio);//转换回来 \n" +
            "    } \n" +
            "    vec3 bColor = texture2D(inputImageTexture, texCoord).rgb; \n" +
            "    gl_FragColor = vec4(bColor * (1.0-maskFactor) + inputColor.rgb * maskFactor, 1.0); \n" +
            "}";
    private final String TAG = "WaterWaveFilter";
    private int mGLProgId;
    private int mGLUniformTexture;
    private int mGLAttribTextureCoordinate;
    private int mGLAttribPosition;
    private int mGLUniformSurfaceRatio;
    private int mGLUniformTime;
    private int mGLUniformStartTime;
    private int mGLUniformBoundary;
    private int mGLUniformCenterXY;
    private int mGLUniformMaskFactor;
    private int mGLUniformInputColor;
    private int mTextureTarget;

    private boolean mHasBackImage = false;
    private float[] mColors = null;
    private TextureInfo mBackImageTextureInfo = new TextureInfo();


    /**
     * Set to -1 when no wave is running; the shader then sees time below startTime and samples
     * without distortion. Otherwise it holds the ring radius in ratio-corrected texture units.
     */
    private float mTime = -1;
    /**
     * 动画起始位置 0-1
     */
    private float mStartTime = 0.22f;

    /**
     * 屏幕高宽比率
     */
    private float mSurfaceRatio = 1;
    /**
     * render draws nothing while this is false; enable(false) also cancels a running wave.
     */
    private boolean mEnable = false;
    /**
     * Pixel tolerance for snapping a scaled size back to the surface size, which absorbs the
     * one-pixel error from truncating to int.
     */
    private static final int DELT_DISTANCE = 1;

    public WaterWaveFilter() {
        mGLProgId = -1;
        mCutPicVertexCoordBuffer = OpenGlUtils.createFloatBuffer(mCutPicVertexCoord);
        // Default color is opaque white, with RGBA channels normalized to 0..1 as the inputColor
        // uniform expects.
        mColors = new float[4];
        mColors[0] = Color.red(Color.WHITE) / 255.0f;
        mColors[1] = Color.green(Color.WHITE) / 255.0f;
        mColors[2] = Color.blue(Color.WHITE) / 255.0f;
        mColors[3] = Color.alpha(Color.WHITE) / 255.0f;
    }

    protected int mTextureWidth = -1;
    protected int mTextureHeight = -1;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    /**
     * Set by setSurfaceSize so that the next vertex calculation runs even when the texture size is
     * unchanged.
     */
    private boolean mSurfaceChange = false;

    private FloatBuffer mCutPicVertexCoordBuffer;//系统裁切后的顶点坐标值
    private float[] mCutPicVertexCoord = OpenGlUtils.VERTEX_COORD;// 系统裁切

    private void calcuteVertexCoordBuffer(int textureWidth, int textureHeight) {
        // Each method except the constructor first asks SwordProxy; when the switch is present and
        // the call is reported as supported, the method returns early or returns the proxy's
        // result instead of running its own body.
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(textureWidth, textureHeight, this, 225898100194331L).isSupported) {
            return;
        }
        // The calculation runs only when the surface or texture size changed, and it expects
        // positive sizes from setSurfaceSize, since it divides by the surface dimensions.
        if (mSurfaceChange || textureWidth != mTextureWidth || textureHeight != mTextureHeight) {
            mTextureWidth = textureWidth;
            mTextureHeight = textureHeight;
            mSurfaceChange = false;

            float wRatio = (float) mTextureWidth / mTextureHeight;
            float hRatio = (float) mSurfaceWidth / mSurfaceHeight;
            int scaledWidth = mSurfaceWidth;
            int scaledHeight = mSurfaceHeight;
            // This scales the texture to cover the surface while keeping its aspect ratio. For
            // example, a 1000x1000 texture has wRatio 1, and a 1080x1920 surface has hRatio
            // 0.5625. Because wRatio is larger, the scaled size is 1920x1920, so the quad
            // overflows the surface horizontally and is center-cropped.
            if (wRatio > hRatio) {
                scaledHeight = mSurfaceHeight;
                scaledWidth = (int) (mSurfaceHeight * wRatio);
            } else {
                scaledHeight = (int) (mSurfaceWidth / wRatio);
                scaledWidth = mSurfaceWidth;
            }

            if (Math.abs(scaledWidth - mSurfaceWidth) <= DELT_DISTANCE) {
                scaledWidth = mSurfaceWidth;
            }
            if (Math.abs(scaledHeight - mSurfaceHeight) <= DELT_DISTANCE) {
                scaledHeight = mSurfaceHeight;
            }

            // ww and hw are the scaled size as a fraction of the surface. In the example, ww is
            // about 1.778, so the half margin is about -0.389 and l and r become about -1.778 and
            // 1.778 in clip space, while hw is 1 and gives b = -1 and t = 1.
            float ww = scaledWidth / (float) (mSurfaceWidth);
            float hw = scaledHeight / (float) (mSurfaceHeight);
            float halfVisibleWidthMargin = (1 - ww) / 2f;
            float halfVisibleHeightMargin = (1 - hw) / 2f;
            float l = halfVisibleWidthMargin * 2f - 1;
            float t = (1 - halfVisibleHeightMargin) * 2f - 1;
            float r = (1 - halfVisibleWidthMargin) * 2f - 1;
            float b = (halfVisibleHeightMargin) * 2f - 1;
            r = r - l + l;
            b = t - (t - b);

            // Vertices are written in triangle-strip order: (l,b), (r,b), (l,t), (r,t).
            mCutPicVertexCoord[0] = mCutPicVertexCoord[4] = l;
            mCutPicVertexCoord[2] = mCutPicVertexCoord[6] = r;
            mCutPicVertexCoord[1] = mCutPicVertexCoord[3] = b;
            mCutPicVertexCoord[5] = mCutPicVertexCoord[7] = t;

            OpenGlUtils.updateFloatBuffer(mCutPicVertexCoordBuffer, mCutPicVertexCoord);
        }
    }

    public void destroy() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225859445488154L).isSupported) {
            return;
        }
        // After this call mBackImageTextureInfo is null, and render and the setters read it
        // without checks, so they are only valid before destroy.
        GLES20.glDeleteProgram(mGLProgId);
        if (null != mBackImageTextureInfo) {
            if (-1 != mBackImageTextureInfo.mTextureID) {
                OpenGlUtils.deleteTexture(mBackImageTextureInfo.mTextureID);
            }
        }
        mBackImageTextureInfo = null;
    }

    public void enable(boolean enable) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 225885215292440L).isSupported) {
            return;
        }
        mEnable = enable;
        if(!enable){
            mTime = -1;
        }
    }

    public TextureInfo getmBackImageTextureInfo() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225872330390045L);
            if (proxyResult.isSupported) {
                return (TextureInfo) proxyResult.result;
            }
        }
        return mBackImageTextureInfo;
    }

    public void init() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225855150520857L).isSupported) {
            return;
        }
        // Every location looked up here is used by render, so init must run once on the GL thread
        // before the first render.
        mTextureTarget = GLES20.GL_TEXTURE_2D;
        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");

        mGLUniformInputColor = GLES20.glGetUniformLocation(mGLProgId, "inputColor");
        mGLUniformSurfaceRatio = GLES20.glGetUniformLocation(mGLProgId, "surfaceRatio");
        mGLUniformTime = GLES20.glGetUniformLocation(mGLProgId, "time");
        mGLUniformStartTime = GLES20.glGetUniformLocation(mGLProgId, "startTime");
        mGLUniformBoundary = GLES20.glGetUniformLocation(mGLProgId, "boundary");
        mGLUniformCenterXY = GLES20.glGetUniformLocation(mGLProgId, "centerXY");
        mGLUniformMaskFactor = GLES20.glGetUniformLocation(mGLProgId, "maskFactor");
    }

    public boolean isWaterAnimationEnabled() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 225889510259737L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Returns true only when mTime is -1, that is, while no wave is in progress.
        return -1 == mTime;
    }

    public void render() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225902395161628L).isSupported) {
            return;
        }
        if (mEnable) {
            // Drawing happens only after a positive surface size is known and a texture ID other
            // than -1 exists. Otherwise the frame is skipped and mTime does not advance.
            if (mSurfaceWidth > 0 && mSurfaceHeight > 0){
                if ( -1 != mBackImageTextureInfo.mTextureID) {
                    GLES20.glUseProgram(mGLProgId);
                    // The quad uses the shared full-screen vertex and texture-coordinate buffers
                    // from OpenGlUtils.
                    GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0,
                            OpenGlUtils.VERTEXCOORD_BUFFER);
                    GLES20.glEnableVertexAttribArray(mGLAttribPosition);
                    GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                            OpenGlUtils.TEXTURECOORD_BUFFER);
                    GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    GLES20.glBindTexture(mTextureTarget, mBackImageTextureInfo.mTextureID);
                    GLES20.glUniform1i(mGLUniformTexture, 0);

                    GLES20.glUniform4fv(mGLUniformInputColor, 1, mColors, 0);
                    GLES20.glUniform1f(mGLUniformSurfaceRatio, mSurfaceRatio);
                    // With a background image the texture is shown unchanged (factor 0). Without
                    // one the output is the solid mColors color (factor 1), and the bound texture
                    // only feeds the blend with weight 0.
                    GLES20.glUniform1f(mGLUniformMaskFactor, mHasBackImage ? 0.0f : 1.0f);

                    GLES20.glUniform1f(mGLUniformTime, mTime);
                    GLES20.glUniform1f(mGLUniformStartTime, mStartTime);
                    GLES20.glUniform1f(mGLUniformBoundary, 0.03f);
                    float[] mCenterXY = new float[]{0.5f, 0.285f};
                    GLES20.glUniform2fv(mGLUniformCenterXY, 1, mCenterXY, 0);

                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    // The program, attribute arrays and texture binding are reset after the draw
                    // so that later GL drawing does not inherit this filter's state.
                    GLES20.glUseProgram(0);
                    GLES20.glDisableVertexAttribArray(mGLAttribPosition);
                    GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
                    GLES20.glBindTexture(mTextureTarget, 0);
                    // Time advances after the draw, so the first frame of a wave uses exactly
                    // mStartTime. From 0.22, steps of 0.03 reach about 1.0 after 26 frames, and
                    // the next step past 1 resets mTime to -1, which ends the wave.
                    if (mTime >= mStartTime) {
                        mTime += 0.03;
                        mTime = mTime > 1 ? -1 : mTime;
                        Log.i(TAG, "mTime=" + mTime);
                    }
                }
            }
        }
    }

    public void setBackImage(Bitmap bitmap) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(bitmap, this, 225868035422748L).isSupported) {
            return;
        }
        if (null != bitmap) {
            mHasBackImage = true;
            // Any previous texture is deleted before loading, so only one background texture is
            // held at a time.
            if (-1 != mBackImageTextureInfo.mTextureID) {
                OpenGlUtils.deleteTexture(mBackImageTextureInfo.mTextureID);
                mBackImageTextureInfo.mTextureID = -1;
            }
            OpenGlUtils.loadTexture(bitmap, mBackImageTextureInfo, false);
        } else {
            // A null bitmap keeps the existing texture but switches the output to the solid color.
            mHasBackImage = false;
        }
    }

    public void setBackImagePath(String backImagePath) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(backImagePath, this, 225863740455451L).isSupported) {
            return;
        }
        if (null != backImagePath) {
            mHasBackImage = true;
            if (-1 != mBackImageTextureInfo.mTextureID) {
                OpenGlUtils.deleteTexture(mBackImageTextureInfo.mTextureID);
                mBackImageTextureInfo.mTextureID = -1;
            }
            // This works like setBackImage but loads from a file path; a null path switches the
            // output to the solid color.
            OpenGlUtils.loadTexture(backImagePath, mBackImageTextureInfo);
            Log.i(TAG, "setBackImagePath backImagePath=" + backImagePath);
        } else {
            mHasBackImage = false;
        }
    }

    public void setColor(float[] colors) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(colors, this, 225876625357342L).isSupported) {
            return;
        }
        // The output always becomes the solid color. The placeholder texture is replaced only when
        // a different array reference is passed, so passing the same array again after editing it
        // keeps the texture and still uses the edited values.
        mHasBackImage = false;
        if (mColors != colors) {
            if (-1 != mBackImageTextureInfo.mTextureID) {
                OpenGlUtils.deleteTexture(mBackImageTextureInfo.mTextureID);
                mBackImageTextureInfo.mTextureID = -1;
            }
            // The texture from createTexture is used only so that render sees a valid texture ID
            // and draws; at mask factor 1 its contents do not affect the output.
            mBackImageTextureInfo.mTextureWidth = 50;
            mBackImageTextureInfo.mTextureHeight = 50;
            mBackImageTextureInfo.mTextureID = OpenGlUtils.createTexture();
            mColors = colors;
            Log.i(TAG, "setColor colors=" + colors);
        }
    }

    public void setSurfaceSize(int width, int height) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy2Arg(width, height, this, 225893805227034L).isSupported) {
            return;
        }
        // Non-positive or unchanged sizes are ignored. Otherwise surfaceRatio is stored as
        // height/width, for example 1920/1080 ≈ 1.778, for the shader's aspect correction.
        if (width > 0 && height > 0) {
            if (mSurfaceWidth != width || mSurfaceHeight != height) {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                mSurfaceRatio = (float) mSurfaceHeight / mSurfaceWidth;
                mSurfaceChange = true;
            }
        }
    }

    public void startWaterAnimation() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 225880920324639L).isSupported) {
            return;
        }
        // A wave starts only when idle; calls made while one is running do not restart it.
        if (-1 == mTime) {
            mTime = mStartTime;
        }
    }
}
