/*
 * Lays out the first showCount+1 adapter items as a centred stack, each deeper item shifted down
 * by transYGap and shrunk by scaleGap per level. Views are built back to front, collected in
 * layoutViews and then added in that order, so item 0 is the last child and draws above the rest.
 * PhotoItemTouchListener depends on this child order when it restyles the stack during a drag.
 */
package com.zaltatro.uilib.widget.recyclerview.viewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class PhotoLayoutManager extends RecyclerView.LayoutManager {

    /**
     * item按Y轴偏移量
     */
    public int transYGap = 40;

    /**
     * 最多显示的卡片数
     */
    public int showCount = 5;

    /**
     * 缩放比例间隔
     */
    public float scaleGap = 0.03f;

    private final ArrayList<View> layoutViews = new ArrayList<>();

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 274053274234399L);
            if (result.isSupported) {
                return (RecyclerView.LayoutParams) result.result;
            }
        }
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(recycler, state, this, 274057569202200L).isSupported) {
            return;
        }

        // Each pass rebuilds from scratch, so views from the previous pass are scrapped for reuse.
        detachAndScrapAttachedViews(recycler);
        //如果没图片，则不进行任何后续操作
        if (getItemCount() - 1 < 0) {
            return;
        }

        //从后往前绘制
        for (int i = showCount; i >= 0; i--) {

            View view;
            try {
                // A position past the item count throws and is skipped, so short lists lay out
                // only the items they have.
                view = recycler.getViewForPosition(i);
            } catch (Exception e) {
                continue;
            }

            layoutViews.add(view);

            measureChildWithMargins(view, 0, 0);

            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            //我这里直接居中放置
            int leftOffset = widthSpace / 2;
            int topOffset = heightSpace / 2;

            //我要布局到正中间哦
            layoutDecoratedWithMargins(view, leftOffset, topOffset,
                    leftOffset + getDecoratedMeasuredWidth(view),
                    topOffset + getDecoratedMeasuredHeight(view));

            //缩小和移动下面的，达到一种堆叠一种缩放的感觉
            //最后一张与前一张的缩放和位移相同
            int index;
            // Example: with showCount 5, transYGap 40 and scaleGap 0.03, item 5 takes index 4,
            // translationY 160 and scale 0.88, the same as item 4.
            if (i == showCount) {
                index = i - 1;
            } else {
                index = i;
            }
            view.setTranslationY(transYGap * index);
            view.setScaleX(1 - scaleGap * index);
            view.setScaleY(1 - scaleGap * index);
        }
        for (View layoutView : layoutViews) {
            addView(layoutView);
        }
        // Cleared so the shared list starts empty on the next pass.
        layoutViews.clear();
    }
}
