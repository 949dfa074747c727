/*
 * Draws an ImageSpan's drawable with margins around it. getSize widens the span by the left and
 * right margins and raises the line's ascent to fit the drawable plus the top and bottom margins.
 * draw then shifts the canvas right by the left margin and down to a centred top before drawing.
 * Both methods fall back to ImageSpan when getDrawable returns null.
 */
package app.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PaddedImageSpan extends ImageSpan {
   private int marginBottom;
   private int marginLeft;
   private int marginRight;
   private int marginTop;

   public PaddedImageSpan(Drawable drawable, int marginLeft, int marginTop, int marginRight, int marginBottom) {
      super(drawable);
      this.marginLeft = marginLeft;
      this.marginTop = marginTop;
      this.marginRight = marginRight;
      this.marginBottom = marginBottom;
   }

   @Override
   public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this, 33118493312526L).isSupported) {
         return;
      }
      Drawable drawable = getDrawable();
      if (drawable == null) {
         super.draw(canvas, text, start, end, x, top, y, bottom, paint);
         return;
      }
      float left = x + marginLeft;
      int availableHeight = bottom - top - drawable.getBounds().height();
      // centre the drawable vertically within the line, respecting the margins
      int realTop = top + ((availableHeight - marginTop - marginBottom) / 2 + marginTop);
      // Saving and restoring keeps the translation from shifting whatever the canvas draws after
      // this span.
      canvas.save();
      canvas.translate(left, realTop);
      drawable.draw(canvas);
      canvas.restore();
   }

   @Override
   public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
      if (SwordSwitches.switches1 != null) {
         SwordProxyResult result = SwordProxy.proxy5Arg(paint, text, start, end, fm, (Object)this, 33114198345229L);
         if (result.isSupported) {
            return (Integer) result.result;
         }
      }
      Drawable drawable = getDrawable();
      if (drawable == null) {
         return super.getSize(paint, text, start, end, fm);
      }
      Rect bounds = drawable.getBounds();
      if (fm != null) {
         // Ascent is negative above the baseline, so bounds.bottom 40 with margins 4 and 2 makes
         // the ascent at most -46. Descent is held at no less than 0, and top and bottom widen to
         // cover both.
         fm.ascent = Math.min(fm.ascent, -bounds.bottom - marginTop - marginBottom);
         fm.descent = Math.max(fm.descent, 0);
         fm.top = Math.min(fm.top, fm.ascent);
         fm.bottom = Math.max(fm.bottom, fm.descent);
      }
      // For example, a drawable 40 wide with margins 3 and 5 takes 48 pixels.
      return marginLeft + marginRight + bounds.width();
   }
}
