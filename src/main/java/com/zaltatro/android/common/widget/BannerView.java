/*
 * Pages through stacked children by revealing them with circles centred on the view's bottom-right
 * corner. drawChild draws child 2 only outside a circle of outerRadius and child 1 only outside a
 * circle of innerRadius, and sets the alpha of children 1 and 0 from those radii, so at rest only
 * child 1 shows. A horizontal drag in dispatchTouchEvent becomes radius changes. The two runnables
 * then step the radii each frame, either back to rest or through to a full swap that rotates the
 * children and moves currentPage.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.uilib.widget.layout.framelayout.KGUIFrameLayout;

/**
 * A BannerView is a view that allows the user to switch pages by swiping
 * the page in the direction of the desired new view.
 */
public class BannerView extends KGUIFrameLayout {

	private int currentPage = 0;

	private int outerRadius;
	private int innerRadius;
	private int maxRadius;
	/**
	 * Selects which radius the runnables animate: innerRadius when true, outerRadius otherwise.
	 */
	private boolean leftToRight;
	private OnPageChangeListener pageChangeListener;

	private float touchDownX;

	/**
	 * Delay in milliseconds between animation frames.
	 */
	private final int frameInterval = 20;
	private int speedDivisor = 15;

	private boolean animating;
	private boolean touching;

	private Path clipPath;

	public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initClipPath();
	}

	public int getCurIndex() {

		return 0;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 1.5 times the longer side exceeds the diagonal, so a circle of maxRadius around the
		// bottom-right corner covers the whole view; for example, 1000x500 gives 1500. Every
		// layout also puts both radii back at rest.
		maxRadius = (int) (1.5F * (Math.max(getWidth(), getHeight())));
		resetOuterRadius();
		resetInnerRadius();
	}

	private void initClipPath() {
		clipPath = new Path();
	}

	public interface OnPageChangeListener {
		/**
		 * This method will be invoked when the current banner page is
		 * changed, called
		 * after the page is changed and the animation finished.
		 *
		 * @param position
		 *        Position index of the new page currently being
		 *        displayed.
		 */
		void onPageSelected(int position);
	}

	private void resetOuterRadius() {
		outerRadius = maxRadius;
	}

	private void resetInnerRadius() {
		innerRadius = 0;
	}

	private void scrollToPage(boolean toNext) {
		throw new IllegalStateException("请先设置adapter");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touching = true;
				touchDownX = ev.getX();
				// Keeps the parent from intercepting the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				touching = false;
				float diff = ev.getX() - touchDownX;
				// Swipes longer than a tenth of the width change page, and a leftward move (diff <
				// 0) asks for the next page. The event then goes no further.
				if (Math.abs(diff) > getWidth() / 10.0F) {
					scrollToPage(diff < 0);
					return false;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (animating) {
					// 正在滑动的时候不接收触摸
					return super.dispatchTouchEvent(ev);
				}
				// Example: width 1000, maxRadius 1500, step 100. Moving left 300 px gives
				// innerRadius (300-100)*2/1000*1500 = 600, and moving right 300 px gives
				// outerRadius 1500-600 = 900. Half a width past the step reaches a full radius.
				float touchMoveDiff = touchDownX - ev.getX();
				float step = (float) getWidth() / 10;
				// 如果滑动差值过小则不需要绘制效果
				if (Math.abs(touchMoveDiff) < step) {
					return super.dispatchTouchEvent(ev);
				}
				if (touchMoveDiff < 0) {
					resetInnerRadius();
					outerRadius = maxRadius - (int) Math.abs((touchMoveDiff + step) * 2 / getWidth() * maxRadius);
				} else {
					resetOuterRadius();
					innerRadius = (int) Math.abs((touchMoveDiff - step) * 2 / getWidth() * maxRadius);
				}
				invalidate();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (indexOfChild(child) == 2) {
			// 裁剪外侧圆圈
			clipPath.reset();
			// DIFFERENCE draws child 2 only outside the circle. At outerRadius equal to maxRadius
			// it is hidden, and it grows in from the top-left as the radius shrinks.
			clipPath.addCircle(getWidth(), getHeight(), outerRadius, Path.Direction.CW);
			canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		}
		if (indexOfChild(child) == 1) {
			// 裁剪内侧圆圈
			clipPath.reset();
			clipPath.addCircle(getWidth(), getHeight(), innerRadius, Path.Direction.CW);
			// Child 1 fades as outerRadius shrinks, while innerRadius cuts a growing hole that
			// shows child 0 beneath.
			child.setAlpha(outerRadius * 1.0f / maxRadius);
			canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
		}
		if (indexOfChild(child) == 0) {
			child.setAlpha(innerRadius * 1.0f / maxRadius);
		}
		return super.drawChild(canvas, child, drawingTime);
	}

	/**
	 * Returns the radii to rest after a short swipe. It reposts itself only while animating is
	 * true, so that flag must be set before posting. Each 20 ms frame moves
	 * maxRadius/speedDivisor, which is 100 px for a maxRadius of 1500.
	 */
	Runnable slideRunnable = new Runnable() {
		@Override
		public void run() {
			if (leftToRight) {
				innerRadius -= maxRadius / speedDivisor;
				if (innerRadius < 0) {
					animating = false;
				}
			} else {
				outerRadius += maxRadius / speedDivisor;
				if (outerRadius > maxRadius) {
					animating = false;
				}
			}
			if (animating) {
				invalidate();
				postDelayed(this, frameInterval);
			} else {
				resetOuterRadius();
				resetInnerRadius();
				invalidate();
			}
		}
	};

	/**
	 * Runs a swipe to completion. Starting from 0, innerRadius needs 16 frames (1600 > 1500) to
	 * finish, after which the radii reset and the children rotate.
	 */
	Runnable swapRunnable = new Runnable() {
		@Override
		public void run() {
			if (leftToRight) {
				innerRadius += maxRadius / speedDivisor;
				if (innerRadius > maxRadius) {
					animating = false;
				}
			} else {
				outerRadius -= maxRadius / speedDivisor;
				if (outerRadius < 0) {
					animating = false;
				}
			}
			if (animating) {
				invalidate();
				postDelayed(this, frameInterval);
			} else {
				resetOuterRadius();
				resetInnerRadius();
				if (leftToRight) {
					currentPage += 1;
					// The revealed child 0 becomes index 1 once the last child is removed and a
					// new view goes in at index 0.
					View v = getChildAt(getChildCount() - 1);
					removeView(v);
					View newView = createPageView(currentPage + 1, v);
					addView(newView, 0);
					v.setAlpha(0f);

				} else {
					// Mirror case: child 0 is removed and a new view is appended, so the old child
					// 2 moves to index 1.
					currentPage -= 1;
					View v = getChildAt(0);
					removeView(v);
					View newView = createPageView(currentPage - 1, v);
					addView(newView);
					v.setAlpha(1f);
				}
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(getCurIndex());
				}
			}
		}
	};

	private View createPageView(int position, View v) {
		return null;
	}

}
