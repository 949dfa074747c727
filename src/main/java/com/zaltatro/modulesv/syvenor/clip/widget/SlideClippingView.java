/*
 * Draws a horizontal clipping frame over a timeline: a track between two handles, masks outside
 * it, optional arrows and a playback progress line. Durations set through the setters become pixel
 * widths in computeLayout, which onMeasure and refreshLayout call. Each frame is drawn into an
 * offscreen bitmap made in onMeasure and then copied to the screen. Touch moves change leftOffset
 * and rightOffset, the handle distances from the usable area's edges, and report scroll-state
 * changes to an optional listener. In drag mode a 500 ms long press lets both handles move
 * together.
 */
package com.zaltatro.modulesv.syvenor.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.zaltatro.sveditimpl.R;

import java.util.Timer;
import java.util.TimerTask;

import com.zaltatro.common.utils.SystemUtils;

public class SlideClippingView extends View {
	/**
	 * Trim mode gives the frame one color and full-height side masks and always draws the arrows;
	 * select and drag use a white frame, inner masks and a shadow. Only drag mode starts the
	 * long-press timer.
	 */
	public static int MODE_TRIM = 1;
	public static int MODE_SELECT = 2;
	public static int MODE_DRAG = 3;

	private boolean     showArrow   = false;
	private int         mode        = MODE_TRIM;

	/**
	 * Horizontal scroll of the view underneath, in pixels; onDraw shifts the select/drag mask ends
	 * by it.
	 */
	private int  underViewScrollX = 0;

	/**
	 * Armed on a touch-down in drag mode; its task runs on the Timer's own thread, not the UI
	 * thread.
	 */
	private Timer longPressTimer;
	private float  rodWidth;        //裁剪框左右图标宽度
	private float  boardPadding;    //布局有效区域最外侧两边宽度
	private float  innerRectHeight;//裁剪框高度
	private float  selectRadius;
	private float  trackRadius;
	private float  leftOffset;      //左slideView距离有效区域左边的距离
	private float  rightOffset;     //右slideView距离有效区域右边的距离
	private float  selectWidth;     //裁剪框宽度，left和right一定要满足select> min
	private float  blankWidth;      //裁剪一定时长后标尺剩余未裁剪区域
	private float  scaleDuration = 0.001F;//每一刻度对应的时长（秒）
	private int          scaleCounts;//刻度总格数 = 视频时长 / scaleDuration
	private float  scaleWidth;//单个刻度的宽度 = availableWidth / 最大时长对应的刻度数
	private int            startValue   = 0;//裁剪起始点
	private int            endValue     = 60 * 1000;//裁剪终止点
	private float  availableWidth;    //可操作区域宽度
	private float  progressX;       // 播放进度当前位置
	private float  lastTouchX;    //屏幕最后一次触摸点x
	private float  lastTouchY;    //屏幕最后一次触摸点y
	private float  selectTop;       //轨道（内框）顶部y坐标
	private RectF  selectRect;
	private RectF  arrowBounds;
	private RectF  arrowDrawRect;
	private RectF  leftEdgeRect,  rightEdgeRect, leftHandleRect, rightHandleRect;
	private RectF  trackRect;    //当前选中区域
	private Paint  maskPaint;   //遮罩层样式
	private Paint  clipPaint;   //裁剪框样式
	private Paint  bitmapPaint;
	private Paint  trackPaint;//track 轨道样式
	private Paint  progressPaint;   //进度条样式
	private Paint  shadowPaint;// 阴影
	private Paint  dimPaint;
	private int    viewWidth;
	private int    viewHeight;
	private Canvas bufferCanvas;
	private Bitmap bufferBitmap;
	private Bitmap arrowBitmap;
	private int    maxDuration  = 60 * 1000;//数据源总时长
	/**
	 * Counted in ticks; with the default 0.001 s per tick, 5000 ticks is 5 seconds of minimum
	 * clip.
	 */
	private int    minScaleCounts = 5000;
	private boolean touchEnabled = true;
	private boolean drawProgress;



	private int touchState = 0;   // 当前touch状态 0：不在selectView两侧；1：控制左侧游标；2：控制右侧游标；3：控制两个游标沿线整体移动

