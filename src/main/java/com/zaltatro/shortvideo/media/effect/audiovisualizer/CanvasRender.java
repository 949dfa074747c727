/*
 * Draws an audio spectrum onto an ARGB bitmap with an Android Canvas and uploads that bitmap to a
 * GL texture on each render call. Spectrum values pass through updateFFtData, which turns them
 * into bar end points, a mirrored copy and two polyline paths, and also steps a particle system.
 * render then clears the bitmap, draws bars, curves, a blurred glow, a bottom line and particles,
 * and returns the shared TextureInfo. The colour setters only mark the gradient dirty; render
 * rebuilds the one shader shared by every paint before drawing. destroy releases the texture and
 * the bitmap, so it must be the last call.
 */
package com.zaltatro.shortvideo.media.effect.audiovisualizer;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;

import com.zaltatro.shortvideo.media.common.TextureInfo;
import com.zaltatro.shortvideo.media.effect.audiovisualizer.particle.ParticleSystem;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;

import java.util.List;
import java.util.Random;

import app.graphics.shade.ColorShadeEntity;

public class CanvasRender implements ICanvasRender {
    private static final String TAG = "CanvasRender";

    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;
    /**
     * Number of bars; the constructor fixes it at 72 and uses it to size mDestY and both
     * coordinate arrays.
     */
    private int mLineCount = 0;
    private TextureInfo mTextureInfo = new TextureInfo();
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private Paint mReversePaint;
    private Paint mCurvePaint;
    private Paint mReverseCurvePaint;
    private Paint mBlurCurvePaint;
    private Paint mReverseBlurCurvePaint;
    private Paint mParticlePaint;
    private Path mCurvePath;
    private Path mReverseCurvePath;
    /**
     * Top y of each bar, measured from the top of the canvas, so a smaller value means a taller
     * bar.
     */
    private float[] mDestY;
    /**
     * Four floats per bar (startX, startY, stopX, stopY), the layout Canvas.drawLines expects.
     */
    private float[] mLineCoords;
    /**
     * Same layout, filled with the bars in reverse index order for the mirrored spectrum.
     */
    private float[] mReverseLineCoords;
    private float[] mBottomLineCoords = new float[4];
    private float mBarWidth;
    private float mStrokeWidth = 4;
    /**
     * Lifts the curve paths above the bar tops; 0 keeps the curves on the tops.
     */
    private float mCurveOffsetY = 0;
    /**
     * Gap between the canvas bottom and each bar's base; the constructor sets it to the stroke
     * width plus 2.
     */
    private float mOffsetY = 0;
    /**
     * Scale from an amplitude to a bar height in pixels.
     */
    private float mAvHeightFactor = 0.4f;
    private Random mRandom;
    private ParticleSystem mParticleSystem;
    private int mCoverPictureColor = Color.WHITE;
    private boolean mNeedColorGradient = false;
    private ColorShadeEntity mCustomShadeEntity;
    private ColorShadeHelper mColorShadeHelper;
    /**
     * Set by the colour setters and cleared by render once the shader is rebuilt.
     */
    private boolean mLinearGradientIsDirty = false;
    /**
     * Zero alpha, so cleared pixels end up transparent.
     */
    private int mClearColor = Color.parseColor("#00ffffff");

