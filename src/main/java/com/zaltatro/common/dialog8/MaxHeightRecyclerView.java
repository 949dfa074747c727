/*
 * A RecyclerView that replaces its measured height after the normal measure pass. A positive
 * customHeight wins; otherwise the height is the item count times itemHeight, capped at maxHeight.
 * Nothing is overridden when there is no adapter or it has no items.
 * ListMoreKg12Delegate.resetListHeight reads and sets customHeight.
 */
package com.zaltatro.common.dialog8;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MaxHeightRecyclerView extends RecyclerView {

    private int customHeight;
    /**
     * Field initialisers run after the RecyclerView constructor, so getContext() is already
     * available here.
     */
    private int itemHeight = SystemUtils.dip2px(getContext(), 47);
    /**
     * 64 percent of the screen height, minus 53 dp, plus one item height.
     */
    private int maxHeight = (int) (SystemUtils.getScreenHeight(getContext()) * 0.64) - SystemUtils.dip2px(getContext(), 53) + itemHeight;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(context, this, 159042639804437L).isSupported) {
            return;
        }

        // Clears the will-not-draw flag so this ViewGroup goes through its own drawing callbacks.
        setWillNotDraw(false);

    }

    public int getCustomHeight() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 159051229739031L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return customHeight;
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(canvas, this, 159046934771734L).isSupported) {
            return;
        }
        super.onDrawForeground(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an adapter the height measured by RecyclerView is kept.
        if (this.getAdapter() == null){
            return;
        }

        if (getAdapter().getItemCount() > 0) {
            // For example, customHeight 0, 5 items and itemHeight 141 give min(705, maxHeight).
            int height = customHeight > 0 ? customHeight :Math.min(itemHeight * getAdapter().getItemCount(), maxHeight);
            setMeasuredDimension(getMeasuredWidth(), height);

        }
    }

    public void setCustomHeight(@IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) int customHeight) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(customHeight, this, 159055524706832L).isSupported) {
            return;
        }
        this.customHeight = customHeight;
    }
}
