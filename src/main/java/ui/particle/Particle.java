/*
 * Holds one particle's state for a rising, swaying and fading dot effect, and is reused through
 * reset. setup places it and derives speed and sway from its start y, update moves it by the time
 * elapsed since setup, draw paints a circle at that spot with an alpha from getAlpha, and
 * isExpired tells the owner when lifeTime has passed so reset can restore defaults. Each method
 * first asks SwordProxy when SwordSwitches.switches3 is set and uses a supported result in place
 * of its body.
 */
package ui.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Random;

/**
 * 粒子数据类
 */
public class Particle {
    public long startTime;
    public PointF origin;
    public PointF position;
    public float radius = 5;
    public float speed = 3;
    public int lifeTime = 800;
    public float initialAlpha = 0;
    public boolean enlarged = false;

    // 飘动参数
    public float swayAmplitude;  // 飘动幅度
    public float swayFrequency;   // 飘动频率
    public float swayPhase;       // 初始相位
    public Random random;

    // 透明度计算方法
    public final int getAlpha() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 277497838057497L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Linear fade from 255 down to initialAlpha: with initialAlpha 0.05 and half the life
        // gone, alpha is (int)(0.025 + 127.5) = 127.
        float progress = (float) (System.currentTimeMillis() - startTime) / lifeTime;
        progress = Math.min(progress, 1.0f);

        // 从不透明渐变到initialAlpha
        int alpha = (int) (initialAlpha * progress + 255 * (1 - progress));
        return Math.min(255, alpha);
    }

    public void setup(float x, float y, float radius, float initialAlpha, float speedRandom, Random random) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy6Arg(x, y, radius, initialAlpha, speedRandom, random, this, 277472068253211L).isSupported) {
            return;
        }
        startTime = System.currentTimeMillis();
        if (origin == null) {
            origin = new PointF(x, y);
        } else {
            origin.x = x;
            origin.y = y;
        }
        if (position == null) {
            position = new PointF(x, y);
        } else {
            position.x = x;
            position.y = y;
        }
        this.radius = radius;
        this.initialAlpha = initialAlpha;
        // The particle rises y*speedRandom pixels over lifeTime: y 800, lifeTime 800 and
        // speedRandom 1 give 1 px per ms, reaching y 0 at expiry.
        this.speed = y / lifeTime * speedRandom;

        // 初始化飘动参数（振幅为粒子当前y坐标的15%）
        this.swayAmplitude = (float) (y * 0.15);
        // 随机频率（0.3~0.6）
        this.swayFrequency = (float) (0.3 + random.nextFloat() * 0.3);
        // 随机初始相位
        this.swayPhase = (float) (random.nextFloat() * 2 * Math.PI);
    }

    public void draw(Canvas canvas, Paint paint) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(canvas, paint, this, 277489248122399L).isSupported) {
            return;
        }
        // 动态设置透明度
        paint.setAlpha(getAlpha());

        if (position != null) {
            canvas.drawCircle(position.x, position.y, getRadius(), paint);
        }
    }

    public void update(Random random) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(random, this, 277484953155102L).isSupported) {
            return;
        }
        if (position != null) {
            // A coordinate of -1 is what reset writes; it is replaced by the origin value instead
            // of being computed from elapsed time.
            if (position.y == -1) {
                position.y = origin.y;
            } else {
                // 基础上升运动
                position.y = origin.y - (System.currentTimeMillis() - startTime) * speed;
            }

            // 飘动效果（正弦波横向偏移）
            if (position.x == -1) {
                position.x = origin.x;
            } else {
                // Progress runs from 0 to 1 over the life, so the sine covers swayFrequency
                // cycles, 0.3 to 0.6 of a full wave, with an amplitude of 15% of the start y.
                float progress = (float) (System.currentTimeMillis() - startTime) / lifeTime;
                position.x = (float) (origin.x + swayAmplitude * Math.sin(
                        2 * Math.PI * progress * swayFrequency + swayPhase
                ));
            }
        }
    }

    public boolean isExpired(long currentTime) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(currentTime, this, 277480658187805L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return currentTime - startTime >= lifeTime;
    }

    public final float getRadius() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 277493543090200L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        if (random == null) {
            random = new Random();
        }
        // The enlarged radius is returned only on the call that sets enlarged; later calls return
        // radius, and while enlarged stays false each call rolls again.
        if (!enlarged) {
            if (random.nextBoolean()) {  // 50%概率扩大粒子
                enlarged = true;
                return (float) (radius * (1 + random.nextFloat() * 0.5));  // 随机扩大0%-50%
            }
        }
        return radius;
    }

    public void reset() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 277476363220508L).isSupported) {
            return;
        }
        // setup builds on these defaults next time: the emitter scales the reset radius of 5 to
        // between 4 and 6, and lifeTime 800 sets both speed and expiry.
        startTime = -1;
        enlarged = false;
        radius = 5;
        lifeTime = 800;
        initialAlpha = 0;
        speed = 3;
        if (origin != null) {
            origin.x = -1;
            origin.y = -1;
        }
        if (position != null) {
            position.x = -1;
            position.y = -1;
        }
    }
}
