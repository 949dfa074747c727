package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

/**
 * The axis along which a pull-to-refresh view is pulled.
 */
public enum Orientation {
    /**
     * The only value, so every switch on Orientation has one case.
     */
    VERTICAL
}
