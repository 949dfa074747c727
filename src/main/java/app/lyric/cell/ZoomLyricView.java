/*
 * Draws a lyric cell that is shown at a larger size while it is the configured current line.
 * onMeasure builds zoomLines, a copy of the wrapped lines with heights, widths, baselines and
 * segment widths multiplied by the zoom scale. Through currentLines, drawing and animated
 * measuring pick zoomLines or the plain lines according to sameMode. onMeasureZoomed fills
 * scaledLines for the display mode, and onDrawScaled draws from them. Measurement therefore has to
 * run before the matching draw. Text size in the paints follows per-language overrides, and
 * otherwise follows the zoom scale.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.parsers.LyricLanguage;
import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.BreakWord;
import lyric.LyricLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前行时按放大后的尺寸绘制的歌词单元
 */
public class ZoomLyricView  extends BreakLineLyricCell{

	public ZoomLyricView(Context context,String[] s,LyricStyle style,int d) {
		super(context,s,style,d);
	}
	private LyricLine[] zoomLines;//这个是放大的行 
	@Override
	public void onDraw(Canvas canvas) {
		float top = 0f;
		float lineTop = 0f;
		float baseline = 0f;
		int breakWordIndex = 0;
		float lt = 0f;
		// Same stacking as the plain lines, but heights and widths come from whichever array
		// currentLines picks. lt, the line top inside the content, is passed on as y.
		for(int i = 0;i<currentLines().length;i++){
			float lineH = currentLines()[i].getHeight()/2f;
			baseline = top + lineH;
			baseline+=currentLines()[i].getBaseline()+contentRect.top;
			lt = lineTop + contentRect.top;
			top = top + lineH + (lineH + lineSpacing);
	
			float left;
			int lineOffset = getLineOffset();
			// 0 居中，1 左对齐，2 右对齐
			switch(lineOffset){
				case 1:
					left = getPaddedRect().left;
					break;
				case 0:
					left = (float)getPaddedRect().left + ((float)(getPaddedRect().right - getPaddedRect().left) - currentLines()[i].getWidth()) / 2f;
					break;
				case 2:
					left = (float)getPaddedRect().right - currentLines()[i].getWidth();
					break;
				default:
					left = getPaddedRect().left;
					break;
			}
			lineRect.left = left;
			lineRect.top = getPaddedRect().top + lineTop;
			lineRect.right = left + currentLines()[i].getWidth();
			lineRect.bottom = lineRect.top + currentLines()[i].getHeight();
			lineTop = lineTop + currentLines()[i].getHeight()+lineSpacing;
			if (isInBounds(lineRect)) {
				drawLineSegment(canvas, currentLines()[i], currentLines()[i].getText(), left, lt, baseline, getTextPaint(),breakWordIndex,breakWordIndex+currentLines()[i].getSegments().length,lineRect);
			}
			breakWordIndex += currentLines()[i].getSegments().length;
		}
	}
	private LyricLine[] scaledLines;

 	/**
 	 * Relies on sameMode as last set by a measure or scaled-draw pass. zoomLines is only present
 	 * after onMeasure.
 	 */
 	private LyricLine[] currentLines(){// 拿到当前的行数数组
 		LyricLine[] lyricLines = null;
 		lyricLines = sameMode?zoomLines:lines;
		return lyricLines;
	}
	/**
	 * STANDARD copies the lines unscaled. ZOOM_IN enlarges the plain lines. ZOOM_OUT shrinks the
	 * zoomed copy back. Example: with a zoom scale of 1.2, a 20 px line becomes 24 in zoomLines,
	 * and ZOOM_OUT at scale 1.2 returns it to 20.
	 */
	private LyricLine[] linesForScale(float scale) {
		LyricLine[] sourceLines = lines;
		float effectiveScale = 1.0F;
		switch(getDisplayMode()){
			case STANDARD:
				effectiveScale = 1.0F;
				sourceLines = lines;
				break;
			case ZOOM_IN:
				effectiveScale = scale;
				sourceLines = lines;
				break;
			case ZOOM_OUT:
				effectiveScale = 1.0F / scale;
				sourceLines = zoomLines;
				break;
		}
		return scaleLines(sourceLines, effectiveScale);
	}

