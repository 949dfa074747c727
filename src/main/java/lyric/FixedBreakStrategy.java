/*
 * Lays out a lyric as exactly one line with no wrapping. Each text piece is measured with the
 * given Paint and padded by the indent on both sides, and the line width is the sum of those
 * padded widths. maxWidth and ratio are not read, so content wider than the view still stays on
 * one line.
 */
package lyric;

import android.graphics.Paint;

import app.layout.text.Span;

import com.zaltatro.framework.lyric4.cell.breakline.BreakLineStrategy;

import java.util.Map;

public class FixedBreakStrategy implements BreakLineStrategy {

	private int indent;

	/**
	 * Builds one BreakWord per input entry and keeps its input index. Null becomes empty text, so
	 * such an entry still takes 2 * indent of width.
	 */
	private BreakWord[] buildSegments(String[] original, Paint paint) {

		BreakWord[] segments = new BreakWord[original.length];
		for (int i = 0; i < original.length; i++) {
			String text = original[i];
			if (text == null) {
				text = "";
			}
			float width = paint.measureText(text);
			// Example: with indent 4, a piece measuring 30 gets width 30 + 4 * 2 = 38.
			segments[i] = new BreakWord(text, i, width + indent * 2, text.length());
		}
		return segments;
	}

	@Override
	public LyricLine[] breakLines(Map<Integer, Span> images, String[] original, int maxWidth, Paint paint, float ratio) {
		if (original == null) {
			original = new String[]{""};
		}

		BreakWord[] segments = buildSegments(original, paint);

		float contentWidth = 0;
		for (int i = 0; i < segments.length; i++) {
			contentWidth += segments[i].getWidth();
		}

		StringBuilder builder = new StringBuilder();
		// Null entries are appended as empty text here, matching their segments built
		// from empty strings.
		for (String seg : original) {
			if (seg != null) {
				builder.append(seg);
			}
		}
		String text = builder.toString();

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();

		// Height spans the font from top to bottom. The baseline set below centres the text on the
		// line: with top -20 and bottom 6 it is -(6 - 20) / 2 = 7.
		float lyricHei = (fontMetrics.bottom - fontMetrics.top);

		LyricLine[] trim = new LyricLine[1];
		LyricLine line = new LyricLine();
		line.setImages(images);
		line.setSegments(segments);
		line.setText(text);
		line.setHeight(lyricHei);
		line.setWidth(contentWidth);
		line.setIndent(indent);
		line.setBaseline((-(fontMetrics.bottom + fontMetrics.top) / 2));
		trim[0] = line;

		return trim;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}
}
