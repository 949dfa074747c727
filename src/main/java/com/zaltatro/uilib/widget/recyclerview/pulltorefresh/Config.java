package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

/**
 * How a pull-to-refresh view follows the finger and springs back.
 */
public class Config {
    /** The finger moves this many times farther than the content. */
    public float friction = 2.0f;

    /** Duration of the scroll back to rest or to the refreshing position, in ms. */
    public int smoothScrollDuration = 200;
}