	/**
	 * Builds new line objects rather than changing the source. Images, text and indent are carried
	 * over as they are; only the size fields are multiplied.
	 */
	private LyricLine[] scaleLines(LyricLine[] sourceLines, float scale) {
		List<LyricLine> scaledList = new ArrayList<LyricLine>();
		for(LyricLine line:sourceLines){
			LyricLine scaledLine = new LyricLine();
			scaledLine.setImages(line.getImages());
			scaledLine.setSegments(scaleSegments(line.getSegments(), scale));
			scaledLine.setText(line.getText());
			scaledLine.setHeight(line.getHeight() * scale);
			scaledLine.setWidth(line.getWidth() * scale);
			scaledLine.setIndent(line.getIndent());
			scaledLine.setBaseline(line.getBaseline()*scale);
			scaledList.add(scaledLine);
		}
		return scaledList.toArray(new LyricLine[scaledList.size()]);
	}
	//放大的数组
	private BreakWord[] scaleSegments(BreakWord[] segments, float scale) {
		List<BreakWord> scaledList = new ArrayList<BreakWord>();
		for(BreakWord word:segments){
			// Index and duration stay unchanged, so global segment positions and timing still
			// match the unscaled lines.
			BreakWord scaledWord = new BreakWord(word.getWord(), word.getIndex(), word.getWidth() * scale, word.getDuration());
			scaledList.add(scaledWord);
		}
		return scaledList.toArray(new BreakWord[scaledList.size()]);
	}

	@Override
	protected void onDrawScaled(Canvas canvas, float scale) {
		float top = 0f;
		float lineTop = 0f;
		int breakWordIndex = 0;
		sameMode = getConfig().getCurrentLine() == activeId ;
		for(int i = 0;i< scaledLines.length; i++){
			// Same layout arithmetic as onDraw, applied to scaledLines, so onMeasureZoomed must
			// have run first.
			float baseLinePosition = top + (scaledLines[i].getHeight() * 0.5F);
			baseLinePosition+=scaledLines[i].getBaseline()+contentRect.top;
			float effectiveBaseLinePosition = baseLinePosition;
			float currentTop = lineTop + contentRect.top;
			top = top + (scaledLines[i].getHeight() * 0.5F) + ((scaledLines[i].getHeight() * 0.5F) + lineSpacing);

			float x;
			int lineOffset = getLineOffset();
			// 0 居中，1 左对齐，2 右对齐
			switch(lineOffset){
				case 1:
					x = getPaddedRect().left;
					break;
				case 0:
					x = (float)getPaddedRect().left + ((float)(getPaddedRect().right - getPaddedRect().left) - scaledLines[i].getWidth()) / 2f;
					break;
				case 2:
					x = (float)getPaddedRect().right - scaledLines[i].getWidth();
					break;
				default:
					x = getPaddedRect().left;
					break;
			}
			
			Paint paint = getTextPaint();
			Paint strokePaint = getStrokePaint();
			// The paint text size has to follow the layout scaling, or the glyphs would not fit
			// the scaled widths. ZOOM_OUT multiplies by the zoom scale as well, because its lines
			// start from the zoomed copy.
			switch(getDisplayMode()){
				case STANDARD:
					paint.setTextSize(getConfig().getTextSize());
					strokePaint.setTextSize(getConfig().getTextSize());
					break;
				case ZOOM_IN:
					paint.setTextSize(getConfig().getTextSize()*scale);
					strokePaint.setTextSize(getConfig().getTextSize()*scale);
					break;
				case ZOOM_OUT:
					paint.setTextSize(getConfig().getTextSize()*getConfig().getZoomScale()*scale);
					strokePaint.setTextSize(getConfig().getTextSize()*getConfig().getZoomScale()*scale);
					break;
			}
			lineTop = lineTop + scaledLines[i].getHeight()+lineSpacing;
			Paint textPaint;
			if (lyricConfig.isStrokeEnabled()) {
				drawLineText(canvas, scaledLines[i], scaledLines[i].getText(), x - lyricConfig.getStrokeOffset(), currentTop, effectiveBaseLinePosition + lyricConfig.getStrokeOffset(), strokePaint);
			}
			// Only the current line gets the overlay, and there is no partial highlight here.
			if(sameMode){
				textPaint = applyOverlayPaint(paint);
			}else {
				textPaint = paint;
			}
			drawLineText(canvas, scaledLines[i], scaledLines[i].getText(), x, currentTop, effectiveBaseLinePosition, textPaint);
			breakWordIndex += scaledLines[i].getSegments().length;
		}
	}
	@Override
	public void onMeasure(int maxWidth, int matchParentChildSpec) {
		super.onMeasure(maxWidth, matchParentChildSpec);
		// zoomLines is rebuilt on each measure, so a change in the zoom scale takes effect on the
		// next measure.
		zoomLines = scaleLines(lines, getConfig().getZoomScale());
	} 
	@Override
	public void onMeasureAnimated(int maxWidth, int matchParentChildSpec, float animScale) {
		// sameMode is decided here, before currentLines is read, so the height matches the array
		// that will be drawn.
		sameMode = getConfig().getCurrentLine() == activeId;
		int height = 0;
		for (int i = 0; i < currentLines().length; i++) {
			// height is an int, and each += truncates the float sum. Example: heights 30.5 and
			// 30.5 give 30, then 60.
			height += currentLines()[i].getHeight();
		}
		
		// Total height is the line heights plus one lineSpacing between each pair, plus the
		// vertical padding.
		int heightF = height+((currentLines().length-1) * lineSpacing) + getPaddingTop() + getPaddingBottom();
		setContentSize(maxWidth, heightF);
		
	}
	