	/**
	 * initPaints runs before any setMode call, so the frame color comes from the default trim mode
	 * until setMode changes it.
	 */
	public SlideClippingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public SlideClippingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	/**
	 * 拖动模式下移动距离超过5像素时取消长按计时
	 */
	private void cancelLongPressOnMove(MotionEvent event) {
		if (mode != MODE_DRAG) {
			return;
		}
		// lastTouchX is updated on every move but lastTouchY only on touch-down, so this distance
		// mixes the last x with the down y.
		double a = (event.getX() - lastTouchX) * (event.getX() - lastTouchX);
		double b = (event.getY() - lastTouchY) * (event.getY() - lastTouchY);

		if (Math.sqrt(a + b) > 5) {
			if (longPressTimer != null) {
				longPressTimer.cancel();
				longPressTimer = null;
			}
		}
		if (longPressed) {
			longPressTimer = null;
		}
	}

	/**
	 * 是否是长按事件
	 */
	private boolean longPressed;


	/**
	 * init paints
	 */
	private void initPaints(Context context) {
		rodWidth = SystemUtils.dp2px(context,15);
		innerRectHeight = SystemUtils.dp2px(context,35);
		selectRadius = SystemUtils.dp2px(context,8);
		trackRadius = SystemUtils.dp2px(context,0);
		boardPadding = SystemUtils.dp2px(context,30);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		clipPaint = new Paint();
		if(mode == MODE_TRIM){
			clipPaint.setColor(getResources().getColor(R.color.sv_c_ff3366));
		}else if(mode == MODE_SELECT || mode == MODE_DRAG){
			clipPaint.setColor(getResources().getColor(R.color.sv_white));
		}
		clipPaint.setStyle(Paint.Style.FILL);
		clipPaint.setAntiAlias(true);
		trackPaint = new Paint();
		trackPaint.setColor(Color.YELLOW);
		trackPaint.setStyle(Paint.Style.FILL);
		trackPaint.setAntiAlias(true);
		maskPaint = new Paint();
		maskPaint.setColor(getResources().getColor(R.color.sv_c_B326293A));
		maskPaint.setStyle(Paint.Style.FILL);
		maskPaint.setAntiAlias(true);
		// DST_OVER paints the mask behind what the buffer already holds, so it shows only where
		// the buffer is still transparent.
		PorterDuffXfermode modeDstIn = new PorterDuffXfermode(PorterDuff.Mode
				.DST_OVER);
		maskPaint.setXfermode(modeDstIn);

		shadowPaint = new Paint();
		shadowPaint.setColor(getResources().getColor(R.color.sv_black_60));
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setAntiAlias(true);


		progressPaint = new Paint();
		progressPaint.setStrokeWidth(SystemUtils.dp2px(context,2));
		progressPaint.setColor(-1140850689);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		// SRC_OUT keeps the frame color only where the buffer is empty and clears what lies under
		// it, so drawing the frame over the track cuts the track out and leaves a transparent
		// window inside the frame.
		PorterDuffXfermode chuckColor = new PorterDuffXfermode(PorterDuff.Mode
				.SRC_OUT);
		clipPaint.setXfermode(chuckColor);
		selectRect = new RectF();
		trackRect = new RectF();
		leftEdgeRect = new RectF();
		rightEdgeRect = new RectF();
		leftHandleRect = new RectF();
		rightHandleRect = new RectF();

		dimPaint = new Paint();
		dimPaint.setColor(getResources().getColor(R.color.sv_white_50));
		dimPaint.setStyle(Paint.Style.FILL);
		dimPaint.setAntiAlias(true);


		// One bitmap serves both sides; onDraw draws the right arrow through a 180° canvas
		// rotation.
		arrowBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.dk_uploadingvideo_selection_icon_left);


		arrowBounds = new RectF();
		arrowBounds.set(0,0,arrowBitmap.getWidth(),arrowBitmap.getHeight());

