package app.lyric.render;

import app.model.LyricLine;

import com.zaltatro.framework.lyric3.BaseLyricView;
import com.zaltatro.framework.lyric3.render.IFadeMode;

/**
 * Fades a row by its distance from the scroll position: the row there is opaque, and a row half
 * the view's height away or further is transparent.
 */
public class FadeAlphaMode implements IFadeMode {

    @Override
    public int computeFadeAlpha(float offset, BaseLyricView lyricView, LyricLine line) {
        float half = lyricView.getHeight() / 2f;
        // Before layout the height is 0; rows are drawn opaque rather than dividing by zero.
        if (half <= 0) {
            return 255;
        }
        float rate = 1f - Math.abs(offset) / half;
        // For example, height 800 and offset 100 give rate 1 - 100/400 = 0.75, so alpha is 191.
        return (int) (Math.max(0f, Math.min(1f, rate)) * 255f);
    }
}
