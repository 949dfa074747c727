/*
 * Empty interface that only nests an empty OnDoubleTapListener type.
 */
package com.zaltatro.page.face;

public interface CenterPanel {

    interface OnDoubleTapListener {
    }
}
