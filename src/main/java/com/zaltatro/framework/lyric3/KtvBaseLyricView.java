/*
 * Adds bookkeeping for an outside GL renderer, reached through CellGroupListener, to the
 * touch-driven lyric view. renderTimestamp comes from LyricAnimHelper for the current lyric data,
 * and -1 means no valid time. Layout refreshes recompute it and push a render. Each draw asks the
 * listener to render or clear, depending on whether the current row is renderable.
 * glRenderNotified gates the draw-time calls and can be reset from outside between refreshes.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.widget.SlotPosition;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyricanim.LyricAnimHelper;

public class KtvBaseLyricView extends EventLyricView {

    private CellGroupListener cellGroupListener;

    private boolean glRenderEnabled = false;
    private boolean glRenderNotified = false;
    private long renderTimestamp = -1;


    public KtvBaseLyricView(Context context) {
        this(context, null);
    }

    public KtvBaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvBaseLyricView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
    }


    private void updateRenderTimestamp() {
        renderTimestamp = LyricAnimHelper.renderTimestamp(getLyricData());
    }

    @Override
    protected void onLayoutRefresh() {
        super.onLayoutRefresh();
        if (glRenderEnabled) {
            glRenderNotified = true;
            updateRenderTimestamp();
            if (cellGroupListener != null && renderTimestamp != -1) {
                cellGroupListener.onCellGroupRender(highLightTextZoomRate, isRowRenderable(getCurrentIndex()));
            }
        }
    }


    @Override
    public float getCellMargin() {
        return cellMargin;
    }

    public boolean getGlRenderNotifyFlag() {
        return glRenderNotified;
    }

    public float getLineHeight() {
        return fontHeight;
    }

    /**
     * The index is clamped separately to the last entry of the begin-time array and of the delay
     * array. Example: index 10 with five entries uses entry 4; a begin time of 2000 plus a delay
     * of 300 against timestamp 2000 gives 2300 > 2000, so the row is renderable.
     */
    public boolean isRowRenderable(int lineIndex) {
        // 未开启GL渲染
        if (!glRenderEnabled) {
            return false;
        }
        //歌词数据必须存在
        if (getLyricData() == null) {
            return false;
        }
        // Lyric types 3 and 2 have no word timing for the GL rows, so they are rejected.
        if (getLyricData().getLyricType() == 3 || getLyricData().getLyricType() == 2) {
            return false;
        }
        //时间戳必须有效
        if (renderTimestamp == -1) {
            return false;
        }
        //该行开始时间加延迟必须大于时间戳
        return getLyricData().getRowBeginTime()[Math.min(lineIndex, getLyricData().getRowBeginTime().length - 1)] + getLyricData().getRowDelayTime()[Math.min(lineIndex, getLyricData().getRowDelayTime().length - 1)] > renderTimestamp;
    }

    public void showHighLight() {
        setShowHighLight(true);
        requestRedraw();
    }

    /**
     * Runs after the base drawing and returns quietly when there is no data, no listener or no
     * notify flag; otherwise it either clears the GL layer or renders at the current highlight
     * zoom rate.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getLyricData() == null || getCellViewCount() <= 0) {
            return;
        }
        if (null == cellGroupListener) {
            return;
        }
        if (!glRenderNotified) {
            return;
        }
        if (renderTimestamp == -1 || !isRowRenderable(getCurrentIndex())) {
            cellGroupListener.onCellGroupClear();
            return;
        }
        cellGroupListener.onCellGroupRender(highLightTextZoomRate, isRowRenderable(getCurrentIndex()));
    }

    public interface CellGroupListener {
        void onCellGroupRender(float zoomRate, boolean renderable);

        void onCellGroupClear();
    }

    public void setCellGroupListener(CellGroupListener listener) {
        this.cellGroupListener = listener;
    }

    public void setCellRowMargin(float margin) {
        setRowMargin(margin);
    }

    /**
     * Enabling also sets the notify flag and refreshes the timestamp. Disabling leaves
     * renderTimestamp as it was, and isRowRenderable then returns false regardless.
     */
    public void setGLRenderEnable(boolean state) {
        this.glRenderEnabled = state;
        this.glRenderNotified = state;
        if (state) {
            updateRenderTimestamp();
        }
        invalidate();
    }

    public void setGlRenderNotifyFlag(boolean value) {
        this.glRenderNotified = value;
    }

    public void setIsShowDynamicLyricFirstRow(boolean isFirstRow) {
        if (isFirstRow) {
            setStartOffsetMode(SlotPosition.FIRST);
        } else {
            setStartOffsetMode(SlotPosition.MIDDLE);
        }
    }

    public void setIsShowDynamicLyricSecondRow(boolean value) {
        if (value) {
            setStartOffsetMode(SlotPosition.SECOND);
        } else {
            setStartOffsetMode(SlotPosition.MIDDLE);
        }
    }

    /**
     * While GL is on, message 296 is removed and sent again 600 ms later, so repeated data changes
     * leave only one pending.
     */
    @Override
    public void setLyricData(LyricData lyricData) {
        if (glRenderEnabled) {
            msgHandler.removeMessages(296);
            msgHandler.sendEmptyMessageDelayed(296, 600);
        }
        super.setLyricData(lyricData);
    }
}
