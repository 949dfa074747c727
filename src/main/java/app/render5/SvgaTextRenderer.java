/*
 * Draws the dynamic text of one SVGA element into a bitmap the size of a base image, optionally
 * sliding it across that bitmap while an animation entry is running. renderEntity looks up the
 * element's key in the entity's maps. It tries a text and paint pair, then a BoringLayout, a
 * StaticLayout and a text layout builder, and stores the outcome in the caller's cache. renderText
 * and renderLayout advance the entry's timing through computeAnimProgress, which keeps the run
 * count and elapsed time on the AnimationEntry between calls. Each method first offers its
 * arguments to a SwordProxy hook, whose result replaces the body when the hook reports support.
 */
package app.render5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.SVGADynamicEntity;
import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.SVGATextLayoutBuilder;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Map;

/**
 * 功能：SVGADynamicEntity 文字渲染能力
 */
public class SvgaTextRenderer {
    /**
     * 动态实体 -> 渲染成一个bitmap(渲染动画并挂载实体)
     * @param frame 当前动画帧
     * @param clearsKey 动态元素的key
     * @param bitmap 基准图片
     * @param dynamicEntity 动态实体
     * @param dynamicDrawingCache 动态缓冲池
     */
    public static Bitmap renderEntity(int frame, String clearsKey, Bitmap bitmap, SVGADynamicEntity dynamicEntity, Map<String, Bitmap> dynamicDrawingCache) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(frame, clearsKey, bitmap, dynamicEntity, dynamicDrawingCache, null, 242575458453022L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        // A null entity returns null before the cache is touched; dynamicDrawingCache and bitmap
        // must be non-null from here on.
        if (dynamicEntity == null) {
            return null;
        }
        // A dirty entity invalidates every cached bitmap, not just this key, and the flag is
        // cleared so that later calls reuse the cache.
        if (dynamicEntity.dirty) {
            dynamicDrawingCache.clear();
            dynamicEntity.dirty = false;
        }
        Bitmap resultBitmap = null;

        // anim may be null. isAnimated treats a null entry, or one whose repeatCount is not above
        // 0, as static. Static keys reuse their cached bitmap, while animated keys are redrawn on
        // every call.
        SVGADynamicEntity.AnimationEntry anim = dynamicEntity.getEntries().get(clearsKey);

        if (!isAnimated(anim)) {
            // 如果没有动画，直接在对应缓冲池取
            resultBitmap = dynamicDrawingCache.get(clearsKey);
        }
        // 2.1、TextPaint + String（Text）
        TextPaint textPaint = dynamicEntity.getTextPaints().get(clearsKey);
        // Each source runs only while resultBitmap is still null, so the order (text,
        // BoringLayout, StaticLayout, builder) sets the priority when a key has several. A cached
        // static bitmap skips them all.
        if (textPaint != null) {
            String text = dynamicEntity.getTexts().get(clearsKey);
            if (text != null && resultBitmap == null) {
                resultBitmap = renderText(frame, text, anim, textPaint, bitmap.getWidth(), bitmap.getHeight());
            }
        }

        // 2.2、BoringLayout
        BoringLayout boringLayout = dynamicEntity.getBoringLayouts().get(clearsKey);
        if (boringLayout != null && resultBitmap == null) {
            resultBitmap = renderLayout(frame, anim, boringLayout, bitmap.getWidth(), bitmap.getHeight());
        }

        // 2.3、StaticLayout
        StaticLayout staticLayout = dynamicEntity.getStaticLayouts().get(clearsKey);
        if (staticLayout != null && resultBitmap == null) {
            // 按基准图片宽度重新创建StaticLayout
            StaticLayout newStaticLayout = new StaticLayout(
                    staticLayout.getText(),
                    0,
                    staticLayout.getText().length(),
                    staticLayout.getPaint(),
                    bitmap.getWidth(),
                    staticLayout.getAlignment(),
                    staticLayout.getSpacingMultiplier(),
                    staticLayout.getSpacingAdd(),
                    false);
            resultBitmap = renderLayout(frame, anim, newStaticLayout, bitmap.getWidth(), bitmap.getHeight());
        }

        // 2.4、SVGATextLayoutBuilder
        SVGATextLayoutBuilder textLayoutBuilder = dynamicEntity.getTextBuilders().get(clearsKey);
        if (textLayoutBuilder != null && resultBitmap == null) {
            // A static entry is bounded by the bitmap height; the built layout is then rebuilt as
            // a StaticLayout at the bitmap width, as in the StaticLayout case.
            Layout layout = textLayoutBuilder.buildLayout(bitmap.getWidth(), isAnimated(anim) ? Integer.MAX_VALUE : bitmap.getHeight());
            if (layout != null) {
                StaticLayout bestLayout = new StaticLayout(
                        layout.getText(),
                        0,
                        layout.getText().length(),
                        layout.getPaint(),
                        bitmap.getWidth(),
                        layout.getAlignment(),
                        layout.getSpacingMultiplier(),
                        layout.getSpacingAdd(),
                        false);

                resultBitmap = renderLayout(frame, anim, bestLayout, bitmap.getWidth(), bitmap.getHeight());
            }
        }
        // The result is cached even when it is null or animated. An animated key never reads it
        // back, and a null stored for a static key makes the next call try the sources again.
        dynamicDrawingCache.put(clearsKey, resultBitmap);
        return resultBitmap;
    }

