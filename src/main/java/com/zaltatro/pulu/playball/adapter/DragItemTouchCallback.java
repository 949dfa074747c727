/*
 * An ItemTouchHelper callback that lets rows be dragged vertically and swaps entries in the list
 * it was given as they move. It reports the start of a drag through onSelectedChanged. It reports
 * the resulting order through clearView once the gesture ends, passing the same list instance it
 * swapped.
 */
package com.zaltatro.pulu.playball.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnelor.common.player.PuluAudioWrapper;

import java.util.Collections;
import java.util.List;

public class DragItemTouchCallback extends ItemTouchHelper.Callback {

    private final List<PuluAudioWrapper> items;
    private final OnDragListener dragListener;

    public interface OnDragListener {
        void onDragStarted();

        void onDragged(List<PuluAudioWrapper> items);
    }

    public DragItemTouchCallback(List<PuluAudioWrapper> items, OnDragListener dragListener) {
        this.items = items;
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so ItemTouchHelper never swipes rows and onSwiped is not reached.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Each call swaps two positions. A drag past two rows typically arrives as 0→1 then 1→2,
        // which moves the first item to third place.
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        Collections.swap(items, fromPosition, toPosition);
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off, so a drag starts only from an explicit startDrag call on the
        // helper.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            if (dragListener != null) {
                dragListener.onDragStarted();
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            dragListener.onDragged(items);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
