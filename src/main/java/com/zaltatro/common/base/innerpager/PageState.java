package com.zaltatro.common.base.innerpager;

public class PageState {
    InnerPage page;

    /**
     * Starts true and is cleared on first activation.
     */
    boolean visible = true;
    float offset = 0;
    /** 1: adjacent to the selected page, 2: farther away */
    int extra = 0;
    /** 0: none, 1: selected, 2: scrolling, 3: skipped */
    int state = 0;
}
