package com.zaltatro.framework.lyric;

/**
 * What the lyric views share before a lyric is set.
 */
public class BaseDelegate {
    /**
     * Shown while a view has no lyric.
     */
    public static final String DEFAULT_MESSAGE = "暂无歌词";
}
