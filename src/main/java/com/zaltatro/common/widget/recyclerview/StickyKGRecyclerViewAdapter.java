/*
 * Base adapter for the sticky list that also acts as its own StickyJudgeable, making an item span
 * the whole row in grid and staggered layouts. When it is attached to a RecyclerView, it wraps a
 * GridLayoutManager's span lookup. Each time a holder is attached to the window, it sets the
 * staggered full-span flag. Both checks call isFullSpan with position - 1, so an item's width is
 * decided by the entry one before it.
 */
package com.zaltatro.common.widget.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.uilib.widget.recyclerview.sticky.StickyJudgeable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 *
 * StickyKGRecyclerView适配器
 */
public abstract class StickyKGRecyclerViewAdapter<T> extends AbstractKGRecyclerAdapter<T> implements StickyJudgeable {

    /**
    * @param recyclerView 对应的RecyclerView
    * @param judgeable sticky判断接口
    * @Description: GridLayoutManager.SpanCount适配
    */
    public static void applyGridSpanLookup(RecyclerView recyclerView, final StickyJudgeable judgeable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, judgeable, null, 80135501002761L).isSupported) {
            return;
        }
        // Only a GridLayoutManager is changed, and only if it is set before the adapter is
        // attached; other managers are left as they are.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)lm;
            // The earlier lookup is kept so that positions which are not full span keep their
            // previous sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy1Arg(position, this, 80298709762063L);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                    }
                    // Example: with span count 3 and isFullSpan(4) true, position 5 takes 3 spans.
                    // Position 0 asks about -1, so implementations must accept -1.
                    if (judgeable.isFullSpan(position - 1)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Without an earlier lookup, each other item takes one span.
                    if (spanSizeLookup != null) {
                        return spanSizeLookup.getSpanSize(position);
                    }
                    return 1;
                }
            });
        }
    }

    /**
    * @param viewHolder ViewHolder
    * @param judgeable sticky判断接口
    * @Description: StaggeredGridLayoutManager.FullSpan适配
    */
    public static void applyStaggeredFullSpan(RecyclerView.ViewHolder viewHolder, StickyJudgeable judgeable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(viewHolder, judgeable, null, 80139795970058L).isSupported) {
            return;
        }
        // Only staggered layout params carry a full-span flag; other params are left untouched.
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)lp;
            // The flag is set to true or false each time, so a recycled holder never keeps the
            // value from its previous position.
            layoutParams.setFullSpan(judgeable.isFullSpan(viewHolder.getLayoutPosition() - 1));
        }
    }

    @Override
    public void onViewAttachedToWindow(KGRecyclerView.ViewHolder holder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(holder, this, 80131206035464L).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(holder);
        // This runs on every attach because holders are recycled between positions.
        applyStaggeredFullSpan(holder, this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(recyclerView, this, 80126911067663L).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // The grid lookup is installed here, so the layout manager must already be set on the
        // RecyclerView.
        applyGridSpanLookup(recyclerView, this);
    }
}
