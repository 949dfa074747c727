package com.zaltatro.uilib.widget.textview.span;

/** A text view told whether the touch its movement method handles landed on a clickable span. */
public interface ISpanTouchFix {
    void setTouchSpanHit(boolean hit);
}
