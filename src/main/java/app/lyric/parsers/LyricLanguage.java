/*
 * Names the kinds of lyric text, with a Chinese entry after the three commented ones.
 */
package app.lyric.parsers;

public enum LyricLanguage {
    /**
     * 原文
     */
    Origin,
    /**
     * 翻译
     */
    Translation,
    /**
     * 音译
     */
    Transliteration,
    Chinese
}
