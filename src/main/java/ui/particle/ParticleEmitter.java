/*
 * Pools and drives Particle objects: emit starts at most one particle per call, update brings
 * waiting particles into play and recycles expired ones, and drawAll paints the particles in play.
 * A reused particle goes from freeParticles into pendingParticles and joins activeParticles on the
 * next update, while a fresh one enters both sets at once; expired ones are reset and returned to
 * freeParticles. The concurrent collections let update remove through its iterator without
 * ConcurrentModificationException even if the sets change meanwhile.
 */
package ui.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collections;
import java.util.Iterator;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 粒子发射器类
 */
public class ParticleEmitter {
    public final Queue<Particle> freeParticles = new ConcurrentLinkedQueue<>();
    public final Set<Particle> activeParticles = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Set<Particle> pendingParticles = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Random random = new Random();

    public void emit(float viewWidth, float viewHeight) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(viewWidth, viewHeight, this, 275247275160605L).isSupported) {
            return;
        }

        // 随机生成0-1个粒子
        int count = random.nextInt(2);
        // With width 1000 and height 2000, x falls between 50 and 950 and y between 1600 and 2000.
        for (int i = 0; i < count; i++) {
            // 左右各留5%安全边距
            float startX = (float) ((random.nextFloat() * 0.9 + 0.05) * viewWidth);
            // 计算y坐标，范围为高度的0.8到1之间
            float startY = (float) (viewHeight * (0.8 + 0.2 * random.nextFloat()));
            Particle particle = freeParticles.poll();
            // New particles are created only while free plus active particles number under 1000;
            // otherwise this emit adds nothing.
            if (particle == null && freeParticles.size() + activeParticles.size() < 1000) {
                particle = new Particle();
                activeParticles.add(particle);
            }

            if (particle != null) {
                // 随机Y坐标偏移
                float yJitter = 0.1F * random.nextFloat() * (random.nextBoolean() ? 1 : -1);
                // Arguments: radius 0.8 to 1.2 times the current one, start alpha 0.01 to 0.11,
                // and speed factor 0.8 to 1.2.
                particle.setup(startX,
                        startY + yJitter,
                        particle.radius * (0.8F + random.nextFloat() * 0.4F),
                        random.nextFloat() * 0.1F + 0.01f,
                        (float) (0.8F + random.nextFloat() * 0.4),
                        random);
                pendingParticles.add(particle); // 暂存到待添加队列
            }
        }
    }

    public void drawAll(Canvas canvas, Paint paint) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(canvas, paint, this, 275251570127902L).isSupported) {
            return;
        }
        // Reused particles wait in pendingParticles and are not drawn until the next update has
        // moved them into this set.
        for (Particle p : activeParticles) {
            p.draw(canvas, paint);
        }
    }

    public void update(Random random) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(random, this, 275242980193308L).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        activeParticles.addAll(pendingParticles);
        pendingParticles.clear();
        Iterator<Particle> iterator = activeParticles.iterator();
        while (iterator.hasNext()) {
            Particle p = iterator.next();
            if (p.isExpired(currentTime)) {
                p.reset();
                freeParticles.add(p);
                iterator.remove();
            } else {
                p.update(random);
            }
        }
    }
}
