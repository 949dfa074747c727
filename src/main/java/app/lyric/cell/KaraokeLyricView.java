/*
 * Draws a lyric cell whose wrapped lines are stacked top to bottom. Each line is placed by the
 * alignment setting. Segment positions are numbered continuously across lines, so each line covers
 * a range [start, end) of segments. When this cell is the configured current line, the draw pass
 * works out which segment is being sung and how far along it is. It then paints the line dim,
 * clips to the sung width and paints it again in the highlight paint. Other lines get the outline
 * treatment.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zaltatro.framework.lyric4.LyricStyle;
import lyric.BreakWord;
import lyric.LyricLine;

/**
 * 按当前词的进度逐段高亮绘制的卡拉OK歌词单元
 */
public class KaraokeLyricView  extends BreakLineLyricCell{

	public KaraokeLyricView(Context context,String[] s,LyricStyle style,int d) {
		super(context,s,style,d);
	}
	@Override
	protected boolean isHighlightEnabled() {

		return false;
	}
	@Override
	public void onDraw(Canvas canvas) {
		float top = 0f;
		float lineTop = 0f;
		float baseline = 0f;
		int breakWordIndex = 0;
		// top and lineTop both advance by the line height plus lineSpacing. The baseline sits half
		// a line below top, shifted by the line's own baseline and contentRect.top.
		for(int i = 0;i<lines.length;i++){
			float lineH = lines[i].getHeight()/2;
			baseline = top + lineH;
			baseline+=lines[i].getBaseline()+contentRect.top;
			top = top + lineH + (lineH + lineSpacing);

			float left;
			int lineOffset = getLineOffset();
			// 0 居中，1 左对齐，2 右对齐
			switch(lineOffset){
				case 1:
					left = getPaddedRect().left;
					break;
				case 0:
					// Centering splits the leftover width evenly. For example, a padded width of
					// 300 and a line of 200 put left 50 past the padded left.
					left = (float)getPaddedRect().left + ((float)(getPaddedRect().right - getPaddedRect().left) - lines[i].getWidth()) / 2f;
					break;
				case 2:
					left = (float)getPaddedRect().right - lines[i].getWidth();
					break;
				default:
					left = getPaddedRect().left;
					break;
			}
			// The shared lineRect is rebuilt for every line because drawLineSegment narrows its
			// right edge while clipping.
			lineRect.left = left;
			lineRect.top = getPaddedRect().top + lineTop;
			lineRect.right = left + lines[i].getWidth();
			lineRect.bottom = lineRect.top + lines[i].getHeight();
			lineTop = lineTop + lines[i].getHeight()+lineSpacing;
			if (isInBounds(lineRect)) {
				drawLineSegment(canvas, lines[i], lines[i].getText(), left, 0, baseline, getTextPaint(),breakWordIndex,breakWordIndex+lines[i].getSegments().length,lineRect);
			}
			// The counter advances even for lines skipped by isInBounds, so later lines keep
			// correct global segment ranges.
			breakWordIndex += lines[i].getSegments().length;
		}

	}

	@Override
	protected void drawLineSegment(Canvas canvas, LyricLine line, String text, float x, float y, float baseline, Paint paint, int startIndex, int endIndex, RectF lineRect) {
		// sameMode is refreshed on every call, so a change of current line takes effect on the
		// next draw.
		sameMode = getConfig().getCurrentLine() == activeId ;
		if (lyricConfig.isStrokeEnabled()) {//描边歌词
			canvas.drawText(text, x - lyricConfig.getStrokeOffset(), lyricConfig.getStrokeOffset() + baseline, getStrokePaint());
		}
		if (sameMode) {

			computeHighlight();
			// fillIndex is a global segment position, compared against this line's [startIndex,
			// endIndex) range to pick not-sung, partly sung or fully sung.
			if(fillIndex <startIndex){//未唱
				canvas.drawText(text, x, baseline,applyOverlayPaintWithAlpha(getTextPaintWithAlpha(0.36f),0.36f));
			}else if (fillIndex < endIndex) {
				int breakWordIndex = fillIndex - startIndex;
				//开始唱
				float w = 0f;
				// Adds the full widths of the segments before the active one, plus fillProgress
				// percent of the active one. Example: widths 40, 60, 50 with the active segment at
				// local index 1 and progress 50 give w = 40 + 30 = 70.
				for (int i = 0; i <= breakWordIndex; i++) {
					if(i!=breakWordIndex)
						w += line.getSegments()[i].getWidth();
					else
						w+=  (line.getSegments()[i].getWidth()*(float)fillProgress/(float)100);

				}

				// rop is the sung fraction of the line. With w = 70 and a line width of 150 it is
				// about 0.47, and the clip then ends 70 pixels past lineRect.left.
				float rop=w/line.getWidth();
				if(rop>0){
					//先画未唱的
					canvas.drawText(text, x, baseline, applyOverlayPaintWithAlpha(getTextPaintWithAlpha(0.36f), 0.36f));

					// save/restore limits the clip to the highlighted redraw, so later lines are
					// not clipped.
					canvas.save();

					//画已经唱完的字
					this.lineRect.right = this.lineRect.left+(line.getWidth()*rop);
					canvas.clipRect(this.lineRect);
					canvas.drawText(text, x, baseline, getHighlightPaintWithAlpha(0.36f));

					canvas.restore();
				}else {
					//未唱
					canvas.drawText(text, x, baseline,applyOverlayPaintWithAlpha(getTextPaintWithAlpha(0.36f),0.36f));
				}
			} else {
				//已经唱完
				canvas.drawText(text, x, baseline, getHighlightPaintWithAlpha(0.36f));

			}
		} else {
			canvas.drawText(text, x, baseline, applyOutlinePaintWithAlpha(getTextPaintWithAlpha(0.36f), 0.36f));

		}
	}
	// 计算当前高亮到的分词位置（fillIndex）和该词的进度（fillProgress，0-100）
	private void computeHighlight(){
		// With a single line, the configured word and progress are used directly.
		int j = 0;
		if(lines.length == 1) {
			fillIndex = getConfig().getCurrentWord();
			fillProgress = getConfig().getWordProgress();
		} else{
			int activeIndex1 = 0;
			int lyricIndex1 = 0;

			// Counts segments before the current word index, and segments that share it, since one
			// word can be split over several segments. The break leaves only the inner loop.
			for(j = 0; j < lines.length; ++j) {
				BreakWord[] mark = lines[j].getSegments();
				for(BreakWord segment : mark) {
					if(segment.getIndex() < getConfig().getCurrentWord()) {
						++activeIndex1;
					} else if(segment.getIndex() == getConfig().getCurrentWord()) {
						++lyricIndex1;
					} else if(segment.getIndex() > getConfig().getCurrentWord()) {
						break;
					}
				}
			}

			if(lyricIndex1 == 1) {
				fillIndex = activeIndex1;
				fillProgress = getConfig().getWordProgress();
			} else {
				// When several segments share the word, progress is spread over them in whole
				// segments using integer division. Example: 2 earlier segments, 2 sharing,
				// progress 50 gives offset 1, fillIndex 3, fillProgress 100.
				int offset = lyricIndex1 * getConfig().getWordProgress() / 100;
				fillIndex = activeIndex1 + offset;
				fillProgress = 100;
			}
		}

	}
}
