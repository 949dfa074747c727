/*
 * Width limits and expand offset read by the stretching layout manager.
 */
package com.zaltatro.common.widget.layoutmanager;

public interface IStretchAutoView {
    int getMinWidth();
    int getMaxWidth();
    int getExpandOffset();
}
