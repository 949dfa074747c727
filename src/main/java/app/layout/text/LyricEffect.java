package app.layout.text;

/**
 * A drawing effect a lyric style may carry over its text; the styles here carry none.
 */
public interface LyricEffect {
}
