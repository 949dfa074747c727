/*
 * Draws up to three credit lines, each a fixed label followed by its value, and stacks only the
 * non-empty values top to bottom. The constructor measures each label and each label-plus-value
 * pair once. onMeasure and lineIndexAt walk the same non-empty entries that onDraw draws. Labels
 * draw at half alpha and values at full alpha, and an optional bitmap follows each pair.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.text.TextUtils;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.layout.LyricUtils;

public class CreditsCell extends AlignedCell {

	private float[] pairWidths;
	private float topPadding;
	private LyricStyle config;
	private String[] values;
	private float lineSpacing;
	private static final String[] creditLabels = { "歌词制作：", "翻译：", "音译：" };
	private float[] labelWidths;
	private Paint paint;
	private FontMetrics fontMetrics;;
	private float textHeight;
	private Bitmap icon;

	public CreditsCell(Context context, int topMargin, String lyricist,
					   String translator, String transliterator, LyricStyle config, int id) {
		super(context, topMargin);
		pairWidths = new float[creditLabels.length];
		labelWidths = new float[creditLabels.length];
		this.config = config;
		this.values = new String[] { lyricist, translator, transliterator };
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Text size comes from getLightAlpha and colour from getHighlightStrokeColor. The
		// LightingColorFilter multiplies drawn colours by that colour, so the icon bitmap drawn
		// with this paint is tinted too.
		paint.setTextSize(this.config.getLightAlpha());
		paint.setColor(this.config.getHighlightStrokeColor());
		paint.setColorFilter(new LightingColorFilter(config.getHighlightStrokeColor(), 0));
		paint.setTypeface(this.config.getTypeface());
		this.fontMetrics = paint.getFontMetrics();
		// Widths for empty values stay 0 and are never read, because drawing and measuring skip
		// those entries as well.
		for (int i = 0; i < values.length; i++) {
			if (!TextUtils.isEmpty(values[i])) {
				pairWidths[i] = paint.measureText(creditLabels[i] + values[i]);
				labelWidths[i] = paint.measureText(creditLabels[i]);
			}
		}
		lineSpacing = LyricUtils.dpToPx(context, 20);
		topPadding = LyricUtils.dpToPx(context, 30);
		textHeight = fontMetrics.bottom - fontMetrics.top;
		this.icon = BitmapFactory.decodeResource(this.context.getResources(), id);
		setAlign(this.config.getWordSpacing());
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
		float textY = getPaddedRect().top + topPadding;
		// Because textHeight is bottom minus top, this reduces to -top, so the font's top touches
		// textY. With top -30 and bottom 8, height 38 gives 19 - (-11) = 30.
		float absCenterY = textHeight / 2.0f - (fontMetrics.bottom + fontMetrics.top) / 2;
		for (int i = 0; i < values.length; i++) {
			if (!TextUtils.isEmpty(values[i])) {
				float y = textY + absCenterY;
				float textX;
				if (icon != null && !icon.isRecycled()) {
					// align value 1 draws from the left edge, anything else centers
					if (getAlign() != 1) {
						textX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - pairWidths[i] - icon.getWidth()) / 2;
					} else {
						textX = getPaddedRect().left;
					}
					paint.setAlpha(127);
					canvas.drawText(creditLabels[i], textX, y, paint);
					paint.setAlpha(255);
					canvas.drawText(values[i], textX + labelWidths[i], y, paint);
					float icornTOp = textY + (textHeight - icon.getHeight()) / 2 + LyricUtils.dpToPx(context, 1);
					canvas.drawBitmap(icon, textX + pairWidths[i], icornTOp, paint);
				} else {
					if (getAlign() != 1) {
						textX = getPaddedRect().left + (getPaddedRect().right - getPaddedRect().left - pairWidths[i]) / 2;
					} else {
						textX = getPaddedRect().left;
					}
					paint.setAlpha(127);
					canvas.drawText(creditLabels[i], textX, y, paint);
					paint.setAlpha(255);
					canvas.drawText(values[i], textX + labelWidths[i], y, paint);
				}
				// The next line starts lineSpacing below this line's baseline.
				textY = y + lineSpacing;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int contentHeight = 0;
		for (int i = 0; i < values.length; i++) {
			if (!TextUtils.isEmpty(values[i])) {
				// Each shown line adds textHeight, truncated to int, then lineSpacing. The last
				// spacing is removed and topPadding is added. Textheight 38.4 and spacing 60 over
				// two lines give 98, then 196, then 136 plus topPadding. With no values the result
				// is topPadding minus lineSpacing.
				contentHeight = (int) ((int) (contentHeight + textHeight) + lineSpacing);
			}
		}
		contentHeight  -= lineSpacing;
		contentHeight += topPadding;
		setContentSize(widthMeasureSpec, contentHeight);
	}

	public int lineIndexAt(float x, float y) {
		int lineIndex = 0;
		float textY = getPaddedRect().top + topPadding;
		for (int i = 0; i < values.length; i++) {
			if (!TextUtils.isEmpty(values[i])) {
				// Bounds are exclusive, and a y outside every shown line returns 0, the same as
				// the first line.
				if (y > textY && y < textY + textHeight) {
					return lineIndex;
				} else {
					textY += textHeight + lineSpacing;
				}
				lineIndex++;
			}
		}
		return 0;
	}
	
	public void setLineSpacing(float spacing) {
		this.lineSpacing = spacing;
	}

	/**
	 * onDraw sets alpha before each draw, so only the RGB of color affects the text. The filter
	 * retints the icon as well.
	 */
	public void setTextColor(int color){
		if(paint != null){
			paint.setColor(color);
			LightingColorFilter shadowFilter = new LightingColorFilter(color, 0);
			paint.setColorFilter(shadowFilter);
		}
	}
}
