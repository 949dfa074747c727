/*
 * Plays a numbered PNG frame sequence onto an Android Canvas, one frame for each call to emit.
 * reset validates its input and configures the run: directory, frame count, sequence number, width
 * scaled by ratio, base Y and a speed clamped to between 1 and 1.5. emit then advances progress,
 * returns true once progress reaches maxFrames, and otherwise draws
 * basePath/particle2/<sequence>/<frame>.png through drawBitmap. drawBitmap decodes the file on
 * every call, scales it to totalWidth, centers it horizontally unless leftAligned is set, and
 * centers it vertically on baseY.
 */
package pritalia.KrcCanvas;

import pritalia.State.SVAELog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class KrcCanvasParticleEmitter {
    public float progress = 0.f; // 当前播放位置，单位为"帧"
    public int sequence = 0; // 播放的动效序号(1~10)
    public String basePath = null; // 动效所在的目录
    public int maxFrames = 0; // 该动效的总帧数
    public float totalWidth = 0; // 当前动效的宽度(像素)
    public float canvasScale = 1.f; // 画布的缩放倍率
    public float baseY = 0.f; // 歌词文字的Y坐标(像素)
    public float stepSpeed = 1.f; // 播放的速率，单位为"帧/逻辑帧"
    public boolean advancing = true; // 动效是否需要播放
    /**
     * When true, drawBitmap places the bitmap at fixedX instead of centering it.
     */
    public boolean leftAligned = false;
    public int fixedX= 0;

    /**
     * Multiplied by canvasScale to get the canvas width used for horizontal centering.
     */
    public final float screenWidth = 1080.f;
    public final float screenHeight = 300.f;

    public KrcCanvasParticleEmitter() {
    }

    /**
     * Decodes the image from disk on each call with no caching; a missing or undecodable file is
     * logged and nothing is drawn.
     */
    public final void drawBitmap(Canvas canvas, Paint paint, String path) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(canvas, paint, path, this, 278644594342428L).isSupported) {
            return;
        }

        SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","drawBitmap:" + path);

        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (null == bitmap) {
            SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","drawBitmap bitmap == null");
            return;
        }

        // Matrix
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        Matrix mtx = new Matrix();

        // Scale
        float scale = totalWidth / bitmapW;
        // The height is scaled by the same factor as the width, so the aspect ratio is kept.
        float bitmapTotalHeight = bitmapH * scale;

        // Translate
        float x = (canvasScale * screenWidth - totalWidth) / 2.f;
        if (leftAligned) {
            x = fixedX;
        }
        // For example, with totalWidth 540, a 270x100 bitmap and canvasScale 1, scale is 2, the
        // drawn height is 200, x is (1080-540)/2 = 270, and the top edge sits at baseY-100, so the
        // image is centered on baseY.
        float halfBitmapTotalHeight = bitmapTotalHeight * 0.5f;
        // preScale applies the scale before this translation, so x and y stay in canvas pixels
        // while the bitmap is scaled about its own origin.
        mtx.setTranslate(x, baseY - halfBitmapTotalHeight);

        // Transform : scale
        mtx.preScale(scale, scale);

        // draw
        canvas.drawBitmap(bitmap, mtx, paint);
    }

    public boolean emit(Canvas canvas, Paint paint) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(canvas, paint, this, 278640299375131L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","emit:" + progress);
        // progress
        if (advancing) {
            // Progress advances before the end check and the draw, so with step 1 the first frame
            // drawn is 1, not 0; with step 1.5 the frames go 1, 3, 4 because of the truncation to
            // int.
            progress = progress + stepSpeed;
        }

        // frames count
        if (progress >= maxFrames) {
            // With maxFrames 10 and step 1, frames 1 to 9 are drawn and the tenth call returns
            // true; with maxFrames 0, the first call ends without drawing.
            return true;
        }

        // draw bitmap
        drawBitmap(canvas, paint,basePath + "/particle2/" + String.valueOf(sequence) + "/" + String.valueOf((int)progress) + ".png");

        // False means the sequence is still running, even when the frame file failed to decode.
        return false;
    }

    public boolean reset(String path, int max_progress, int wordCount, float w, float ratio, float y, float step) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(path, max_progress, wordCount, w, ratio, y, step, this, 278636004407834L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","reset:");
        // Both checks return before any field is assigned, so a rejected reset leaves the previous
        // state intact.
        if (wordCount < 1 || wordCount > 10) {
            SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","reset wordCount < 1");
            return false;
        }

        if (w <= 0.f) {
            SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","reset wordCount < 1");
            return false;
        }

        // advancing, leftAligned and fixedX are not touched by reset and keep whatever values the
        // caller last set.
        progress = 0.f;
        maxFrames = max_progress;
        sequence = wordCount;
        basePath = path;
        // For example, w 400 with ratio 1.5 gives a drawn width of 600 pixels.
        totalWidth = w * ratio;
        canvasScale = ratio;
        baseY = y;
        stepSpeed = step;

        // The log line fires on the raw step before clamping.
        if (step > 1.f)
        {
            SVAELog.write("SVAE SVAEKrcCanvasParticleEmit","speed");
        }

        // Clamps the speed to the range 1 to 1.5, so 0.5 becomes 1 and 2 becomes 1.5.
        if (stepSpeed < 1.f)
            stepSpeed = 1.f;
        if (stepSpeed > 1.5) {
            stepSpeed = 1.5f;
        }
        return true;
    }
}