    public CanvasRender(int width, int height) {
        mCanvasWidth = width;
        mCanvasHeight = height;
        mLineCount = 72;

        mTextureInfo.mTextureID = OpenGlUtils.createTexture(width, height);
        mTextureInfo.mTextureWidth = mCanvasWidth;
        mTextureInfo.mTextureHeight = mCanvasHeight;
        // The bitmap matches the texture size, so updateTexture can upload the whole bitmap.
        mBitmap = Bitmap.createBitmap(mTextureInfo.mTextureWidth, mTextureInfo.mTextureHeight, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mReversePaint = new Paint();
        mReversePaint.setAntiAlias(true);
        mReversePaint.setColor(mPaint.getColor());
        mReversePaint.setStrokeWidth(mPaint.getStrokeWidth());
        // Mirrored bars use 30% of the main alpha: 255 * 0.3 truncates to 76.
        mReversePaint.setAlpha((int) (mPaint.getAlpha() * 0.3));
        mReversePaint.setStyle(mPaint.getStyle());
        mReversePaint.setStrokeCap(mPaint.getStrokeCap());

        mCurvePaint = new Paint();
        mCurvePaint.setAntiAlias(true);
        mCurvePaint.setStrokeCap(mPaint.getStrokeCap());
        mCurvePaint.setStrokeWidth(mPaint.getStrokeWidth());
        mCurvePaint.setColor(mPaint.getColor());
        // Alphas chain from the main paint: curve 76, mirrored curve 76 * 0.3 → 22, glow 255 * 0.2
        // → 51, mirrored glow 51 * 0.3 → 15. These alphas still apply once a shader supplies the
        // colour.
        mCurvePaint.setAlpha((int) (mPaint.getAlpha() * 0.3f));
        mCurvePaint.setStyle(Paint.Style.STROKE);

        mReverseCurvePaint = new Paint();
        mReverseCurvePaint.setAntiAlias(mCurvePaint.isAntiAlias());
        mReverseCurvePaint.setStrokeCap(mCurvePaint.getStrokeCap());
        mReverseCurvePaint.setStrokeWidth(mCurvePaint.getStrokeWidth());
        mReverseCurvePaint.setColor(mCurvePaint.getColor());
        mReverseCurvePaint.setAlpha((int) (mCurvePaint.getAlpha() * 0.3f));
        mReverseCurvePaint.setStyle(mCurvePaint.getStyle());

        mBlurCurvePaint = new Paint();
        mBlurCurvePaint.setAntiAlias(true);
        mBlurCurvePaint.setStrokeCap(mPaint.getStrokeCap());
        mBlurCurvePaint.setStrokeWidth(mPaint.getStrokeWidth());
        mBlurCurvePaint.setColor(mPaint.getColor());
        mBlurCurvePaint.setAlpha((int) (mPaint.getAlpha() * 0.2f));
        mBlurCurvePaint.setStyle(Paint.Style.STROKE);
        // The radius-18 blur turns this stroke into a soft glow that is drawn over the sharp
        // curve.
        mBlurCurvePaint.setMaskFilter(new BlurMaskFilter(18, BlurMaskFilter.Blur.NORMAL));

        mReverseBlurCurvePaint = new Paint();
        mReverseBlurCurvePaint.setAntiAlias(mBlurCurvePaint.isAntiAlias());
        mReverseBlurCurvePaint.setStrokeCap(mBlurCurvePaint.getStrokeCap());
        mReverseBlurCurvePaint.setStrokeWidth(mBlurCurvePaint.getStrokeWidth());
        mReverseBlurCurvePaint.setColor(mBlurCurvePaint.getColor());
        mReverseBlurCurvePaint.setAlpha((int) (mBlurCurvePaint.getAlpha() * 0.3f));
        mReverseBlurCurvePaint.setStyle(mBlurCurvePaint.getStyle());
        mReverseBlurCurvePaint.setMaskFilter(mBlurCurvePaint.getMaskFilter());

        mParticlePaint = new Paint();
        mParticlePaint.setAntiAlias(true);
        mParticlePaint.setColor(mPaint.getColor());
        mParticlePaint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));

        mCurvePath = new Path();
        mReverseCurvePath = new Path();

        mRandom = new Random();
        mParticleSystem = new ParticleSystem();

        // Each bar owns an equal slice of the width; a 720-wide canvas gives 10 per bar, with bars
        // drawn at the slice centres 5, 15, ... 715.
        mBarWidth = mCanvasWidth / (float) mLineCount;
        // 4 + 2 = 6 pixels of base gap, and every bar starts at zero height until data arrives.
        mOffsetY = (int) mStrokeWidth + 2;
        mDestY = new float[mLineCount];
        for (int i = 0; i < mDestY.length; ++i) {
            mDestY[i] = mCanvasHeight - mOffsetY;
        }
        mLineCoords = new float[mDestY.length * 4];
        mReverseLineCoords = new float[mDestY.length * 4];

        // The bottom line spans from the first bar centre to the last and sits half a stroke above
        // the bottom edge, so the full stroke stays on the canvas.
        float startX = mBarWidth / 2f;
        float stopX = startX + (mDestY.length - 1) * mBarWidth;
        float startY = mCanvasHeight - mStrokeWidth / 2f;
        float stopY = startY;
        mBottomLineCoords[0] = startX;
        mBottomLineCoords[1] = startY;
        mBottomLineCoords[2] = stopX;
        mBottomLineCoords[3] = stopY;

