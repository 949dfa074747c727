/*
 * Adds a left margin before the first item and a right margin after the last item of a
 * RecyclerView, with no gaps between items.
 */
package avatar;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int leftOffset;
    private final int rightOffset;

    public ItemSpacingDecoration(int leftOffset, int rightOffset) {
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(outRect, view, parent, state, this, 60919817033743L).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // All four sides are zeroed so that only the edge offsets below apply, whatever the
        // superclass set.
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.right = 0;

        final int position = parent.getChildAdapterPosition(view);
        // Because of the else-if, a list with a single item gets only the left offset, since
        // position 0 is also the last position.
        if (position == 0) {
            // 第一个左边距
            outRect.left = leftOffset;
        } else if (position == adapter.getItemCount() - 1) {
            // 最后一个
            outRect.right = rightOffset;
        }

    }
}
