/*
 * Lays text out with a StaticLayout, either to measure it or to draw it into an ARGB_8888 bitmap,
 * and then derives per-line geometry for selected character ranges. Both entry points set width
 * and height on a TextTextureInfo before calling CalucateGometryInfo, because the geometry step
 * divides box coordinates by that size.
 */
package com.zaltatro.shortvideo.media.effect.compositor.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class TextRender {
	/**
	 * Measures without drawing: the result holds width, height and geometry but no bitmap. The
	 * paint is black because colour does not affect layout.
	 */
	public static TextTextureInfo PreferContentSizeWithText(String text, Typeface typeFace, int fontSize, int aliment, float lineSpace, float extraPaddings, int maxLineWidth, int[] selectWordRanges) {
		TextPaint paint = new TextPaint();
		paint.setTypeface(typeFace);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		paint.setARGB(0xff, 0, 0, 0);
		
		StaticLayout layout;
		// A negative maxLineWidth wraps at 10 pixels instead; line spacing uses multiplier 1 plus
		// lineSpace extra pixels, with font padding included.
		layout = new StaticLayout(text, paint,  maxLineWidth < 0 ? 10 : maxLineWidth , toAliment(aliment), 1, lineSpace, true);
		
		// Width is the widest wrapped line rounded up; for example, lines of 120.3 and 98 give
		// 121. Height runs from the first line's top to the last line's bottom.
		float widthSize = 0;
		for (int i = 0; i < layout.getLineCount(); ++ i) {
			widthSize = Math.max(widthSize, layout.getLineWidth(i));
		}

    	int size[] = new int[2];
		size[0] = layout.getLineTop(0);
		size[1] = layout.getLineBottom(layout.getLineCount() - 1) ;
		
		size[1] = size[1] - size[0];
		size[0] = (int) Math.ceil(widthSize);
		
		TextTextureInfo info = new TextTextureInfo();
		info.width = size[0];
		info.height = size[1];
		
		CalucateGometryInfo(info, layout, selectWordRanges);
		
		return info;
	}

	/**
	 * Draws into a new bitmap of sizes[0] by sizes[1]; sizes[0] is also the wrap width, so the
	 * text wraps exactly as wide as the bitmap. A shadow is added only when shadowRadio is above
	 * zero.
	 */
	public static TextTextureInfo RenderText(String text, Typeface typeFace, int fontSize, int color, int aliment, float lineSpace, float extraPaddings, int[] sizes, int[] selectWordRanges, float shadowRadio, float shadowX, float shadowY, int shadowColor) {
		TextPaint paint = new TextPaint();
		paint.setTypeface(typeFace);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		paint.setColor(color);
		if(shadowRadio>0)
			paint.setShadowLayer(shadowRadio, shadowX, shadowY, shadowColor);
		StaticLayout layout = new StaticLayout(text, paint,  sizes[0], toAliment(aliment), 1, lineSpace, true);
		Bitmap bitmap = Bitmap.createBitmap(sizes[0] , sizes[1], Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		bitmap.eraseColor(0);
		layout.draw(canvas);
		
		TextTextureInfo info = new TextTextureInfo();
		info.bitmap = bitmap;
		info.rowBytes = bitmap.getRowBytes();
		info.width = bitmap.getWidth();
		info.height = bitmap.getHeight();
		
		CalucateGometryInfo(info, layout, selectWordRanges);
		
		return info;
	}
	
	/**
	 * Maps 0, 1 and 2 to normal, opposite and centre alignment; any other value falls back to
	 * normal.
	 */
	public static Layout.Alignment toAliment(int alimentEnum) {
		Layout.Alignment aliment = Layout.Alignment.ALIGN_NORMAL;
		switch (alimentEnum) {
		case 0:
			aliment = Layout.Alignment.ALIGN_NORMAL;
			break;
		case 1:
			aliment = Layout.Alignment.ALIGN_OPPOSITE;
			break;
		case 2:
			aliment = Layout.Alignment.ALIGN_CENTER;
			break;
		}
		return aliment;
	}
	
	/**
	 * Walks every character of every line in order, with currentIndex counting characters, and
	 * compares each one against the current range from ranges (start and end-exclusive pairs; an
	 * odd trailing value is ignored). When a range ends, a box is closed from startIndex to that
	 * character and startIndex moves there; a range still open at a line end gets a box reaching
	 * the line's right edge. Example: "ab cd" on one line with ranges {0,2,3,5} gives boxes over
	 * [0,2) and [2,line end).
	 */
	public static void CalucateGometryInfo(TextTextureInfo info, StaticLayout layout, int[] ranges) {
		List<int[]> validRanges = null;

		if (ranges != null) {
			validRanges = new ArrayList<int[]>();
			for (int i = 0; i < ranges.length / 2; ++i) {
				int[] range = new int[]{ranges[i * 2], ranges[i * 2 + 1]};
				validRanges.add(range);
			}
		}
		
		List<int[]> boxLayouts = new ArrayList<int[]>();
		List<int[]> wordLayouts = new ArrayList<int[]>();
		List<float[]> boxAreas = new ArrayList<float[]>();
		List<int[]> adjustWordLayouts = new ArrayList<int[]>();

		// {0,0} stands for no range once ranges are null or used up; every character then counts
		// as past the range end, so with null ranges each character gets its own one-character
		// box.
		int[] currentRange = new int[] { 0, 0 };
		
		int currentIndex = 0;
		int validIndex = 0;
		// Index of a range split at a line end; its closing piece is then also recorded in
		// adjustWordLayouts.
		int adjustedValidRange = -1;

		int range[];
		
		int textureWidth = info.width;
		int textureHeigth = info.height;
		
		for (int i = 0; i < layout.getLineCount(); ++i) {
			range = new int[] { layout.getLineStart(i), layout.getLineEnd(i) };
			wordLayouts.add(range);
			
			int boxAreaOffset = boxAreas.size();
			
			float normalizedTop = layout.getLineTop(i) / (float)textureHeigth;
			float normalizedBottom = layout.getLineBottom(i)/ (float)textureHeigth ;
			float lineRight = layout.getLineRight(i);
			int startIndex = range[0];
			boolean inProgress = false;
			for (int j = range[0]; j < range[1]; ++j) {
				if (validRanges != null && validIndex < validRanges.size()) {
					currentRange = validRanges.get(validIndex);
				} else {
					currentRange[0] = 0;
					currentRange[1] = 0;
				}
				
				// Before the range start: once per line, record (range index, this index, range
				// end) and start the next box here, skipping the gap.
				if (currentIndex < currentRange[0]) {
					if (!inProgress) {
						
						adjustWordLayouts.add(new int[] {validIndex, currentIndex, currentRange[1] });
					
						inProgress = true;
						startIndex = j;
					}
				} else if (currentIndex >= currentRange[1]) {
					if (j == startIndex) {
						float left = layout.getPrimaryHorizontal(startIndex)/ (float)textureWidth;
						float right;
						++startIndex;
						if (startIndex < range[1]) {
							right = layout.getPrimaryHorizontal(startIndex)/ (float)textureWidth;
						} else {
							right = lineRight/ (float)textureWidth;
						}
						
						boxAreas.add(new float[] { left, normalizedTop, right,
								normalizedBottom });
					} else {
						float left = layout.getPrimaryHorizontal(startIndex)/ (float)textureWidth;
						float right = layout.getPrimaryHorizontal(j)/ (float)textureWidth;
						boxAreas.add(new float[] { left, normalizedTop, right,
								normalizedBottom });
						
						startIndex = j;
					}
					
					if (adjustedValidRange == validIndex) {
						
						adjustWordLayouts.add(new int[] {validIndex, currentRange[0], currentIndex });
					}
					++validIndex;
				}
				
				++currentIndex;
			}
			
			if (validRanges != null && validIndex < validRanges.size()) {
				currentRange = validRanges.get(validIndex);
			} else {
				currentRange[0] = 0;
				currentRange[1] = 0;
			}
			
			// The line's last character lies inside the current range, so the box is extended to
			// the line's right edge.
			if (currentRange[0] <= (currentIndex - 1) && currentRange[1] > (currentIndex - 1)) {
				float left = layout.getPrimaryHorizontal(startIndex)/ (float)textureWidth;
				float right = lineRight/ (float)textureWidth;
				boxAreas.add(new float[] { left, normalizedTop, right,
						normalizedBottom });
			
				// The range continues on the next line: record the part on this line, then move
				// the range's stored start to the next line's first character, which also changes
				// the array held in validRanges.
				if (currentIndex != currentRange[1]) {
					
					adjustWordLayouts.add(new int[] {validIndex, currentRange[0], currentIndex });
					currentRange[0] = currentIndex;
					adjustedValidRange = validIndex;
				} else {
					if (adjustedValidRange == validIndex) {
						
						adjustWordLayouts.add(new int[] {validIndex, currentRange[0], currentIndex });
					}
					++validIndex;
				}
			}
			
			range = new int [] {boxAreaOffset, boxAreas.size()};
			boxLayouts.add(range);
		}
		
		// Flattens the lists: two ints per line, four floats per box (left, top, right, bottom as
		// texture fractions) and three ints per adjusted piece.
		info.boxLineRanges = new int[boxLayouts.size() * 2];
		for (int i = 0; i < boxLayouts.size(); ++i) {
			info.boxLineRanges[i * 2] = boxLayouts.get(i)[0];
			info.boxLineRanges[i * 2 + 1] = boxLayouts.get(i)[1];
		}
		
		info.wordLineRanges = new int[wordLayouts.size() * 2];
		for (int i = 0; i < wordLayouts.size(); ++i) {
			info.wordLineRanges[i * 2] = wordLayouts.get(i)[0];
			info.wordLineRanges[i * 2 + 1] = wordLayouts.get(i)[1];
		}
		
		info.bboxes = new float[boxAreas.size() * 4];
		for (int i = 0; i < boxAreas.size(); ++i) {
			float[] area = boxAreas.get(i);
			info.bboxes[i * 4] = area[0];
			info.bboxes[i * 4 + 1] = area[1];
			info.bboxes[i * 4 + 2] = area[2];
			info.bboxes[i * 4 + 3] = area[3];
		}
		
		info.adjustWordRanges = new int[adjustWordLayouts.size() * 3];
		for (int i = 0; i < adjustWordLayouts.size(); ++i) {
			int[] area = adjustWordLayouts.get(i);
			info.adjustWordRanges[i * 3] = area[0];
			info.adjustWordRanges[i * 3 + 1] = area[1];
			info.adjustWordRanges[i * 3 + 2] = area[2];
		}
	}
}