	@Override
	public void onMeasureZoomed(int maxWidth, int matchParentChildSpec, float measureScale) {
		// Stores scaledLines for onDrawScaled and sizes the content from them.
		scaledLines = linesForScale(measureScale);
		int height = 0;
		for(LyricLine line:scaledLines){
			height += line.getHeight();
		}
		int heightF = height+((scaledLines.length-1) * lineSpacing) + getPaddingTop() + getPaddingBottom();
		setContentSize(maxWidth, heightF);
	}
	@Override
	protected Paint getHighlightPaint() {

		// Configures the shared textPaint field in place, so whoever receives it sees these
		// colour, bold and size settings.
		textPaint.setColor(lyricConfig.getHighlightColor());
		textPaint.setAlpha(scaleAlpha(lyricConfig.getHighlightColor()));
		if(lyricConfig.isBold() ||lyricConfig.isHighlightBold()){
			textPaint.setFakeBoldText(true);
		}else {
			textPaint.setFakeBoldText(false);
		}

		// A per-language size wins when it is not -1. Otherwise the highlight uses the zoomed base
		// size, matching the zoomed lines it is drawn over.
		if(displayMode3 == LyricLanguage.Translation&&lyricConfig.getTranslationTextSize()!= -1){
			textPaint.setTextSize(lyricConfig.getTranslationTextSize());
		} else if (displayMode3 == LyricLanguage.Transliteration&&lyricConfig.getTransliterationTextSize()!= -1){
			textPaint.setTextSize(lyricConfig.getTransliterationTextSize());
		}else if (displayMode3 == LyricLanguage.Chinese&&lyricConfig.getChineseTextSize()!= -1){

			textPaint.setTextSize(lyricConfig.getChineseTextSize());
		}else {
			textPaint.setTextSize(lyricConfig.getTextSize()*lyricConfig.getZoomScale());
		}
		return textPaint;
	}

	@Override
	protected Paint getStrokePaint() {
		// Created once and then reconfigured on every call, so changes in the config apply without
		// a new object.
		if (strokePaint == null) {
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
		}
		if(lyricConfig.isBold()){
			strokePaint.setFakeBoldText(true);
		}else {
			strokePaint.setFakeBoldText(false);
		}
		strokePaint.setStrokeWidth((float)lyricConfig.getStrokeWidth());
		strokePaint.setColor(lyricConfig.getStrokeColor());
		strokePaint.setAlpha(scaleAlpha(lyricConfig.getStrokeColor()));
		if(displayMode3 == LyricLanguage.Translation&&lyricConfig.getTranslationTextSize()!= -1){
			strokePaint.setTextSize(lyricConfig.getTranslationTextSize());
		} else if (displayMode3 == LyricLanguage.Transliteration&&lyricConfig.getTransliterationTextSize()!= -1){
			strokePaint.setTextSize(lyricConfig.getTransliterationTextSize());
		}else if (displayMode3 == LyricLanguage.Chinese&&lyricConfig.getChineseTextSize()!= -1){
			strokePaint.setTextSize(lyricConfig.getChineseTextSize());
		}else {
			// Without a language override, the stroke size follows the zoom only while this is the
			// current line, matching the line array being drawn.
			if(sameMode){
				strokePaint.setTextSize(lyricConfig.getTextSize()* lyricConfig.getZoomScale());
			}else {
				strokePaint.setTextSize(lyricConfig.getTextSize());
			}
		}
		return strokePaint;
	}

	@Override
	protected void drawLineSegment(Canvas canvas, LyricLine line, String text, float x, float y, float baseline, Paint paint, int startIndex, int endIndex, RectF lineRect) {
		if (lyricConfig.isStrokeEnabled()) {
			// The stroke is drawn first and offset diagonally, so the fill drawn after it sits on
			// top.
			drawLineText(canvas, line, text, x - lyricConfig.getStrokeOffset(), y, baseline + lyricConfig.getStrokeOffset(), getStrokePaint());
		}
		if(sameMode){
			drawLineText(canvas, line, text, x, y, baseline, applyOverlayPaint(getHighlightPaint()));
		}else {
			drawLineText(canvas, line, text, x, y, baseline, applyOutlinePaint(getTextPaint()));
		}
	}



}