    /**
     * Returns the fraction, 0 to 1, of the current run. It returns -1 when the entry is null, has
     * repeatCount 0 or less, or has finished all repeatCount runs. Progress follows wall-clock
     * time from SystemClock.elapsedRealtime; frame only detects playback going backwards.
     */
    private static float computeAnimProgress(int frame, SVGADynamicEntity.AnimationEntry animationEntry) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(frame, animationEntry, null, 242592638322714L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        if (animationEntry != null && animationEntry.repeatCount > 0) {

            // A frame below lastFrame means playback went backwards, so runs and timing restart
            // from zero.
            if(animationEntry.lastFrame > frame) {
                // 当进度逆行的时候，set一切状态
                animationEntry.completedRuns = 0;
                animationEntry.startTime = 0;
                animationEntry.elapsedTime = 0;
            }
            animationEntry.lastFrame = frame;
            if (animationEntry.completedRuns != animationEntry.repeatCount) {

                long currentTime = SystemClock.elapsedRealtime();
                // startTime 0 marks a run that has not started, so the first call of a run adds 0
                // elapsed time.
                if (animationEntry.startTime == 0) {
                    animationEntry.startTime = currentTime;
                }
                // Example: durationSeconds 2 gives ms 2000. Calls at 1000, 1500 and 3100 ms give
                // elapsed 0, 500 and 2100 clamped to 2000, that is progress 0, then 0.25, then a
                // completed run.
                long ms = (long)(animationEntry.durationSeconds * 1000);
                animationEntry.elapsedTime += currentTime - animationEntry.startTime;
                animationEntry.elapsedTime = Math.min(animationEntry.elapsedTime, ms);
                animationEntry.startTime = currentTime;
                // Finishing a run resets elapsedTime before the return below, so the completing
                // call reports 0 rather than 1, and the next run starts timing on the following
                // call.
                if (animationEntry.elapsedTime >= ms) {
                    // 该次动画播放完毕
                    animationEntry.elapsedTime = 0;
                    animationEntry.startTime = 0;
                    animationEntry.completedRuns += 1;
                }

                return (float) animationEntry.elapsedTime / (ms * 1f);
            }
        }
        return -1f;
    }

