/*
 * Declares two integer getters for start and end stretch offsets.
 */
package com.zaltatro.common.widget.layoutmanager;

public interface OnGetStretchOffsetListener {
    int getStartStretchOffset();
    int getEndStretchOffset();
}
