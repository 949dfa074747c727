/*
 * Passes a single empty string with mode 0 to HighlightLyricCell, draws nothing, and returns true
 * from every touch-down.
 */
package app.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;

import com.zaltatro.framework.lyric4.LyricStyle;

public class BlankLineCell extends HighlightLyricCell{

    public BlankLineCell(Context context, LyricStyle config) {
        super(context, new String[]{""}, config,0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //DO NOTHING
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        return true;
    }

}
