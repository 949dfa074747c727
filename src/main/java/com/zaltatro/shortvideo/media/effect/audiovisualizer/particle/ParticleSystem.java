/*
 * Pools Particle objects and runs them as a field of rising dots. produceParticle takes a pooled
 * particle, or creates one while the count stays under MAX_PARTICLES_NUM, initialises it at a
 * random spot in the bottom fifth of the view and stages it. update merges the staged set into the
 * live set, recycles expired particles into the pool and moves the rest. draw paints only the live
 * set.
 */
package com.zaltatro.shortvideo.media.effect.audiovisualizer.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ParticleSystem{
	public final static int MAX_PARTICLES_NUM = 1000;
	private final Queue<Particle> unUsedParticles = new ConcurrentLinkedQueue<Particle>();
	private final Set<Particle> usedParticles = Collections.newSetFromMap(new HashMap<Particle,Boolean>());
	private final Set<Particle> produceParticles = Collections.newSetFromMap(new HashMap<Particle,Boolean>());
	//粒子系统使用的粒子数
	private int particlesCount;
	private final Random random = new Random();
	
	public void draw(Canvas canvas,Paint paint){
		for (Particle p : usedParticles) {
			p.draw(canvas, paint);
		}
	}
	
	public void produceParticle(float viewWidth,float viewHeight) {
		int min = 0;
		int max = 2;
		float centerPointX = 0;//出生中心点
		float centerPointY = 0;
		//每次生成0到1个粒子
		int genCount = random.nextInt(max - min);
		for (int i = 0; i < genCount; i++) {
			//x，y坐标，width * 0.05 <= x <= width * 0.95
			centerPointX = (float) ((0.05 + 0.9 * random.nextFloat()) * viewWidth);
			centerPointY = (float) ((0.8 + 0.2 * random.nextFloat()) * viewHeight);
			
			Particle particle = unUsedParticles.poll();
			// The cap counts pooled plus live particles. A new particle goes straight into the
			// live set, and the later staging add is absorbed by set semantics.
			if (particle == null && unUsedParticles.size() + usedParticles.size() < MAX_PARTICLES_NUM) {
				particle = new Particle();
				usedParticles.add(particle);
			}
			if (particle != null) {
				final float startX = centerPointX;
				final float startY = centerPointY + 0.1f * random.nextFloat() * (random.nextBoolean() == true ? 1 : -1);
				// Radius becomes 0.8 to 1.2 of the default 5, deadAlpha 0.01 to 0.11, and
				// speedScale 0.8 to 1.2.
				particle.init(startX, startY, particle.radius * (0.8f + 0.4f * random.nextFloat()), 0.01f + 0.1f * random.nextFloat(), (float) (0.8f + 0.4 * random.nextFloat()),random);
				produceParticles.add(particle);
			}
		}
	}
	
	public void update(final Random random){
		long curMills = System.currentTimeMillis();
		// Staged particles join before the loop so they are positioned before their first draw.
		// Removal goes through the iterator to avoid a ConcurrentModificationException.
		usedParticles.addAll(produceParticles);
		produceParticles.clear();
		Iterator<Particle> iterator = usedParticles.iterator();
		while (iterator.hasNext()) {
			Particle particle = iterator.next();
			//回收粒子
			if (particle.isDead(curMills)) {
				particle.reset();
				unUsedParticles.add(particle);
				iterator.remove();
			}else{
				particle.update(random);
			}
		}
	}
}
