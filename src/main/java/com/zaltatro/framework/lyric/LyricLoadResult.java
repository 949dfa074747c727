package com.zaltatro.framework.lyric;

/**
 * The result of loading a lyric file (LyricManager.loadLyricFile).
 */
public class LyricLoadResult extends LyricResult {
}
