/*
 * Decides whether a RecyclerView with a LinearLayoutManager is scrolled to its bottom or top edge;
 * any other layout manager or view type reports false. Each check first confirms that the edge
 * adapter position is on screen. It then compares the edge child's bounds and margin with the list
 * bounds.
 */
package scrolledge;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.common.widget.ViewUtils;

/**
 * 封装滚动触底 / 触顶判断。
 */
public class ScrollEdges {

    public static boolean isRecyclerAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return false;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
        // This position includes partly visible items; the pixel check below decides whether the
        // item is fully shown.
        int lastCompletedItem = linearLayoutManager.findLastVisibleItemPosition();
        View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

        // No children, for example in an empty list, counts as being at the bottom.
        if (lastChild == null) {
            return true;
        }

        if (lastChild.getHeight() == 0) {
            // A zero-height last child shifts the position by one: with 10 items, last visible 8
            // and a zero-height child, 9 matches the final index.
            lastCompletedItem++;
        }

        if (lastCompletedItem != manager.getItemCount() - 1) {
            return false;
        }

        int footerHeight = ViewUtils.getBottomMargin(lastChild);
        // Compares the child bottom plus its bottom margin against the list height.
        return lastChild.getBottom() + footerHeight <= recyclerView.getHeight();
    }

    public static boolean isRecyclerAtTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            return false;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
        int firstCompletedItem = linearLayoutManager.findFirstVisibleItemPosition();
        View firstChild = recyclerView.getChildAt(0);

        if (firstChild == null) {
            return true;
        }

        if (firstChild.getHeight() == 0) {
            firstCompletedItem--;
        }

        if (firstCompletedItem != 0) {
            return false;
        }

        int headerHeight = ViewUtils.getTopMargin(firstChild);
        // Example: with a top margin of 16, a child top of 16 is at the top, while a child top of
        // 10 means the list has scrolled 6 pixels past it.
        return firstChild.getTop() >= headerHeight;
    }

    public static boolean isViewAtBottom(View scrolledView) {
        if (scrolledView instanceof RecyclerView) {
            return ScrollEdges.isRecyclerAtBottom((RecyclerView) scrolledView);
        }
        return false;
    }

    public static boolean isViewAtTop(View scrolledView) {
        if (scrolledView instanceof RecyclerView) {
            return ScrollEdges.isRecyclerAtTop((RecyclerView) scrolledView);
        }
        return false;
    }
}
