package com.zaltatro.common.widget.pressedLayout;

/**
 * A layout that shows its pressed state itself: applyPressedState runs on each drawable state
 * change while it is enabled.
 */
public interface IPressedBGTrans {
    void applyPressedState();

    /**
     * While turned off, drawable state changes no longer run applyPressedState.
     */
    void setEnable(boolean enable);
}
