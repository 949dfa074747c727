/*
 * Gives every RecyclerView item the same four margins by writing them into the offsets rectangle
 * that the list requests for each item. The margins are fixed when the decoration is built.
 */
package bravaro;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, right, top, bottom;

    public MarginItemDecoration(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When the proxy switch is set and the proxy reports the call handled, outRect is left as
        // the proxy left it.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(outRect, view, parent, state, this, 37452115378703L).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // All four sides are overwritten, so for (8, 8, 4, 4) each item gets 8 px left and right
        // and 4 px above and below, whatever its position.
        outRect.top = top;
        outRect.bottom = bottom;
        outRect.left = left;
        outRect.right = right;
    }
}
