package com.zaltatro.uilib.widget.recyclerview.sticky;

/** Tells a sticky list which data rows are section headers and which take a whole grid row. */
public interface StickyJudgeable {
    boolean isStickyPosition(int position);

    /**
     * Positions here are the same data rows that isStickyPosition takes.
     */
    boolean isFullSpan(int position);
}