		arrowDrawRect = new RectF();
	}

	/**
	 * compute layout params
	 */
	private void computeLayout() {

		// Example: a 1080 px view with a 45 px rod and 90 px padding gives 1080 - 2 × 135 = 810 px
		// of usable width.
		availableWidth = viewWidth - (rodWidth + boardPadding) * 2;
		// 单个刻度宽度按最大时长对应的刻度数计算
		scaleWidth = availableWidth / (int) (maxDuration / (scaleDuration * 1000));
		// The frame width comes from the video's tick count, is capped at the usable width and is
		// raised to the minimum width. Example: 30000 ticks give 405 px, and a minimum of 5000
		// ticks gives 67.5 px.
		selectWidth = (float) scaleCounts * scaleWidth;
		if (selectWidth > availableWidth) {
			selectWidth = availableWidth;
		}
		minSelectWidth = (float) minScaleCounts * scaleWidth;
		if (minSelectWidth > availableWidth) {
			minSelectWidth = availableWidth;
		}
		if (selectWidth < minSelectWidth) {
			selectWidth = minSelectWidth;
		}

		// The width not covered by the video (810 - 405 = 405 px). The frame's right edge is
		// placed this far inside the area.
		blankWidth = availableWidth -selectWidth;
		// 裁剪框基于整体高度居中定位
		selectTop = (viewHeight - innerRectHeight) / 2f;
		// 裁剪框基于有效宽度区域左右定位
		selectRect.set(boardPadding + leftOffset, getPaddingTop(), viewWidth - blankWidth - boardPadding - rightOffset, viewHeight - getPaddingBottom());
		trackRect.set(selectRect.left + rodWidth, selectTop, selectRect.right - rodWidth, (viewHeight + innerRectHeight) / 2f);
		leftEdgeRect.set(selectRect.left, 0, selectRect.left + rodWidth, viewHeight);
		rightEdgeRect.set(selectRect.right - rodWidth, 0, selectRect.right, viewHeight);
		// Hit areas reach 10 px past each edge rect, so they overlap the track's ends and the
		// view's top and bottom.
		leftHandleRect.set(selectRect.left - 10, -10, selectRect.left + rodWidth + 10, viewHeight + 10);
		rightHandleRect.set(selectRect.right - rodWidth - 10, -10, selectRect.right + 10, viewHeight + 10);
	}

	/**
	 * After 500 ms the task switches the touch to whole-frame moving and vibrates for 50 ms. These
	 * fields are written from the timer thread and read by the touch handler.
	 */
	private void startLongPressTimer() {
		if (mode != MODE_DRAG) {
			return;
		}
		longPressTimer = new Timer();
		longPressTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				touchState = 3;
				longPressed = true;
				Vibrator vb = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);// 震动提示
				if(vb != null){
					vb.vibrate(50);
				}
			}
		}, 500);
	}

	private void refreshLayout() {
		// Before the first measure the widths are zero, so layout and redraw are skipped.
		if (viewWidth <= 0) {
			return;
		}
		computeLayout();
		invalidate();
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public void resetProgress() {
		this.progressX = 0;
		refreshLayout();
	}

	public float getClippingDuration() {
		if (trackRect != null) {
			// Track pixels divided by pixels per tick give ticks, and ticks times seconds per tick
			// give seconds. Example: 405 / 0.0135 = 30000 ticks × 0.001 = 30 s. The floor of
			// minScaleCounts / 1000 is in seconds only when a tick is 1 ms.
			float clippingDuration =  (trackRect.right - trackRect.left) *scaleDuration/ (scaleWidth );
			if(clippingDuration < (float) minScaleCounts/1000 ){
				return  (float) minScaleCounts/1000;
			}
			return clippingDuration;
		} else {
			return 0;
		}
	}

	public int getEndValue() {
		return endValue;
	}

	public int getMaxDuration() {
		return maxDuration;
	}

	public int getMinScaleCounts() {
		return minScaleCounts;
	}

	public float getPaddingWidth() {
		return boardPadding + rodWidth;
	}

	public int getScaleCounts() {
		return scaleCounts;
	}

	public float getScaleDuration() {
		return scaleDuration;
	}

	public float getScaleDurationRatio() {
		// Pixels per second, e.g. 0.0135 / 0.001 = 13.5 px/s.
		return scaleWidth / scaleDuration;
	}

	public float getScaleWidth() {
		return scaleWidth;
	}

	public float getSelectLeft() {
		return selectRect.left + rodWidth;
	}

	public float getSelectRight() {
		return selectRect.right - rodWidth;
	}

	public float getStartPosition() {
		// trackRect.left is boardPadding + leftOffset + rodWidth, so this returns the track's left
		// offset from the start of the usable area.
		return trackRect == null ? 0 : trackRect.left - boardPadding - rodWidth;
	}

	public int getStartValue() {
		return startValue;
	}

	public void setProgress(float percent) {
		if (percent < 0) {
			percent = 0;
		}
		if (percent > 100) {
			percent = 100;
		}
		// The position is the track's left plus percent times the track width. Example: 0.5 on a
		// 405 px track starting at 135 gives 337.5. onDraw later clamps the value back inside the
		// track.
		progressX = trackRect.left + (trackRect.right-trackRect.left) * percent;
		refreshLayout();
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bufferCanvas == null) {
			return;
		}
		// The buffer is cleared, this frame's shapes are painted into it, and it is then drawn
		// to the screen.
		bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清空缓冲

		//轨道
		bufferCanvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);
		//裁剪框
		bufferCanvas.drawRoundRect(selectRect, selectRadius, selectRadius, clipPaint);

		// Trim mode darkens the full height on both sides of the frame.
		if (mode == MODE_TRIM) {
			//裁剪框两侧遮罩
			bufferCanvas.drawRect(0, 0, selectRect.left, viewHeight, maskPaint);
			bufferCanvas.drawRect(selectRect.right, 0, viewWidth, viewHeight, maskPaint);
		} else if (mode == MODE_SELECT || mode == MODE_DRAG) {
			float innerRectTop = (viewHeight - innerRectHeight) / 2;
			// The left mask starts where the padded content begins after the underlying scroll,
			// and never left of x = 0.
			int maskLeftRight = Math.max((int) (boardPadding - underViewScrollX), 0);
			bufferCanvas.drawRect(maskLeftRight + rodWidth, innerRectTop, selectRect.left + rodWidth, viewHeight - innerRectTop, maskPaint);
			// The right mask ends at the pixel end of the whole video (405 + 90 + 90 = 585 at zero
			// scroll) minus the scroll. It is kept between the frame's right edge and the view
			// width.
			int maskRight = (int) (scaleCounts * scaleWidth + boardPadding + rodWidth * 2) - underViewScrollX;
			maskRight = (int) Math.max(selectRect.right, maskRight);
			maskRight = Math.min(viewWidth, maskRight);
			bufferCanvas.drawRect(selectRect.right - rodWidth, innerRectTop, maskRight - rodWidth, viewHeight - innerRectTop, maskPaint);
		}
		if (mode == MODE_SELECT || mode == MODE_DRAG) {
			bufferCanvas.drawRect(getSelectLeft(), 0f + selectTop, getSelectRight(), viewHeight - selectTop, shadowPaint);
		}
		//左侧游标箭头
		arrowDrawRect.set(leftEdgeRect.left + (rodWidth - arrowBitmap.getWidth()) / 2, (viewHeight-arrowBitmap.getHeight())/2, leftEdgeRect.right-(rodWidth - arrowBitmap.getWidth()) / 2, ( viewHeight+arrowBitmap.getHeight())/2);
		if(mode == MODE_TRIM || showArrow){
			bufferCanvas.drawBitmap(arrowBitmap,null,arrowDrawRect,bitmapPaint);
		}
		// The line is hidden while a handle or the track is being dragged. Clamping writes
		// progressX back, so it stays inside the track after the handles move.
		if (drawProgress && touchState == 0) {
			if (progressX < getSelectLeft()) {
				progressX = getSelectLeft();
			} else if (progressX > getSelectRight()) {
				progressX = getSelectRight();
			}
			bufferCanvas.drawLine(progressX, 5, progressX, viewHeight - 5, progressPaint);
		}
		
		//右侧游标箭头：画布旋转180度后复用同一张图
		bufferCanvas.save();
		bufferCanvas.rotate(180,viewWidth/2f,viewHeight/2f);
		// The 180° rotation about the center maps x to viewWidth - x, so the bitmap is placed at
		// the mirror of the right edge and shows flipped on the right handle.
		arrowDrawRect.set(viewWidth-rightEdgeRect.right + (rodWidth - arrowBitmap.getWidth()) / 2, (viewHeight-arrowBitmap.getHeight())/2, viewWidth-rightEdgeRect.right + (rodWidth + arrowBitmap.getWidth()) / 2, ( viewHeight+arrowBitmap.getHeight())/2);
		if(mode == MODE_TRIM || showArrow){
			bufferCanvas.drawBitmap(arrowBitmap,null,arrowDrawRect,bitmapPaint);
		}
		bufferCanvas.restore();
		canvas.drawBitmap(bufferBitmap,0,0,bitmapPaint);
		
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewHeight = getMeasuredHeight();
		// This lowers the field itself, so a later, taller measure keeps the smaller track height.
		if (innerRectHeight > viewHeight) {
			innerRectHeight = viewHeight;
		}
		viewWidth = getMeasuredWidth();

		computeLayout();

		// The buffer is created on the first non-empty measure and recreated when the size
		// changes.
		if ((bufferBitmap == null || bufferBitmap.getWidth() != viewWidth || bufferBitmap.getHeight() != viewHeight) && viewWidth > 0 && viewHeight > 0) {
			bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(bufferBitmap);
		}
	}

	/**
	 * When touch is disabled, returning false leaves the gesture to other views.
	 */
	@Override public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				// The left handle is checked first, so where the widened hit areas overlap the
				// left handle wins, and either handle wins over the track.
				if (leftHandleRect.contains(lastTouchX, lastTouchY)) {
					touchState = 1;
					startLongPressTimer();
				} else if (rightHandleRect.contains(lastTouchX, lastTouchY)) {
					touchState = 2;
					startLongPressTimer();
				} else if (trackRect.contains(lastTouchX, lastTouchY)) {
					// A touch on the track sets state 3 at once, but the frame only moves once the
					// long press has fired in drag mode.
					touchState = 3;
					startLongPressTimer();
				} else {
					touchState = 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				cancelLongPressOnMove(event);
				float curX = event.getX();
				if (touchState == 1) {
					leftOffset += (curX - lastTouchX);
					//限制：裁剪框不小于最小裁剪宽度
					float maxLeftOffset = viewWidth - blankWidth - (boardPadding + rodWidth) * 2 - rightOffset - minSelectWidth;
					if (leftOffset > maxLeftOffset) {
						leftOffset = maxLeftOffset;
					}
					if (leftOffset < 0) {
						leftOffset = 0;
					}
				} else if (touchState == 2) {
					// A move to the left makes the right offset larger, which pulls the right
					// handle inward.
					rightOffset += (lastTouchX - curX);
					//限制：裁剪框不小于最小裁剪宽度
					float maxRightOffset = viewWidth - blankWidth - (boardPadding + rodWidth) * 2 - leftOffset - minSelectWidth;
					if (rightOffset > maxRightOffset) {
						rightOffset = maxRightOffset;
					}
					if (rightOffset < 0) {
						rightOffset = 0;
					}
				}  else if (touchState == 3 && mode == MODE_DRAG && longPressed) {
					// The names are crossed: maxRightOffset caps leftOffset and maxLeftOffset caps
					// rightOffset.
					float maxRightOffset = viewWidth - blankWidth - (boardPadding + rodWidth) * 2 - rightOffset - minSelectWidth ;
					float maxLeftOffset = viewWidth - blankWidth - (boardPadding + rodWidth) * 2 - leftOffset - minSelectWidth ;
					float h = curX - lastTouchX;
					if (leftOffset + h >= maxRightOffset) {
						leftOffset = maxRightOffset;
					}
					// If the frame would pass the left end, the left offset is moved into the
					// right one and the method returns early. lastTouchX is not updated and there
					// is no redraw.
					if (leftOffset + h < 0) {
						rightOffset += leftOffset;
						leftOffset = 0;
						return false;
					}
					if (rightOffset + (lastTouchX - curX ) >= maxLeftOffset) {
						rightOffset = maxLeftOffset;
					}
					if (rightOffset + (lastTouchX - curX ) < 0) {
						leftOffset += rightOffset;
						rightOffset = 0;
						return false;
					}
					// Both offsets shift by the same dx, so the width stays the same. Example:
					// left 50 and right 100 with dx = +20 become 70 and 80.
					leftOffset += h;
					rightOffset +=(lastTouchX - curX ) ;
				}
				lastTouchX = curX;
				refreshLayout();
				if (touchState != 0) {
					this.setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (touchState != 0) {
					this.setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
				}

				// Ending the gesture cancels any pending long press and clears the drag state.
				longPressed = false;
				touchState = 0;
				if (longPressTimer != null) {
					longPressTimer.cancel();
					longPressTimer = null;
				}
				break;
		}

		// The view consumes the gesture only while a handle or the track is held. A touch-down
		// elsewhere returns false, so no further events of that gesture arrive.
		return touchState != 0;
	}

	private OnScrollStateChangedListener scrollListener = null;
	private OnScrollStateChangedListener.ScrollState
				   currentScrollState                   = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;

	public void setShowArrow(boolean showArrow){
		this.showArrow = showArrow;
		refreshLayout();
	}

	/**
	 * The bitmap and the rects that depend on it are replaced and the layout recomputed, so the
	 * arrows are sized from the new image.
	 */
	public void setArrowRes(@DrawableRes int arrowId){
		arrowBitmap = BitmapFactory.decodeResource(getResources(),arrowId);
		arrowBounds = new RectF();
		arrowBounds.set(0,0,arrowBitmap.getWidth(),arrowBitmap.getHeight());
		arrowDrawRect = new RectF();
		refreshLayout();
	}

	/**
	 * No refresh follows, so the new padding takes effect at the next measure or refreshLayout.
	 */
	public void setBoardPadding(int width) {
		this.boardPadding = width;
	}

	public void setEndTime(long time) {
		// Milliseconds become pixels at availableWidth / maxDuration, and the result is measured
		// from the frame's right edge. Example: 20000 ms of 60000 on 810 px is 270 px, so
		// rightOffset = 405 - 270 = 135. It needs a prior measure and does not redraw.
		float totalOffset = availableWidth * time / maxDuration * 1f;
		rightOffset = availableWidth - blankWidth - totalOffset;
	}

	public void setEndValue(int endValue) {
		this.endValue = endValue;
	}

	public void setInnerRectHeight(int innerRectHeight) {
		this.innerRectHeight = innerRectHeight;
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
		refreshLayout();
	}

	public void setMinClippingDuration(long duration) {
		// Milliseconds become ticks, e.g. 3000 ms / (0.001 × 1000) = 3000 ticks.
		this.setMinScaleCounts((int) (duration / (scaleDuration * 1000)));
	}

	/**
	 * 设置最小裁剪刻度数，小于0时按0处理
	 */
	public void setMinScaleCounts(int minScaleCounts) {
		this.minScaleCounts = minScaleCounts;
		if(minScaleCounts <0){
			this.minScaleCounts=0;
		}
		refreshLayout();
	}

	private float minSelectWidth;//最小裁剪长度

	/**
	 * The color changes at once, but no redraw is requested here.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if (clipPaint != null) {
			if (mode == MODE_TRIM){
				clipPaint.setColor(getResources().getColor(R.color.sv_c_ff3366));
			} else if(mode == MODE_SELECT || mode == MODE_DRAG){
				clipPaint.setColor(getResources().getColor(R.color.sv_white));
			}
		}
	}

	public void setNeedDrawProgress(boolean drawProgress) {
		this.drawProgress = drawProgress;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		this.scrollListener = listener;
	}

	public void setScaleCounts(int scaleCounts) {
		this.scaleCounts = scaleCounts;
		refreshLayout();
	}

	/**
	 * The int parameter is stored as the float seconds per tick used by every tick conversion.
	 */
	public void setScaleDuration(int scaleDuration) {
		this.scaleDuration = scaleDuration;
		refreshLayout();
	}

	public void setSlideRodWidth(int width) {
		this.rodWidth = width;
	}

	public void setStartTime(long time) {
		// Same conversion as setEndTime, measured from the left: 10000 ms gives 135 px.
		// availableWidth is zero before the first measure.
		leftOffset = availableWidth * time / maxDuration * 1f;
	}

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	/**
	 * 设置底层View的滑动距离
	 */
	public void setUnderViewScrollX(int underViewScrollX) {
		this.underViewScrollX = underViewScrollX;
	}

	public void setVideoDuration(long duration) {
		// requestLayout makes onMeasure rerun computeLayout with the new frame width.
		scaleCounts = (int) (duration / (scaleDuration * 1000));
		requestLayout();
	}

	private void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
		// The listener is called before the stored state is updated.
		if (null != scrollListener) {
			scrollListener.onScrollStateChanged(state);
		}
		this.currentScrollState = state;
	}

	/**
	 * The touch handler reports touch-scroll on each move that holds a handle or the track, and
	 * idle when such a gesture ends.
	 */
	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}

		void onScrollStateChanged(ScrollState state);
	}
}
