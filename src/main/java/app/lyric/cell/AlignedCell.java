/*
 * Base for cells whose content height comes from the height measure spec rather than from their
 * content. Its drawing, layout, hit-test and zoomed or animated measure hooks do nothing, and
 * scaled drawing falls back to onDraw, so subclasses override only what they need.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;

import app.lyric.view.LyricCell;

public class AlignedCell extends LyricCell {

	protected int topMargin;
	protected int align = 0;
	protected float heightDivisor;

	public AlignedCell(Context context, int topMargin) {
		super(context);
		this.topMargin = topMargin;
	}
	
	public AlignedCell(Context context, int topMargin, float heightDivisor) {
		this(context, topMargin);
		this.heightDivisor = heightDivisor;
	}

	@Override
	public boolean hitTestY(float x, float y) {
		return false;
	}

	@Override
	public void drawBackground(Canvas canvas) {
	}

	@Override
	public void onDraw(Canvas canvas) {
	}
	
	@Override
	protected void onDrawScaled(Canvas canvas, float scale) {
		onDraw(canvas);
	}
	
	@Override
	public void onMeasureZoomed(int widthMeasureSpec, int heightMeasureSpec, float scale) {
	}
	
	@Override
	public void onMeasureAnimated(int widthMeasureSpec, int heightMeasureSpec, float animatedValue) {
	}
	
	@Override
	public void onLayout(int l, int t, int r, int b) {
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A divisor of zero or less, which is the default from the two-argument constructor,
		// becomes 2. For example, a spec of 1000 with topMargin 40 gives 1000 / 2 - 40 = 460.
		if(heightDivisor <= 0) heightDivisor = 2.0f;
		setContentSize(widthMeasureSpec, (int) (heightMeasureSpec / heightDivisor - topMargin));
	}
	
	public int getAlign() {
		return align;
	}

	public void setAlign(int align) {
		this.align = align;
	}
}
