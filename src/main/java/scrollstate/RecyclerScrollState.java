package scrollstate;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Whether a list shows its first or its last row in full, i.e. cannot scroll further that way.
 */
public final class RecyclerScrollState {

    private RecyclerScrollState() {
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        // A null list is at neither end; a list too short to scroll is at both.
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    public static boolean isAtBottom(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(1);
    }
}