        mColorShadeHelper = new ColorShadeHelper();
    }

    private ColorShadeEntity getDefaultShadeEntity(boolean useColorGradient) {
        return mColorShadeHelper.getDefaultColorShadeEntity(mCoverPictureColor, useColorGradient);
    }

    /**
     * Builds one horizontal gradient along the bottom row and gives the same shader object to all
     * seven paints, so bars, curves, glow and particles take their colour from the x position.
     */
    private void updatePaintShader() {
        float x0 = 0, y0 = mCanvasHeight;
        float x1 = mCanvasWidth, y1 = mCanvasHeight;
        ColorShadeEntity shaderEntity = mCustomShadeEntity;
        // Without a custom entity the default gradient covers only the left half; with the
        // helper's MIRROR tile mode the right half repeats it reversed.
        if (shaderEntity == null) {
            shaderEntity = getDefaultShadeEntity(mNeedColorGradient);
            x1 = mCanvasWidth / 2f;
        }
        LinearGradient linearGradient = new LinearGradient(x0, y0, x1, y1,
                shaderEntity.getColors(),
                shaderEntity.getPositions(),
                shaderEntity.getTileMode());
        mPaint.setShader(linearGradient);
        mReversePaint.setShader(linearGradient);
        mCurvePaint.setShader(linearGradient);
        mReverseCurvePaint.setShader(linearGradient);
        mBlurCurvePaint.setShader(linearGradient);
        mReverseBlurCurvePaint.setShader(linearGradient);
        mParticlePaint.setShader(linearGradient);
    }

    @Override
    public void destroy() {
        // The texture is deleted only when its id is not -1, and mTextureInfo is cleared only in
        // that case.
        if (mTextureInfo != null) {
            if (mTextureInfo.mTextureID != -1) {
                OpenGlUtils.deleteTexture(mTextureInfo.mTextureID);
                mTextureInfo = null;
            }
        }

        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public TextureInfo render(long tmStamp, List<Float> charact) {
        // The shader is rebuilt here, before any drawing, so a setter change shows up on the next
        // frame.
        if (mLinearGradientIsDirty) {
            updatePaintShader();
            mLinearGradientIsDirty = false;
        }

        // Null or empty data skips the update, so the previous bars and paths are drawn again and
        // the particles are not advanced.
        if (null != charact && charact.size() > 0) {
            updateFFtData(charact);
        }
        // SRC mode replaces every pixel including its alpha, so the previous frame is wiped to
        // transparent rather than blended over.
        mCanvas.drawColor(mClearColor, PorterDuff.Mode.SRC);

        mCanvas.drawLines(mLineCoords, mPaint);
        mCanvas.drawLines(mReverseLineCoords, mReversePaint);
        mCanvas.drawPath(mCurvePath, mCurvePaint);
        mCanvas.drawPath(mReverseCurvePath, mReverseCurvePaint);
        mCanvas.drawPath(mCurvePath, mBlurCurvePaint);
        mCanvas.drawPath(mReverseCurvePath, mReverseBlurCurvePaint);

        // The bottom line is drawn twice: sharp with the bar paint, then with the blurred paint as
        // a glow.
        mCanvas.drawLines(mBottomLineCoords, mPaint);
        mCanvas.drawLines(mBottomLineCoords, mBlurCurvePaint);

        mParticleSystem.draw(mCanvas, mParticlePaint);

        // The upload comes after all drawing; the returned TextureInfo is the same object on every
        // call.
        OpenGlUtils.updateTexture(mTextureInfo.mTextureID, mBitmap);
        return mTextureInfo;
    }

    @Override
    public void setCoverPictureColor(int argbColor) {
        // A repeated colour returns early, so the gradient is not marked dirty again.
        if (mCoverPictureColor != argbColor) {
            mCoverPictureColor = argbColor;
        } else {
            return;
        }
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(mCoverPictureColor), Color.green(mCoverPictureColor), Color.blue(mCoverPictureColor), hsv);
        float saturation = hsv[1];
        float value = hsv[2];
        // Near-white means saturation up to 0.02 with value above 0.95; such covers switch to a
        // fixed colour and use the helper's non-gradient colour stops.
        boolean isWhite = (saturation <= 0.02d && (0.95d < value && value <= 1.0d));

        mNeedColorGradient = true;
        if (isWhite) {
            mCoverPictureColor = Color.parseColor("#d6e0e9");
            mNeedColorGradient = false;
        } else {
            // Other colours get their saturation clamped to 0.2..0.6 and full value; e.g. pure red
            // (0, 1, 1) becomes (0, 0.6, 1), which is RGB 255, 102, 102.
            if (saturation < 0.2f) {
                saturation = 0.2f;
            } else if (saturation > 0.6f) {
                saturation = 0.6f;
            }
            value = 1;
            hsv[1] = saturation;
            hsv[2] = value;
            mCoverPictureColor = Color.HSVToColor(hsv);
        }

        // This only marks the shader dirty; render rebuilds it.
        mLinearGradientIsDirty = true;
    }

    @Override
    public void setCustomShaderEntity(ColorShadeEntity colorShadeEntity) {
        // Compared by reference; passing null returns render to the default gradient built from
        // the cover colour.
        if (mCustomShadeEntity != colorShadeEntity) {
            mCustomShadeEntity = colorShadeEntity;
            mLinearGradientIsDirty = true;
        }
    }

    @Override
    public void updateFFtData(List<Float> charact) {
        // rewind empties the paths but keeps their storage for reuse on each update.
        mCurvePath.rewind();
        mReverseCurvePath.rewind();

        // charact must hold at least mLineCount (72) values, since index i is read for every bar.
        for (int i = 0; i < mDestY.length; ++i) {
            // Rounds and scales the magnitude: 100 gives 100.5 * 0.4 → 40. When scaling truncates
            // to 0, the unscaled rounded value is used instead: 1 gives 1.5 * 0.4 → 0 and then 1,
            // so small levels stay visible.
            int dbValue = (int) ((Math.abs(charact.get(i)) + 0.5) * mAvHeightFactor);
            if (dbValue == 0) {
                dbValue = (int) (Math.abs(charact.get(i)) + 0.5);
            }
            // With canvas height 400, amplitude 100 puts the bar top at 400 - 40 - 6 = 354.
            float finalY = mCanvasHeight - dbValue - mOffsetY;
            mDestY[i] = finalY;
        }

        for (int i = 0; i < mDestY.length; ++i) {
            // Clamps tops above the canvas to y 0 for the main bars and curve.
            float y = Math.max(0, mDestY[i]);

            float draw_x = i * mBarWidth + mBarWidth / 2;

            // Each bar is a vertical segment from the common base up to its top, at the centre of
            // its slice.
            mLineCoords[i * 4] = draw_x;
            mLineCoords[i * 4 + 1] = mCanvasHeight - mOffsetY;
            mLineCoords[i * 4 + 2] = draw_x;
            mLineCoords[i * 4 + 3] = Math.abs(y);

            // The curve starts at the first bar top and runs straight through every following top.
            if (i == 0) {
                mCurvePath.moveTo(draw_x, Math.abs(y) - mCurveOffsetY);
            } else {
                mCurvePath.lineTo(draw_x, Math.abs(y) - mCurveOffsetY);
            }

            // Bar i of the mirrored set takes the value of bar 71 - i, which flips the spectrum
            // left to right. This value is not clamped; Math.abs turns a negative top into its
            // magnitude.
            float y2 = mDestY[mDestY.length - 1 - i];
            mReverseLineCoords[i * 4] = draw_x;
            mReverseLineCoords[i * 4 + 1] = mCanvasHeight - mOffsetY;
            mReverseLineCoords[i * 4 + 2] = draw_x;
            mReverseLineCoords[i * 4 + 3] = Math.abs(y2);

            if (i == 0) {
                mReverseCurvePath.moveTo(draw_x, Math.abs(y2) - mCurveOffsetY);
            } else {
                mReverseCurvePath.lineTo(draw_x, Math.abs(y2) - mCurveOffsetY);
            }
        }
        // A new particle is produced on about half of the updates, while existing particles
        // advance on every update.
        if (mRandom.nextBoolean()) {
            mParticleSystem.produceParticle(mCanvasWidth, mCanvasHeight);
        }

        mParticleSystem.update(mRandom);
    }
}
