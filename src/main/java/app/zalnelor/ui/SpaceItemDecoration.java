/*
 * Adds bottom spacing below the last item of a RecyclerView and none below the others.
 */
package app.zalnelor.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int bottomSpacing;

    public SpaceItemDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(outRect, view, parent, state, this, 38500087414795L).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Only the view at the last adapter position gets the spacing; for example, with 5 items
        // only position 4 does. Every other view gets an explicit 0, so the spacing appears once,
        // at the end of the list.
        if (position == adapter.getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        } else {
            outRect.bottom = 0;
        }
    }
}
