package movement;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zaltatro.uilib.widget.textview.span.ISpanTouchFix;

import clickspan.ClickSpan;

/**
 * Hands touches on the ClickSpans of a text: the span under the finger shows pressed, and a lift
 * over the same span clicks it. The view (an ISpanTouchFix) is told whether the touch hit a span.
 */
public class SpanTouchMovementMethod extends LinkMovementMethod {
    private static SpanTouchMovementMethod instance;
    private ClickSpan pressedSpan;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanTouchMovementMethod();
        }
        return instance;
    }

    private ClickSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        if (widget.getLayout() == null) {
            return null;
        }
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickSpan[] spans = buffer.getSpans(offset, offset, ClickSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        ClickSpan span = spanAt(widget, buffer, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedSpan = span;
                if (span != null) {
                    span.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedSpan != null && span != pressedSpan) {
                    pressedSpan.setPressed(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    if (span == pressedSpan) {
                        span.onClick(widget);
                    }
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
                break;
            default:
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                }
                pressedSpan = null;
                Selection.removeSelection(buffer);
                break;
        }
        if (widget instanceof ISpanTouchFix) {
            ((ISpanTouchFix) widget).setTouchSpanHit(span != null);
        }
        widget.invalidate();
        return span != null;
    }
}
