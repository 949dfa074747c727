/*
 * Overrides BaseDelegate hooks for finding positions and forwards each onDraw pass to a listener.
 * findFirstVisiblePosition reduces the three standard layout managers to one first-visible
 * position. findStickyPosition walks back from a position to the nearest sticky entry.
 * isStickyView tests a child against the entry before it. The adapter and stickyJudgeable fields
 * it reads come from the base class.
 */
package com.zaltatro.common.widget.recyclerview;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zaltatro.uilib.widget.recyclerview.sticky.StickyHeadContainer;
import com.zaltatro.uilib.widget.recyclerview.sticky.StickyJudgeable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import decoration.BaseDelegate;

/**
 *
 * StickyKGRecyclerView分隔线代理
 */
public class StickyKGRecyclerViewDecoration extends BaseDelegate {

    private OnDrawListener drawListener;

    /**
     * A new array sized to the current span count is allocated on each staggered lookup.
     */
    private int[] firstVisiblePositions;

    public StickyKGRecyclerViewDecoration(StickyHeadContainer headContainer, StickyJudgeable stickyJudgeable) {
        super(headContainer, stickyJudgeable);
    }

    @Override
    public int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(layoutManager, this, 80328774533646L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Layout managers other than the three handled here yield 0.
        int position = 0;
        // GridLayoutManager extends LinearLayoutManager, so either branch makes the same call.
        if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            firstVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
            // The smallest position across spans wins; for example, spans reporting 7 and 4 give
            // 4. A span that reports RecyclerView.NO_POSITION (-1) makes the result -1.
            position = Integer.MAX_VALUE;
            for (int firstVisiblePosition : firstVisiblePositions) {
                position = Math.min(firstVisiblePosition, position);
            }
        }
        // skip a leading item of view type -100
        if (adapter.getItemViewType(0) == -100 && position > 0) {
            // Example: with that leading item present, 5 becomes 4, while 0 stays 0.
            position -= 1;
        }
        return position;
    }

    @Override
    public int findStickyPosition(int adapterPosition) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(adapterPosition, this, 80320184599052L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (stickyJudgeable != null) {
            // The start position itself is checked first. Example: with sticky entries at 2 and 8,
            // starting at 6 returns 2. If no entry is found, or no judge is set, the result is -1.
            for (int i = adapterPosition; i >= 0; i--) {
                if (stickyJudgeable.isStickyPosition(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isStickyView(RecyclerView parent, View child) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parent, child, this, 80333069500943L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        int position = parent.getChildAdapterPosition(child);
        // Children without an adapter position, such as those being removed, are never treated as
        // sticky.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (adapter != null && stickyJudgeable != null) {
            // The same one-back offset as in the adapter's span helpers.
            if (stickyJudgeable.isStickyPosition(position - 1)) {
                return true;
            }
        }
        return false;
    }

    public void setOnDrawListener(OnDrawListener drawListener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(drawListener, this, 80341659436041L).isSupported) {
            return;
        }
        // Only one listener is held; setting another replaces it.
        this.drawListener = drawListener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(c, parent, state, this, 80337364468744L).isSupported) {
            return;
        }
        // The base drawing runs first, and the listener's canvas changes follow it.
        super.onDraw(c, parent, state);
        if (drawListener != null) {
            drawListener.onDrawCanvas(c);
        }
    }

    public interface OnDrawListener {

        void onDrawCanvas(Canvas canvas);
    }
}
