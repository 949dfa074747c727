/*
 * Draws one rounded pill holding an optional circular avatar, a short text and a small icon,
 * placed extraHeight below the padded top and either centred or left-aligned. The constructor
 * fixes every size in dp and scales the icon to 9dp. onMeasure reserves lineHeight plus
 * extraHeight. onDraw lays the pieces out left to right from fixed gaps and calls exposeListener
 * when the pill rectangle is in bounds.
 */
package app.lyric.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.layout.LyricUtils;

public class IconLyricCell extends AlignedCell {

	private float avatarSize;
	private Bitmap avatar;
	private LyricStyle config;
	private String text2;
	private Bitmap icon;
	private final int cellHeight = 30;
	private float lineHeight;
	private float extraHeight;
	private float iconGap;
	private float textGap;
	private float endGap;
	private Paint bgPaint;
	private Path clipPath = new Path();
	private Rect srcRect = new Rect();
	private RectF dstRect = new RectF();
	
	private Paint textPaint;
	private FontMetrics fontMetrics;
	private RectF exposeRect = new RectF();

	@SuppressLint("WrongConstant")
	public IconLyricCell(Context context, int topMargin, Bitmap avatar, String text2, LyricStyle config, int id) {
		super(context, topMargin);
		this.avatar = avatar;
		this.text2 = text2;
		this.config = config;

		this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// spToPx uses scaledDensity, so this 10sp text follows the user's font scale, while every
		// other size here goes through LyricUtils.dpToPx.
		textPaint.setTextSize(spToPx(getContext(), 10));
		textPaint.setColor(this.config.getHighlightStrokeColor());
		textPaint.setColorFilter(new LightingColorFilter(this.config.getHighlightStrokeColor(), 0));
		textPaint.setTypeface(this.config.getTypeface());
		this.fontMetrics = textPaint.getFontMetrics();
		this.extraHeight = LyricUtils.dpToPx(context, 30);
		int iconSize = LyricUtils.dpToPx(this.context, 9);
		Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), id);
		// The decoded resource serves only as the source for the 9dp scaled copy that onDraw uses.
		icon = Bitmap.createScaledBitmap(bmp, iconSize, iconSize, true);
		setAlign(this.config.getWordSpacing());
		this.lineHeight = LyricUtils.dpToPx(this.context, cellHeight);
		bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bgPaint.setColor(0x17FFFFFF);
		iconGap = LyricUtils.dpToPx(this.context, 3);
		textGap = LyricUtils.dpToPx(this.context, 5);
		endGap = LyricUtils.dpToPx(this.context, 6);
		avatarSize = LyricUtils.dpToPx(this.context, 24);

	}

	private int spToPx(Context context, float sp) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		int px = (int) (sp * scale + 0.5f);
		return px;
	}

	@Override
	public boolean hitTestY(float x, float y) {
		if (getContentRect().top < y && getContentRect().bottom > y) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float iconWidth = icon.getWidth();
		float textWidth = textPaint.measureText(text2);
		// The pill width is the sum of its parts, and the avatar's slot is counted even when no
		// avatar is drawn. At density 1 with 40px text: 3 + 24 + 5 + 9 + 3 + 40 + 6 = 90.
		float contentWidth = iconGap + avatarSize + textGap + iconWidth + iconGap + textWidth + endGap;
		float top = getPaddedRect().top + extraHeight;
		float left;
		// align value 1 draws from the left edge, anything else centers
		if (getAlign() != 1) {
			left = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - contentWidth) / 2;
		} else {
			left = getPaddedRect().left;
		}
		float right = (left + contentWidth);
		float bottom = top + lineHeight;
		exposeRect.left = left;
		exposeRect.right = right;
		exposeRect.bottom = bottom;
		exposeRect.top = top;
		// This check runs on every draw, so the listener is called with 0 each time isInBounds
		// accepts the rectangle.
		if(isInBounds(exposeRect) && exposeListener != null){
			exposeListener.onExpose(0);
		}
		canvas.drawRoundRect(left, top, right, bottom, LyricUtils.dpToPx(context, 17.5f), LyricUtils.dpToPx(context, 17.5f), bgPaint);
		float avatarleft = left + iconGap;
		if (avatar != null && !avatar.isRecycled()) {
			float avatartop = top + (lineHeight - avatarSize) / 2;
			// Saving and restoring around the circular clip limits it to the avatar, so the text
			// and icon drawn afterwards are not cut.
			int count = canvas.save();
			clipPath.reset();
			clipPath.addCircle(avatarleft + avatarSize / 2f, avatartop + avatarSize / 2f, avatarSize / 2f, Direction.CCW);
			canvas.clipPath(clipPath);
			srcRect.left = 0;
			srcRect.top = 0;
			srcRect.right = avatar.getWidth();
			srcRect.bottom = avatar.getHeight();
			dstRect.left = avatarleft;
			dstRect.top = avatartop;
			dstRect.right = avatarleft + avatarSize;
			dstRect.bottom = avatartop + avatarSize;
			// The whole bitmap is scaled into the avatarSize square, so a non-square avatar is
			// stretched before the circle clips it.
			canvas.drawBitmap(avatar, srcRect, dstRect, null);
			canvas.restoreToCount(count);
			// avatarleft advances only when an avatar is drawn. Without one, the text and icon
			// shift left while the pill keeps its full width.
			avatarleft += avatarSize;
		}
		float textleft = avatarleft + textGap;
		// Half the negated sum of bottom and top moves the baseline so that the glyph box centre
		// sits on the pill's vertical centre.
		float absCenterY = -(fontMetrics.bottom + fontMetrics.top) / 2;
		float textY = top + lineHeight / 2 + absCenterY;
		canvas.drawText(text2, textleft, textY, textPaint);
		float iconleft = textleft + textWidth + iconGap;
		float icontop = top + (lineHeight - icon.getHeight()) / 2;
		canvas.drawBitmap(icon, iconleft, icontop, textPaint);

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// This replaces the spec-based height that AlignedCell set with 30dp of lineHeight plus
		// 30dp of extraHeight. Both values are truncated to int.
		setContentSize(widthMeasureSpec, (int) ((int) lineHeight + extraHeight));
	}

	public void setTextColor(int color){
		if(textPaint != null){
			textPaint.setColor(color);
			LightingColorFilter shadowFilter = new LightingColorFilter(color, 0);
			textPaint.setColorFilter(shadowFilter);
		}
	}
}
