package recycler;

import android.content.res.TypedArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.uilib.widget.recyclerview.delegate.base.IRecyclerViewDelegate;

import app.resources.ResourceIds;
import delegatecore.BaseDelegate;

/**
 * Keeps a recycler view no taller than its maxHeight attribute.
 */
public class RecyclerMaxHeightDelegate extends BaseDelegate<RecyclerView> implements IRecyclerViewDelegate {
    private int maxHeight;

    public static boolean hasMaxHeightAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.maxHeight);
    }

    @Override
    public void bindAttrs(RecyclerView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        maxHeight = ta.getDimensionPixelSize(ResourceIds.maxHeight, 0);
    }

    @Override
    public int[] computeSize(int wSpec, int hSpec) {
        // 0 or less means no cap.
        if (maxHeight <= 0) {
            return null;
        }
        int size = View.MeasureSpec.getSize(hSpec);
        // An exact or at-most height that already fits is left as it is; an unspecified height
        // always gets capped.
        if (View.MeasureSpec.getMode(hSpec) != View.MeasureSpec.UNSPECIFIED && size <= maxHeight) {
            return null;
        }
        // For example, max 500 with EXACTLY 800 or UNSPECIFIED becomes AT_MOST 500; the width spec
        // is passed through.
        return new int[]{wSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)};
    }
}
