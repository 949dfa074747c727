package recycler;

import android.content.res.TypedArray;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.uilib.widget.recyclerview.delegate.base.IRecyclerViewDelegate;

import app.resources.ResourceIds;
import delegatecore.BaseDelegate;

/**
 * Fades a recycler view's content out at its top and bottom over fadingEdgeSize.
 */
public class RecyclerFadingEdgeDelegate extends BaseDelegate<RecyclerView> implements IRecyclerViewDelegate {

    public static boolean hasFadingEdgeAttrs(TypedArray ta) {
        return ta.hasValue(ResourceIds.fadingEdgeSize);
    }

    @Override
    public void bindAttrs(RecyclerView view, TypedArray ta) {
        super.bindAttrs(view, ta);
        // Vertical only; the edge length comes from the attribute.
        view.setVerticalFadingEdgeEnabled(true);
        // Pixels. The default of 0 only applies when the attribute is absent, and
        // hasFadingEdgeAttrs checks for that.
        view.setFadingEdgeLength(ta.getDimensionPixelSize(ResourceIds.fadingEdgeSize, 0));
    }
}
