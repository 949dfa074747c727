/*
 * Breaks a lyric into lines that fit a width scaled by ratio. Each piece is measured with
 * LyricMetrics, including any image span at its index, and padded by the indent on both sides. A
 * piece that is too wide is split into words by WordSplitter, and a word that is still too wide is
 * cut into runs of about equal character count. If the total width fits, one line is returned;
 * otherwise segments are packed greedily into lines, and each line gets its own image map with
 * rebased keys.
 */
package lyric;

import android.graphics.Paint;

import app.layout.text.Span;
import app.stats4.Analytics;

import com.zaltatro.framework.lyric4.cell.breakline.BreakLineStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lyric.layout.LyricMetrics;
import lyric.layout.LyricUtils;
import lyric.layout.WordSplitter;

public class WrapBreakStrategy implements BreakLineStrategy {

	private int indent;

	/**
	 * Null entries are replaced with "" in the caller's array itself. Every input entry yields at
	 * least one segment, and each segment keeps the index of its input entry.
	 */
	private BreakWord[] wrapSegments(Map<Integer, Span> images, String[] original, int width, Paint paint) {

		List<BreakWord> segments = new ArrayList<>();
		for (int i = 0; i < original.length; i++) {
			if (original[i] == null) {
				original[i] = "";
			}
			float actualWidth = LyricMetrics.measureWord(paint, images, i, original[i]) + indent * 2;
			if (actualWidth <= width) {
				segments.add(new BreakWord(original[i], i, actualWidth, original[i].length()));
			} else {
				String[] subWord = WordSplitter.splitWords(original[i]);
				for (int j = 0; j < subWord.length; j++) {
					float subActual = LyricMetrics.measureWord(paint, images, i, subWord[j]) + indent * 2;
					if (subActual <= width) {
						segments.add(new BreakWord(subWord[j], i, subActual, subWord[j].length()));
					} else {
						int effectiveCount;
						if ((int) Math.ceil(subActual / width) > 0) {
							effectiveCount = (int) Math.ceil(subActual / width);
						} else {
							effectiveCount = 1;
						}
						// The piece count is clamped to the range 1 to the word length, so each
						// piece has at least one character. Example: a 10-character word measuring
						// 250 at width 100 gives ceil(2.5) = 3 pieces and interval 3, so the cuts
						// are 0-3, 3-6 and 6-10.
						effectiveCount = Math.max(1, Math.min(effectiveCount, subWord[j].length()));
						int interval = subWord[j].length() / effectiveCount;
						int startIndex = 0;
						for (int k = 0, endIndex; k < effectiveCount; k++) {
							endIndex = startIndex + interval;
							// the last piece takes the rest of the word
							if (endIndex >= subWord[j].length() || k == effectiveCount - 1) {
								endIndex = subWord[j].length();
							}
							String sube = subWord[j].substring(startIndex, endIndex);
							float suber = LyricMetrics.measureWord(paint, images, i, sube) + indent * 2;
							segments.add(new BreakWord(sube, i, suber, sube.length()));
							startIndex = endIndex;
						}
					}
				}
			}
		}
		return segments.toArray(new BreakWord[segments.size()]);
	}

	@Override
	public LyricLine[] breakLines(Map<Integer, Span> images, String[] original, int maxWidth, Paint paint, float ratio) {
		// maxWidth is scaled in place, so both splitting and the fit check use the scaled width.
		// The compound assignment truncates: 301 * 0.5 gives 150.
		maxWidth *= ratio;
		if (original == null) {
			original = new String[]{""};
		}

		BreakWord[] segments = wrapSegments(images, original, maxWidth, paint);

		float contentWidth = 0;
		for (int i = 0; i < segments.length; i++) {
			contentWidth += segments[i].getWidth();
		}

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float lyricHei = (fontMetrics.bottom - fontMetrics.top);

		// Everything fits, so a single line keeps all segments and the full image map unchanged.
		if (contentWidth <= maxWidth) {
			StringBuilder builder = new StringBuilder();
			for (BreakWord breakWord : segments) {
				builder.append(breakWord.getText());
			}
			String text = builder.toString();

			LyricLine[] trim = new LyricLine[1];
			LyricLine line = new LyricLine();
			line.setImages(images);
			line.setSegments(segments);
			line.setText(text);
			line.setHeight(LyricMetrics.maxWidth(lyricHei, images));
			line.setWidth(contentWidth);
			line.setIndent(indent);
			line.setBaseline((-(fontMetrics.bottom + fontMetrics.top) / 2));
			trim[0] = line;

			return trim;
		} else {
			List<LyricLine> lines = new ArrayList<>();

			// indices of the segments at which a new line starts
			List<Integer> breakLineIndex = new ArrayList<>();
			float rawWidth = maxWidth;
			// Greedy fill: a segment that does not fit in the remaining width starts a new line.
			// Index 0 is never recorded, since the first line already starts there.
			for (int i = 0; i < segments.length; i++) {
				// Example with maxWidth 100 and widths 60, 50, 30, 80: the remaining width goes to
				// 40, then 50 > 40 breaks at 1, leaving 50; 30 fits, leaving 20; 80 > 20 breaks at
				// 3. The lines are then [0,1), [1,3) and [3,4).
				if (i > 0 && segments[i].getWidth() > rawWidth) {
					breakLineIndex.add(i);
					rawWidth = maxWidth - segments[i].getWidth();
				} else {
					rawWidth -= segments[i].getWidth();
				}
			}

			// Recorded indices are all below segments.length, so the end of the last line is
			// appended in every case.
			if (breakLineIndex.isEmpty() || !(breakLineIndex.get(breakLineIndex.size() - 1) == segments.length)) {
				breakLineIndex.add(segments.length);
			}

			LyricMetrics.maxKey(images);

			for (int i = 0, begin = 0; i < breakLineIndex.size(); i++) {

				StringBuilder builder = new StringBuilder();
				Map<Integer, Span> subImages = new HashMap<>();

				float subWidth = 0;
				for (int j = begin; j < breakLineIndex.get(i); j++) {
					builder.append(segments[j].getText());
					subWidth += segments[j].getWidth();

					if (!LyricUtils.isEmptyMap(images)) {
						// Image keys are input indexes, so images are copied only when no piece
						// was split, which is when segment j is input j. Keys are rebased to the
						// line: an image at 5 on a line starting at 4 gets key 1.
						if (segments.length == original.length) {
							Span span = images.get(j);
							if (span != null) {
								subImages.put(j - begin, span);
							}
						}
					}
				}

				if (!LyricUtils.isEmptyMap(images)) {
					// When the input had images, each line's image map is reported to analytics.
					Analytics.trackPair("jsmith_ly", subImages.toString());
				}

				LyricLine line = new LyricLine();
				line.setImages(subImages);
				line.setSegments(Arrays.copyOfRange(segments, begin, breakLineIndex.get(i)));
				line.setText(builder.toString());
				line.setHeight(LyricMetrics.maxWidth(lyricHei, subImages));
				line.setWidth(subWidth);
				line.setIndent(indent);
				line.setBaseline((-(fontMetrics.bottom + fontMetrics.top) / 2));
				lines.add(line);

				// The next line starts where this one ended.
				begin = breakLineIndex.get(i);
			}

			return lines.toArray(new LyricLine[lines.size()]);
		}
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}
}