    /**
     * 判断现在播放的是否是动画
     */
    private static boolean isAnimated(SVGADynamicEntity.AnimationEntry animationEntry) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(animationEntry, null, 242588343355417L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // repeatCount above 0 is the only sign of animation, the same test that gates
        // computeAnimProgress.
        if (animationEntry != null && animationEntry.repeatCount > 0) {
            return true;
        }
        return false;
    }
    /**
     * 把文字绘制成bitmap，有动画时按动画进度计算偏移
     * @param frame 当前帧 （animation）
     * @param anim 动画实体
     * @param text 要绘制的文字
     * @param width 渲染的width & height
     * @param height 渲染的width & height
     */
    private static Bitmap renderText(int frame, String text, SVGADynamicEntity.AnimationEntry anim, TextPaint textPaint, int width, int height) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(frame, text, anim, textPaint, width, height, null, 242579753420319L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        boolean isAnimated = isAnimated(anim);
        // 如果动画到时间了
        float animPercent = computeAnimProgress(frame, anim);
        // Once an animated entry has finished all its runs, its progress is -1, so no bitmap is
        // made and the key draws nothing. Progress is computed on every call, static ones
        // included, and it advances the entry's timing.
        if (isAnimated && animPercent < 0) {
            return null;
        }


        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 1、声明画笔
        textPaint.setAntiAlias(true);
        Rect rect = new Rect();
        // 2、当前画笔撑开的长度
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // 3、居中对齐
        double startX = (width - rect.width()) / 2.;
        // top is negative, so this centers the glyph box vertically around the baseline: height
        // 100, top -30 and bottom 10 give startY (100 - 10 + 30) / 2 = 60.
        double startY = (height - textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 2.f;
        // 5、画动画
        if (isAnimated) {
            int fillMode = anim.fillMode;
            if (fillMode != 2 && fillMode != 4) {
                // 纵向移动：1 自下向上，其余自上向下
                double distance = (startY * 2 + height) * animPercent;
                if (fillMode == 1) {
                    startY = height + startY - distance;
                } else {
                    startY = -startY + distance;
                }
            } else {
                // 横向移动：2 自右向左，4 自左向右
                double distance = (double) (rect.width() + width) * animPercent;
                startX = fillMode == 2 ? width - distance : -rect.width() + distance;
            }
        }
        canvas.drawText(text, (float)startX, (float)startY, textPaint);
        return bitmap;
    }

    /**
     * Draws a prepared Layout into a new bitmap of the given size, centered vertically at x 0 when
     * static. Animated entries use the same fillMode directions as renderText, but measure travel
     * by the layout's own width and height.
     */
    private static Bitmap renderLayout(int frame, SVGADynamicEntity.AnimationEntry anim, Layout layout, int width, int height) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(frame, anim, layout, width, height, null, 242584048388120L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        if (layout == null) {
            return null;
        }
        boolean isAnimated  = isAnimated(anim);
        // 如果动画到时间了
        float animPercent = computeAnimProgress(frame, anim);

        if (isAnimated && animPercent < 0) {
            return null;
        }
        Paint paint = layout.getPaint();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 1、声明画笔
        paint.setAntiAlias(true);
        // Example: height 100 and a layout 40 high give startY 30. Animated vertical travel is
        // then 140, so fillMode 1 moves from 100 to -40.
        double startY = (height - layout.getHeight()) / 2.;
        double startX = 0;
        // 5、画动画
        if (isAnimated) {
            int fillMode = anim.fillMode;
            if (fillMode != 2 && fillMode != 4) {
                // 纵向移动：1 自下向上，其余自上向下
                double distance = (double) (layout.getHeight() + height) * animPercent;
                startY = fillMode == 1 ? height - distance : -layout.getHeight() + distance;
            } else {
                // 横向移动：2 自右向左，4 自左向右
                double distance = (double) (layout.getWidth() + width) * animPercent;
                startX = fillMode == 2 ? width - distance : -layout.getWidth() + distance;
            }
        }
        // The canvas is shifted because Layout.draw draws from the canvas origin.
        canvas.translate((float)startX, (float)startY);
        layout.draw(canvas);
        return bitmap;
    }
}
