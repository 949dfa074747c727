/*
 * Sets horizontal gaps for the selnozo list: a wider edge margin before the first item and after
 * the last, and a narrower gap before every other item.
 */
package app.card;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SelnozoItemSpacing extends RecyclerView.ItemDecoration {

    /**
     * Both sizes are read once in the constructor, so the pixel values stay fixed for the life of
     * the decoration.
     */
    private int edgeSpacing = 0;
    private int itemSpacing = 0;

    public SelnozoItemSpacing() {
        edgeSpacing = getEdgeSpacing();
        itemSpacing = getItemSpacing();
    }

    public static int getItemSpacing() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 33608119591944L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return SystemUtils.dpToPx(8f);
    }

    public static int getEdgeSpacing() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 33603824624143L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return SystemUtils.dpToPx(15f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, int position, @NonNull RecyclerView parent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(outRect, position, parent, this, 33612414559241L).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, position, parent);
        // Example with three items: position 0 gets left 15dp and right 0, position 1 gets left
        // 8dp and right 0, and position 2 gets left 8dp and right 15dp. A single item gets 15dp on
        // both sides.
        if (position == 0) {
            outRect.left = edgeSpacing;
        } else {
            outRect.left = itemSpacing;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A null adapter leaves right at 0 for every item, including the last.
        if (adapter != null && position == adapter.getItemCount() - 1) {
            outRect.right = edgeSpacing;
        } else {
            outRect.right = 0;
        }
    }
}
