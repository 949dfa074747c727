package decoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.uilib.widget.recyclerview.sticky.OnStickyChangeListener;
import com.zaltatro.uilib.widget.recyclerview.sticky.StickyHeadContainer;
import com.zaltatro.uilib.widget.recyclerview.sticky.StickyJudgeable;

/**
 * Decoration of a sticky list: on each draw it finds the section of the first visible row, has
 * the head container show that section's header, and pushes the header up while the next
 * section's header row scrolls under it. Subclasses map rows to data positions.
 */
public abstract class BaseDelegate extends RecyclerView.ItemDecoration {

    protected RecyclerView.Adapter adapter;
    protected StickyJudgeable stickyJudgeable;
    private final StickyHeadContainer headContainer;
    private OnStickyChangeListener stickyChangeListener;

    public BaseDelegate(StickyHeadContainer headContainer, StickyJudgeable stickyJudgeable) {
        this.headContainer = headContainer;
        this.stickyJudgeable = stickyJudgeable;
    }

    public abstract int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager);

    public abstract int findStickyPosition(int adapterPosition);

    public abstract boolean isStickyView(RecyclerView parent, View child);

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        this.stickyChangeListener = listener;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Read on every draw, so a swapped adapter is picked up at once.
        adapter = parent.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || parent.getLayoutManager() == null) {
            return;
        }
        int first = findFirstVisiblePosition(parent.getLayoutManager());
        // Negative when the first visible row belongs to no section; the header is hidden then.
        int sticky = findStickyPosition(first);
        View stickyRow = null;
        View nextStickyRow = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isStickyView(parent, child)) {
                continue;
            }
            // Rows are compared one below their adapter position: the child at adapter position 5
            // matches sticky 4.
            int position = parent.getChildAdapterPosition(child) - 1;
            if (position == sticky) {
                stickyRow = child;
            } else if (position > sticky && nextStickyRow == null) {
                nextStickyRow = child;
            }
        }
        // No section above the first row, or its own header row still shows in full.
        if (sticky < 0 || (stickyRow != null && stickyRow.getTop() >= 0)) {
            if (stickyChangeListener != null) {
                stickyChangeListener.onStickyHidden();
            }
            return;
        }
        // The container is told the section before onStickyShown, so it shows that section's
        // header.
        headContainer.notifyDataChange(sticky);
        int offset = 0;
        if (nextStickyRow != null && nextStickyRow.getTop() < headContainer.getHeight()) {
            // Push-up offset: a next header at top 30 under a 100 px container gives -70.
            offset = nextStickyRow.getTop() - headContainer.getHeight();
        }
        if (stickyChangeListener != null) {
            stickyChangeListener.onStickyShown(offset);
        }
    }
}
