/*
 * Models one dot that rises from its spawn point, sways sideways and fades out over a lifetime
 * measured in wall-clock milliseconds. init stamps the birth time and derives speed and sway from
 * the start height. update recomputes the position from elapsed time, and draw sets alpha on the
 * shared Paint and paints a circle. isDead lets an owner reset the object and reuse it.
 */
package com.zaltatro.shortvideo.media.effect.audiovisualizer.particle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

public class Particle {
	//半径
	private final int DEFAULT_RADIUS = 5;
	public float radius = DEFAULT_RADIUS;
	//出生时的位置
	public PointF startPoint;
	//当前位置
	public PointF curPoint;
	//Y方向的速度
	public float speed = 3;
	public float offsetX = 0;
	public long genTime;
	public int duration = 800;
	public float alpha = 1.0f;
	//死亡时的透明度
	public float deadAlpha = 0f;
	private Random random;
	private float offsetXAmplitude;
	private float offsetXFrequencyFactor;
	private float offsetXPhase;
	private boolean hasOnceChangedRadius = false;
	private final int DEFAULT_DURATION = 800;
	private final float DEFAULT_ALPHA = 1;
	private final float DEFAULT_OFFSET_X = 0;
	private final float DEFAULT_SPEED_X = 3;
	
	/**
	 * Alpha falls linearly from 255 toward deadAlpha as elapsed time reaches duration, and t is
	 * clamped at 1. For example, 400 ms into an 800 ms life with deadAlpha 0.05 gives (int)(127.5
	 * + 0.025) = 127.
	 */
	private int getCurAlpha(){
		float t = 1;
		long curTime = System.currentTimeMillis();
		t = t * (curTime - genTime) / duration;
		if (t > 1) {
			t = 1;
		}
		return Math.min(255, (int)((1 - t) * 255 + deadAlpha * t));
	}
	
	/**
	 * Until the first flare, each call has an even chance of returning radius times 1 to 1.5, so 5
	 * can become up to 7.5. After that it returns plain radius until reset.
	 */
	private float getCurRadius(){
		if (random == null) {
			random = new Random();
		}
		if (!hasOnceChangedRadius && random.nextBoolean()) {
			hasOnceChangedRadius = true;
			return (float)(radius * (1 + random.nextFloat() * 0.5));
		}else{
			return radius;
		}
	}
	public void draw(Canvas canvas,Paint paint){
		paint.setAlpha(getCurAlpha());
		if (curPoint != null) {
			canvas.drawCircle(curPoint.x, curPoint.y, getCurRadius(), paint);
		}
	}
	
	public boolean isDead(long curMills){
		if (curMills - genTime >= duration) {
			return true;
		}
		return false;
	}
	
	public void init(float x,float y,float radius,float deadAlpha,final float speedScale,Random random){
		this.genTime = System.currentTimeMillis();
		if (this.startPoint == null) {
			this.startPoint = new PointF(x,y);
		}else{
			this.startPoint.x = x;
			this.startPoint.y = y;
		}
		if (this.curPoint == null) {
			this.curPoint = new PointF(x,y);
		}else{
			this.curPoint.x = x;
			this.curPoint.y = y;
		}
		this.radius = radius;
		this.deadAlpha = deadAlpha;
		// Speed is in pixels per millisecond, chosen so that with speedScale 1 the dot climbs its
		// whole start height in one lifetime. For example, y 1000 over 800 ms gives 1.25, reaching
		// 0 at 800 ms.
		this.speed = y / duration * speedScale;
		this.offsetXAmplitude = (float) (y * 0.15);
		this.offsetXFrequencyFactor = (float) (0.3 + random.nextFloat() * 0.3);
		this.offsetXPhase = (float) (random.nextFloat() * Math.PI * 2);
	}
	
	public void update(final Random random){
		if (curPoint != null) {
			// A -1 coordinate is the mark left by reset, and it snaps back to the start point.
			if (curPoint.y == -1) {
				curPoint.y = startPoint.y;
			}else{
				curPoint.y = startPoint.y - (System.currentTimeMillis() - genTime) * speed;
			}
			if (curPoint.x == -1) {
				curPoint.x = startPoint.x;
			}else{
				float t = 1.0f;
				t = t * (System.currentTimeMillis() - genTime) / duration;
				curPoint.x = (float) (startPoint.x + offsetXAmplitude * Math.sin(Math.PI * 2 * offsetXFrequencyFactor * t + offsetXPhase));
			}
		}
	}
	
	/**
	 * Restores the defaults and sets genTime to -1, so isDead is true at any later time.
	 */
	public void reset(){
		this.radius = DEFAULT_RADIUS;
		this.duration = DEFAULT_DURATION;
		this.alpha = DEFAULT_ALPHA;
		this.deadAlpha = 0;
		this.offsetX = DEFAULT_OFFSET_X;
		this.speed = DEFAULT_SPEED_X;
		hasOnceChangedRadius = false;
		if (this.startPoint != null) {
			this.startPoint.x = -1;
			this.startPoint.y = -1;
		}
		if (this.curPoint != null) {
			this.curPoint.x = -1;
			this.curPoint.y = -1;
		}
		this.genTime = -1;
	}
}
